package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Forwards the three ac.b_2 callbacks to the wrapped emitter.
 */
public final class QQLoginObserver implements ac.b_2 {
    public final SingleEmitter emitter;

    public QQLoginObserver(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void c(Object obj) {
        try {
            // The result is parsed from its toString(); a parse failure goes to the emitter's
            // error path instead of escaping.
            JsonNode responseJson = JsonUtils.readTree(obj.toString());
            ((SingleEmitter) emitter).b(responseJson);
        } catch (JsonProcessingException e1) {
            e1.printStackTrace();
            ((SingleEmitter) emitter).a(e1);
        }
    }

    @Override
    public final void a() {
        // completes the emitter once and disposes its resource
        SingleEmitter target = (SingleEmitter) emitter;
        // getAndSet makes completion run once: only the caller that swaps DISPOSED in calls
        // target.a.a(), and the previous resource is disposed even if that throws.
        Object current = target.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            Disposable previous = (Disposable) target.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    target.a.a();
                } finally {
                    if (previous != null) {
                        previous.d();
                    }
                }
            }
        }
    }

    @Override
    public final void b(ac.d_2 error) {
        ((SingleEmitter) emitter).a(new Exception(error.a_5 + ":" + error.c));
    }
}
