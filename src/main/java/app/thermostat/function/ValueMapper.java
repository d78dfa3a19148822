/*
 * Bundles many small RxJava functions into one class that implements Function, BiFunction,
 * Function3, Predicate and BiPredicate. Each public constant fixes a kind, and the caller must use
 * the interface method whose switch handles that kind. A kind with no case in the method called
 * falls into that method's default branch, which casts its argument to the default's type. The
 * branches format temperatures, GMT offsets and a seconds countdown, map temperatures to colors,
 * and build chart series from JSON with a shared x array and a y array of keyed series. Other
 * branches reject server replies with a non-zero ret, start guest login or device-list requests,
 * and fill the shared user-info holder.
 */
package app.thermostat.function;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.user.UserInfoStore;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.api.DeviceApi;
import app.common.AppUtils;
import app.http.Result;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.device.property.MetricRegistry;
import app.device.property.NoneType;
import app.util.ContentUtils;
import app.ui.widget.FilterState;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.functions.Functions;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class ValueMapper
    implements BiFunction, Predicate, Function, Function3, BiPredicate {


  /**
   * A BiFunction: apply(Object, Object) case 0 replaces the text with "--" in aeration mode.
   */
  public static final ValueMapper TEXT_UNLESS_AERATION = new ValueMapper(0);

  public static final ValueMapper INTEGER_OPTIONAL_PRESENT = new ValueMapper(1);

  public static final ValueMapper CELSIUS_TENTHS_FORMAT = new ValueMapper(2);

  public static final ValueMapper CELSIUS_INT_FORMAT = new ValueMapper(3);

  public static final ValueMapper CELSIUS_SPACED_FORMAT = new ValueMapper(4);

  public static final ValueMapper GMT_OFFSET_FORMAT = new ValueMapper(5);

  /**
   * Kind 6 has no case of its own, so apply(Object) sends it to the default reply check. Kinds 19,
   * 23, 25 and 29 behave the same way.
   */
  public static final ValueMapper RESPONSE_CHECKER = new ValueMapper(6);

  public static final ValueMapper TEMP_COLOR_FROM_DOUBLE = new ValueMapper(7);

  /**
   * Kinds 1, 8 and 14 all reach the same Optional.isPresent test.
   */
  public static final ValueMapper INTEGER_OPTIONAL_PRESENT_B = new ValueMapper(8);

  public static final ValueMapper CHART_SERIES_FROM_JSON = new ValueMapper(9);

  public static final ValueMapper CHART_SERIES_FILTERED = new ValueMapper(10);

  public static final ValueMapper OPTIONAL_STRING_OR_EMPTY = new ValueMapper(11);

  public static final ValueMapper TEMP_TEXT_OR_DASH = new ValueMapper(12);

  public static final ValueMapper TEMP_COLOR_INT = new ValueMapper(13);

  public static final ValueMapper INTEGER_OPTIONAL_PRESENT_C = new ValueMapper(14);

  public static final ValueMapper INT_TO_STRING = new ValueMapper(15);

  public static final ValueMapper LIST_TO_STRING_ARRAY = new ValueMapper(16);

  public static final ValueMapper CHART_DEVICE_SERIES = new ValueMapper(17);

  public static final ValueMapper OPTIONAL_STRING_OR_EMPTY_B = new ValueMapper(18);

  public static final ValueMapper RESPONSE_CHECKER_B = new ValueMapper(19);

  public static final ValueMapper DATA_NODE_EXTRACTOR = new ValueMapper(20);

  public static final ValueMapper HOUSE_LIST_TO_RESULT = new ValueMapper(21);

  /**
   * A BiPredicate: test(Object, Object) case 22 compares two House objects by id alone.
   */
  public static final ValueMapper HOUSE_ID_EQUALS = new ValueMapper(22);

  public static final ValueMapper RESPONSE_CHECKER_C = new ValueMapper(23);

  public static final ValueMapper EXTRACT_STRING_FIELD = new ValueMapper(24);

  public static final ValueMapper RESPONSE_CHECKER_D = new ValueMapper(25);

  public static final ValueMapper SECONDS_COUNTDOWN = new ValueMapper(26);

  public static final ValueMapper GUEST_LOGIN_REQUEST = new ValueMapper(27);

  public static final ValueMapper USER_PROFILE_SAVE = new ValueMapper(28);

  public static final ValueMapper RESPONSE_CHECKER_E = new ValueMapper(29);

  /**
   * Fixed per instance. It selects the branch in whichever of the five interface methods is
   * called.
   */
  public final int kind;

  public ValueMapper(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object arg) throws Exception {
    switch (this.kind) {
      case 2:
        {
          var input = (Integer) arg;

          // The value is in tenths of a degree, for example 215 × 0.1 gives "21.5℃". The default
          // locale also sets the decimal mark, so some locales show "21,5℃".
          return String.format(Locale.getDefault(), "%.1f℃", input * 0.1F);
        }
      case 3:
        {
          var input = (Integer) arg;

          return String.format(Locale.getDefault(), "%d℃", input);
        }
      case 4:
        {
          var input = (Integer) arg;

          return String.format(Locale.getDefault(), "%d ℃", input);
        }
      case 5:
        {
          var input = (Pair<Integer, Integer>) arg;

          // For example, Pair(-5, 30) gives "GMT-05:30" and Pair(8, 0) gives "GMT+08:00". Zero
          // hours counts as plus. The minutes are printed as given, without abs.
          return String.format(
              Locale.getDefault(),
              "GMT%s%02d:%02d",
              input.first >= 0 ? "+" : "-",
              Math.abs(input.first),
              input.second);

        }
      case 7:
        {
          var input = (Double) arg;

          // The boundaries are inclusive: 15.0 gets the first color, 15.1 to 26.0 the second, and
          // anything above 26 the third. Case 13 uses the same boundaries for an Integer.
          return input <= 15 ? Color.parseColor("#3444d1") : input <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787");
        }
      case 9:
        {
          var input = (JsonNode) arg;

          final JsonNode sensorValues = input.path("y");
          // get returns null when x is absent, and that returns an empty list. An x that is
          // present but not an array fails the ArrayNode cast.
          final ArrayNode dateValues = (ArrayNode) input.get("x");
          if (sensorValues == null || dateValues == null) {
            return new ArrayList<ChartBaseAdapter.ChartItem>();
          }

          // one chart item per series key
          var series = new ArrayList<ChartBaseAdapter.ChartItem>();
          // Each y element is one series object with a key and a value array. All series share the
          // same x node as their dates.
          for (var j = 0; j < sensorValues.size(); j++) {

            var serie = sensorValues.get(j);
            var dataEntries = (ArrayNode) serie.path("value");
            var type = serie.path("key").asText();


            var valueSet = new ArrayList<Entry>();
            for (var i = 0; i < dataEntries.size(); i++) {
              // A value that is not numeric becomes 0.0. The entry's x is the array index, not a
              // date, so [20.5, "n/a"] gives (0, 20.5) and (1, 0).
              var value = dataEntries.get(i).asDouble(0.0);
              valueSet.add(new Entry(i, (float) value));
            }

            // create a styled data set for this series
            final var dataSets = new ArrayList<ILineDataSet>();
            var chartDataSet = new LineDataSet(valueSet, "");
            ContentUtils.setParsedColor("#5AD8A6", chartDataSet);
            chartDataSet.setDrawCircleHole(false);
            chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            chartDataSet.setDrawValues(false);

            dataSets.add(chartDataSet);

            series.add(
                new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(type, 87), dateValues, dataSets));
          }

          return series;
        }
      case 10:
        {
          var input = (JsonNode) arg;

          final JsonNode sensorValues = input.path("y");
          final ArrayNode dateValues = (ArrayNode) input.get("x");
          if (sensorValues == null || dateValues == null) {
            return new ArrayList<ChartBaseAdapter.ChartItem>();
          }

          // one chart item per known series key
          var series = new ArrayList<ChartBaseAdapter.ChartItem>();
          for (var j = 0; j < sensorValues.size(); j++) {

            var serie = sensorValues.get(j);
            var dataEntries = serie.path("value");
            var type = serie.path("key").asText();

            // Unlike case 9, this case drops any series whose key resolves to the NoneType metric.
            // It compares by reference against MetricRegistry.forClass.
            if (MetricRegistry.forKey(type, 0) != MetricRegistry.forClass(NoneType.class)) {
              var valueSet = new ArrayList<Entry>();
              for (var i = 0; i < dataEntries.size(); i++) {
                var value = dataEntries.get(i).asDouble(0.0);
                valueSet.add(new Entry(i, (float) value));
              }

              // create a styled data set for this series
              final var dataSets = new ArrayList<ILineDataSet>();
              var chartDataSet = new LineDataSet(valueSet, "");
              ContentUtils.setParsedColor("#5AD8A6", chartDataSet);
              chartDataSet.setDrawCircleHole(false);
              chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
              chartDataSet.setDrawValues(false);

              dataSets.add(chartDataSet);

              series.add(
                  new ChartBaseAdapter.ChartItem(MetricRegistry.forKey(type, 0), dateValues, dataSets));
            }
          }

          return series;
        }
      case 11:
        {
          var input = (Optional) arg;

          // For example, Optional.of(21) gives "21" and an empty Optional gives "". Case 18 is
          // identical.
          return (String) input.map(String::valueOf).orElse("");
        }
      case 12:
        {
          var input = (Integer) arg;

          // Both 0 and 99 show "--", and any other value prints as is, so 23 shows "23".
          return input == 0 || input == 99 ? "--" : String.valueOf(input);
        }
      case 13:
        {
          var input = (Integer) arg;

          return input <= 15 ? Color.parseColor("#3444d1") : input <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787");
        }
      case 15:
        {
          var input = (Integer) arg;

          return String.valueOf(input);
        }
      case 16:
        {
          var input = (ArrayList<String>) arg;

          // Passing a zero-length array lets toArray allocate a String[] of the exact size.
          return input.toArray(new String[0]);
        }
      case 17:
        {
          var input = (JsonNode) arg;

          final JsonNode sensorValues = input.path("y");
          final JsonNode dateValues = input.path("x");
          if (sensorValues == null || dateValues == null) return new ArrayList<Map<String, Object>>();

          // one map per series, keyed by its data type
          var series = new ArrayList<Map<String, Object>>();
          for (var j = 0; j < sensorValues.size(); j++) {
            var serie = sensorValues.get(j);
            var dataEntries = serie.path("value");
            var key = serie.path("key").asText();

            // The key is matched against each DataType key. With no match the series is still kept
            // as Unknown, unlike the filtering in case 10.
            var type = Arrays.stream(ActivityDeviceThermostatSocketKP2C4.DataType.values())
                .filter(dataType -> TextUtils.equals(dataType.getKey(), key))
                .findFirst()
                .orElse(ActivityDeviceThermostatSocketKP2C4.DataType.Unknown);

            // Each map holds the DataType under "key", the shared x node under "x" and this
            // series' value node under "y".
            HashMap<String, Object> serieMap = new HashMap<>();
            serieMap.put("key", type);
            serieMap.put("x", dateValues);
            serieMap.put("y", dataEntries);

            series.add(serieMap);
          }

          return series;
        }
      case 18:
        {
          var input = (Optional) arg;

          return (String) input.map(String::valueOf).orElse("");
        }
      case 20:
        {
          var input = (JsonNode) arg;

          // path returns a missing node rather than null when "data" is absent, so downstream code
          // always receives a JsonNode.
          return input.path("data");
        }
      case 21:
        {
          var input = (List) arg;

          var source = DeviceApi.getUserDevices(input);
          Objects.requireNonNull(source);
          // alwaysTrue makes every error from the device request end the Maybe empty instead of
          // failing downstream.
          return new MaybeOnErrorComplete<>(source, Functions.alwaysTrue());
        }
      case 24:
        {
          var input = (Result<String>) arg;

          return input.value;
        }
      case 26:
        {
          var input = (Long) arg;

          // Subtraction runs before string concatenation: tick 0 gives "60s", tick 59 gives "1s",
          // tick 60 gives "0s" and tick 61 gives "-1s".
          return 60L - input + "s";
        }
      case 27:
        {
          var userId = (String) arg;

          var parameter = JsonUtils.newObjectNode();
          parameter.put("user_id", userId);
          parameter.put("lang", AppUtils.getLanguageId());
          parameter.put("flavor", "OURE");

          // The request carries the user id, the app language id and a fixed flavor. The object
          // returned by the call is passed on unchanged.
          return UbusClient.INSTANCE.call("db_agent2", "guest_login", parameter);
        }
      case 28:
        {
          var input = (JsonNode) arg;

          // A missing field becomes an empty string, so any earlier name or avatar is overwritten
          // with "".
          var nickname = input.path("nickname").asText("");
          var avatarUrl = input.path("figureurl_qq_2").asText("");

          // The shared singleton is changed in place and returned, so every holder of that
          // reference sees the new name and avatar.
          var user = UserInfoStore.UserInfoHolder.INSTANCE;
          user.setName(nickname);
          user.setAvatar(avatarUrl);

          return user;
        }
      default:
        {
          var input = (JsonNode) arg;

          {
            // A missing ret counts as 0, which is success, and the node is returned unchanged. For
            // example, ret -71 throws AuthFailureException, while ret 5 with msg "busy" throws
            // Exception("5:busy").
            var ret = input.path("ret").asInt(0);
            var msg = input.path("msg").asText("");

            if (ret != 0) {
              switch (ret) {
                case 100013:
                case 100014:
                case 100015:
                case 100016:
                case -73:
                case -71:
                case -24:
                case -23:
                case -22:
                case -21:
                case 100030:
                  throw new AuthFailureException();
                default:
                  throw new Exception(ret + ":" + msg);
              }
            }
          }

          return input;
        }
    }
  }

  @Override
  public final boolean test(Object arg1, Object arg2) {
    switch (this.kind) {
      case 22:
        {
          var input1 = (House) arg1;
          var input2 = (House) arg2;

          // Only the ids are compared; all other House fields are ignored.
          return input1.id == input2.id;
        }
      default:
        {
          var input1 = (ObjectNode) arg1;
          var input2 = (ObjectNode) arg2;

          // The nodes are compared by their serialized text, so the order of fields matters as
          // well as their values.
          return TextUtils.equals(input1.toString(), input2.toString());
        }
    }
  }

  @Override
  public final Object apply(Object arg1, Object arg2) {
    switch (this.kind) {
      case 0:
        {
          var text = (String) arg1;
          var mode = (Integer) arg2;

          // The mode is matched against the AC_AERATION code; any other mode passes the text
          // through unchanged.
          return mode.intValue() == KP01C1501Activity.WorkMode.AC_AERATION.code ? "--" : text;
        }
      default:
        {
          var phoneEvent = (TextViewAfterTextChangeEvent) arg1;
          var codeEvent = (TextViewAfterTextChangeEvent) arg2;

          Editable phoneText = phoneEvent.getEditable();
          Editable codeText = codeEvent.getEditable();
          // The editables are checked for null before toString is called; if either is null the
          // result is false.
          if (phoneText == null || codeText == null) {
            return Boolean.FALSE;
          }

          // After trimming, the phone text must be exactly 11 characters and the code more than 4.
          // For example, code "1234" gives false and "12345" gives true.
          return phoneText.toString().trim().length() == 11 && codeText.toString().trim().length() > 4;
        }
    }
  }

  @Override
  public final boolean test(Object arg) {
    switch (this.kind) {
      case 1:
        {
          var input = (Optional<?>) arg;

          return input.isPresent();
        }
      case 8:
        {
          var input = (Optional<?>) arg;

          return input.isPresent();
        }
      case 14:
        {
          var input = (Optional<?>) arg;

          return input.isPresent();
        }
      default:
        {
          var input = (FilterState.FilterItem) arg;

          // Any kind other than 1, 8 or 14 reads the selected flag of a FilterItem.
          return input.selected;
        }
    }
  }

  @Override
  public final Object apply(Object arg1, Object arg2, Object arg3) {
    switch (this.kind) {
      default:
        {
          var input1 = (Boolean) arg1;
          var input2 = (Integer) arg2;
          var input3 = (Integer) arg3;

          // This is the only branch, so every kind lands here. For example, (true, 16, 20) gives
          // true, (true, 20, 20) gives false, and a false first argument always gives false.
          return input1 && input3 > input2;
        }
    }
  }
}
