/*
 * Holds one OkHttp client and one upgrade request for a fixed URL, opens a web socket on demand,
 * and sends or closes through the socket from the most recent connect. Socket callbacks arrive on
 * OkHttp threads. MainThreadListener logs each one and reposts it to the Android main looper, so
 * the Listener passed to connect, such as a DispatchingListener, runs on the main thread.
 * onClosing is only logged and is not forwarded.
 */
package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;


import java.time.Duration;

import java.net.ProtocolException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.Response;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public final class WebSocketClient {

    public static final Logger logger = LoggerFactory.getLogger(WebSocketClient.class);

    public final Request request;
    public final OkHttpClient client;
    public RealWebSocket call;

    public WebSocketClient(String url, Duration timeout) {
        // The timeout is used as the ping interval, so Duration.ofSeconds(30) pings every 30000
        // ms. OkHttp fails the socket when a pong does not return before the next ping.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ping interval in milliseconds
        builder.pingInterval(timeout.toMillis(), TimeUnit.MILLISECONDS);
        this.client = new OkHttpClient(builder);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        this.request = requestBuilder.build();
    }

    public final void connect(Listener delegate) {
        var mainHandler = new Handler(Looper.getMainLooper());
        var listener = new MainThreadListener(mainHandler, delegate);

        // The socket is built directly instead of through newWebSocket. It takes the ping interval
        // and compression threshold from the client and gets no extension header.
        RealWebSocket webSocket = new RealWebSocket(TaskRunner.INSTANCE, request, listener, new Random(), client.pingIntervalMillis(), null, client.minWebSocketMessageToCompress());
        // connect() refuses a caller-set Sec-WebSocket-Extensions header (the socket fails with a
        // ProtocolException), copies the client for the upgrade call and asks for permessage-deflate.
        webSocket.connect(client);
        // call is set as soon as the handshake starts, before onOpen, so from here send() no
        // longer returns false because call is null.
        call = webSocket;
    }

    public final boolean send(String message) {
        if (call != null) {
            logger.debug(message);
            return call.send(message);
        }
        return false;
    }

    public final boolean cancel() {
        if (call != null) {
            // 1000 is the normal-closure status. call is cleared whatever close returns, so a
            // later send or cancel returns false until the next connect.
            var result = call.close(1000, null);
            call = null;
            return result;
        }
        return false;
    }

    public interface Listener {
        void onOpen(Response bundle);

        void onMessage(String text);

        void onClose(int code, String reason);

        void onFailure(Throwable t, Response bundle);
    }

    /**
     * Bridges OkHttp's listener to Listener. Handler.post runs posted tasks in order, so events
     * keep their arrival order on the main thread.
     */
    public static final class MainThreadListener extends WebSocketListener {

        public final Handler handler;
        public final Listener listener;

        public MainThreadListener(Handler handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public final void onClosing(WebSocket webSocket, int code, String text) {
            logger.debug(text);
        }

        @Override
        public final void onMessage(WebSocket webSocket, String text) {
            logger.debug(text);
            handler.post(() -> listener.onMessage(text));
        }

        @Override
        public final void onOpen(WebSocket webSocket, Response bundle) {
            logger.debug(bundle.toString());
            handler.post(() -> listener.onOpen(bundle));
        }

        @Override
        public final void onFailure(WebSocket webSocket, Throwable t, Response bundle) {
            logger.debug("{},{}", t, bundle);
            handler.post(() -> listener.onFailure(t, bundle));
        }

        @Override
        public final void onClosed(WebSocket webSocket, int level, String message) {
            logger.debug(message);
            handler.post(() -> listener.onClose(level, message));
        }
    }
}
