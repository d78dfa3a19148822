package app.http;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Keeps the progress subject from uploadFile with the multipart body it belongs to.
 */
public final class MultipartTask extends ProgressRequestBody.Listener {

    public final PublishSubject source;

    public MultipartTask(PublishSubject subject) {
        super();
        source = subject;
    }

    /** Sends the written share of the body (0..1) to the subject, and completes it at the end. */
    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        if (contentLength <= 0) {
            return;
        }
        source.onNext((float) bytesWritten / contentLength);
        if (bytesWritten >= contentLength) {
            source.onComplete();
        }
    }
}
