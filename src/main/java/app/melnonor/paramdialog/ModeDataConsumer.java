/*
 * Drives the per-sensor data list on the KP01C1530 screen. The action code sets the role. Code 0
 * toasts an error. Code 1 takes an array of keys and requests today's stats for the device,
 * subscribing a new code 2 instance for the result and ModeStatusConsumer code 1 for errors. Code
 * 2 turns the response's x and y nodes into adapter rows, one per y entry, each tagged with the
 * matching SensorType.
 */
package app.melnonor.paramdialog;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class ModeDataConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0:
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                Throwable throwable = (Throwable) value;
                app.ui.widget.ToastUtil.show(activity, throwable.getLocalizedMessage());
                break;
            case 1:
                ActivityDeviceMelnoNorSystemKP01C1530 activity1 = this.activity;
                String[] strings = (String[]) value;

                // Calendar field 1 is YEAR and field 5 is DAY_OF_MONTH. Field 2 is the zero-based
                // MONTH, passed to ViewUtils.addCalendarField with 1.
                Calendar calendar = Calendar.getInstance();
                Maybe request = app.api.StatsApi.getOtherInfoByDate(
                    activity1.device.deviceId,
                    calendar.get(1),
                    app.util.ViewUtils.addCalendarField(calendar, 2, 1),
                    calendar.get(5),
                    null,
                    strings
                );
                // AutoDispose binds the subscription to the activity's lifecycle, so the two
                // callbacks stop once that scope ends.
                autodispose2.AutoDisposeConverter converter = app.json.RxAdapters.autoDispose(activity1);
                ((autodispose2.MaybeSubscribeProxy) ((autodispose2.AutoDisposeConverter) converter).apply(request))
                    .subscribe(new ModeDataConsumer(activity1, 2), new ModeStatusConsumer(activity1, 1));
                break;
            default:
                // activity1 is declared in case 1, but the switch body is one scope, so it is
                // assigned again here.
                activity1 = this.activity;
                JsonNode jsonNode = (JsonNode) value;

                JsonNode y = jsonNode.path("y");
                JsonNode x = jsonNode.path("x");
                if (y != null && x != null) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    // A missing y node has size 0, so the loop adds no rows and the adapter is
                    // given an empty list.
                    for (int i = 0; i < y.size(); i++) {
                        JsonNode jsonNode1 = y.get(i);
                        JsonNode jsonNode2 = jsonNode1.path("value");
                        String str = jsonNode1.path("key").asText();

                        HashMap<String, Object> miniMap = new HashMap<>();
                        ActivityDeviceMelnoNorSystemKP01C1530.SensorType[] values = ActivityDeviceMelnoNorSystemKP01C1530.SensorType.values();
                        int j = 0;
                        int len = values.length;
                        ActivityDeviceMelnoNorSystemKP01C1530.SensorType unknown;
                        // Falls back to Unknown when no sensor type has this key
                        while (true) {
                            // The scan goes through SensorType.values() in order, so the first
                            // type whose key equals the entry's key wins.
                            if (j >= len) {
                                unknown = ActivityDeviceMelnoNorSystemKP01C1530.SensorType.Unknown;
                                break;
                            }
                            ActivityDeviceMelnoNorSystemKP01C1530.SensorType sensorType = values[j];
                            if (TextUtils.equals(sensorType.getKey(), str)) {
                                unknown = sensorType;
                                break;
                            }
                            j++;
                        }

                        // Each row shares the same x node and carries only its own entry's value
                        // as y.
                        miniMap.put("key", unknown);
                        miniMap.put("x", x);
                        miniMap.put("y", jsonNode2);
                        list.add(miniMap);
                    }
                    // The rows are set first so that getData().size() below covers the new list.
                    // The refresh passes the "payload" payload to every row, after the adapter's
                    // data field is pointed at lastStatus.
                    activity1.adapter.setNewData(list);
                    ActivityDeviceMelnoNorSystemKP01C1530.DataAdapter adapter = activity1.adapter;
                    adapter.data = activity1.lastStatus;
                    adapter.notifyItemRangeChanged(0, adapter.getData().size(), "payload");
                }
        }
    }

    public ModeDataConsumer(ActivityDeviceMelnoNorSystemKP01C1530 activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
