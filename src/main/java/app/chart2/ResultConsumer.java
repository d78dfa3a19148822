/*
 * Handles response values for five unrelated screens, with the mode choosing the screen and how
 * the captured container, allItems and bufferSize are cast. Mode 0 rebuilds the environmental
 * chart items from a device list, drops stale adapter rows and then loads per-item chart data in
 * order. Mode 1 fills a one-touch selection list and checks the current entry. Mode 2 applies a
 * device rename and returns it to the calling activity. Mode 3 refreshes a sensor list and clears
 * a bound sensor that is no longer listed. Any other mode records a changed device password.
 */
package app.chart2;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.api.DeviceApi;
import app.data.DeviceCache;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import app.device.melnonor.MelnoNorSensorCallback;
import app.device.listener2.DeviceDetailFragment;
import app.device.property.MetricType;
import app.device.ui.BaseFragment;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import app.callback.ItemMappers;
import app.dispatch.SortComparator;
import app.json.JsonUtils;
import app.chart.ActionConsumer;
import com.fenmedex.oure.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableConcatMapMaybe;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;

public final class ResultConsumer implements Consumer {
    public final int switching_field;
    public final Object container;
    public final Object allItems;
    public final Object bufferSize;

    public ResultConsumer(Object object, Object object2, Object object3, int n) {
        this.switching_field = n;
        this.container = object;
        this.allItems = object2;
        this.bufferSize = object3;
    }

