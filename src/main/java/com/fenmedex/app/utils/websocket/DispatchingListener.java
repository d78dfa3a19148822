/*
 * Wraps a socket listener so each incoming text frame goes both to the wrapped listener and to an
 * RpcDispatcher, while open, close and failure events only pass through.
 */
package com.fenmedex.app.utils.websocket;

import okhttp3.Response;


public final class DispatchingListener implements WebSocketClient.Listener {

    public final WebSocketClient.Listener delegate;
    public final RpcDispatcher dispatcher;

    public DispatchingListener(RpcDispatcher dispatcher, WebSocketClient.Listener delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    @Override
    public final void onOpen(Response bundle) {
        delegate.onOpen(bundle);
    }

    @Override
    public final void onMessage(String text) {
        // The delegate sees the message first, and if it throws, dispatch is skipped. Parse or
        // handler errors from dispatch are only logged as a warning.
        delegate.onMessage(text);
        try {
            RpcDispatcher.dispatch(dispatcher, text);
        } catch (Exception e) {
            RpcDispatcher.logger.warn(e.toString());
        }
    }

    @Override
    public final void onClose(int code, String reason) {
        delegate.onClose(code, reason);
    }

    @Override
    public final void onFailure(Throwable t, Response bundle) {
        delegate.onFailure(t, bundle);
    }
}
