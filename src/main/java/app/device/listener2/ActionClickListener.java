/*
 * Routes clicks from many unrelated device screens through one View.OnClickListener. Each instance
 * holds a target object and an integer caseId, and onClick casts the target to the type that
 * caseId expects, then runs that screen's action. Most branches pack screen state into an Intent,
 * call setResult with RESULT_OK and finish, or start another screen. Others send a device command,
 * show a confirmation dialog or change views directly. Any caseId without its own branch falls
 * into the default branch, which treats the target as the TV and set-top-box channel list.
 */
package app.device.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import app.api.DeviceApi;
import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.common.AppUtils;
import app.data.DeviceCache;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.c1Camera.ActivityAppPetCameraGallery;
import com.fenmedex.app.device.c1Camera.ActivityCameraC1Settings;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import app.device.callback.CallbackDispatcher;
import gateway.PerfectSubdevInfoHandler;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAdvanceSet;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayConfigureBoot;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import app.camera.CameraPreviewFragment;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import org.slf4j.Logger;

// Click handler shared by several screens; caseId selects which screen's action runs.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. It is fixed at construction, so one instance always runs the
     * same action.
     */
    public final int caseId;
    /**
     * The object the chosen branch acts on. Each branch casts it to its own type, so a caseId
     * paired with a target of another type throws ClassCastException on the first click.
     */
    public final Object target;

    /**
     * The caller must pair the id with a target of the matching type; nothing is checked until a
     * click arrives.
     */
    public ActionClickListener(Object obj, int id) {
        this.caseId = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Every branch returns on its own, so no case falls through into the next one.
        switch (this.caseId) {
            case 0:
                DeviceConnectFragment fragment = (DeviceConnectFragment) this.target;
                int i = DeviceConnectFragment.DEFAULT_STATE;
                // The click only starts polling on the connect fragment; what polling does is left
                // to the fragment.
                fragment.startPolling();
                return;
            case 1:
                ActivityDeviceAromatherapyK1C4SetTimer activity = (ActivityDeviceAromatherapyK1C4SetTimer) this.target;
                int i2 = ActivityDeviceAromatherapyK1C4SetTimer.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                ArrayNode timerSet = JsonUtils.newArrayNode();
                ArrayNode timerClose = JsonUtils.newArrayNode();
                // Builds the timer result from the adapter's current rows, in list order.
                List<ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry> data = activity.timerAdapter.getData();
                // Each row adds three numbers to timer_set (start, end, run/pause cycle) and one
                // flag to timer_close. Two rows give six timer_set values and two timer_close
                // values; an empty list gives two empty arrays.
                for (int i3 = 0; i3 < data.size(); i3++) {
                    ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry entity = data.get(i3);
                    int timerStart = entity.startTime;
                    int timerEnd = entity.endTime;
                    int runStopInterval = entity.runPauseCycle;
                    timerSet.add(timerStart);
                    timerSet.add(timerEnd);
                    timerSet.add(runStopInterval);
                    // The flag is 1 when the row is enabled and 0 otherwise, despite the array's
                    // name.
                    timerClose.add(entity.enabled ? 1 : 0);
                }
                ObjectNode jsonParams = JsonUtils.newObjectNode();
                jsonParams.set("timer_set", timerSet);
                jsonParams.set("timer_close", timerClose);
                // The caller gets the JSON as a string under the "data" extra, not as a node.
                intent.putExtra("data", jsonParams.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            case 2:
                ActivityDeviceBoilerCompanionKP1C14 activity2 = (ActivityDeviceBoilerCompanionKP1C14) this.target;
                // nextState is the opposite of the power button's selected state, and k_close is
                // the negation of that. So a selected (on) button sends k_close true, and an
                // unselected one sends false.
                boolean nextState = !((ImageButton) activity2.viewBinding.buttonPower).isSelected();
                activity2.sendSet(JsonUtils.newObjectNode().put("k_close", !nextState));
                return;
            case 3:
                ActivityDeviceBoilerCompanionKP1C14ParamSet activity3 = (ActivityDeviceBoilerCompanionKP1C14ParamSet) this.target;
                int i3 = ActivityDeviceBoilerCompanionKP1C14ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activity3);
                Intent intent3 = new Intent();
                // Hands the screen's current temperature correction back to the launching activity
                // before closing.
                intent3.putExtra("tempCorrection", activity3.tempCorrection);
                activity3.setResult(Activity.RESULT_OK, intent3);
                activity3.finish();
                return;
            case 4:
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity4 = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) this.target;
                int i4 = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                // Leaves through the normal back path, so any back handling the screen defines
                // still runs.
                activity4.onBackPressed();
                return;
            case 5:
                ActivityAppPetCameraGallery activity5 = (ActivityAppPetCameraGallery) this.target;
                ((Button) activity5.binding.firstView).setSelected(false);
                ((Button) activity5.binding.secondView).setSelected(true);
                activity5.showTab(1);
                return;
            case 6:
                ActivityCameraC1Settings activity6 = (ActivityCameraC1Settings) this.target;
                int i5 = ActivityCameraC1Settings.DEFAULT_CODE;
                Objects.requireNonNull(activity6);
                Intent intent6 = new Intent();
                // The result reports whether the auto-record switch is checked at the moment of
                // the click.
                intent6.putExtra("tfAutoRecord", ((SwitchCompat) activity6.binding.thirdView).isChecked());
                activity6.setResult(Activity.RESULT_OK, intent6);
                activity6.finish();
                return;
            case 7:
                ActivityScanCodeConfigNet activity7 = (ActivityScanCodeConfigNet) this.target;
                int i6 = ActivityScanCodeConfigNet.REQUEST_NONE;
                Objects.requireNonNull(activity7);
                Intent intent7 = new Intent();
                // Opens the home screen and finishes this one, so back does not return to the
                // network setup page.
                intent7.setClass(activity7, ActivityAppHome.class);
                activity7.startActivity(intent7);
                activity7.finish();
                return;
            case 8:
                CameraPreviewFragment fragment8 = (CameraPreviewFragment) this.target;
                int i8 = CameraPreviewFragment.INITIAL_VALUE;
                Objects.requireNonNull(fragment8);
                Intent intent8 = new Intent();
                // The fragment's status text goes back as the "version" extra.
                intent8.putExtra("version", fragment8.statusText);
                // The result and finish apply to the host activity, not the fragment.
                // requireActivity throws IllegalStateException if the fragment is detached.
                fragment8.requireActivity().setResult(Activity.RESULT_OK, intent8);
                fragment8.requireActivity().finish();
                return;
            case 9:
                ActivityDeviceMelnoNorSystemK01C0500Sensor k01C0500Sensor = (ActivityDeviceMelnoNorSystemK01C0500Sensor) this.target;
                // Returns the sensor serial that the list adapter currently marks as selected.
                String selectedSn = k01C0500Sensor.adapter.selectedSn;
                Intent intent9 = new Intent();
                intent9.putExtra("sensor_sn", selectedSn);
                k01C0500Sensor.setResult(Activity.RESULT_OK, intent9);
                k01C0500Sensor.finish();
                return;
            case 10:
                ActivityDeviceMelnoNorSystemK9C3RemoteLearning learning = (ActivityDeviceMelnoNorSystemK9C3RemoteLearning) this.target;
                int i10 = ActivityDeviceMelnoNorSystemK9C3RemoteLearning.DEFAULT_VALUE;
                Objects.requireNonNull(learning);
                Logger logger = AppUtils.LOG;
                // The clicked view stays unclickable until later, so repeat taps cannot send the
                // learn command again at once. A task holding the view is posted to run 2000 ms
                // later on this thread's looper.
                view.setClickable(false);
                new Handler().postDelayed(new app.task.QueuedTask2(view, 16), 2000L);
                view.getId();
                ObjectNode params = JsonUtils.newObjectNode();
                // The command asks the device to start 433 MHz RF learning.
                params.put("rf433_study", 1);
                learning.sendSet(params);
                return;
            case 11:
                ActivityDeviceMelnoNorSystemK9C5ParamSet paramSet = (ActivityDeviceMelnoNorSystemK9C5ParamSet) this.target;
                // Submits the six parameter rows in order, 0 to 5, each pairing an input field
                // with its switch under the matching index.
                paramSet.submitConfig((EditText) paramSet.binding.editParam0, (SwitchCompat) paramSet.binding.switchParam0, 0);
                paramSet.submitConfig((EditText) paramSet.binding.editParam1, (SwitchCompat) paramSet.binding.switchParam1, 1);
                paramSet.submitConfig((EditText) paramSet.binding.editParam2, (SwitchCompat) paramSet.binding.switchParam2, 2);
                paramSet.submitConfig((EditText) paramSet.binding.editParam3, (SwitchCompat) paramSet.binding.switchParam3, 3);
                paramSet.submitConfig((EditText) paramSet.binding.editParam4, (SwitchCompat) paramSet.binding.switchParam4, 4);
                paramSet.submitConfig((EditText) paramSet.binding.editParam5, (SwitchCompat) paramSet.binding.switchParam5, 5);
                return;
            case 12:
                ActivityDeviceMelnoNorSystemK9C5Sensor sensor = (ActivityDeviceMelnoNorSystemK9C5Sensor) this.target;
                int i_k9c5 = ActivityDeviceMelnoNorSystemK9C5Sensor.DEFAULT_VALUE;
                Objects.requireNonNull(sensor);
                // Deletion is not done here. It runs only when the positive button's
                // MultiClickListener fires.
                AlertDialog.Builder builder = new AlertDialog.Builder(sensor);
                String string = sensor.getString(R.string.msg_warning_delete);
                builder.setMessage(string);
                builder.setPositiveButton(sensor.getString(R.string.button_ok), new MultiClickListener(sensor, 12));
                // A null listener means Cancel just closes the dialog and nothing else happens.
                builder.setNegativeButton(sensor.getString(R.string.button_cancel), null);
                builder.create().show();
                return;
            case 13:
                ActivityDeviceMelnoNorSystemK9C5Timer timer = (ActivityDeviceMelnoNorSystemK9C5Timer) this.target;
                int i9_k9c5 = ActivityDeviceMelnoNorSystemK9C5Timer.DEFAULT_VALUE;
                // Closes the timer screen without setting a result.
                timer.finish();
                return;
            case 14:
                ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig = (ActivityDeviceMelnoNorSystemKP01C1530ModeConfig) this.target;
                int i10_k1c35 = ActivityDeviceMelnoNorSystemKP01C1530ModeConfig.INITIAL_MODE;
                // Like the other back branches, this uses onBackPressed rather than finish, so the
                // screen's own back logic still applies.
                modeConfig.onBackPressed();
                return;
            case 15:
                ActivityDeviceInfraredAddControlType controlType = (ActivityDeviceInfraredAddControlType) this.target;
                int i11_k1c359 = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                controlType.onBackPressed();
                return;
            case 16:
                ActivityDeviceInfraredAdvanceSet advanceSet = (ActivityDeviceInfraredAdvanceSet) this.target;
                int i12_k1c352 = ActivityDeviceInfraredAdvanceSet.DEFAULT_VALUE;
                Objects.requireNonNull(advanceSet);
                // The JSON flag is the inverse of the switch: a checked "receive" switch sends
                // ir_ac_recv_close false.
                JsonNode jsonNode = JsonUtils.newObjectNode().put("ir_ac_recv_close", !((SwitchCompat) advanceSet.binding.switchAcReceive).isChecked());
                Intent intent16 = new Intent();
                intent16.putExtra("param", jsonNode.toString());
                advanceSet.setResult(Activity.RESULT_OK, intent16);
                advanceSet.finish();
                return;
            case 17:
                ActivityDeviceInfraredChooseBrand chooseBrand = (ActivityDeviceInfraredChooseBrand) this.target;
                ((EditText) chooseBrand.binding.firstView).setText("");
                chooseBrand.resetList();
                return;
            case 18:
                ActivityDeviceInfraredReadyLearn learn = (ActivityDeviceInfraredReadyLearn) this.target;
                int i16_k1c354 = ActivityDeviceInfraredReadyLearn.NO_IR_TYPE;
                // Reuses the intent this screen was started with, so all its extras carry over to
                // the next screen.
                Intent intent19 = learn.getIntent();
                // irType 1 goes to air-conditioner code learning; any other value goes to TV and
                // set-top-box learn matching.
                boolean isAcType = learn.irType == 1;
                if (isAcType) {
                    intent19.setClass(learn, ActivityDeviceInfraredACLearnCode.class);
                } else {
                    intent19.setClass(learn, ActivityDeviceSelraRiaAndStbLearnMatch.class);
                }
                learn.startActivity(intent19);
                // Finishes after starting the next screen, so the preparation page is not left on
                // the back stack.
                learn.finish();
                return;
            case 19:
                ActivityDeviceInfraredACLearnDialog learnDialog = (ActivityDeviceInfraredACLearnDialog) this.target;
                int i18_k1c355 = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                // Just closes the dialog-style activity, with no result.
                learnDialog.finish();
                return;
            case 20:
                ActivityDeviceInfraredACRemoteLearning remoteLearning = (ActivityDeviceInfraredACRemoteLearning) this.target;
                int i19_k1c356 = ActivityDeviceInfraredACRemoteLearning.NO_IR_TYPE;
                // Starting learning is delegated wholly to the activity.
                remoteLearning.startLearning();
                return;
            case 21:
                ActivityDeviceInfraredACSmartConfig smartConfig = (ActivityDeviceInfraredACSmartConfig) this.target;
                int i20_k1c357 = ActivityDeviceInfraredACSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(smartConfig);
                // Acts only for clicks on the addConfig view; clicks from any other view this
                // listener is attached to do nothing.
                if (view.getId() == R.id.addConfig) {
                    int groupCount = smartConfig.adapter.items.size();
                    // At most six configuration groups. The new group's id is the current count,
                    // so with three groups (ids 0 to 2) the detail screen gets group_id 3.
                    if (groupCount < 6) {
                        Intent intent25 = new Intent();
                        intent25.setClass(smartConfig, ActivityDeviceSmartConfigDetail.class);
                        intent25.putExtra("device", smartConfig.device);
                        intent25.putExtra("mode", smartConfig.workMode);
                        intent25.putExtra("group_id", groupCount);
                        intent25.putExtra("title", smartConfig.getString(R.string.text_config_detail));
                        // Request code 177 is the value the activity's result handling must match
                        // to pick up the new group.
                        smartConfig.startActivityForResult(intent25, 177);
                        return;
                    }
                    ToastUtil.show(smartConfig, smartConfig.getString(R.string.msg_smart_set_group_limit_6));
                    return;
                }
                return;
            case 22:
                ActivityDeviceInfraredHighOrderMode phoneOrganizerActivity = (ActivityDeviceInfraredHighOrderMode) this.target;
                // The limit is five modes; at five or more only a toast is shown and no screen
                // opens.
                if (phoneOrganizerActivity.adapter.getData().size() >= 5) {
                    ToastUtil.show(phoneOrganizerActivity, phoneOrganizerActivity.getString(R.string.text_count_up_to_limit));
                    return;
                }
                Intent intent22 = new Intent(phoneOrganizerActivity, ActivityDeviceInfraredHighOrderModeDetail.class);
                // Index -1 is passed to the detail screen to mark a new entry rather than an edit.
                intent22.putExtra("index", -1);
                // Brand and model come from the cached device state for this device id. A missing
                // entry gives an empty node, so path().asText("") produces empty strings instead
                // of throwing.
                JsonNode jsonNode2 = (JsonNode) DeviceCache.deviceMap.getOrDefault(phoneOrganizerActivity.device.deviceId, JsonUtils.newObjectNode());
                String brand = jsonNode2.path("ir_lib_pp").asText("");
                String model = jsonNode2.path("ir_lib_xh").asText("");
                intent22.putExtra("brand", brand);
                intent22.putExtra("model", model);
                // Request code 161 lets the result come back to this activity's result handling.
                phoneOrganizerActivity.startActivityForResult(intent22, 161);
                return;
            case 23:
                ActivityDeviceInfraredGatewayConfigureBoot configureBoot = (ActivityDeviceInfraredGatewayConfigureBoot) this.target;
                int i23_ir = ActivityDeviceInfraredGatewayConfigureBoot.DEFAULT_VALUE;
                // The whole action is delegated to the activity's configure method.
                configureBoot.configure();
                return;
            case 24:
                ActivityDeviceInfraredGatewayPerfectSubdevInfo subdevInfo = (ActivityDeviceInfraredGatewayPerfectSubdevInfo) this.target;
                // The name is read trimmed, so a name made only of spaces counts as empty.
                String subdevName = ViewUtils.getTrimmedText((EditText) subdevInfo.binding.editSubdevName);
                boolean isError = false;
                EditText focusView = null;
                // On error the message goes on the field and focus moves there, and the request
                // below is never sent.
                if (TextUtils.isEmpty(subdevName)) {
                    ((EditText) subdevInfo.binding.editSubdevName).setError(subdevInfo.getString(R.string.msg_error_cannot_be_empty));
                    focusView = (EditText) subdevInfo.binding.editSubdevName;
                    isError = true;
                }
                if (isError) {
                    focusView.requestFocus();
                    return;
                }
                ObjectNode map = JsonUtils.newObjectNode();
                // Sends the trimmed IEEE address and the subdevice name as one parameter update
                // for the gateway device.
                map.put("IEEE_addr", ((EditText) subdevInfo.binding.editIeeeAddr).getText().toString().trim());
                map.put("subdev_name", subdevName);
                Maybe setPropRequest = DeviceApi.setDeviceParams(subdevInfo.device.deviceId, subdevInfo.device.info, map);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) subdevInfo.bindUntilDestroy()).apply(setPropRequest)).subscribe(new PerfectSubdevInfoHandler(subdevInfo, 2), new CallbackDispatcher(subdevInfo, 6));
                return;
            case 25:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage message = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage) this.target;
                int i25_fm = ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.DEFAULT_CODE;
                Objects.requireNonNull(message);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(message);
                builder2.setMessage(R.string.text_clear_data);
                builder2.setTitle(R.string.dialog_text_reminder);
                // Clearing happens only through the positive button's dispatcher; the negative
                // button just dismisses the dialog.
                builder2.setPositiveButton(17039370, new DialogClickDispatcher(message, 18));
                builder2.setNegativeButton(17039360, null);
                builder2.show();
                return;
            case 26:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam doorSetParam = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam) this.target;
                int i26_fm = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.DEFAULT_CODE;
                Objects.requireNonNull(doorSetParam);
                Intent intent26 = new Intent();
                // The edited parameter object goes back to the caller serialized as a string under
                // "data".
                intent26.putExtra("data", doorSetParam.params.toString());
                doorSetParam.setResult(Activity.RESULT_OK, intent26);
                doorSetParam.finish();
                return;
            case 27:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer setTimer = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) this.target;
                // Copies the timer list into a primitive int array for the "ds" extra. Each
                // element is unboxed, so a null entry would throw.
                int[] timerArray = new int[setTimer.timerList.size()];
                for (int i27_fm = 0; i27_fm < setTimer.timerList.size(); i27_fm++) {
                    timerArray[i27_fm] = setTimer.timerList.get(i27_fm);
                }
                Intent intent27 = new Intent();
                intent27.putExtra("ds", timerArray);
                // Sends back the "index" extra the screen was opened with, so the caller knows
                // which entry to replace. It is -1 when the screen was opened without one.
                intent27.putExtra("index", setTimer.getIntent().getIntExtra("index", -1));
                setTimer.setResult(Activity.RESULT_OK, intent27);
                setTimer.finish();
                return;
            case 28:
                PopupWindow popupWindow = (PopupWindow) this.target;
                int i28_fm = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                // Here the target is the popup itself, and the click only dismisses it.
                popupWindow.dismiss();
                return;
            default:
                // Catches every caseId not listed above, so it also runs for ids outside 0 to 28.
                ActivityDeviceSelraRiaAndStbChannelList stbChannelList = (ActivityDeviceSelraRiaAndStbChannelList) this.target;
                int i24_ir = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                Objects.requireNonNull(stbChannelList);
                Intent intent24 = new Intent();
                // Opens channel configuration with this screen's device, brand, model and IR type.
                // It uses plain startActivity and does not finish, so the list stays underneath.
                intent24.setClass(stbChannelList, ActivityDeviceSelraRiaAndStbConfigChannel.class);
                intent24.putExtra("device", stbChannelList.device);
                intent24.putExtra("brand", stbChannelList.brand);
                intent24.putExtra("model", stbChannelList.model);
                intent24.putExtra("ir_type", stbChannelList.irType);
                stbChannelList.startActivity(intent24);
                return;
        }
    }
}
