package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

import lombok.Data;

/**
 * A JSON-RPC 2.0 response frame: the request's id with either a result or an error.
 */
@Data
public class RpcResponse {
    private String jsonrpc = "2.0";
    private String id;
    private JsonNode result;
    private Error error;

    /** The error member of a failed response. */
    @Data
    public static class Error {
        private int code;
        private String message;
        private JsonNode data;
    }
}
