/*
 * Static helpers: text truncation to a byte limit, a recursive search of a view tree for views of
 * one class, mapping of the default locale to a numeric language id, and a short guard against
 * repeated taps. Several methods are aliases that forward to another method.
 */
package app.common;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;
import java.util.Locale;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppUtils {

    public static final Logger LOG = LoggerFactory.getLogger(AppUtils.class);

    /**
     * 裁剪文本到指定字节长度
     */
    /** The name the input limiters use for truncateToBytes. */
    public static String truncateByBytes(String input, int maxBytes) {
        return truncateToBytes(input, maxBytes);
    }

    public static String truncateToBytes(String input, int maxBytes) {
        // getBytes uses the platform default charset, which on Android is UTF-8; the loop below
        // counts the same per-char widths to find where to cut.
        final int currentLength = input.getBytes().length;
        if (currentLength <= maxBytes) {
            return input;
        }

        // 迭代中文算三位, 英文算一位, 半角符(分号)算一位
        char[] chars = input.toCharArray();
        int endIndex = 0;
        int nextCheckPoint = 0;

        while (true) {
            if (endIndex >= chars.length) {
                endIndex = 0;
                break;
            }
            char c = chars[endIndex];
            if ((c >= 0x0000) && (c <= 0x007f)) {
                nextCheckPoint += 1;
            } else if ((c >= 0x0080) && (c <= 0x07ff)) {
                nextCheckPoint += 2;
            } else {
                nextCheckPoint += 3;
            }
            // Stops before the char that would overflow, so endIndex is the count of chars kept.
            // For example "ab中" with maxBytes 4: a gives 1, b gives 2 and 中 gives 5, which exceeds
            // 4, so "ab" is returned.
            if (nextCheckPoint > maxBytes) {
                break;
            }
            endIndex++;
        }
        return String.valueOf(chars, 0, endIndex);
    }

    /**
     * Searches the children depth-first. A matching child is added and not searched further; only
     * non-matching ViewGroups are descended into. The unchecked cast holds because isInstance
     * tested it.
     */
    public static <T> ArrayList<T> findChildrenOfType(ViewGroup viewGroup, Class<T> clazz) {
        ArrayList<T> output = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (clazz.isInstance(child)) {
                output.add((T) child);
            } else if (child instanceof ViewGroup) {
                output.addAll(findChildrenOfType((ViewGroup) child, clazz));
            }
        }
        return output;
    }

    /** The callers' other name for getLanguageId (the "lang" field of requests). */
    public static int getLanguage() {
        return getLanguageId();
    }

    public static int getLanguageType() {
        return getLanguageId();
    }

    /** The callers' other place for ContentUtils.setParsedColor. */
    public static void setParsedColor(String colorStr, com.github.mikephil.charting.data.LineDataSet dataSet) {
        app.util.ContentUtils.setParsedColor(colorStr, dataSet);
    }

    public static int getLanguageId() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        int id;
        // Only zh-CN and zh-TW get their own ids. Any other zh country, such as zh-HK, falls
        // through to the default 3, the same as English.
        if (language.equals("zh") && country.equals("CN")) {
            id = 1;
        } else if (language.equals("zh") && country.equals("TW")) {
            id = 2;
        } else if (language.equals("en")) {
            id = 3;
        } else if (language.equals("ar")) {
            id = 4;
        } else {
            id = 3;
        }
        LOG.trace("current language: {}, country: {}, lang: {}", language, country, id);
        return id;
    }

    /**
     * Blocks repeat taps for 300 ms. new Handler() binds to the calling thread's Looper, so call
     * this on the UI thread.
     */
    // The name some listeners use for the same tap guard.
    public static void performClickFeedback(View v) {
        disableClickBriefly(v);
    }

    public static void disableClickBriefly(View v) {
        v.setClickable(false);
        // Delay in milliseconds before the view accepts taps again.
        int n = 300;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, n);
    }
}
