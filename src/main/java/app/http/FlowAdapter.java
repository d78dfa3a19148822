/*
 * Maybe transformer that passes the upstream to HttpClient.applySchedulers, so the work runs on
 * the io pool and results arrive on the Android main thread.
 */
package app.http;

import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Maybe;

public final class FlowAdapter implements MaybeTransformer {

    public final int type;
    public final HttpClient client;

    public FlowAdapter(HttpClient client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final MaybeSource apply(Maybe upstream) {

        // The switch has only a default branch, so every type value takes this path, including the
        // 1 passed by uploadFile.
        switch (type) {
            default: {
                HttpClient httpClient = client;

                return HttpClient.applySchedulers(httpClient, upstream);
            }
        }
    }
}
