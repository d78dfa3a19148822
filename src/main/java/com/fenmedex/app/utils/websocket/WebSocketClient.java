package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import gd.g_2;
import gd.i_2;

import java.time.Duration;

import java.net.ProtocolException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.config.u_2;

import xd.b0_2;
import xd.v_2;
import xd.w_2;
import xd.x;

/**
 * Holds one websocket connection. The call field is null before connect and after cancel, and send
 * and cancel do nothing while it is null.
 */
public final class WebSocketClient {

    public static final af.b_2 logger = af.c_2.c(WebSocketClient.class);

    public final x request;
    public final v_2 client;
    public je.d_2 call;

    public WebSocketClient(String url, Duration timeout) {
        v_2.a_2 builder = new v_2.a_2();
        // ping interval in milliseconds
        builder.A = yd.c_2.b("interval", timeout.toMillis(), TimeUnit.MILLISECONDS);
        this.client = new v_2(builder);

        x.a_2 requestBuilder = new x.a_2();
        requestBuilder.f(url);
        this.request = requestBuilder.b();
    }

    /**
     * Every listener event is reposted to the main looper, so the delegate always runs on the UI
     * thread. The call field is set even when the extensions check below fails.
     */
    public final void connect(Listener delegate) {
        var mainHandler = new Handler(Looper.getMainLooper());
        var listener = new MainThreadListener(mainHandler, delegate);

        je.d_2 webSocket = new je.d_2(ae.d_2.h, request, listener, new Random(), client.D, client.E);
        // The handshake sets its own Sec-WebSocket-Extensions value, so a caller-supplied one is
        // refused. The socket is then failed with a ProtocolException and no upgrade call is made.
        if (webSocket.r.d.a("Sec-WebSocket-Extensions") != null) {
            webSocket.h(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null);
        } else {
            // Copy the client configuration for the upgrade call
            v_2.a_2 builder = new v_2.a_2();
            builder.a = client.a_5;
            builder.b = client.b;
            g_2.s0(builder.c, client.c);
            g_2.s0(builder.d, client.d);
            builder.e = client.h;
            builder.f = client.i;
            builder.g = client.j;
            builder.h = client.k;
            builder.i = client.l;
            builder.j = client.m;
            builder.k = client.n;
            builder.l = client.o;
            builder.m = client.p;
            builder.n = client.q;
            builder.o = client.r;
            builder.p = client.s;
            builder.q = client.t;
            builder.r = client.u;
            builder.s = client.v;
            builder.t = client.w;
            builder.u = client.x;
            builder.v = client.y;
            builder.w = client.z;
            builder.x = client.A;
            builder.y = client.B;
            builder.z = client.C;
            builder.A = client.D;
            builder.B = client.E;
            builder.C = client.F;
            byte[] emptyBytes = yd.c_2.a_5;
            builder.e = new yd.a_2();

            List<w_2> protocols = i_2.D0(je.d_2.x);
            w_2 priorKnowledge = w_2.H2_PRIOR_KNOWLEDGE;
            // The protocol list must either be h2 prior knowledge on its own or include http/1.1.
            // Http/1.0 and null are refused, and SPDY_3 is dropped.
            if (!protocols.contains(priorKnowledge) && !protocols.contains(w_2.HTTP_1_1)) {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols);
            }
            if (protocols.contains(priorKnowledge) && protocols.size() > 1) {
                throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocols);
            }
            if (protocols.contains(w_2.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
            }
            if (protocols.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            protocols.remove(w_2.SPDY_3);
            if (!Objects.equals(protocols, builder.s)) {
                builder.C = null;
            }
            builder.s = Collections.unmodifiableList(protocols);
            v_2 webSocketClient = new v_2(builder);

            // Handshake request
            x.a_2 requestBuilder = new x.a_2(webSocket.r);
            requestBuilder.c("Upgrade", "websocket");
            requestBuilder.c("Connection", "Upgrade");
            requestBuilder.c("Sec-WebSocket-Key", webSocket.a_5);
            // Version 13 is the protocol version used by the standard websocket handshake.
            requestBuilder.c("Sec-WebSocket-Version", "13");
            // Asks the server for per-message deflate compression. This is why a caller-set
            // extensions header is rejected above.
            requestBuilder.c("Sec-WebSocket-Extensions", "permessage-deflate");
            x upgradeRequest = requestBuilder.b();
            (webSocket.b = new be.e(webSocketClient, upgradeRequest, true)).d(new je.e(webSocket, upgradeRequest));
        }
        call = webSocket;
    }

    /**
     * Returns false without sending when connect was never called or cancel has run. The full
     * message text is logged at debug level.
     */
    public final boolean send(String message) {
        if (call != null) {
            logger.debug(message);
            return call.l(message);
        }
        return false;
    }

    /**
     * 1000 is the normal-closure close code. The field is cleared, so a second cancel returns
     * false.
     */
    public final boolean cancel() {
        if (call != null) {
            var result = call.g(1000, null);
            call = null;
            return result;
        }
        return false;
    }

    public interface Listener {
        void onOpen(b0_2 bundle);

        void onMessage(String text);

        void onClose(int code, String reason);

        void onFailure(Throwable t, b0_2 bundle);
    }

    /**
     * Forwards socket events to the Listener through the handler. Looper posts run in order, so
     * callbacks keep the order of the events. v only logs and forwards nothing.
     */
    public static final class MainThreadListener extends u_2 {

        public final Handler handler;
        public final Listener listener;

        public MainThreadListener(Handler handler, Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public final void v(String text) {
            logger.debug(text);
        }

        @Override
        public final void H(String text) {
            logger.debug(text);
            handler.post(() -> listener.onMessage(text));
        }

        @Override
        public final void I(b0_2 bundle) {
            logger.debug(bundle.toString());
            handler.post(() -> listener.onOpen(bundle));
        }

        @Override
        public final void A(Throwable t, b0_2 bundle) {
            logger.debug("{},{}", t, bundle);
            handler.post(() -> listener.onFailure(t, bundle));
        }

        /**
         * The first argument is passed through unchanged as the close code.
         */
        @Override
        public final void u(int level, String message) {
            logger.debug(message);
            handler.post(() -> listener.onClose(level, message));
        }
    }
}
