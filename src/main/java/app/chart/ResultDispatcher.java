/*
 * Routes one RxJava success value to one of many UI or data handlers, chosen by the kind code
 * fixed at construction. Each branch casts target, argument and the emitted value to the types
 * that kind expects, so a mismatched pairing fails with ClassCastException only when accept runs.
 * Most branches finish a request: they redraw a chart, refill adapters, start or close activities,
 * or post events on the shared EventBus. Kinds 9 and 12 start a follow-up stats request and
 * subscribe a new dispatcher of kind 11 or 13 with the same items list. Those pairs therefore run
 * in order, and the second step appends to what the first gathered.
 */
package app.chart;

import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.oure.R;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.api.AuthDeviceApi;
import app.api.ListCollector;
import app.api.StatsApi;
import app.boiler.SumOperator;
import app.common.PasswordErrorDialog;
import app.data.DeviceCache;
import app.binding.DialogViewsBinding;
import app.device.property.HeatTimeType;
import app.device.property.MetricRegistry;
import app.device.type.DeviceTypeHandler;
import app.device.type.DeviceTypeRegistry;
import app.event.message.DeviceEvent;
import app.event.message.DeviceListEvent;
import app.event.message.KeyValueEvent;
import app.house.handlers.RoomDataConsumer;
import app.json.EventBus;
import app.json.JsonUtils;
import app.account.CombineOperator;
import app.thermostat.callback2.ThermostatActionConsumer;
import app.thermostat.callback2.ThermostatCallbacks;
import app.thermostat.callback2.ThermostatConsumer;
import socket2.ThermostatEventConsumer;
import socket2.ThermostatResultConsumer;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ResultDispatcher implements Consumer {
    /**
     * Selects the branch in accept; 0 to 15 each have a case, and any other value falls to the
     * password-update default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on, cast per kind: a fragment, an activity or a password
     * dialog click listener.
     */
    public final Object target;
    /**
     * Context captured when the dispatcher was built, cast per kind, such as a Bundle, an Intent,
     * a Calendar, a String, an adapter or an items list.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, argument, kind; kinds 9 and 12 build their follow-up
     * dispatchers this way.
     */
    public ResultDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * param1 is the emitted success value, and its type also depends on kind: a JsonNode for most
     * branches, or an AuthResult, Device, Integer or ArrayList for others.
     */
    @Override
    public final void accept(Object param1) {
        Object args = this.argument;
        Object target = this.target;
        switch (this.kind) {
            // Draws up to three lines (average, max, min) on the fragment's LineChart. The
            // response holds an x label array and a y array whose first element carries value,
            // value_max and value_min arrays.
            case 0: {
                ThermostatHourFragment chart = (ThermostatHourFragment) target;
                Bundle extras = (Bundle) args;
                JsonNode node = (JsonNode) param1;
                JsonNode x = node.path("x");
                JsonNode y = node.path("y");

                if (y == null) {
                    ViewUtils.showInternalError(chart.getActivity());
                } else {
                    JsonNode ycache = y.path(0);
                    // Nothing is drawn once the fragment has no context, so a detached fragment's
                    // chart is left alone.
                    if (chart.getContext() != null) {
                        // The show_average, show_max and show_min flags in extras choose which
                        // arrays are copied into dataCache. Entries are never removed here, so a
                        // series cached by an earlier call is still drawn even if a later call
                        // leaves its flag off.
                        if (extras.getBoolean("show_average", false)) {
                            chart.dataCache.put("value", ycache.path("value"));
                        }
                        if (extras.getBoolean("show_max", false)) {
                            chart.dataCache.put("value_max", ycache.path("value_max"));
                        }
                        if (extras.getBoolean("show_min", false)) {
                            chart.dataCache.put("value_min", ycache.path("value_min"));
                        }
                        ((LineChart) chart.binding.firstView).clear();
                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                        JsonNode listValue = null;
                        // The chart has already been cleared, so each failed check below leaves it
                        // empty. Every cached series must be present and exactly as long as x; for
                        // example, 24 labels with 23 values shows an invalid-parameter error and
                        // stops.
                        if (chart.dataCache.containsKey("value")) {
                            listValue = chart.dataCache.get("value");
                            if (listValue == null) {
                                ViewUtils.showInternalError(chart.getActivity());
                                return;
                            }
                            if (x.size() != listValue.size()) {
                                ContentUtils.showInvalidParameterError(chart.getActivity());
                                return;
                            }
                        }
                        JsonNode listMax = null;
                        if (chart.dataCache.containsKey("value_max")) {
                            listMax = chart.dataCache.get("value_max");
                            if (listMax == null) {
                                ViewUtils.showInternalError(chart.getActivity());
                                return;
                            }
                            if (x.size() != listMax.size()) {
                                ContentUtils.showInvalidParameterError(chart.getActivity());
                                return;
                            }
                        }
                        JsonNode listMin = null;
                        if (chart.dataCache.containsKey("value_min")) {
                            listMin = chart.dataCache.get("value_min");
                            if (listMin == null) {
                                ViewUtils.showInternalError(chart.getActivity());
                                return;
                            }
                            if (x.size() != listMin.size()) {
                                ContentUtils.showInvalidParameterError(chart.getActivity());
                                return;
                            }
                        }
                        ((LineChart) chart.binding.firstView).getXAxis().setValueFormatter(new JsonIndexFormatter(x));
                        // From here the X axis labels point i with x[i] through
                        // JsonIndexFormatter. Series are built only when the fragment has
                        // arguments; without them the chart stays cleared.
                        BaseBundle arguments = chart.getArguments();
                        if (arguments != null) {
                            // The unit, ℃ by default, is appended to each legend title in
                            // parentheses, for example an average title followed by (℃).
                            String unit = arguments.getString("unit", "℃");
                            if (listValue != null) {
                                ArrayList<Entry> chartEntryValue = new ArrayList<>(listValue.size());
                                // The array index becomes the X coordinate, and a missing or
                                // non-numeric value plots as 0.0.
                                for (int i8 = 0; i8 < listValue.size(); i8++) {
                                    double value = listValue.path(i8).asDouble(0.0);
                                    chartEntryValue.add(new Entry((float) i8, (float) value));
                                }
                                String string = arguments.getString("valueTitle", chart.getString(R.string.text_average_temp));
                                LineDataSet lineDataSet = new LineDataSet(chartEntryValue, String.format("%s(%s)", string, unit));
                                // Color and title come from arguments, with defaults when absent.
                                // Circles reuse the line color, circle holes and per-point value
                                // labels are off, and the line is drawn as a cubic Bézier.
                                lineDataSet.setColor(arguments.getInt("valueColor", Color.parseColor("#11AF2B")));
                                lineDataSet.setCircleColor(lineDataSet.getColor());
                                lineDataSet.setDrawCircleHole(false);
                                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                lineDataSet.setDrawValues(false);
                                dataSets.add(lineDataSet);
                            }
                            // Built the same way as the average series, but using the maxTitle and
                            // maxColor keys.
                            if (listMax != null) {
                                ArrayList<Entry> chartEntryMax = new ArrayList<>(listMax.size());
                                for (int i7 = 0; i7 < listMax.size(); i7++) {
                                    double value2 = listMax.path(i7).asDouble(0.0);
                                    chartEntryMax.add(new Entry((float) i7, (float) value2));
                                }
                                String string2 = arguments.getString("maxTitle", chart.getString(R.string.text_max_temp));
                                LineDataSet lineDataSet2 = new LineDataSet(chartEntryMax, String.format("%s(%s)", string2, unit));
                                lineDataSet2.setColor(arguments.getInt("maxColor", Color.parseColor("#EB6D00")));
                                lineDataSet2.setCircleColor(lineDataSet2.getColor());
                                lineDataSet2.setDrawCircleHole(false);
                                lineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                lineDataSet2.setDrawValues(false);
                                dataSets.add(lineDataSet2);
                            }
                            // Built the same way as the average series, but using the minTitle and
                            // minColor keys.
                            if (listMin != null) {
                                ArrayList<Entry> chartEntryMin = new ArrayList<>(listMin.size());
                                for (int i6 = 0; i6 < listMin.size(); i6++) {
                                    double value3 = listMin.path(i6).asDouble(0.0);
                                    chartEntryMin.add(new Entry((float) i6, (float) value3));
                                }
                                String string3 = arguments.getString("minTitle", chart.getString(R.string.text_min_temp));
                                LineDataSet lineDataSet3 = new LineDataSet(chartEntryMin, String.format("%s(%s)", string3, unit));
                                lineDataSet3.setColor(arguments.getInt("minColor", Color.parseColor("#00A5F0")));
                                lineDataSet3.setCircleColor(lineDataSet3.getColor());
                                lineDataSet3.setDrawCircleHole(false);
                                lineDataSet3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                lineDataSet3.setDrawValues(false);
                                dataSets.add(lineDataSet3);
                            }
                            if (dataSets.size() >= 1) {
                                // Data is attached last. The visible range is then held to at
                                // least 6 X units, and zoom is reset so the new data starts fully
                                // in view.
                                LineData chartData = new LineData(dataSets);
                                chartData.notifyDataChanged();
                                chartData.setValueFormatter(new DecimalAxisFormatter3(chart));
                                AxisBase axisLeft = ((LineChart) chart.binding.firstView).getAxisLeft();
                                // The top of the Y axis is recalculated from the data. The bottom
                                // is pinned at 0 unless the yAxisMin argument is negative; in that
                                // case it is recalculated too, so negative readings can show.
                                axisLeft.resetAxisMaximum();
                                if (arguments.getInt("yAxisMin", 0) < 0) {
                                    axisLeft.resetAxisMinimum();
                                } else {
                                    axisLeft.setAxisMinimum(0.0f);
                                }
                                ((LineChart) chart.binding.firstView).setData(chartData);
                                ((LineChart) chart.binding.firstView).notifyDataSetChanged();
                                ((LineChart) chart.binding.firstView).setVisibleXRangeMinimum(6.0f);
                                ((LineChart) chart.binding.firstView).fitScreen();
                            }
                        }
                    }
                }
                return;
            }
            // Splits the shared-device list into devices already in DeviceCache and new ones, tags
            // each row with a group label, and lists known devices first.
            case 1: {
                AddSharedDevicesActivity addSharedDevicesActivity = (AddSharedDevicesActivity) target;
                AddSharedDevicesActivity.SharedDeviceAdapter adapter = (AddSharedDevicesActivity.SharedDeviceAdapter) args;
                AuthDeviceApi.AuthResult authResult = (AuthDeviceApi.AuthResult) param1;
                ArrayList allItems = authResult.items;
                ArrayList newItems = new ArrayList();
                ArrayList updateItems = new ArrayList();

                for (int index = 0; index < allItems.size(); index++) {
                    Map<String, String> item = (Map<String, String>) allItems.get(index);
                    String str = item.get("sn");
                    // A serial number already in the cache also takes the locally stored device
                    // name, if that device is found.
                    if (DeviceCache.DeviceLookup.containsDevice(str)) {
                        item.put("group", addSharedDevicesActivity.getString(R.string.text_devices_that_have_been_added));
                        Device device = DeviceCache.DeviceLookup.findDevice(str);
                        if (device != null) {
                            item.put("name", device.name);
                        }

                        updateItems.add(item);
                    } else {
                        item.put("group", addSharedDevicesActivity.getString(R.string.new_device));
                        newItems.add(item);
                    }
                }

                // Each group keeps its response order; for example, items A new, B known, C new
                // become B, A, C.
                ArrayList sortedItems = new ArrayList();
                sortedItems.addAll(updateItems);
                sortedItems.addAll(newItems);
                adapter.setNewData(sortedItems);
                // The title names the sharer from authResult.text when it is present, and
                // otherwise uses the generic tourist-sharing string.
                if (TextUtils.isEmpty(authResult.text)) {
                    addSharedDevicesActivity.setTitle(addSharedDevicesActivity.getString(R.string.sharing_from_tourists));
                } else {
                    addSharedDevicesActivity.setTitle(String.format(addSharedDevicesActivity.getString(R.string.sharing_from_s), authResult.text));
                }

                return;
            }
            // Attaches the fetched Device to the prepared intent under the device extra and
            // launches it.
            case 2: {
                DeviceShortcutDispatcherActivity shortcutDispatcherActivity = (DeviceShortcutDispatcherActivity) target;
                Intent intent = (Intent) args;
                Device device = (Device) param1;
                intent.putExtra("device", device);
                shortcutDispatcherActivity.startActivity(intent);
                return;
            }
            // Runs after AP configuration succeeds. It marks the state icon and text selected and
            // dims both to 40% alpha, sets configDone, opens the add-device screen with the serial
            // number, and closes this activity.
            case 3: {
                ActivityAPConfigDevice apConfigDeviceActivity = (ActivityAPConfigDevice) target;
                APConfigService.ConfigResult configResult = (APConfigService.ConfigResult) args;
                JsonNode jsonNode = (JsonNode) param1;
                apConfigDeviceActivity.binding.imageConfigState.setSelected(true);
                apConfigDeviceActivity.binding.imageConfigState.setAlpha(0.4f);
                ((TextView) apConfigDeviceActivity.binding.textConfigState).setSelected(true);
                ((TextView) apConfigDeviceActivity.binding.textConfigState).setAlpha(0.4f);
                apConfigDeviceActivity.configDone = true;
                Intent addDeviceIntent = new Intent(apConfigDeviceActivity, ActivityAppDeviceAdd.class);
                addDeviceIntent.putExtra("is_config_add", true);
                addDeviceIntent.putExtra("dev_id", configResult.sn);

                // Only types the registry marks as not groupable get a dev_name extra, taken from
                // the handler's title; groupable types get none.
                if (!DeviceTypeRegistry.forCode(configResult.type).isGroupable()) {
                    DeviceTypeHandler deviceTypeHandler = DeviceTypeRegistry.forCode(configResult.type);
                    addDeviceIntent.putExtra("dev_name", deviceTypeHandler.isGroupable() ? configResult.sn : deviceTypeHandler.getTitle(apConfigDeviceActivity));
                }

                apConfigDeviceActivity.startActivity(addDeviceIntent);
                // finish follows startActivity, so the config screen drops out of the back stack
                // behind the add-device screen.
                apConfigDeviceActivity.finish();
                return;
            }
            // Stores the auth code in the camera device's info, broadcasts the device in a
            // DeviceEvent, and closes the screen; the response body is not read.
            case 4: {
                ActivityAppDeviceAddCamera addCameraActivity = (ActivityAppDeviceAddCamera) target;
                String authCode = (String) args;
                JsonNode result = (JsonNode) param1;

                Device device = addCameraActivity.device;
                device.info = authCode;

                EventBus eventBus = EventBus.instance;
                DeviceEvent deviceEvent = new DeviceEvent(device);
                eventBus.post(deviceEvent);
                addCameraActivity.finish();
                return;
            }
            // Returns the new house to the caller as a House extra with result code -1, which is
            // Activity.RESULT_OK. A missing house_id becomes 0.
            case 5: {
                ActivityAddHouse addHouseActivity = (ActivityAddHouse) target;
                String houseName = (String) args;
                JsonNode jsonNode = (JsonNode) param1;
                int houseId = jsonNode.path("house_id").asInt(0);

                Intent intent = new Intent();
                intent.putExtra("house", new House(houseId, houseName));
                addHouseActivity.setResult(-1, intent);
                addHouseActivity.finish();
                return;
            }
            // Each name in room_names is handed to RoomDataConsumer. A custom entry is then
            // appended after the names added here, and the adapter redraws.
            case 6: {
                ActivityAddRoom addRoomActivity = (ActivityAddRoom) target;
                SimpleAdapter simpleAdapter = (SimpleAdapter) args;
                JsonNode node = (JsonNode) param1;

                Iterator<JsonNode> roomNames = node.path("room_names").elements();
                RoomDataConsumer consumer = new RoomDataConsumer(addRoomActivity, 0);
                roomNames.forEachRemaining(consumer);

                HashMap<Object, Object> map = new HashMap<>();
                map.put("name", addRoomActivity.getString(R.string.text_kp5c1_custom));
                map.put("image", R.drawable.app_icon_detail);
                addRoomActivity.roomItems.add(map);
                simpleAdapter.notifyDataSetChanged();
                return;
            }
            // Type 2 shows only the secondary layout; any other value hides both layouts and shows
            // the default view. refreshViews runs in both cases.
            case 7: {
                DeviceInfraredTypeBaseActivity infraredActivity = (DeviceInfraredTypeBaseActivity) target;
                DialogViewsBinding views = (DialogViewsBinding) args;
                Integer type = (Integer) param1;
                if (type.intValue() == 2) {
                    ((LinearLayout) views.layoutPrimary).setVisibility(View.GONE);
                    ((LinearLayout) views.layoutSecondary).setVisibility(View.VISIBLE);
                    views.viewDefault.setVisibility(View.GONE);
                } else {
                    ((LinearLayout) views.layoutPrimary).setVisibility(View.GONE);
                    ((LinearLayout) views.layoutSecondary).setVisibility(View.GONE);
                    views.viewDefault.setVisibility(View.VISIBLE);
                }
                infraredActivity.refreshViews();
                return;
            }
            // Puts the text back into the input field and swaps the input layout for the result
            // layout; the response is ignored.
            case 8: {
                ActivityDeviceMelnoNorSystemK9C5Sensor sensorActivity = (ActivityDeviceMelnoNorSystemK9C5Sensor) target;
                String text = (String) args;
                JsonNode node = (JsonNode) param1;
                ((EditText) sensorActivity.binding.editInput).setText(text);
                ((LinearLayout) sensorActivity.binding.layoutInput).setVisibility(View.GONE);
                ((LinearLayout) sensorActivity.binding.layoutResult).setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                ActivityDeviceThermostatKP01C1630 activity = (ActivityDeviceThermostatKP01C1630) target;
                Calendar calendar = (Calendar) args;
                ArrayList items = (ArrayList) param1;
                Device device = activity.device;

                // For any device type other than 96, the gathered items and last status are shown
                // at once. Otherwise a turn-info request runs first, and kind 11 adds its chart to
                // the same list before display.
                if (device.type != 96) {
                    activity.adapter.setNewData(items);
                    activity.adapter.setValues(activity.lastStatus);
                    return;
                }
                // Calendar.MONTH counts from 0, so March (2) is sent as 3; the year and day of
                // month are passed as they are.
                Maybe request = StatsApi.getTurnInfo(device.deviceId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), -1, -1);
                ThermostatConsumer thermostatConsumer = new ThermostatConsumer(activity, 3);
                Consumer emptyAction = Functions.emptyConsumer();
                // MaybePeek runs thermostatConsumer on subscribe, with all other hooks empty.
                // MaybeDoFinally then runs the callbacks once, whether the request ends in
                // success, error, completion or disposal.
                Maybe wrapped = new MaybePeek<>(request, thermostatConsumer, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                ThermostatCallbacks callbacks = new ThermostatCallbacks(activity);

                MaybeDoFinally result = new MaybeDoFinally<>(wrapped, callbacks);
                // The converter from bindUntilDestroy turns the chain into an AutoDispose proxy
                // before subscribing.
                MaybeSubscribeProxy proxy = (MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(result);
                // On success the same items list goes to kind 11, which appends to it; errors go
                // to ThermostatActionConsumer.
                ResultDispatcher onResult = new ResultDispatcher(activity, items, 11);
                ThermostatActionConsumer onError = new ThermostatActionConsumer(activity, 6);
                proxy.subscribe(onResult, onError);

                return;
            }
            // Turns the saved config string into settings and sends them with sendSet. An empty or
            // null string sends nothing.
            case 10: {
                DeviceBaseActivity deviceActivity = (ActivityDeviceThermostatKP01C1630) target;
                String config = (String) args;
                JsonNode node = (JsonNode) param1;
                if (!TextUtils.isEmpty(config)) {
                    try {
                        // deepCopy keeps edits off the parsed tree, and the cast requires the
                        // config to be a JSON object.
                        ObjectNode settings = (ObjectNode) JsonUtils.readTree(config).deepCopy();
                        // The bg_cfg array is replaced by separate fields, for example
                        // {"bg_cfg":[2,1]} becomes adj 2 and tolr 1. When bg_cfg is absent, path
                        // returns a missing node, so adj and tolr are still written as 0.
                        JsonNode backgroundConfig = settings.path("bg_cfg");
                        if (backgroundConfig != null) {
                            settings.remove("bg_cfg");
                            settings.put("adj", backgroundConfig.path(0).asInt(0));
                            settings.put("tolr", backgroundConfig.path(1).asInt(0));
                        }
                        deviceActivity.sendSet(settings);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            // Builds the low-speed chart from y.low: values become a running total up to the
            // current hour. The series joins the items gathered by kind 9, and the whole-day sum
            // is shown as heat_time.
            case 11: {
                ActivityDeviceThermostatKP01C1630 activity2 = (ActivityDeviceThermostatKP01C1630) target;
                ArrayList chartItems = (ArrayList) args;
                JsonNode node = (JsonNode) param1;

                ArrayNode hours = (ArrayNode) node.path("x");
                JsonNode timeArray = node.path("y").path("low");
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                // The clone holds the values to plot, while timeArray stays unchanged as the
                // source of the raw hourly numbers.
                ArrayNode clone = (ArrayNode) timeArray.deepCopy();

                ArrayList heatTimes = new ArrayList<>();
                Iterator<JsonNode> elements = timeArray.elements();
                ListCollector collector = new ListCollector(heatTimes, 3);
                // heatTimes is filled from the elements and is summed below as Double values.
                elements.forEachRemaining(collector);

                // Calendar field 11 is HOUR_OF_DAY, from 0 to 23.
                int currentHour = Calendar.getInstance().get(11);

                // Running total of the hourly values up to the current hour.
                for (int i2 = 0; i2 < timeArray.size() && i2 <= currentHour; i2++) {

                    // Entry i becomes the sum of the first i+1 raw values. For example, raw
                    // [1,2,3] at hour 1 becomes [1,3,3], because hours after the current one keep
                    // their raw values.
                    Double d2 = (Double) heatTimes.stream().limit(i2 + 1).reduce(0d, CombineOperator.doubleSumE);
                    clone.set(i2, JsonUtils.valueToTree(d2));
                }

                ArrayList<Entry> entries = new ArrayList<>();
                for (int i = 0; i < clone.size(); i++) {
                    // Each plotted element is read back as text and parsed, so it must read as a
                    // number.
                    float value = Float.parseFloat(clone.path(i).asText());
                    entries.add(new Entry((float) i, value));
                }

                LineDataSet chartDataSet = new LineDataSet(entries, activity2.getString(R.string.low_speed));
                ContentUtils.setParsedColor("#2DFF6C", chartDataSet);
                chartDataSet.setDrawCircleHole(false);
                chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                chartDataSet.setDrawValues(false);
                dataSets.add(chartDataSet);

                // The chart item pairs the HeatTimeType metric with the hour labels and this
                // single data set.
                ChartBaseAdapter.ChartItem item = new ChartBaseAdapter.ChartItem(MetricRegistry.forClass(HeatTimeType.class), hours, dataSets);
                chartItems.add(item);

                // heatTime is the full-day sum, not only the sum up to the current hour; raw
                // [1,2,3] gives 6.
                Double totalTime = (Double) heatTimes.stream().reduce(0d, SumOperator.DOUBLE_SUM_5);
                activity2.heatTime = totalTime;

                // heat_time goes onto a copy, so lastStatus itself keeps its old contents.
                ObjectNode objectNode = (ObjectNode) activity2.lastStatus.deepCopy();
                objectNode.put("heat_time", activity2.heatTime);

                // setNewData runs before setValues, the same order as kind 9's direct path.
                activity2.adapter.setNewData(chartItems);
                activity2.adapter.setValues(objectNode);
                return;
            }
            // Runs the same request chain as kind 9, but for the KP2C4 activity and with no
            // device-type check. The result goes to kind 13 with the same items list.
            case 12: {
                ActivityDeviceThermostatSocketKP2C4 socketActivity = (ActivityDeviceThermostatSocketKP2C4) target;
                Calendar calendar = (Calendar) args;
                ArrayList items = (ArrayList) param1;
                Maybe request = StatsApi.getTurnInfo(socketActivity.device.deviceId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), -1, -1);
                ThermostatEventConsumer eventConsumer = new ThermostatEventConsumer(socketActivity, 2);
                Consumer emptyAction = Functions.emptyConsumer();
                Maybe wrapped = new MaybePeek<>(request, eventConsumer, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                ActionDispatcher actionDispatcher = new ActionDispatcher(socketActivity, 0);
                MaybeDoFinally result = new MaybeDoFinally<>(wrapped, actionDispatcher);
                MaybeSubscribeProxy proxy = (MaybeSubscribeProxy) ((AutoDisposeConverter) socketActivity.bindUntilDestroy()).apply(result);

                ResultDispatcher onResult = new ResultDispatcher(socketActivity, items, 13);
                ThermostatResultConsumer onError = new ThermostatResultConsumer(socketActivity, 3);
                proxy.subscribe(onResult, onError);
                return;
            }
            // Applies the same running-total rule as kind 11, but adds a plain map of key, x and y
            // instead of a chart data set.
            case 13: {
                ActivityDeviceThermostatSocketKP2C4 activity = (ActivityDeviceThermostatSocketKP2C4) target;
                ArrayList items = (ArrayList) args;
                JsonNode updateData = (JsonNode) param1;

                JsonNode hours = updateData.path("x");
                JsonNode resultGroup = updateData.path("y").path("low");

                ArrayNode numberArray = (ArrayNode) resultGroup.deepCopy();
                ArrayList doubleNumbers = new ArrayList<>();
                resultGroup.elements().forEachRemaining(new ListCollector(doubleNumbers, 4));

                // Calendar field 11 is HOUR_OF_DAY, so the running total stops at the current hour
                // of the day.
                int currentHour = Calendar.getInstance().get(11);

                // Running total of the hourly values up to the current hour.
                for (int n6 = 0; n6 < resultGroup.size() && n6 <= currentHour; n6++) {
                    // Slot n6 holds the sum of raw values 0 through n6; for example, raw [2,2,2]
                    // at hour 0 stays [2,2,2].
                    Double number = (Double) doubleNumbers.stream().limit(n6 + 1).reduce(0d, CombineOperator.doubleSumF);
                    numberArray.set(n6, JsonUtils.valueToTree(number));
                }

                HashMap<Object, Object> dataMap = new HashMap<>();
                dataMap.put("key", ActivityDeviceThermostatSocketKP2C4.DataType.HeatTime);
                dataMap.put("x", hours);
                dataMap.put("y", numberArray);

                items.add(dataMap);

                // heatTime is the sum of every hourly value from the response, regardless of the
                // current hour.
                Double doubleValue = (Double) doubleNumbers.stream().reduce(0d, SumOperator.DOUBLE_SUM_6);
                activity.heatTime = doubleValue;
                // Unlike kind 11, heat_time is written into lastStatus itself, and the cast
                // requires it to be an ObjectNode.
                ObjectNode objectNode = (ObjectNode) activity.lastStatus;
                objectNode.put("heat_time", activity.heatTime);

                activity.dataAdapter.setNewData(items);
                ActivityDeviceThermostatSocketKP2C4.DataAdapter adapter = activity.dataAdapter;
                // The adapter's data field is assigned directly, so notifyItemRangeChanged with a
                // payload rebinds every row with the new status.
                adapter.data = objectNode;
                adapter.notifyItemRangeChanged(0, adapter.getData().size(), "payload");

                return;
            }
            // Sends the prepared settings object once the request succeeds; the response is
            // ignored.
            case 14: {
                DeviceBaseActivity k1c5Activity = (ActivityDeviceThermostatKP1C5) target;
                ObjectNode objectNode = (ObjectNode) args;
                JsonNode jsonNode = (JsonNode) param1;
                k1c5Activity.sendSet(objectNode);
                return;
            }
            // Removes the device from DeviceCache and from the fragment's adapter, then posts the
            // adapter's remaining devices in a DeviceListEvent.
            case 15: {
                DeviceCenterFragment fragment = (DeviceCenterFragment) target;
                String deviceId = (String) args;
                JsonNode node = (JsonNode) param1;
                DeviceCache.DeviceLookup.devices.remove(deviceId);
                fragment.deviceAdapter.removeDevice(deviceId);
                EventBus.instance.post(new DeviceListEvent(fragment.deviceAdapter.getDevices()));
                return;
            }
            // Handles any kind outside 0 to 15. It marks the owning activity's intent with opt set
            // to modifyPassword and stores the new password as the device's info.
            default: {
                PasswordErrorDialog.ConfirmClickListener modifyPasswordListener = (PasswordErrorDialog.ConfirmClickListener) target;
                String password = (String) args;
                JsonNode node2 = (JsonNode) param1;
                modifyPasswordListener.owner.activity.getIntent().putExtra("opt", "modifyPassword");
                Device device = modifyPasswordListener.owner.device;
                device.info = password;
                // The device is put back into DeviceCache under its id before the KeyValueEvent of
                // id and password is posted.
                DeviceCache.DeviceLookup.putDevice(device.deviceId, device);
                EventBus eventBus = EventBus.instance;
                KeyValueEvent keyValueEvent = new KeyValueEvent(modifyPasswordListener.owner.device.deviceId, password);
                eventBus.post(keyValueEvent);
                return;
            }

        }
    }
}
