package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

import lombok.Data;

/**
 * A JSON-RPC 2.0 request or notification frame. A notification has no id.
 */
@Data
public class RpcRequest {
    private String jsonrpc = "2.0";
    private String id;
    private String method;
    private JsonNode params;
}
