package app.http;

import java.io.IOException;
import java.io.InputStream;

import xd.a0_2;

public final class StreamRequestBody extends a0_2 {

    /**
     * Always null, so no Content-Type comes from this body.
     */
    public final xd.t_2 contentType = null;
    public final InputStream stream;

    public StreamRequestBody(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public final void writeTo(ke.e sink) throws IOException {
        // Closing the source here also closes the stream, so this body can be written only once.
        try (ke.c0_2 source = ke.p_2.g(stream)) {
            sink.G(source);
        }
    }

    @Override
    public final long contentLength() throws IOException {
        // available() is only an estimate. A result of 0 is reported as -1, meaning unknown
        // length.
        return stream.available() == 0 ? -1L : (long) stream.available();
    }

    @Override
    public final xd.t_2 contentType() {
        return contentType;
    }
}
