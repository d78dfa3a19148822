package app.http;

import app.house.handlers.HouseResultConsumer;

import com.fenmedex.app.utils.http.exception.HttpException;


import java.util.Optional;

import java.util.Map;


import xd.a0_2;
import xd.b0_2;
import xd.v_2;
import xd.x;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Emitter source for a single POST. Its lifecycle matches GetRequestTask: blocking call,
 * cancellation bound to the emitter, and the response closed after emitting.
 */
public final class PostRequestTask implements SingleOnSubscribe {

    public final HttpClient client;
    public final String path;
    public final Map params;
    public final a0_2 body;

    @Override
    public final void a(SingleEmitter emitter) throws HttpException {
        HttpClient client = this.client;
        String path = this.path;
        Map params = this.params;
        a0_2 body = this.body;

        String url = client.resolveUrl(path);

        x.a_2 requestBuilder = new x.a_2();
        // From executeRequest this map is the headers map. It is applied to the request builder,
        // not to the query string.
        Optional.ofNullable(params).ifPresent(new HouseResultConsumer(requestBuilder, 4));
        requestBuilder.f(url);
        Intrinsics.checkNotNullParameter(body, "body");
        requestBuilder.d("POST", body);

        v_2 callClient = client.httpClient;
        x request = requestBuilder.b();
        be.e realCall = new be.e(callClient, request, false);
        xd.d_2 call = realCall;
        // Cancels through a method reference. It does the same as CancelAction kind 0.
        Cancellable cancelAction = call::cancel;
        CancellableDisposable cancellable = new CancellableDisposable(cancelAction);
        SingleEmitter createEmitter = (SingleEmitter) emitter;
        // Registered before execution, so disposal cancels a call that is still running.
        DisposableHelper.e(createEmitter, cancellable);
        try {
            b0_2 response = realCall.e();
            try {
                // On an emit failure the response is closed with suppression kept, as in
                // GetRequestTask.
                createEmitter.b(response);
            } catch (Throwable error) {
                try {
                    response.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
                throw error;
            }
            response.close();
        } catch (Exception e) {
            createEmitter.c(e);
        }
    }

    public PostRequestTask(HttpClient client, String path, Map params, a0_2 body) {
        this.client = client;
        this.path = path;
        this.params = params;
        this.body = body;
    }
}
