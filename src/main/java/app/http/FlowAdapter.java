package app.http;

public final class FlowAdapter implements hc.l_2 {

    public final int type;
    public final HttpClient client;

    public FlowAdapter(HttpClient client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final hc.k_2 b(hc.f_2 upstream) {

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
