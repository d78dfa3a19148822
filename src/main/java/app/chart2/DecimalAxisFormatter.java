package app.chart2;

import java.util.Locale;

public final class DecimalAxisFormatter extends y3.d_2 {

  /**
   * Axis labels with two decimals in the device locale. For example, 3 becomes "3.00".
   */
  @Override
  public final String a(float value) {
    return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
  }
}
