/*
 * Performs a blocking HTTP GET when a Maybe is subscribed, and emits the OkHttp Response or the
 * failure. The call runs on the client's OkHttpClient, so its interceptors and cookie jar apply.
 * Disposing the subscriber cancels the call through CancelAction.
 */
package app.http;

import app.house.handlers.HouseResultConsumer;
import app.thermostat.function.KP01C1501ValueFunction;

import com.fenmedex.app.utils.http.exception.HttpException;


import java.util.Optional;

import java.util.Map;


import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.RealCall;
import okhttp3.Response;

public final class GetRequestTask implements MaybeOnSubscribe {

    public final HttpClient httpClient;
    public final String path;
    public final Map params;
    public final Map client;

    @Override
    public final void subscribe(MaybeEmitter emitter) throws HttpException {
        HttpClient httpClient = this.httpClient;
        String path = this.path;
        Map params = this.params;
        Map client = this.client;

        // resolveUrl can throw HttpException here, before any call exists. Maybe.create catches
        // what subscribe throws and reports it as an error.
        String url = httpClient.resolveUrl(path);
        // With null params, Optional skips the mapping and the resolved url is used unchanged.
        String fullUrl = (String) Optional.ofNullable(params).map(new KP01C1501ValueFunction(url, 3)).orElse(url);

        Request.Builder requestBuilder = new Request.Builder();
        Optional.ofNullable(client).ifPresent(new HouseResultConsumer(requestBuilder, 4));
        requestBuilder.url(fullUrl);
        requestBuilder.method("GET", null);

        OkHttpClient callClient = httpClient.httpClient;
        Request request = requestBuilder.build();
        RealCall call = new RealCall(callClient, request, false);
        CancelAction cancelAction = new CancelAction(call, 0);
        CancellableDisposable cancellable = new CancellableDisposable(cancelAction);
        MaybeEmitter createEmitter = (MaybeEmitter) emitter;
        // The disposable is set before execute(), so disposing while the call blocks cancels it.
        // execute() then throws, and tryOnError drops that error because the subscriber is already
        // disposed.
        createEmitter.setDisposable(cancellable);
        try {
            Response response = call.execute();
            try {
                createEmitter.onSuccess(response);
            } catch (Throwable error) {
                try {
                    response.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
                throw error;
            }
            // The response is closed as soon as onSuccess returns, so any downstream reading of
            // its body has to happen inside that call.
            response.close();
        } catch (Exception e) {
            createEmitter.tryOnError(e);
        }
    }

    public GetRequestTask(HttpClient httpClient, String path, Map params) {
        this.httpClient = httpClient;
        this.path = path;
        this.params = params;
        client = null;
    }
}