    @Override
    public final void accept(Object object) {
        switch (this.switching_field) {
            case 0: {
                EnvironmentalDataFragment fragment = (EnvironmentalDataFragment) this.container;
                ArrayList items = (ArrayList) this.allItems;
                Calendar calendar = (Calendar) this.bufferSize;
                List devices = (List) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                Objects.requireNonNull(fragment);
                // Devices that match the current metric are turned into ChartItems and appended to
                // the captured items list, which is then sorted by CHANNEL_TITLE.
                devices.stream().filter(new DeviceFilter(fragment, 0)).forEach(new ItemCollector(fragment, items));
                Collections.sort(items, SortComparator.CHANNEL_TITLE);
                // Keys of the sorted items in their sorted order; stale adapter rows are found by
                // comparing against these.
                List ids = (List) items.stream().map(ItemMappers.SETTINGS_ITEM_VALUE)
                        .collect(Collectors.toList());
                // A one-element array holding the current metric's name, passed to each
                // ChartDataAction.
                String[] names = {((MetricType) fragment.metric.getValue()).getName()};
                // Drop adapter entries whose id no longer appears in the new item list
                for (String id : (List<String>) (List) fragment.adapter.getData().stream().map(ItemMappers.SETTINGS_ITEM_VALUE)
                        .filter(new AllowedFilter(ids, 0)).collect(Collectors.toList())) {
                    EnvironmentalDataFragment.ChartAdapter adapter = fragment.adapter;
                    // findPosition returns -1 when the id has no row, and such ids are skipped.
                    int position = adapter.findPosition(id);
                    if (position == -1) {
                        continue;
                    }
                    BaseFragment.logger.debug("remove item:" + id);
                    adapter.remove(position);
                }
                // With no items there is nothing to fetch, so the refresh ends at once as
                // successful.
                if (ids.size() == 0) {
                    ((SmartRefreshLayout) fragment.binding.secondView).finishRefresh(true);
                } else {
                    ObservableFromIterable source = new ObservableFromIterable<>(ids);
                    ChartDataAction mapper = new ChartDataAction(calendar, names, 0);
                    // concatMapMaybe maps each id to a Maybe one at a time, in list order,
                    // prefetching 2 ids. With ErrorMode.IMMEDIATE the first failure ends the whole
                    // sequence and goes to StatsRefreshConsumer mode 2, which ends the refresh as
                    // failed.
                    ObjectHelper.verifyPositive(2, "bufferSize");
                    ObservableConcatMapMaybe mapped = new ObservableConcatMapMaybe<>(source, mapper, ErrorMode.IMMEDIATE, 2);
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(mapped))
                            .subscribe(new ActionConsumer(fragment, items, 4), new StatsRefreshConsumer(fragment, 2));
                }
                return;
            }
            case 1: {
                IntelAutoSelectOneTouchActivity activity = (IntelAutoSelectOneTouchActivity) this.container;
                ArrayList items = (ArrayList) this.allItems;
                BaseAdapter adapter = (SimpleAdapter) this.bufferSize;
                JsonNode jsonNode = (JsonNode) object;
                int n = IntelAutoSelectOneTouchActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // A missing "all_onetouch" yields a missing node of size 0, so the loop does not
                // run.
                JsonNode oneTouches = jsonNode.path("all_onetouch");
                int checkedPosition = -1;
                for (int i = 0; i < oneTouches.size(); i++) {
                    JsonNode oneTouch = oneTouches.path(i);
                    // Ids default to "0"; Integer.parseInt throws NumberFormatException for a
                    // non-numeric id.
                    String id = oneTouch.path("onetouch_id").asText("0");
                    String name = oneTouch.path("onetouch_name").asText("");
                    HashMap map = new HashMap<>();
                    map.put("name", name);
                    map.put("id", id);
                    items.add(map);
                    // The last entry whose id equals the activity's onetouchID sets
                    // checkedPosition; it stays -1 when none match.
                    if (activity.onetouchID == Integer.parseInt(id)) {
                        checkedPosition = i;
                    }
                }
                activity.binding.listView.setItemChecked(checkedPosition, true);
                activity.binding.listView.setSelection(checkedPosition);
                // Called after every map is added so the SimpleAdapter redraws with the full list.
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) this.container;
                String name = (String) this.allItems;
                AppCompatDialog dialog = (AlertDialog) this.bufferSize;
                JsonNode jsonNode = (JsonNode) object;
                fragment.device.name = name;
                dialog.dismiss();
                // Row 1 of the info adapter is the name row; get(1) throws if the adapter has
                // fewer than two rows.
                DeviceInfoAdapter.InfoItem infoItem = (DeviceInfoAdapter.InfoItem) fragment.infoAdapter.getData().get(1);
                infoItem.subtitle = fragment.device.name;
                fragment.infoAdapter.notifyItemChanged(1, infoItem);
                Intent intent = new Intent();
                intent.putExtra("name", fragment.device.name);
                intent.putExtra("sn", fragment.device.deviceId);
                // -1 equals Activity.RESULT_OK; the caller receives the new name and the serial
                // number under "name" and "sn".
                fragment.requireActivity().setResult(-1, intent);
                return;
            }
            case 3: {
                ActivityDeviceMelnoNorSystemK01C0500Sensor activity = (ActivityDeviceMelnoNorSystemK01C0500Sensor) this.container;
                String sensorSn = (String) this.allItems;
                Device device = (Device) this.bufferSize;
                JsonNode jsonNode = (JsonNode) object;
                int n = ActivityDeviceMelnoNorSystemK01C0500Sensor.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                JsonNode sensors = jsonNode.path("devices");
                if (sensors != null) {
                    ArrayList list = new ArrayList<>();
                    // Stays 1 unless some listed sn equals a non-empty sensorSn. Example: with
                    // sensorSn "" and sensors ["A"], nothing matches, so a non-null device gets
                    // its sensor cleared.
                    int missing = 1;
                    for (int i = 0; i < sensors.size(); i++) {
                        JsonNode sensor = sensors.path(i);
                        String sn = sensor.path("sn").asText("");
                        // Each row is a (sn, nickname) pair, with empty strings for absent fields.
                        list.add(Pair.create(sn, sensor.path("nickname").asText("")));
                        if (TextUtils.equals(sn, sensorSn) && !TextUtils.isEmpty(sensorSn)) {
                            missing = 0;
                        }
                    }
                    activity.adapter.setNewData(list);
                    // The bound sensor is no longer listed: clear it on the device
                    if (missing != 0 && device != null) {
                        ObjectNode params = JsonUtils.newObjectNode().put("sensor_sn", "");
                        // Sets sensor_sn to an empty string. The response is ignored, and errors
                        // go to MelnoNorSensorCallback mode 1.
                        Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, params);
                        ((MaybeSubscribeProxy) ((AutoDisposeConverter) activity.bindUntilDestroy()).apply(request))
                                .subscribe(app.chart.ResultConsumer.IGNORE_NODE_10, new MelnoNorSensorCallback(activity, 1));
                    }
                }
                return;
            }
            default: {
                DeviceCenterFragment fragment = (DeviceCenterFragment) this.container;
                Device device = (Device) this.allItems;
                String password = (String) this.bufferSize;
                JsonNode jsonNode = (JsonNode) object;
                // The new password is written to the list adapter, to device.info and to the
                // DeviceCache entry, so later lookups see the same value.
                fragment.deviceAdapter.updatePassword(device.deviceId, password);
                device.info = password;
                DeviceCache.DeviceLookup.putDevice(device.deviceId, device);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.requireContext(), R.string.text_change_password_success, 0).show();
                return;
            }
        }
    }
}
