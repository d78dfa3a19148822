/*
 * Callable that encodes a Bitmap as PNG bytes; HttpClient.uploadImage runs it before the upload
 * starts.
 */
package app.http;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class PngEncoder implements Callable {

    public final Bitmap bitmap;

    @Override
    public final Object call() throws IOException {
        Bitmap bitmap = this.bitmap;

        /*
              try-with-resources 语句是一个声明一个或多个资源的 try 语句。
              资源是指在程序用完了之后必须要关闭的对象。
              try-with-resources 语句保证了每个声明了的资源在语句结束的时候都会被关闭。
              任何实现了 java.lang.AutoCloseable接口的对象，
              和实现了 java.io.Closable的对象，都可以想资源一样使用。
        */
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // The bitmap is recycled right after encoding, so the caller must not draw or reuse it
            // once this has run.
            bitmap.recycle();
            return stream.toByteArray();
        }
    }

    public PngEncoder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
