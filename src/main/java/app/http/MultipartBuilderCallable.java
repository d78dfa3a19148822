/*
 * Builds, when called, a multipart/form-data body that holds the given map entries and one file
 * part, wrapped in a ProgressRequestBody. The wrapper's MultipartTask listener reports write
 * progress to the subject. HttpClient.uploadFile calls this through MaybeFromCallable, so a new
 * body is built for each subscription.
 */
package app.http;

import app.house.handlers.HouseResultConsumer;

import java.util.Optional;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.MediaType;

public final class MultipartBuilderCallable implements Callable {

    public final HttpClient client;
    public final Map headers;
    public final String name;
    public final String fileName;
    public final RequestBody body;
    public final PublishSubject subject;

    @Override
    public final Object call() {
        HttpClient client = this.client;
        Map headers = this.headers;
        String name = this.name;
        String fileName = this.fileName;
        RequestBody body = this.body;
        PublishSubject subject = this.subject;

        Objects.requireNonNull(client);

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        MediaType type = MultipartBody.FORM;
        Intrinsics.checkNotNullParameter(type, "type");
        // Throws only if MultipartBody.FORM is not a multipart type. Any other type would be rejected before
        // the body is built.
        if (!Intrinsics.areEqual(type.type(), "multipart")) {
            throw new IllegalArgumentException(("multipart != " + type).toString());
        }
        bodyBuilder.setType(type);

        Optional opt = Optional.ofNullable(headers);
        HouseResultConsumer consumer = new HouseResultConsumer(bodyBuilder, 3);
        opt.ifPresent(consumer);

        // The file part is added after any map entries, so it comes last in the body. name is the
        // form field and fileName the filename in its Content-Disposition.
        MultipartBody.Part part = MultipartBody.Part.createFormData(name, fileName, body);
        bodyBuilder.addPart(part);

        // build() throws if no part was added; this can never fail here, because a part was added just above.
        MultipartBody multipartBody = bodyBuilder.build();
        // MultipartTask sends bytesWritten/contentLength to subject: writing 512 of 2048 bytes
        // emits 0.25, and reaching 2048 completes the subject. A body whose length is unknown (-1)
        // emits nothing.
        MultipartTask task = new MultipartTask(subject);

        return new ProgressRequestBody(multipartBody, task);
    }

    public MultipartBuilderCallable(HttpClient client, Map headers, String name, String fileName, RequestBody body,
                                    PublishSubject subject) {
        this.client = client;
        this.headers = headers;
        this.name = name;
        this.fileName = fileName;
        this.body = body;
        this.subject = subject;
    }
}
