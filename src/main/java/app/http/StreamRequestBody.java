/*
 * Request body that streams an InputStream to the connection, with no content type.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okio.BufferedSink;
import okio.Source;
import okio.Okio;


public final class StreamRequestBody extends RequestBody {

    public final MediaType contentType = null;
    public final InputStream stream;

    public StreamRequestBody(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // Closing the Okio source also closes stream, so a second write would read from a closed
        // stream.
        try (Source source = Okio.source(stream)) {
            sink.writeAll(source);
        }
    }

    @Override
    public final long contentLength() throws IOException {
        // available() is only an estimate. A result of 0 reports -1, the unknown length, which
        // OkHttp sends chunked; 10 available bytes report 10.
        return stream.available() == 0 ? -1L : (long) stream.available();
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }
}
