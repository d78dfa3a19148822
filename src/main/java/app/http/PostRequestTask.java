/*
 * Performs a blocking HTTP POST of the given body when a Maybe is subscribed, and emits the OkHttp
 * Response or reports the failure through the emitter. The path goes through resolveUrl, and the
 * params map goes with the builder to HouseResultConsumer kind 4, as in GetRequestTask. The call
 * runs on the client's OkHttpClient with its interceptors, and disposing the subscriber cancels
 * it.
 */
package app.http;

import app.house.handlers.HouseResultConsumer;

import com.fenmedex.app.utils.http.exception.HttpException;


import java.util.Optional;

import java.util.Map;


import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.RealCall;
import okhttp3.Call;
import okhttp3.Response;

public final class PostRequestTask implements MaybeOnSubscribe {

    public final HttpClient client;
    public final String path;
    public final Map params;
    public final RequestBody body;

    @Override
    public final void subscribe(MaybeEmitter emitter) throws HttpException {
        HttpClient client = this.client;
        String path = this.path;
        Map params = this.params;
        RequestBody body = this.body;

        String url = client.resolveUrl(path);

        Request.Builder requestBuilder = new Request.Builder();
        Optional.ofNullable(params).ifPresent(new HouseResultConsumer(requestBuilder, 4));
        requestBuilder.url(url);
        // A null body fails here, before any request is sent, and Maybe.create turns the exception
        // into an error.
        Intrinsics.checkNotNullParameter(body, "body");
        requestBuilder.method("POST", body);

        OkHttpClient callClient = client.httpClient;
        Request request = requestBuilder.build();
        RealCall realCall = new RealCall(callClient, request, false);
        Call call = realCall;
        // The method reference cancels the same RealCall that execute() runs below, so disposing
        // mid-request aborts it.
        Cancellable cancelAction = call::cancel;
        CancellableDisposable cancellable = new CancellableDisposable(cancelAction);
        MaybeEmitter createEmitter = (MaybeEmitter) emitter;
        createEmitter.setDisposable(cancellable);
        try {
            Response response = realCall.execute();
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
            // The response is closed right after onSuccess returns, so downstream must finish with
            // the body inside that call. If onSuccess throws, the response is still closed and the
            // error goes to tryOnError, which drops it once the subscriber is disposed.
            response.close();
        } catch (Exception e) {
            createEmitter.tryOnError(e);
        }
    }

    public PostRequestTask(HttpClient client, String path, Map params, RequestBody body) {
        this.client = client;
        this.path = path;
        this.params = params;
        this.body = body;
    }
}
