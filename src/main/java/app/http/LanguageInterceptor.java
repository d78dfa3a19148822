package app.http;

import android.os.Build;
import android.os.LocaleList;

import java.io.IOException;
import java.util.Locale;

import xd.b0_2;
import xd.x;

public final class LanguageInterceptor implements xd.s_2 {

    @Override
    public final b0_2 intercept(xd.s_2.a_2 chain)
            throws IOException {
        ce.f_2 realChain = (ce.f_2) chain;
        x request = realChain.f;
        x.a_2 builder = new x.a_2(request);
        String language;

        // LocaleList 仅在 API 24 及以上可用
        if (Build.VERSION.SDK_INT >= 24) {
            // Sends every user locale in order as comma-separated tags, such as "en-US,zh-CN".
            language = LocaleList.getDefault().toLanguageTags();
            //toLanguageTags代表是由若干语言标签组成的列表
        } else {
            // Before API 24 only the primary language code is sent, such as "en".
            language = Locale.getDefault().getLanguage();
        }

        builder.c("Accept-Language", language);
        return realChain.a(builder.b());
    }
}
