/*
 * Routes clicks from many screens through one View.OnClickListener. The int id chosen at
 * construction selects a branch of onClick. l and r are two untyped objects that the branch casts
 * to the types it expects, usually an activity or fragment plus the dialog, popup or view binding
 * it acts on. Most branches close a bottom sheet, then open another screen, send a device setting
 * or change the host's state. Nothing is kept between clicks beyond the three final fields.
 */
package app.chart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import app.account.AccountManagementFragment;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.adapter.Device;
import app.api.DeviceApi;
import app.binding.EditNameDialogBinding;
import app.binding.PriceSetDateBinding;
import app.camera.CameraCallbacks;
import app.common.TimezoneSchedule;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import app.device.callback.LearnCodeCallback;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayParamSet;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.app.fragment.SubDeviceFragment;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.quariren.click.EnvironmentalDataFragment;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 17 have their own cases, and every other value,
     * negatives included, falls to the infrared gateway branch in default.
     */
    public final int id;
    /**
     * The host object, cast per branch. A type that does not match the id throws
     * ClassCastException on click, not at construction.
     */
    public final Object l;
    /**
     * The second object, usually the dialog, popup or binding the host opened. It is cast the same
     * way, so it must also match the id.
     */
    public final Object r;

    public ActionClickListener(Object l, Object r, int id) {
        this.id = id;
        this.l = l;
        this.r = r;
    }

    @Override
    public final void onClick(View v) {
        // Each branch returns at its end, so no case falls through into the next one.
        switch (id) {

            // 读取输入的分享码，跳转添加分享设备页面
            case 0: {
                final AddShareDeviceQRCodeActivity activity = (AddShareDeviceQRCodeActivity) l;
                final EditNameDialogBinding binding = (EditNameDialogBinding) r;
                // The trimmed code is kept in the activity's field shareCode and forwarded as "code". The
                // activity then finishes, so going back from the shared-device page skips the QR
                // page.
                activity.shareCode = ViewUtils.getTrimmedText(binding.editText);
                Intent intent = new Intent(activity, AddSharedDevicesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", activity.shareCode);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

            // 关闭弹窗，从相册中选择图片
            case 1: {
                final AccountManagementFragment fragment = (AccountManagementFragment) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                dialog.dismiss();
                fragment.pickPhotoLauncher.launch("image/*");
                return;
            }

            // 选中列表中的全部设备，切换按钮显示并更新弹窗标题
            case 2: {
                final ShareDeviceFragment fragment = (ShareDeviceFragment) l;
                final PriceSetDateBinding binding = (PriceSetDateBinding) r;
                ((MaterialButton) binding.buttonComplete).setVisibility(View.GONE);
                ((MaterialButton) binding.datePickerEnd).setVisibility(View.VISIBLE);
                // Each device is identified by its extra value when that is non-empty and by
                // deviceId otherwise. For example, deviceId "A" with an empty extra contributes
                // "A", while an extra of "B" contributes "B". The contains check keeps an id from
                // being added twice, so pressing select-all again leaves the collection unchanged.
                for (Device device : fragment.deviceAdapter.getData()) {
                    String selectedSn = device.deviceId;
                    if (!TextUtils.isEmpty(device.extra)) {
                        selectedSn = device.extra;
                    }
                    if (!fragment.selectedSns.contains(selectedSn)) {
                        fragment.selectedSns.add(selectedSn);
                    }
                }
                // setCheckedSns is called once, after the loop, with the adapter and the full
                // updated collection rather than once per device.
                ShareDeviceFragment.ShareDeviceAdapter.setCheckedSns(fragment.deviceAdapter, fragment.selectedSns);
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. So 1 and 3 can pick different forms, and each is filled with its
                // count.
                String title = fragment.getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, fragment.selectedSns.size(), fragment.selectedSns.size());
                fragment.popupTitle.setText(title);
                return;
            }

            // 将状态设为 1 并关闭弹窗
            case 3: {
                final IntelAutoDetailActivity activity = (IntelAutoDetailActivity) l;
                final PopupWindow popup = (PopupWindow) r;
                // Here r is a PopupWindow rather than a bottom sheet, and it is closed only after
                // the state is set to 1.
                activity.relationState.setValue(1);
                popup.dismiss();
                return;
            }

            // 进入选择设备页面（非条件选择）
            case 4: {
                final OneTouchDetailsActivity activity = (OneTouchDetailsActivity) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                Intent intent = new Intent();
                intent.setClass(activity, SmartSelectDeviceActivity.class);
                // The picker is opened with isSelectCondition set to false. Its result returns to
                // OneTouchDetailsActivity under request code 162.
                intent.putExtra("isSelectCondition", false);
                activity.startActivityForResult(intent, 162);
                // The sheet is closed only after the picker has been started.
                dialog.dismiss();
                return;
            }

            // 进入设备信息页面
            case 5: {
                final ActivityDeviceAromatherapyK1C4 activity = (ActivityDeviceAromatherapyK1C4) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                // Same pattern as the other device-info branches: the host opens its info screen
                // first, then the sheet is closed.
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }

            // 进入参数设置页面，并带入温度校准值
            case 6: {
                final ActivityDeviceBoilerCompanionKP1C14 activity = (ActivityDeviceBoilerCompanionKP1C14) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                Intent intent = new Intent(activity, ActivityDeviceBoilerCompanionKP1C14ParamSet.class);
                // ViewUtils.putIntFromPath is given the last reported status, the key temp_cal,
                // the fallback 0, the intent and the extra name tempCorrection.
                ViewUtils.putIntFromPath(activity.lastStatus, "temp_cal", 0, intent, "tempCorrection");
                // The parameter screen's result comes back under request code 161.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                return;
            }

            // 关闭弹窗，获取录像类型
            case 7: {
                final ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                dialog.dismiss();
                // The recording type is handed to a CameraCallbacks built with the activity and 7.
                // By the time it arrives, the sheet is already gone.
                activity.camera.getVideoRecordType(new CameraCallbacks(activity, 7));
                return;
            }

            // 解析定时开/关设置，进入定时开关页面
            // 高16位为分钟数，次8位为星期掩码，低8位为启用标志
            case 8: {
                final ActivityDeviceMelnoNorSystemK9C2 activity = (ActivityDeviceMelnoNorSystemK9C2) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                // Each timer is packed into one int, and a missing key reads as 0, which decodes
                // to 00:00, an empty day mask and disabled. Example: 0x01E07F01 gives minutes
                // 0x01E0 = 480, so hour 8 and minute 0, a day mask of 0x7F, and enabled because
                // the low byte is 1.
                int openTimerSetPre = activity.lastStatus.path("timer_open").asInt(0);
                int openTimerTotalMin = (openTimerSetPre & 0xffff0000) >> 16;
                // The % 24 folds a minute count of 1440 or more back into one day. For example,
                // 1500 minutes gives 25 % 24 = hour 1 and 1500 % 60 = minute 0.
                int powerOnHour = (openTimerTotalMin / 60) % 24;
                int powerOnMinute = openTimerTotalMin % 60;
                int powerOnEverydayBitmask = (openTimerSetPre & 0x0000ff00) >> 8;
                boolean powerOnEnable = (openTimerSetPre & 0x000000ff) != 0;
                // The decoded hour and minute go through TimezoneSchedule with 1 as its third
                // argument. The hour, minute and day array sent onward are the ones it returns,
                // not the raw decoded values.
                TimezoneSchedule localTime = new TimezoneSchedule(powerOnHour, powerOnMinute, 1);
                int powerOnHour2 = localTime.getHour();
                int powerOnMinute2 = localTime.getMinute();
                // maskToShiftedDays turns the 8-bit mask into the boolean day array that the timer
                // screen receives.
                boolean[] powerOnDay = localTime.maskToShiftedDays(powerOnEverydayBitmask);
                // The close timer uses the identical bit layout and steps, read from the key
                // timer_close.
                int closeTimerSetPre = activity.lastStatus.path("timer_close").asInt(0);
                int closeTimerTotalMin = (closeTimerSetPre & 0xffff0000) >> 16;
                int powerOffHour = (closeTimerTotalMin / 60) % 24;
                int powerOffMinute = closeTimerTotalMin % 60;
                int powerOffEverydayBitmask = (closeTimerSetPre & 0x0000ff00) >> 8;
                boolean powerOffEnable = (closeTimerSetPre & 0x000000ff) != 0 ? true : false;
                TimezoneSchedule localTimeClose = new TimezoneSchedule(powerOffHour, powerOffMinute, 1);
                int powerOffHour2 = localTimeClose.getHour();
                int powerOffMinute2 = localTimeClose.getMinute();
                boolean[] powerOffDay = localTimeClose.maskToShiftedDays(powerOffEverydayBitmask);
                // The timer screen gets eight extras, four per timer, and its result comes back
                // under request code 162.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimer.class);
                intent.putExtra("power_on_hour", powerOnHour2);
                intent.putExtra("power_on_minute", powerOnMinute2);
                intent.putExtra("power_on_day", powerOnDay);
                intent.putExtra("power_on_enabled", powerOnEnable);
                intent.putExtra("power_off_hour", powerOffHour2);
                intent.putExtra("power_off_minute", powerOffMinute2);
                intent.putExtra("power_off_day", powerOffDay);
                intent.putExtra("power_off_enabled", powerOffEnable);
                activity.startActivityForResult(intent, 162);
                dialog.dismiss();
                return;
            }

            // 进入设备信息页面
            case 9: {
                final ActivityDeviceMelnoNorSystemK9C3 activity = (ActivityDeviceMelnoNorSystemK9C3) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                activity.openDeviceInfo();
                dialog.dismiss();
                return;

            }

            // 下发 k_close 后关闭弹窗并退出页面
            case 10: {
                final ActivityDeviceInfraredACLearnCode activity = (ActivityDeviceInfraredACLearnCode) l;
                final AlertDialog dialog = (AlertDialog) r;
                // The k_close flag is sent before leaving, and autoDispose ties the subscription
                // to the activity's lifecycle. Success replies are discarded by IGNORE_NODE_14,
                // and errors go to a LearnCodeCallback with selector 8.
                ObjectNode params = JsonUtils.newObjectNode().put("k_close", true);
                Maybe request = DeviceApi.setDeviceParams(activity.device.deviceId, activity.device.info, params);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(request)).subscribe(ResultConsumer.IGNORE_NODE_14,
                        new LearnCodeCallback(activity, 8));
                // The dialog is dismissed and the activity finished right after subscribing,
                // without waiting for the reply.
                dialog.dismiss();
                activity.finish();
                return;
            }

            // 进入设备信息页面
            case 11: {
                final ActivityDeviceInfraredACD7P2ControlType activity = (ActivityDeviceInfraredACD7P2ControlType) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }

            // 进入机顶盒频道列表页面
            case 12: {
                final ActivityDeviceInfraredStb activity = (ActivityDeviceInfraredStb) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                // Unlike the TV branch, the STB list opens without any brand or model check.
                // Device, brand and model are passed as the activity holds them, with ir_type STB.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceSelraRiaAndStbChannelList.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("brand", activity.brand);
                intent.putExtra("model", activity.model);
                intent.putExtra("ir_type", "STB");
                activity.startActivity(intent);
                return;
            }

            // 进入电视频道列表页面，品牌或型号为空时提示先学习遥控
            case 13: {
                final ActivityDeviceSelraRia activity = (ActivityDeviceSelraRia) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                dialog.dismiss();
                // Both brand and model must be non-empty, and TextUtils.isEmpty treats null and ""
                // alike, so either missing value shows the toast instead. The sheet is already
                // dismissed in both outcomes.
                if (!TextUtils.isEmpty(activity.brand) && !TextUtils.isEmpty(activity.model)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityDeviceSelraRiaAndStbChannelList.class);
                    intent.putExtra("device", activity.device);
                    intent.putExtra("brand", activity.brand);
                    intent.putExtra("model", activity.model);
                    intent.putExtra("ir_type", "TV");
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, R.string.text_first_remote_learn, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // 进入环境数据页面
            case 14: {
                final ActivityDeviceKP1C8810 activity = (ActivityDeviceKP1C8810) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", activity.device);
                // Each support flag is true only when the last status contains that key, whatever
                // its value.
                bundle.putBoolean("support_pm25", activity.lastStatus.has("pm25"));
                bundle.putBoolean("support_co2", activity.lastStatus.has("co2"));
                bundle.putBoolean("support_temp", activity.lastStatus.has("temp"));
                bundle.putBoolean("support_hum", activity.lastStatus.has("hum"));
                // The title uses the Unicode subscript two, so it reads as the chemical formula.
                bundle.putString("co2_title", "CO\u2082");
                // The fragment is shown inside SimpleContainerActivity, which gets the bundle and
                // the environmental data string as title.
                Intent intent = SimpleContainerActivity.createIntent(
                        activity,
                        EnvironmentalDataFragment.class, bundle,
                        activity.getString(R.string.text_environmental_data));
                activity.startActivity(intent);
                return;
            }

            // 进入设备信息页面
            case 15:
                // From here the cases have no braces and share one scope, so each declares its own
                // local names (activity1, dialog1 and so on). This branch dismisses before opening
                // the info screen, the reverse of the next one.
                final ActivityDeviceKP1C8812 activity = (ActivityDeviceKP1C8812) l;
                final ExpandedBottomSheetDialog dialog = (ExpandedBottomSheetDialog) r;
                dialog.dismiss();
                activity.openDeviceInfo();
                return;

            // 进入设备信息页面
            case 16:
                // The host is held as DeviceBaseActivity, so openDeviceInfo is called through the
                // base type.
                final DeviceBaseActivity activity1 = (ActivityDeviceQuariRenKP6C2) l;
                final ExpandedBottomSheetDialog dialog1 = (ExpandedBottomSheetDialog) r;
                activity1.openDeviceInfo();
                dialog1.dismiss();
                return;

            // 下发延时关闭设置
            case 17:
                final ActivityDeviceWelteTraKP99C0200 activity2 = (ActivityDeviceWelteTraKP99C0200) l;
                final ExpandedBottomSheetDialog dialog2 = (ExpandedBottomSheetDialog) r;
                // delay_shutdown is sent with the activity's lastUpdateTime field as its value,
                // and then the sheet closes.
                activity2.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activity2.lastUpdateTime));
                dialog2.dismiss();
                return;

            // 进入红外网关参数设置页面
            default:
                // Any id not matched above lands here, so l must be a SubDeviceFragment. The
                // intent is built from the fragment's host activity, and the device is passed as
                // the device extra.
                final SubDeviceFragment fragment = (SubDeviceFragment) l;
                final ExpandedBottomSheetDialog dialog3 = (ExpandedBottomSheetDialog) r;
                dialog3.dismiss();
                Intent intent = new Intent(fragment.getActivity(), ActivityDeviceInfraredGatewayParamSet.class);
                intent.putExtra("device", fragment.device);
                fragment.startActivity(intent);
                return;
        }
    }
}
