package socket;

import java.util.Locale;

import y3.d_2;

public final class TwoDecimalAxisFormatter extends d_2 {
    @Override
    public final String a(float value) {
        // Uses the default locale, so 3.14159 shows as "3.14" or "3,14".
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
