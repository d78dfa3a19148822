package app.http;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import xd.b0_2;
import xd.x;

public final class HeaderInterceptor implements xd.s_2 {

    public final HttpClient httpClient;

    @Override
    public final b0_2 intercept(xd.s_2.a_2 chain) throws IOException {
        HttpClient client = httpClient;
        Objects.requireNonNull(client);

        ce.f_2 realChain = (ce.f_2) chain;
        x request = realChain.f;

        // Entries go onto a builder copied from the request, so each call gets the current header
        // set.
        x.a_2 builder = new x.a_2(request);

        // The provider is read on every request, so a changed header map applies to later calls
        // without rebuilding the client.
        Map<String, String> headerMap = client.headersProvider.get();

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String header = entry.getKey();
            String value = entry.getValue();

            builder.a(header, value);
        }

        return realChain.a(builder.b());
    }

    public HeaderInterceptor(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
