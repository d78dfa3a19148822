/*
 * Serves menu and popup buttons across many screens, selected by `kind`. `owner` is the screen (a
 * fragment or activity) and `popup` is the dialog, popup window, binding or button the click acts
 * on. Both are typed Object and cast inside each branch, so the pair given to the constructor must
 * match the kind. Most branches run one owner action and dismiss a bottom sheet. Others toggle
 * select-all, reset a share selection, or build an Intent carrying the owner's current device
 * state to an editing activity. ActionClickListener creates kind 0 with its avatar sheet.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import app.binding.PriceSetDateBinding;
import app.camera.MediaGalleryFragment;
import app.camera.DeviceListFragment;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1DelaySet;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400NameSet;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

/**
 * Twenty-one kinds share one class; kinds above 19 all take the water-heater branch.
 */
public final class PopupClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Cast to a branch-specific screen type on each click; the wrong type throws
     * ClassCastException only when clicked.
     */
    public final Object owner;

    /**
     * Holds whichever UI object the branch closes or reads: a bottom sheet, PopupWindow, binding
     * or Button.
     */
    public final Object popup;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Used only by kind 18, as the false value of hideFloorShowSet.
        boolean fallback = false;
        switch (kind) {
            case 0: {
                AccountManagementFragment owner = (AccountManagementFragment) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int emptyFlag = AccountManagementFragment.EMPTY_FLAG;
                Objects.requireNonNull(owner);
                // The sheet is closed before the camera permission request starts.
                dialog.dismiss();
                owner.permissionRequester.requestPermission("android.permission.CAMERA", null);
                return;
            }
            case 1: {
                ShareDeviceFragment owner = (ShareDeviceFragment) this.owner;
                // Kind 1 switches the share popup back to its selection step: it hides the end
                // date picker, shows the complete button and empties the selected serials.
                PriceSetDateBinding binding = (PriceSetDateBinding) popup;
                int defaultFlag = ShareDeviceFragment.DEFAULT_FLAG;
                Objects.requireNonNull(owner);
                ((MaterialButton) binding.datePickerEnd).setVisibility(View.GONE);
                ((MaterialButton) binding.buttonComplete).setVisibility(View.VISIBLE);
                owner.selectedSns.clear();
                // The adapter is handed the same set object, so it sees the cleared selection at
                // once.
                ShareDeviceFragment.ShareDeviceAdapter.setCheckedSns(owner.deviceAdapter, owner.selectedSns);
                // The size is passed twice, once to choose the plural form and once as the format
                // argument; after the clear both are 0.
                String quantityString = owner.getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, owner.selectedSns.size(), owner.selectedSns.size());
                owner.popupTitle.setText(quantityString);
                return;
            }
            case 2: {
                IntelAutoDetailActivity intelAutoDetailActivity = (IntelAutoDetailActivity) owner;
                PopupWindow popupWindow = (PopupWindow) popup;
                // The relation state is reset to 0 before the window closes.
                intelAutoDetailActivity.relationState.setValue(0);
                popupWindow.dismiss();
                return;
            }
            case 3: {
                OneTouchDetailsActivity owner = (OneTouchDetailsActivity) this.owner;
                ExpandedBottomSheetDialog expandedBottomSheetDialog = (ExpandedBottomSheetDialog) popup;
                int requestNone = OneTouchDetailsActivity.REQUEST_NONE;
                owner.showDelayDialog(-1);
                expandedBottomSheetDialog.dismiss();
                return;
            }
            case 4: {
                // The cast checks the concrete activity class even though only the base-class
                // openDeviceInfo is called. Another DeviceBaseActivity subclass would throw here;
                // kinds 7, 9, 12, 15 and the default branch follow the same pattern.
                DeviceBaseActivity owner = (ActivityDeviceBoilerCompanionKP1C14) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultValue = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_VALUE;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 5: {
                MediaGalleryFragment owner = (MediaGalleryFragment) this.owner;
                Button button = (Button) popup;
                int defaultIndex = MediaGalleryFragment.DEFAULT_INDEX;
                Objects.requireNonNull(owner);
                int i;
                // The button's selected flag serves as the select-all state. When it is
                // unselected, a press marks it, relabels it as cancel-all and adds every media uri
                // with TRUE; when it is selected, a press clears the map. For example, with 3
                // items the first press gives a count of 3 and the second gives 0.
                if (!button.isSelected()) {
                    button.setSelected(true);
                    button.setText(owner.getString(R.string.cancelAll));
                    for (i = 0; i < owner.mediaItems.size(); i++) {
                        // Entries are keyed by uri, so items sharing a uri count once and repeated
                        // presses cannot grow the map.
                        owner.selectedItems.put(owner.mediaItems.get(i).uri, Boolean.TRUE);
                    }
                } else {
                    button.setSelected(false);
                    button.setText(owner.getString(R.string.selectedAll));
                    owner.selectedItems.clear();
                }
                // The count text and adapter are refreshed after either branch so both match the
                // map.
                owner.selectedCountText.setText(owner.getString(R.string.text_selected_count, owner.selectedItems.size()));
                owner.adapter.setSelection(owner.selectedItems);
                return;
            }
            case 6: {
                // Same toggle as kind 5, for the videos tab.
                DeviceListFragment owner = (DeviceListFragment) this.owner;
                Button button = (Button) popup;
                int defaultIndex = DeviceListFragment.DEFAULT_INDEX;
                Objects.requireNonNull(owner);
                int i;
                if (!button.isSelected()) {
                    button.setSelected(true);
                    button.setText(owner.getString(R.string.cancelAll));
                    for (i = 0; i < owner.mediaItems.size(); i++) {
                        owner.selectedItems.put(owner.mediaItems.get(i).uri, Boolean.TRUE);
                    }
                } else {
                    button.setSelected(false);
                    button.setText(owner.getString(R.string.selectedAll));
                    owner.selectedItems.clear();
                }
                owner.selectedCountText.setText(owner.getString(R.string.text_selected_count, owner.selectedItems.size()));
                owner.adapter.setSelection(owner.selectedItems);
                return;
            }
            case 7: {
                DeviceBaseActivity owner = (ActivityDeviceMelnoNorSystemK9C2) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultValue = ActivityDeviceMelnoNorSystemK9C2.DEFAULT_VALUE;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 8: {
                ActivityDeviceMelnoNorSystemK9C3 owner = (ActivityDeviceMelnoNorSystemK9C3) this.owner;
                ExpandedBottomSheetDialog sheetDialog = (ExpandedBottomSheetDialog) popup;
                int learningFlag = ActivityDeviceMelnoNorSystemK9C3.DEFAULT_FLAG;
                Objects.requireNonNull(owner);
                // The confirmation dialog uses the activity as its context; Yes goes to
                // DialogClickDispatcher kind 12, and the sheet is closed only after the dialog is
                // shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle(R.string.text_telecontrol_learning);
                builder.setMessage(R.string.text_learning_dialog);
                // not cancelable
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.text_no, null);
                DialogClickDispatcher filteredObservable = new DialogClickDispatcher(owner, 12);
                int positiveText = R.string.text_yes;
                builder.setPositiveButton(positiveText, filteredObservable);
                builder.show();
                sheetDialog.dismiss();
                return;
            }
            case 9: {
                DeviceBaseActivity owner = (ActivityDeviceMelnoNorSystemK9C4) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultCode2 = ActivityDeviceMelnoNorSystemK9C4.DEFAULT_CODE2;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 10: {
                DeviceBaseActivity owner = (ActivityDeviceKP1C8810) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultInt = ActivityDeviceKP1C8810.DEFAULT_INT;
                Objects.requireNonNull(owner);
                // Unlike its sibling branches, this kind dismisses the sheet before opening device
                // info.
                dialog.dismiss();
                owner.openDeviceInfo();
                return;
            }
            case 11: {
                Context owner = (ActivityDeviceLedK12C1) this.owner;
                PopupWindow popupWindow = (PopupWindow) popup;
                int defaultValue = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(owner);
                // The window closes before the delay-setting screen opens, and no extras are
                // passed to it.
                popupWindow.dismiss();
                owner.startActivity(new Intent(owner, ActivityDeviceLedK12C1DelaySet.class));
                return;
            }
            case 12: {
                DeviceBaseActivity owner = (ActivityDeviceWindowAndCurtainK11C1) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultValue = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 13: {
                ActivityDeviceQuariRenKP6C2 owner = (ActivityDeviceQuariRenKP6C2) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultTab = ActivityDeviceQuariRenKP6C2.DEFAULT_TAB;
                owner.openEnvironmentalData(null);
                dialog.dismiss();
                return;
            }
            case 14: {
                ActivityDeviceSmartSwitchKP04C0400 owner = (ActivityDeviceSmartSwitchKP04C0400) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int zeroIndex = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(owner);
                Intent intent = new Intent(owner, ActivityDeviceSmartSwitchKP04C0400NameSet.class);
                intent.putExtra("device", owner.device);
                // The checks are cumulative, so subType n sends names 1 through n+1, up to six.
                // For example, subType 2 sends name1 to name3, and a negative subType sends no
                // names.
                if (owner.device.subType >= 0) {
                    // Each read switch state must already hold a Pair whose second element is the
                    // name. An empty name is replaced by the switch's own digit, so "" for switch
                    // 1 becomes "1".
                    String s = (String) owner.switch1State.getValue().second;
                    intent.putExtra("name1", TextUtils.isEmpty(s) ? "1" : s);
                }
                if (owner.device.subType >= 1) {
                    String s = (String) owner.switch2State.getValue().second;
                    intent.putExtra("name2", TextUtils.isEmpty(s) ? "2" : s);
                }
                if (owner.device.subType >= 2) {
                    String s = (String) owner.switch3State.getValue().second;
                    intent.putExtra("name3", TextUtils.isEmpty(s) ? "3" : s);
                }
                if (owner.device.subType >= 3) {
                    String s = (String) owner.switch4State.getValue().second;
                    intent.putExtra("name4", TextUtils.isEmpty(s) ? "4" : s);
                }
                if (owner.device.subType >= 4) {
                    String s = (String) owner.switch5State.getValue().second;
                    intent.putExtra("name5", TextUtils.isEmpty(s) ? "5" : s);
                }
                if (owner.device.subType >= 5) {
                    String s = (String) owner.switch6State.getValue().second;
                    intent.putExtra("name6", TextUtils.isEmpty(s) ? "6" : s);
                }
                // The result returns through the owner's activity-result launcher; the sheet is
                // dismissed after the launch.
                owner.timerLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
            case 15: {
                DeviceBaseActivity owner = (ActivityDeviceSmartSwitchKP4C2) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultIndex = ActivityDeviceSmartSwitchKP4C2.DEFAULT_INDEX;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 16: {
                ActivityDeviceSocketKP8 owner = (ActivityDeviceSocketKP8) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int noRequest = ActivityDeviceSocketKP8.NO_REQUEST;
                Objects.requireNonNull(owner);
                // Copies the full power-on and power-off schedule into the timer screen. Request
                // code 1 lets the owner recognise the returned result.
                Intent intent = new Intent();
                intent.setClass(owner, ActivityDeviceTimer.class);
                intent.putExtra("power_on_hour", owner.powerOnHour);
                intent.putExtra("power_on_minute", owner.powerOnMinute);
                intent.putExtra("power_on_day", owner.powerOnDays);
                intent.putExtra("power_on_enabled", owner.powerOnEnabled);
                intent.putExtra("power_off_hour", owner.powerOffHour);
                intent.putExtra("power_off_minute", owner.powerOffMinute);
                intent.putExtra("power_off_day", owner.powerOffDays);
                intent.putExtra("power_off_enabled", owner.powerOffEnabled);
                owner.startActivityForResult(intent, 1);
                dialog.dismiss();
                return;
            }
            case 17: {
                ActivityDeviceThermostatK5C6 owner = (ActivityDeviceThermostatK5C6) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int defaultValue = ActivityDeviceThermostatK5C6.DEFAULT_VALUE;
                owner.openTimer();
                dialog.dismiss();
                return;
            }
            case 18: {
                ActivityDeviceThermostatKD5P601Simple owner = (ActivityDeviceThermostatKD5P601Simple) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int stateNone = ActivityDeviceThermostatKD5P601Simple.STATE_NONE;
                // `path` yields a missing node instead of null for absent fields, so the defaults
                // apply: no "t_f_show" gives false, and no "devtype" gives 0.
                boolean showFahrenheit = owner.lastStatus.path("t_f_show").asBoolean(false);
                int devType = owner.lastStatus.path("devtype").asInt(0);
                Intent intent = new Intent();
                intent.setClass(owner, ActivityDeviceThermostatKD5P601Argument.class);
                // The "bg_cfg" node is passed as its JSON text; hum_time is always -1 from this
                // branch.
                intent.putExtra("args", owner.lastStatus.path("bg_cfg").toString());
                intent.putExtra("t_f_show", showFahrenheit);
                intent.putExtra("hum_time", -1);
                intent.putExtra("type", owner.device.type);
                // Only devtype 3 sets hideFloorShowSet to true; every other value, including a
                // missing one (0), sends false.
                intent.putExtra("hideFloorShowSet", devType == 3 ? true : fallback);
                // Request code 161 identifies this editor's result in the owner.
                owner.startActivityForResult(intent, 161);
                dialog.dismiss();
                return;
            }
            case 19: {
                ActivityDeviceThermostatKP1C6 owner = (ActivityDeviceThermostatKP1C6) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int initialCode = ActivityDeviceThermostatKP1C6.INITIAL_CODE;
                owner.setMode(1);
                dialog.dismiss();
                return;
            }
            default: {
                // Reached by kind 20 and by any larger or unlisted value, so a wrong kind with
                // mismatched objects fails on this cast.
                DeviceBaseActivity owner = (ActivityDeviceWaterHeaterK4C1) this.owner;
                ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) popup;
                int none = ActivityDeviceWaterHeaterK4C1.NONE;
                owner.openDeviceInfo();
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Stores both objects without checking their types; a mismatch with `kind` surfaces only as a
     * ClassCastException on click.
     */
    public PopupClickListener(Object owner, Object popup, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.popup = popup;
    }
}
