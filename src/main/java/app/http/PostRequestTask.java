package app.http;

import app.house.handlers.HouseResultConsumer;

import com.fenmedex.app.utils.http.exception.HttpException;

import hc.j_2;

import j$.util.Optional;

import java.util.Map;

import kc.b_2;

import xd.a0_2;
import xd.b0_2;
import xd.v_2;
import xd.x;

/**
 * Emitter source for a single POST. Its lifecycle matches GetRequestTask: blocking call,
 * cancellation bound to the emitter, and the response closed after emitting.
 */
public final class PostRequestTask implements j_2 {

    public final HttpClient client;
    public final String path;
    public final Map params;
    public final a0_2 body;

    @Override
    public final void a(hc.h_2 emitter) throws HttpException {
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
        n2.a_2.v(body, "body");
        requestBuilder.d("POST", body);

        v_2 callClient = client.httpClient;
        x request = requestBuilder.b();
        be.e realCall = new be.e(callClient, request, false);
        xd.d_2 call = realCall;
        // Cancels through a method reference. It does the same as CancelAction kind 0.
        jc.d_2 cancelAction = call::cancel;
        kc.a_2 cancellable = new kc.a_2(cancelAction);
        rc.c_2.a_2 createEmitter = (rc.c_2.a_2) emitter;
        // Registered before execution, so disposal cancels a call that is still running.
        b_2.e(createEmitter, cancellable);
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
