/*
 * Feeds RxJava results into the linkage settings screen, choosing the action by kind. Kinds 0 and
 * 1 set two text views, kind 2 shows or hides the device list, and kind 3 fills the adapter with
 * known devices from a JSON response. Any other kind marks already bound devices as checked. Kind
 * 3 and the default share the activity's adapter and checkedDevices map, which the item click
 * listener later toggles and the save button returns.
 */
package app.boiler;

import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import app.data.DeviceCache;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

public final class LinkageSetDataConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;

    public /* synthetic */ LinkageSetDataConsumer(ActivityDeviceBoilerCompanionKP1C17LinkageSet f,int kind) {
        this.kind = kind;
        this.activity = f;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind){
            case 0 ->{
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                String content = (String) obj;
                TextView textView = (TextView) activity.binding.textMode;
                textView.setText(content);

            }
            case 1 ->{
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                String content = (String) obj;
                TextView textView = (TextView) activity.binding.shareView;
                textView.setText(content);
            }
            case 2 ->{
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                Boolean state = (Boolean) obj;
                RecyclerView recyclerView = (RecyclerView) activity.binding.messageView;
                // 8 is View.GONE and 0 is View.VISIBLE, so false removes the list from the layout
                // entirely rather than just hiding it.
                int visible = !state.booleanValue() ? 8 : 0;
                recyclerView.setVisibility(visible);
            }
            case 3 ->{
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // path never returns null. A missing "devices" field gives a missing node of size
                // 0, so the loop does nothing and the adapter receives an empty list.
                JsonNode deviceJsonNodeList = jsonNode.path("devices");
                ArrayList deviceMap = new ArrayList();
                for (int i2 = 0; i2 < deviceJsonNodeList.size(); i2++) {
                    JsonNode deviceJsonObj = deviceJsonNodeList.path(i2);
                    // A missing sn or nickname falls back to "". Only serials known to the
                    // DeviceCache lookup become (serial, nickname) pairs, so three entries with
                    // one unknown serial give two rows.
                    String sn = deviceJsonObj.path("sn").asText("");
                    if (DeviceCache.DeviceLookup.containsDevice(sn)) {
                        deviceMap.add(Pair.create(sn, deviceJsonObj.path("nickname").asText("")));
                    }
                }
                activity.adapter.setNewData(deviceMap);
            }
            default -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                    // Serials are only ever added to checkedDevices here, never removed, so
                    // devices already checked stay checked.
                    JsonNode bind_sn2 = jsonNode.path("bind_sn");
                    int i2 = 0;
                    while (i2 < bind_sn2.size()) {
                        String bind_sn_item = bind_sn2.path(i2).asText("");
                        if (DeviceCache.DeviceLookup.containsDevice(bind_sn_item)) {
                            activity.checkedDevices.put(bind_sn_item, true);
                        }
                        // The adapter is given the same map the item click listener edits, then
                        // redrawn. This runs once per bind_sn entry, so an empty array leaves the
                        // adapter untouched.
                        activity.adapter.selectedMap = activity.checkedDevices;
                        activity.adapter.notifyDataSetChanged();
                        i2++;
                    }
            }
        }
    }
}
