package app.http;

import java.util.Map;
import java.util.Objects;

import xd.a0_2;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns PNG bytes into an upload to path, as a part named "file" with file name "tmp.png" and type
 * image/png.
 */
public final class UploadMapper implements Function {

    public final HttpClient client;
    public final String path;
    public final String fieldName;
    public final Map params;
    public final Map headers;

    @Override
    public final Object apply(Object data) {
        HttpClient client = this.client;
        String path = this.path;
        String fieldName = this.fieldName;
        Map params = this.params;
        Map headers = this.headers;

        byte[] bytes = (byte[]) data;
        Objects.requireNonNull(client);
        return client.uploadFile(path, fieldName, "tmp.png", a0_2.create(bytes, xd.t_2.f.b("image/png")), params, headers);
    }

    public UploadMapper(HttpClient client, String path, Map params) {
        this.client = client;
        this.path = path;
        fieldName = "file";
        this.params = params;
        // params becomes uploadFile's headers argument, and this null becomes its extra argument.
        headers = null;
    }
}
