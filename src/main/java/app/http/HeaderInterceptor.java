/*
 * OkHttp interceptor that copies every entry of the client's headersProvider onto each outgoing
 * request. The provider is read on every request, so changing it affects later calls without
 * rebuilding the OkHttpClient.
 */
package app.http;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class HeaderInterceptor implements Interceptor {

    public final HttpClient httpClient;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        HttpClient client = httpClient;
        Objects.requireNonNull(client);

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();

        Request.Builder builder = new Request.Builder(request);

        Map<String, String> headerMap = client.headersProvider.get();

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String header = entry.getKey();
            String value = entry.getValue();

            // addHeader appends, so if the request already has a header with this name, it keeps
            // the old value and gains a second one.
            builder.addHeader(header, value);
        }

        return realChain.proceed(builder.build());
    }

    public HeaderInterceptor(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
