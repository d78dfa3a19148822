package app.http;

import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Single;

public final class FlowAdapter implements SingleTransformer {

    public final int type;
    public final HttpClient client;

    public FlowAdapter(HttpClient client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final SingleSource b(Single upstream) {

        // type is never checked. Every value, including the 1 passed by uploadFile, takes the
        // default branch.
        switch (type) {
            default: {
                HttpClient httpClient = client;

                return HttpClient.applySchedulers(httpClient, upstream);
            }
        }
    }
}
