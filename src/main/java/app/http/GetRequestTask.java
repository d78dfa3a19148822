package app.http;

import app.house.handlers.HouseResultConsumer;
import app.thermostat.function.KP01C1501ValueFunction;

import com.fenmedex.app.utils.http.exception.HttpException;


import java.util.Optional;

import java.util.Map;


import xd.b0_2;
import xd.v_2;
import xd.x;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Emitter source for a single GET: resolves the URL, builds the request, ties cancellation to the
 * emitter, then emits the response.
 */
public final class GetRequestTask implements SingleOnSubscribe {

    public final HttpClient httpClient;
    public final String path;
    public final Map params;
    public final Map client;

    /**
     * Runs the call on the subscribing thread and blocks until the response arrives.
     */
    @Override
    public final void a(SingleEmitter emitter) throws HttpException {
        HttpClient httpClient = this.httpClient;
        String path = this.path;
        Map params = this.params;
        Map client = this.client;

        String url = httpClient.resolveUrl(path);
        // A null params map leaves the resolved URL as it is; otherwise the URL and params go
        // through KP01C1501ValueFunction.
        String fullUrl = (String) Optional.ofNullable(params).map(new KP01C1501ValueFunction(url, 3)).orElse(url);

        x.a_2 requestBuilder = new x.a_2();
        // The only constructor sets client to null, so this step never runs here.
        Optional.ofNullable(client).ifPresent(new HouseResultConsumer(requestBuilder, 4));
        requestBuilder.f(fullUrl);
        requestBuilder.d("GET", null);

        v_2 callClient = httpClient.httpClient;
        x request = requestBuilder.b();
        be.e call = new be.e(callClient, request, false);
        CancelAction cancelAction = new CancelAction(call, 0);
        CancellableDisposable cancellable = new CancellableDisposable(cancelAction);
        SingleEmitter createEmitter = (SingleEmitter) emitter;
        // Registered before the call starts, so disposing the emitter cancels the call in flight
        // through CancelAction kind 0.
        DisposableHelper.e(createEmitter, cancellable);
        try {
            b0_2 response = call.e();
            try {
                // If emitting fails, the response is closed and any close failure is attached as
                // suppressed before the error is rethrown. An Exception then reaches the outer
                // catch and goes to the emitter.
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

    public GetRequestTask(HttpClient httpClient, String path, Map params) {
        this.httpClient = httpClient;
        this.path = path;
        this.params = params;
        client = null;
    }
}
