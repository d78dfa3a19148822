/*
 * Answers one incoming request by copying the id given at construction into a response that holds
 * either a result or an error. The response is serialized with the dispatcher's mapper and sent
 * over its client.
 */
package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

import rpc.RpcCallback;

public final class RpcReplier implements RpcCallback {

    public final RpcDispatcher dispatcher;
    public final String requestId;

    public RpcReplier(RpcDispatcher dispatcher, String requestId) {
        this.dispatcher = dispatcher;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(JsonNode node) {
        var response = new RpcResponse();
        response.setId(requestId);
        response.setResult(node);

        // send returns false and sends nothing when the client has no call.
        dispatcher.client.send(dispatcher.mapper.valueToTree(response).toString());
    }

    @Override
    public final void onError(int code, String message) {
        var error = new RpcResponse.Error();
        error.setCode(code);
        error.setMessage(message);

        var response = new RpcResponse();
        response.setId(requestId);
        response.setError(error);

        dispatcher.client.send(dispatcher.mapper.valueToTree(response).toString());
    }
}
