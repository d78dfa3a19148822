/*
 * Function that takes encoded PNG bytes and starts HttpClient.uploadFile with them as an image/png
 * part named file, with file name tmp.png.
 */
package app.http;

import java.util.Map;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import okhttp3.RequestBody;
import okhttp3.MediaType;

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
        // params goes into uploadFile's headers slot, so the constructor's map reaches
        // MultipartBuilderCallable. The null headers field goes into the extra slot, which
        // DelegatingHandler receives.
        return client.uploadFile(path, fieldName, "tmp.png", RequestBody.create(bytes, MediaType.get("image/png")), params, headers);
    }

    public UploadMapper(HttpClient client, String path, Map params) {
        this.client = client;
        this.path = path;
        fieldName = "file";
        this.params = params;
        headers = null;
    }
}
