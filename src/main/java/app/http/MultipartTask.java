package app.http;

/**
 * Keeps the progress subject from uploadFile with the multipart body it belongs to.
 */
public final class MultipartTask extends ec.a_2 {

    public final dd.d_2 source;

    public MultipartTask(dd.d_2 subject) {
        super();
        source = subject;
    }
}
