package app.http;

import java.io.IOException;
import java.util.Optional;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A response as UbusClient reads it: the Content-Type header as sent, and the body text.
 */
public final class HttpResponse {

    public final String contentType;

    public final String textData;

    public HttpResponse(String contentType, String textData) {
        this.contentType = contentType;
        this.textData = textData;
    }

    /**
     * A missing body raises the timeout error, as the body-text step of the other requests does.
     */
    public static HttpResponse of(Response response) throws IOException {
        String text = ((ResponseBody) Optional.ofNullable(response.body()).orElseThrow(ExceptionSupplier.timeoutError)).string();
        HttpClient.LOG.trace(text);
        return new HttpResponse(response.header("Content-Type"), text);
    }

    public String getContentType() {
        return contentType;
    }

    public String getTextData() {
        return textData;
    }
}
