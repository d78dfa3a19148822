package app.http;

import app.house.handlers.HouseResultConsumer;

import java.util.Optional;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import xd.a0_2;
import xd.u_2;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the multipart body for uploadFile and pairs it with a MultipartTask that carries the
 * progress subject.
 */
public final class MultipartBuilderCallable implements Callable {

    public final HttpClient client;
    public final Map headers;
    public final String name;
    public final String fileName;
    public final a0_2 body;
    public final PublishSubject subject;

    @Override
    public final Object call() {
        HttpClient client = this.client;
        Map headers = this.headers;
        String name = this.name;
        String fileName = this.fileName;
        a0_2 body = this.body;
        PublishSubject subject = this.subject;

        Objects.requireNonNull(client);

        u_2.a_2 bodyBuilder = new u_2.a_2();
        xd.t_2 type = u_2.f;
        Intrinsics.checkNotNullParameter(type, "type");
        // Throws only if u_2.f is not a multipart type. Any other type would be rejected before
        // the body is built.
        if (!Intrinsics.areEqual(type.b, "multipart")) {
            throw new IllegalArgumentException(("multipart != " + type).toString());
        }
        bodyBuilder.b = type;

        Optional opt = Optional.ofNullable(headers);
        HouseResultConsumer consumer = new HouseResultConsumer(bodyBuilder, 3);
        // The headers map is handled before the file part is added, so any parts it adds come
        // before the file.
        opt.ifPresent(consumer);

        u_2.c_2 part = u_2.c_2.c.a(name, fileName, body);
        bodyBuilder.c.add(part);

        // This can never fail here, because a part was added just above.
        if (!(!bodyBuilder.c.isEmpty())) {
            throw new IllegalStateException("Multipart body must have at least one part.".toString());
        }

        u_2 multipartBody = new u_2(bodyBuilder.a, bodyBuilder.b, yd.c_2.z(bodyBuilder.c));
        MultipartTask task = new MultipartTask(subject);

        // The body and the progress subject travel together so the upload step can report progress
        // for this body.
        return new ec.c_2(multipartBody, task);
    }

    public MultipartBuilderCallable(HttpClient client, Map headers, String name, String fileName, a0_2 body,
                                    PublishSubject subject) {
        this.client = client;
        this.headers = headers;
        this.name = name;
        this.fileName = fileName;
        this.body = body;
        this.subject = subject;
    }
}
