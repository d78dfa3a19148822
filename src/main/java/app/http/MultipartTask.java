package app.http;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Keeps the progress subject from uploadFile with the multipart body it belongs to.
 */
public final class MultipartTask extends ec.a_2 {

    public final PublishSubject source;

    public MultipartTask(PublishSubject subject) {
        super();
        source = subject;
    }
}
