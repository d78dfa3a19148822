/*
 * One class serves as several unrelated callbacks, and the integer kind chosen at construction
 * selects the branch that runs. The two Object fields hold whatever pair of values that branch
 * casts them back to. apply either builds RxJava Maybe chains for statistics, device data and
 * camera setup, or turns fetched JSON into chart items. onItemClick opens device configuration
 * screens, run tears down a camera session, and success posts UI work after a camera callback.
 * Kinds 8 and 9 chain together: kind 8 builds a request whose mapper is a new instance of kind 9.
 */
package app.chart2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.activity.deviceConfig.ActivityAppConfigNewDeviceV2;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectDeviceTypeActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayConfigureBoot;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewaySelectType;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import app.util.ViewUtils;
import app.util.ContentUtils;
import app.api.StatsApi;
import app.api.DeviceApi;
import app.callback.PairMapper;
import app.device.ui.SubdevStatusFragment;
import app.device.ui.FragmentErrorConsumer;
import app.device.property.MetricRegistry;
import app.device.property.TemperatureType;
import app.device.property.HumidityType;
import app.device.property.HeatTimeType;
import app.device.property.RunTimeType;
import app.thermostat.click.RunTimeAccumulator;
import app.house.handlers.RoomDataConsumer;
import app.boiler.SumOperator;
import app.account.CombineOperator;
import app.dispatch.TaggedHandler;
import app.camera.DelegatingHandler;
import app.camera.DeviceInfoFragment;
import app.infrared.remote.ListenerDispatcher;
import app.device.config.DeviceType;
import app.device.config.ConfigMode;
import app.device.config.GatewaySubDeviceType;
import app.device.config.SecurityDeviceType;
import app.json.JsonUtils;
import app.task.UiTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorReturn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ChartDataAction implements Function, Camera.successCallback, com.chad.library.adapter.base.listener.OnItemClickListener, Action {

    /**
     * Picks the branch in apply and onItemClick; a kind with no case falls into each method's
     * default branch.
     */
    public final int kind;
    /**
     * Untyped captured value; each kind casts it to its own expected type, so a mismatched pairing
     * throws ClassCastException at call time.
     */
    public final Object secondary;
    public final Object primary;

    /**
     * Stores the activity as primary and the calendar as secondary, which is the layout kinds 7, 8
     * and 11 read back.
     */
    public ChartDataAction(DeviceBaseActivity activity, Calendar calendar, int kind) {
        this.kind = kind;
        this.primary = activity;
        this.secondary = calendar;
    }

    /**
     * Arguments arrive in secondary-then-primary order, unlike the other constructor.
     */
    public ChartDataAction(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public final Object apply(Object obj) {
        // Cases 0, 3, 4, 7 to 12 are listed, and every other kind runs the default branch as a
        // SubDeviceFragment request.
        switch (kind) {
            case 0: {
                Calendar calendar = (Calendar) this.secondary;
                String[] names = (String[]) this.primary;
                String deviceId = (String) obj;
                // The device id comes from the stream element, while the date comes from the
                // captured calendar.
                Maybe request =
                        StatsApi.getOtherInfoByDate(deviceId, calendar.get(Calendar.YEAR), ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), null, names);
                // Each result is tagged with its device id by the mapper.
                MaybeMap mapped = new MaybeMap<>(request, new PairMapper(deviceId));
                // Any error becomes an empty completion, so a failed lookup for one device emits
                // nothing instead of an error.
                return new MaybeOnErrorComplete<>(mapped, Functions.alwaysTrue());
            }
            case 3: {
                // The incoming element is a device JSON document, and the branch returns either
                // one sub-device's attributes or the top-level dev_info.
                SmartSelectDeviceActionActivity activity = (SmartSelectDeviceActionActivity) this.secondary;
                Intent intent = (Intent) this.primary;
                JsonNode data = (JsonNode) obj;
                JsonNode att = data.path("att");
                if (activity.subDevice) {
                    // getStringExtra may return null; TextUtils.equals then matches nothing,
                    // because missing JSON fields read as "" rather than null.
                    String ieeeAddr = intent.getStringExtra("IEEEAddr");
                    JsonNode subDevices = att.path("subdev_info");
                    // A missing subdev_info is a missing node of size 0, so the loop is skipped
                    // and the branch returns dev_info.
                    for (int i = 0; i < subDevices.size(); i++) {
                        JsonNode subDevice = subDevices.path(i);
                        if (TextUtils.equals(subDevice.path("IEEE_addr").asText(""), ieeeAddr)) {
                            activity.config.put("IEEE_addr", subDevice.path("IEEE_addr").asText(""));
                            activity.config.put("zonetype", subDevice.path("zonetype").asInt(0));
                            String name = subDevice.path("name").asText("");
                            // An empty nickname falls back to the display name of the security
                            // type for the zonetype code, with 0 when the field is absent.
                            activity.sn = TextUtils.isEmpty(name) ?
                                    SecurityDeviceType.fromCode(subDevice.path("zonetype").asInt(0)).getName() : name;
                            activity.config.put("subdev_nickname", activity.sn);
                            // The first sub-device whose address matches wins, and later
                            // duplicates are ignored.
                            return subDevice.path("att");
                        }
                    }
                } else {
                    // For a whole device, the name, type and subtype come from the activity's
                    // device object and not from the JSON.
                    activity.sn = activity.device.name;
                    activity.config.put("type", activity.device.type);
                    activity.config.put("subtype", activity.device.subType);
                }
                return att.path("dev_info");
            }
            case 4: {
                SubdevStatusFragment fragment = (SubdevStatusFragment) this.secondary;
                ObjectNode params = (ObjectNode) this.primary;
                // The tick value only triggers the request and is not read.
                Long tick = (Long) obj;
                Maybe request = DeviceApi.getDeviceData(fragment.device.deviceId, params);
                FragmentErrorConsumer errorHandler = new FragmentErrorConsumer(fragment, 2);
                Consumer emptyAction = Functions.emptyConsumer();
                // Only the error slot carries a handler, so the fragment sees failures while
                // success and completion pass through untouched.
                Maybe observed = new MaybePeek<>(request, emptyAction, emptyAction, errorHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Completing on error after the peek lets the handler see the error first; the
                // outer stream then carries on empty.
                return new MaybeOnErrorComplete<>(observed, Functions.alwaysTrue());
            }
            case 7: {
                KP1C1800Activity activity = (KP1C1800Activity) this.primary;
                Calendar calendar = (Calendar) this.secondary;
                ArrayList charts = (ArrayList) obj;
                Maybe request = StatsApi.getOtherInfoByDate(activity.device.deviceId, calendar.get(Calendar.YEAR), ViewUtils.addCalendarField(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), null,
                        MetricRegistry.forClass(TemperatureType.class).getName(), MetricRegistry.forClass(HumidityType.class).getName());
                return new MaybeMap<>(request, new ListenerDispatcher(charts, 4));
            }
            case 8: {
                KD5P602Activity activity = (KD5P602Activity) this.primary;
                Calendar calendar = (Calendar) this.secondary;
                ArrayList charts = (ArrayList) obj;
                Maybe request =
                        StatsApi.getTurnInfo(activity.device.deviceId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), -1, -1);
                // Picks the second constructor, so the activity lands in secondary and the chart
                // list in primary, as kind 9 expects.
                return new MaybeMap<>(request, new ChartDataAction(activity, charts, 9));
            }
            case 9: {
                KD5P602Activity activity = (KD5P602Activity) this.secondary;
                ArrayList charts = (ArrayList) this.primary;
                JsonNode data = (JsonNode) obj;
                // The response must hold "x" and "y.low" as arrays; a missing node is not an
                // ArrayNode and the cast would throw.
                ArrayNode xValues = (ArrayNode) data.path("x");
                JsonNode yValues = data.path("y");
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                JsonNode low = yValues.path("low");
                JsonNode mid = yValues.path("mid");
                JsonNode high = yValues.path("high");
                List<Double> hourlyTotals = new ArrayList<>();
                // Low's length sets the hour count, and absent mid or high entries read as 0.0.
                for (int i = 0; i < low.size(); ++i) {
                    double lowValue = low.path(i).asDouble();
                    double midValue = mid.path(i).asDouble();
                    double highValue = high.path(i).asDouble();
                    hourlyTotals.add(lowValue + midValue + highValue);
                }
                // Starts from a copy of low so hours after the current one keep their raw low
                // values.
                ArrayNode cumulative = (ArrayNode) low.deepCopy();
                Calendar now = Calendar.getInstance();
                int currentHour = now.get(Calendar.HOUR_OF_DAY);
                // running total of all speeds, up to the current hour
                for (int i = 0; i < low.size() && i <= currentHour; i++) {
                    double sum = hourlyTotals.stream().limit(i + 1)
                            .reduce(0.0, SumOperator.DOUBLE_SUM_3);
                    cumulative.set(i, JsonUtils.valueToTree(sum));
                }
                List<Entry> entries = new ArrayList<>();
                for (int i = 0; i < cumulative.size(); i++) {
                    // Values are read back as text, so a JSON null would give "null" and throw
                    // NumberFormatException.
                    float value = Float.parseFloat(cumulative.path(i).asText());
                    entries.add(new Entry(i, value));
                }
                LineDataSet lowSet = new LineDataSet(entries, activity.getString(R.string.low_speed));
                ContentUtils.setParsedColor("#2DFF6C", lowSet);
                lowSet.setDrawCircleHole(false);
                lowSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lowSet.setDrawValues(false);
                dataSets.add(lowSet);
                charts.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forClass(HeatTimeType.class), xValues, dataSets));
                // heat_time adds every hour's total, including hours after the current one, unlike
                // the plotted prefix sums.
                activity.heat_time = hourlyTotals.stream().reduce(0.0, CombineOperator.doubleSumC);
                // Returns the same list it received, now with one more chart item.
                return charts;
            }
            case 10: {
                KP01C1510Activity activity = (KP01C1510Activity) this.secondary;
                ArrayList charts = (ArrayList) this.primary;
                JsonNode data = (JsonNode) obj;
                // Same response shape as kind 9, but each speed series is plotted raw as its own
                // line.
                ArrayNode xValues = (ArrayNode) data.path("x");
                JsonNode yValues = data.path("y");
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                JsonNode low = yValues.path("low");
                List<Entry> lowEntries = new ArrayList<>();
                for (int i = 0; i < low.size(); i++) {
                    // Each value must parse as a float; a JSON null or non-numeric text throws
                    // NumberFormatException.
                    float value = Float.parseFloat(low.path(i).asText());
                    lowEntries.add(new Entry(i, value));
                }
                LineDataSet lowSet = new LineDataSet(lowEntries, activity.getString(R.string.low_speed));
                ContentUtils.setParsedColor("#2DFF6C", lowSet);
                lowSet.setDrawCircleHole(false);
                lowSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lowSet.setDrawValues(false);
                dataSets.add(lowSet);
                JsonNode mid = yValues.path("mid");
                List<Entry> midEntries = new ArrayList<>();
                for (int i = 0; i < mid.size(); i++) {
                    float value = Float.parseFloat(mid.path(i).asText());
                    midEntries.add(new Entry(i, value));
                }
                LineDataSet midSet = new LineDataSet(midEntries, activity.getString(R.string.intermediate_speed));
                ContentUtils.setParsedColor("#00A5F0", midSet);
                midSet.setDrawCircleHole(false);
                midSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                midSet.setDrawValues(false);
                dataSets.add(midSet);
                JsonNode high = yValues.path("high");
                List<Entry> highEntries = new ArrayList<>();
                for (int i = 0; i < high.size(); i++) {
                    float value = Float.parseFloat(high.path(i).asText());
                    highEntries.add(new Entry(i, value));
                }
                LineDataSet highSet = new LineDataSet(highEntries, activity.getString(R.string.text_high_speed));
                ContentUtils.setParsedColor("#FF406D", highSet);
                highSet.setDrawCircleHole(false);
                highSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                highSet.setDrawValues(false);
                dataSets.add(highSet);
                charts.add(new ChartBaseAdapter.ChartItem(MetricRegistry.forClass(RunTimeType.class), xValues, dataSets));
                // runTime is zeroed before the three series are handed element by element to
                // consumers that receive the activity.
                activity.runTime = 0.0;
                low.elements().forEachRemaining(new RunTimeAccumulator(activity, 0));
                mid.elements().forEachRemaining(new RoomDataConsumer(activity, 4));
                high.elements().forEachRemaining(new RunTimeAccumulator(activity, 1));
                return charts;
            }
            case 11: {
                KP01C1520Activity activity = (KP01C1520Activity) this.primary;
                Calendar calendar = (Calendar) this.secondary;
                ArrayList charts = (ArrayList) obj;
                Maybe request =
                        StatsApi.getTurnInfo(activity.device.deviceId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), -1, -1);
                // Mirrors kind 8 for this thermostat, but maps through a separate handler tagged 9
                // instead of a kind 9 instance.
                return new MaybeMap<>(request, new TaggedHandler(activity, charts, 9));
            }
            case 12: {
                String secondaryText = (String) this.secondary;
                String primaryText = (String) this.primary;
                Camera camera = (Camera) obj;
                DelegatingHandler handler = new DelegatingHandler(camera, secondaryText, primaryText, 3);
                // The handler is the subscribe source, so it runs only when the returned Maybe is
                // subscribed.
                return new MaybeCreate<>(handler);
            }
            default: {
                SubDeviceFragment fragment = (SubDeviceFragment) this.secondary;
                ObjectNode params = (ObjectNode) this.primary;
                Long tick = (Long) obj;
                // The tick value is unused; each emission fetches messages and device data afresh.
                Maybe messages = DeviceApi.getKp11c4Messages(fragment.device.deviceId);
                // a failed message request falls back to a null node
                JsonNode fallback = JsonUtils.nullNode();
                Objects.requireNonNull(fallback, "item is null");
                Function fallbackValue = Functions.justFunction(fallback);
                // The dispatcher tagged 18 combines the messages node with the device data once
                // both have emitted.
                return Maybe.zip(new MaybeOnErrorReturn<>(messages, fallbackValue), DeviceApi.getDeviceData(fragment.device.deviceId, params), new ListenerDispatcher(fragment, 18));
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Kind 2 handles the device-type list and every other kind handles the infrared gateway
        // type list.
        switch (kind) {
            case 2:
                ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter seriesAdapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter) this.secondary;
                ConfigDeviceSelectDeviceTypeActivity.DeviceTypeAdapter typeAdapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceTypeAdapter) this.primary;
                Objects.requireNonNull(seriesAdapter);
                // The position indexes the adapter's backing data, so it must be a valid index
                // into that list.
                DeviceType deviceType = (DeviceType) typeAdapter.getData().get(i);
                // Wired types open their own guide intent; all others go to the generic new-device
                // screen. Both carry the type code as configDeviceType.
                if (deviceType.getConfigMode() == ConfigMode.Wired) {
                    Intent intent = deviceType.getGuideIntent();
                    intent.putExtra("configDeviceType", deviceType.code);
                    seriesAdapter.activity.startActivity(intent);
                    return;
                }
                ConfigDeviceSelectDeviceTypeActivity configDeviceSelectDeviceTypeActivity2 = seriesAdapter.activity;
                Objects.requireNonNull(configDeviceSelectDeviceTypeActivity2);
                Intent intent2 = new Intent(configDeviceSelectDeviceTypeActivity2, ActivityAppConfigNewDeviceV2.class);
                intent2.putExtra("configDeviceType", deviceType.code);
                seriesAdapter.activity.startActivity(intent2);
                return;
            default:
                ActivityDeviceInfraredGatewaySelectType activity = (ActivityDeviceInfraredGatewaySelectType) this.secondary;
                ActivityDeviceInfraredGatewaySelectType.SelectTypeAdapter selectTypeAdapter = (ActivityDeviceInfraredGatewaySelectType.SelectTypeAdapter) this.primary;
                Objects.requireNonNull(activity);
                GatewaySubDeviceType safetyDetectorKind = (GatewaySubDeviceType) selectTypeAdapter.getData().get(i);
                Intent intent3 = new Intent();
                intent3.setClass(activity, ActivityDeviceInfraredGatewayConfigureBoot.class);
                // The chosen sub-device code goes as show_zonetype, while zonetype stays the
                // activity's own value.
                intent3.putExtra("show_zonetype", safetyDetectorKind.code);
                intent3.putExtra("zonetype", activity.zoneType);
                intent3.putExtra("device", activity.device);
                activity.startActivity(intent3);
                return;
        }
    }

    /**
     * Runs with a DeviceInfoFragment in secondary and a Camera in primary; the HUD is hidden
     * before the camera is disconnected, unregistered and released, in that order.
     */
    @Override
    public final void run() {
        DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) this.secondary;
        Camera camera = (Camera) this.primary;
        deviceInfoFragment.postHideHud();
        camera.disconnect();
        camera.unRegisterListener();
        camera.release();
    }

    @Override
    public final void success(boolean success2) {
        ActivityAppDeviceAddCamera activityAppDeviceAddCamera = (ActivityAppDeviceAddCamera) this.secondary;
        String mac2 = (String) this.primary;
        Objects.requireNonNull(activityAppDeviceAddCamera);
        // runOnUiThread runs the task on the activity's main thread, with the MAC string passed to
        // it.
        activityAppDeviceAddCamera.runOnUiThread(new UiTask(activityAppDeviceAddCamera, mac2, 1));
    }
}
