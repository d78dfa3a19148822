package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import json.JsonUtils;

/**
 * Forwards the three ac.b_2 callbacks to the wrapped emitter.
 */
public final class QQLoginObserver implements ac.b_2 {
    public final hc.h_2 emitter;

    public QQLoginObserver(hc.h_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void c(Object obj) {
        try {
            // The result is parsed from its toString(); a parse failure goes to the emitter's
            // error path instead of escaping.
            JsonNode responseJson = JsonUtils.readTree(obj.toString());
            ((rc.c_2.a_2) emitter).b(responseJson);
        } catch (JsonProcessingException e1) {
            e1.printStackTrace();
            ((rc.c_2.a_2) emitter).a(e1);
        }
    }

    @Override
    public final void a() {
        // completes the emitter once and disposes its resource
        rc.c_2.a_2 target = (rc.c_2.a_2) emitter;
        // getAndSet makes completion run once: only the caller that swaps DISPOSED in calls
        // target.a.a(), and the previous resource is disposed even if that throws.
        Object current = target.get();
        kc.b_2 disposed = kc.b_2.DISPOSED;
        if (current != disposed) {
            ic.b_2 previous = (ic.b_2) target.getAndSet(disposed);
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
        ((rc.c_2.a_2) emitter).a(new Exception(error.a_5 + ":" + error.c));
    }
}
