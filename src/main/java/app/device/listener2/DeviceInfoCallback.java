/*
 * Holds the callbacks of DeviceDetailFragment's detail list, with classId choosing the role inside
 * each interface method. As a row listener, 0 opens a dialog to edit the device name and any other
 * value opens the upgrade screen. As a consumer, 0 shows the hud, 1 turns the details response
 * into extra rows, and any other value shows an error as a toast. As an Action, run hides the hud
 * whatever the classId. buildInformation appends to the fragment's infoItems after its three local
 * rows and then hands the whole list to infoAdapter.
 */
package app.device.listener2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import app.account.DialogConfirmListener;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.device.ui.DialogDismissClickListener;
import app.device.ui.InputLengthLimitConsumer;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import viewbinding.ActivityBinding;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class DeviceInfoCallback implements DeviceInfoAdapter.OnSelectListener, Action, Consumer {
    // selects which of the callbacks below this instance performs
    public final int classId;
    public final DeviceDetailFragment fragment;

    @Override 
    public void onSelect(int p) {
        // classId 0 is the name row's listener; every other value, such as 2 for the fw row, opens
        // the upgrade screen.
        int idx = this.classId;
        switch (idx) {
            case 0: {
                buildDeviceNameEditor(fragment);
                break;
            }
            default: {
                // The upgrade screen is DeviceConnectFragment hosted in SimpleContainerActivity.
                // It receives the same device under the "device" key and is started through the
                // fragment's launcher, so its result reaches the launcher's DeviceActionHandler.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", fragment.device);
                Context context = fragment.requireContext();
                Intent intent = SimpleContainerActivity.createIntent(context, DeviceConnectFragment.class, bundle,
                        context.getString(R.string.text_title_device_upgrade));
                intent.putExtra("is_light_toolbar", true);
                fragment.launcher.launch(intent);
            }
        }
    }

    @Override 
    public void accept(Object p) {
        int idx = this.classId;
        switch (idx) {
            case 0: {
                fragment.postShowHud();
                break;
            }
            case 1: {
                buildInformation(fragment, (JsonNode) p);
                break;
            }
            default: {
                ToastUtil.show(fragment.getActivity(), ((Throwable) p).getLocalizedMessage());
            }
        }
    }

    @Override 
    public void run() {
        // Runs for every classId. DeviceDetailFragment uses it as the doFinally step, so the hud
        // is hidden after success, error or disposal.
        fragment.postHideHud();
    }

    public DeviceInfoCallback(DeviceDetailFragment fragment, int index) {
        this.classId = index;
        this.fragment = fragment;
    }

    private static void buildDeviceNameEditor(DeviceDetailFragment fragment) {
        LayoutInflater layoutInflater = LayoutInflater.from(fragment.requireContext());
        // In this dialog layout binding, thirdView is the name input, firstView the cancel button
        // and secondView the confirm button.
        ActivityBinding editor = ActivityBinding.inflate(layoutInflater);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        LinearLayout layout = editor.getRoot();
        builder.setView(layout);
        ((EditText) editor.thirdView).setText(fragment.device.name);
        // show() builds and displays the dialog in one step; the returned dialog is needed by the
        // cancel and confirm listeners.
        AlertDialog dialog = builder.show();
        EditText editName = (EditText) editor.thirdView;
        // afterTextChangeEvents emits the current text on subscribe, so InputLengthLimitConsumer 1
        // sees the prefilled name at once and then each edit, until the fragment is destroyed.
        InitialValueObservable request = RxTextView.afterTextChangeEvents(editName);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) fragment.bindUntilDestroy()).apply(request))
                .subscribe(new InputLengthLimitConsumer(editor, 1));
        TextView cancelButton = (TextView) editor.firstView;
        DialogDismissClickListener cancelListener = new DialogDismissClickListener(dialog, 3);
        cancelButton.setOnClickListener(cancelListener);
        ((TextView) editor.secondView).setOnClickListener(new DialogConfirmListener(fragment,
                 editor, dialog, 11));
    }

    private static void buildInformation(DeviceDetailFragment fragment, JsonNode node) {

        // When "info" is absent, path returns a missing node, so every has check below fails and
        // only the three local rows reach setList.
        JsonNode infoList = node.path("info");
        if (infoList == null) {
            return;
        }

        // Only the first element of the info array is read.
        JsonNode info = infoList.path(0);
        if (info.has("house_name")) {
            String houseName = info.path("house_name").asText("");

            String roomName = info.path("room_name").asText("");
            // An empty or absent room name is replaced by a fixed placeholder, so house "A" with
            // no room becomes "A - " followed by that placeholder.
            if (TextUtils.isEmpty(roomName)) {
                roomName = "未配置";
            }
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String location = String.format("%s - %s", houseName, roomName);
            String title = fragment.getString(R.string.title_device_location);

            DeviceActionHandler handler = new DeviceActionHandler(
                    fragment, 2);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("location_info", title, location, true, null, false, handler);
            items.add(item);
        }
        // A devtype of 1 to 4 picks a named mode. Any other number, or a non-numeric value read as
        // 0, shows the unknown label. Without the key, no mode row is added.
        if (info.has("devtype")) {
            int devType = info.path("devtype").asInt(0);
            String mode = fragment.getString(R.string.common_unknown);
            if (devType == 1) {
                mode = fragment.getString(R.string.text_single_control_external_probe);
            } else if (devType == 2) {
                mode = fragment.getString(R.string.text_dual_temp_dual_control);
            } else if (devType == 3) {
                mode = fragment.getString(R.string.text_single_control_internal_probe);
            } else if (devType == 4) {
                mode = fragment.getString(R.string.text_dual_temp_dual_control_4);
            }
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String title = fragment.getString(R.string.text_temp_control_mode);

            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("devtype", title, mode, false, null, false, null);
            items.add(item);
        }

        if (info.has("mcu_version")) {
            String mcuVersion = info.path("mcu_version").asText("");
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            // Prefixes the version with V, so "2.1" shows as "V2.1".
            String version = String.format("V%s", mcuVersion);
            String title = fragment.getString(R.string.text_hardware_version);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("mcuversion", title, version, false, null, false, null);
            items.add(item);
        }
        // Read before the has check: a missing fw gives an empty string, but the row is only added
        // when the key exists.
        String firmware = info.path("fw").asText("");
        if (info.has("fw")) {
            String newFirmware = info.path("new_fw").asText("");
            // an upgrade is offered when the reported new firmware differs from the current one
            boolean hasUpdate = !TextUtils.isEmpty(newFirmware) && !newFirmware.equals(firmware);
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String title = fragment.getString(R.string.text_device_software_version);

            // The fw row carries the upgrade icon and the hasUpdate flag, and its
            // DeviceInfoCallback 2 opens the upgrade screen through onSelect's default case. For
            // example, fw "1.0" with new_fw "1.1" gives true, while an empty or equal new_fw gives
            // false.
            DeviceInfoCallback callback =  new DeviceInfoCallback(fragment, 2);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("fw", title, firmware, true, Integer.valueOf(R.drawable.device_icon_upgrade), hasUpdate, callback);
            items.add(item);
        }
        if (info.has("ip")) {
            String ip = info.path("ip").asText("");
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String title = fragment.getString(R.string.text_device_ip_address);

            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("ip", title, ip, false, null, false, null);
            items.add(item);
        }
        if (info.has("ssid")) {
            String ssid = info.path("ssid").asText("");
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String title = fragment.getString(R.string.text_wireless_ssid);
            DeviceActionHandler handler = new DeviceActionHandler(fragment, 3);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("ssid", title, ssid, true, null, false, handler);
            items.add(item);
        }
        if (info.has("rssi")) {
            String rssi = info.path("rssi").asText("");
            String signal;
            // An empty or missing rssi shows the none label instead of being parsed.
            if (TextUtils.isEmpty(rssi)) {
                signal = fragment.getString(R.string.label_status_none);
            } else {
                // map the signal strength in dBm to a quality label
                int parseInt = Integer.parseInt(rssi);
                // The thresholds are inclusive upper bounds: -85 gives serious, -70 slight, -45
                // good and -20 strong. A value that is not an integer makes parseInt throw
                // NumberFormatException.
                if (parseInt <= -80) {
                    signal = fragment.getString(R.string.label_status_air_quality_serious);
                } else if (parseInt <= -60) {
                    signal = fragment.getString(R.string.label_status_air_quality_slight);
                } else if(parseInt <= -30) {
                    signal = fragment.getString(R.string.label_status_air_quality_good);
                } else {
                    signal = fragment.getString(R.string.label_status_air_quality_strong);
                }
            }
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            String title  = fragment.getString(R.string.text_device_signal_intensity);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("rssi", title, signal, false, null, false, null);
            items.add(item);
        }


        if (info.has("shared")) {
            ArrayList<DeviceInfoAdapter.InfoItem> items = fragment.infoItems;
            // The shared count is shown as its raw text.
            String shared = info.path("shared").asText("");

            String title  = fragment.getString(R.string.text_share_user_number);
            DeviceInfoAdapter.InfoItem item = new DeviceInfoAdapter.InfoItem("shared", title, shared, false, null, false, null);
            items.add(item);
        }

        DeviceInfoAdapter adapter = fragment.infoAdapter;
        ArrayList<DeviceInfoAdapter.InfoItem> allItems = fragment.infoItems;
        // Hands the adapter the whole list: the base rows first, then the rows added above in this
        // fixed order.
        adapter.setList(allItems);
    }
}
