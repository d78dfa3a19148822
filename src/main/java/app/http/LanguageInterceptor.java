/*
 * OkHttp interceptor that sets Accept-Language on every request from the device's current locale
 * settings.
 */
package app.http;

import android.os.Build;
import android.os.LocaleList;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class LanguageInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain)
            throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Request.Builder builder = new Request.Builder(request);
        String language;

        // LocaleList 仅在 API 24 及以上可用
        if (Build.VERSION.SDK_INT >= 24) {
            // This gives all preferred locales as comma-separated tags, such as zh-CN,en-US. Older
            // releases send only the primary language code, such as zh.
            language = LocaleList.getDefault().toLanguageTags();
            //toLanguageTags代表是由若干语言标签组成的列表
        } else {
            language = Locale.getDefault().getLanguage();
        }

        // header() replaces any Accept-Language already on the request instead of adding a second
        // one.
        builder.header("Accept-Language", language);
        return realChain.proceed(builder.build());
    }
}
