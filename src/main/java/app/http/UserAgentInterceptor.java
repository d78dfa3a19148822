/*
 * OkHttp interceptor that sets a fixed User-Agent describing the app build and the device on every
 * request.
 */
package app.http;

import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain)
            throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        Object[] objectArray = new Object[]{"HomeApp",
                "4.1.0",
                "com.example.homeapp",
                Integer.valueOf(390),
                Integer.valueOf(Build.VERSION.SDK_INT),
                Build.MANUFACTURER,
                Build.MODEL};

        // Locale.ROOT keeps the %d numbers as ASCII digits whatever the device locale. On SDK 33
        // the text reads like name/version (package; build:390; Android 33) okhttp/3
        // manufacturer/… model/….
        String format = String.format(Locale.ROOT, "%s/%s (%s; build:%d; Android %d) okhttp/3 manufacturer/%s model/%s", objectArray);
        Request request = realChain.request();
        Request.Builder builder = new Request.Builder(request);
        // This runs before OkHttp's BridgeInterceptor, which adds its default User-Agent only when
        // none is set, so that default is not added.
        builder.header("User-Agent", format);
        return realChain.proceed(builder.build());

    }
}
