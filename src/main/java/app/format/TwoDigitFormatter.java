/*
 * Formats an int to at least two digits with a leading zero, using the default locale: 5 gives
 * "05" and 12 gives "12".
 */
package app.format;

import java.util.function.IntFunction;

import java.util.Locale;

public final class TwoDigitFormatter implements IntFunction {
    public static final TwoDigitFormatter INSTANCE = new TwoDigitFormatter();

    @Override
    public Object apply(int value) {
        return String.format(Locale.getDefault(),"%02d", value);
    }
}
