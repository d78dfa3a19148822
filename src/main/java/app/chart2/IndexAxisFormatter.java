/*
 * Labels bar-chart x positions with the integers in a JSON array. The position is truncated to an
 * index, so 2.7 reads element 2, and a non-numeric element gives "0".
 */
package app.chart2;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IndexAxisFormatter extends ValueFormatter {

  public final JsonNode node;
  public IndexAxisFormatter(JsonNode x) {
    node = x;
  }

  @Override
  public final String getFormattedValue(float value) {
    return String.valueOf(node.get((int) value).asInt(0));
  }
}
