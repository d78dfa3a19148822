/*
 * BiConsumer that turns each String key and value it receives into a multipart form-data field on
 * the wrapped builder.
 */
package app.http;

import java.util.function.BiConsumer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class HeaderAdder implements BiConsumer {

    public final MultipartBody.Builder builder;

    @Override
    public final void accept(Object key, Object item) {
        MultipartBody.Builder bodyBuilder = builder;
        String name = (String) key;
        String value = (String) item;

        Objects.requireNonNull(bodyBuilder);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");

        // The part has no file name and no media type: ("room", "3") becomes a part with
        // Content-Disposition form-data; name="room" and body 3. Entries that are not Strings fail
        // the casts above.
        MultipartBody.Part part = MultipartBody.Part.createFormData(name, null, RequestBody.create(value, null));
        bodyBuilder.addPart(part);
    }

    public HeaderAdder(MultipartBody.Builder builder) {
        this.builder = builder;
    }
}
