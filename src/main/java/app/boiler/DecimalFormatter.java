package app.boiler;

import java.util.Locale;

public final class DecimalFormatter extends y3.d_2 {
    /**
     * Two decimals in the default locale; 0.5 becomes "0.50".
     */
    @Override
    public final String a(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
