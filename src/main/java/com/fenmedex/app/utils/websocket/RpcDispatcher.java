/*
 * Routes JSON-RPC style text frames that arrive on its own WebSocketClient. Replies are matched by
 * id to waiting callbacks, notifications go to handlers keyed by method, and requests go to
 * request handlers together with an RpcReplier that answers through the same client. Callers
 * register by putting entries into the public concurrent maps.
 */
package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import lombok.SneakyThrows;

import rpc.RpcCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RpcDispatcher {

    public static final Logger logger = LoggerFactory.getLogger(RpcDispatcher.class);

    /**
     * Null-valued properties are left out when serializing, so a reply carries only the result or
     * error that RpcReplier set.
     */
    public final ObjectMapper mapper = new ObjectMapper()
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ConcurrentHashMap<String, androidx.core.util.Consumer> notificationHandlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, BiConsumer<JsonNode, RpcCallback>> requestHandlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, RpcCallback> pendingCallbacks = new ConcurrentHashMap<>();
    // The same maps under the names DemoWebSocketStreamFragment clears: requests awaiting a reply,
    // handlers answering the server's requests, handlers of its notifications.
    public final ConcurrentHashMap<String, RpcCallback> pendingRequests = pendingCallbacks;
    public final ConcurrentHashMap<String, BiConsumer<JsonNode, RpcCallback>> responseHandlers = requestHandlers;
    public final ConcurrentHashMap<String, androidx.core.util.Consumer> messageHandlers = notificationHandlers;

    public final WebSocketClient client;

    public RpcDispatcher(String url, Duration timeout) {
        this.client = new WebSocketClient(url, timeout);
    }

    @SneakyThrows
    public static void dispatch(RpcDispatcher dispatcher, String message) {
        var node = dispatcher.mapper.readTree(message);
        if (node.get("method") == null) {
            var response = dispatcher.mapper.treeToValue(node, RpcResponse.class);

            var id = response.getId();
            var result = response.getResult();
            var error = response.getError();

            // A reply whose id has no waiting callback, such as a repeated reply, is dropped.
            var cb = dispatcher.pendingCallbacks.get(id);
            if (cb != null) {
                // Removing the entry first means each callback fires at most once; a null error
                // selects onResult even when result is null.
                dispatcher.pendingCallbacks.remove(id);

                if (error == null)
                    cb.onResult(result);
                else
                    cb.onError(error.getCode(), error.getMessage());
            }
        } else {
            var request = dispatcher.mapper.treeToValue(node, RpcRequest.class);
            // A request with no id is a notification, and it is ignored if no handler is
            // registered for its method.
            if (request.getId() == null) {
                var method = request.getMethod();
                var params = request.getParams();
                var handler = dispatcher.notificationHandlers.get(method);
                if (handler != null)
                    handler.accept(params);
            } else {
                var id = request.getId();
                var method = request.getMethod();
                var params = request.getParams();
                var handler = dispatcher.requestHandlers.get(method);
                var callback = new RpcReplier(dispatcher, id);

                // -32601 is JSON-RPC's "method not found" code: {"id":"7","method":"ping"} with no
                // ping handler sends back an error reply with id "7".
                if (handler == null)
                    callback.onError(-32601, "方法不存在");

                else
                    handler.accept(params, callback);
            }
        }
    }
}
