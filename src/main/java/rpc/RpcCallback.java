package rpc;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Receives the outcome of one JSON-RPC call: the result, or the error code and message.
 */
public interface RpcCallback {

    void onResult(JsonNode result);

    void onError(int code, String message);
}
