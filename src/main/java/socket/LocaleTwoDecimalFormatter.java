package socket;

import java.util.Locale;

import y3.d_2;

public final class LocaleTwoDecimalFormatter extends d_2 {
    @Override
    public final String a(float value) {
        // Uses the default locale, so 1.005f may show "1.00" or "1,01".
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
