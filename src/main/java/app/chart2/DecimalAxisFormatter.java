/*
 * Formats chart values with two decimals in the default locale, so 2.5 prints as 2.50.
 */
package app.chart2;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {

  @Override
  public final String getFormattedValue(float value) {
    return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
  }
}
