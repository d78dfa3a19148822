package app.http;

import android.os.Build;

import java.io.IOException;
import java.util.Locale;

import xd.b0_2;
import xd.x;

public final class UserAgentInterceptor implements xd.s_2 {

    @Override
    public final b0_2 intercept(xd.s_2.a_2 chain)
            throws IOException {

        ce.f_2 realChain = (ce.f_2) chain;

        Object[] objectArray = new Object[]{"HomeApp",
                "4.1.0",
                "com.example.homeapp",
                Integer.valueOf(390),
                Integer.valueOf(Build.VERSION.SDK_INT),
                Build.MANUFACTURER,
                Build.MODEL};

        // The value reads "HomeApp/4.1.0 (com.example.homeapp; build:390; Android 30) okhttp/3
        // manufacturer/… model/…". The Android number is the SDK level, not the release name.
        String format = String.format(Locale.getDefault(), "%s/%s (%s; build:%d; Android %d) okhttp/3 manufacturer/%s model/%s", objectArray);
        x request = realChain.f;
        x.a_2 builder = new x.a_2(request);
        builder.c("User-Agent", format);
        return realChain.a(builder.b());

    }
}
