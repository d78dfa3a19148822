/*
 * Adapts the QQ SDK's IUiListener callbacks to a single MaybeEmitter. A completed login emits its
 * parsed JSON, a cancel completes empty, and an SDK error fails with its code and detail.
 */
package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;
import io.reactivex.rxjava3.core.MaybeEmitter;

/**
 * Forwards the three IUiListener callbacks to the wrapped emitter.
 */
public final class QQLoginObserver implements com.tencent.tauth.IUiListener {
    public final MaybeEmitter emitter;

    public QQLoginObserver(MaybeEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onComplete(Object obj) {
        try {
            // The SDK result is parsed from its toString() text; a parse failure is printed and
            // sent to the emitter as an error instead of a value.
            JsonNode responseJson = JsonUtils.readTree(obj.toString());
            ((MaybeEmitter) emitter).onSuccess(responseJson);
        } catch (JsonProcessingException e1) {
            e1.printStackTrace();
            ((MaybeEmitter) emitter).onError(e1);
        }
    }

    @Override
    public final void onCancel() {
        // completes the emitter once and disposes its resource
        MaybeEmitter target = (MaybeEmitter) emitter;
        target.onComplete();
    }

    @Override
    public final void onError(com.tencent.tauth.UiError error) {
        ((MaybeEmitter) emitter).onError(new Exception(error.errorCode + ":" + error.errorDetail));
    }
}
