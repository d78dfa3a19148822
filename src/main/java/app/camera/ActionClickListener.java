/*
 * Turns one click into one of many screen-specific actions, chosen by the actionId fixed at
 * construction. Each case casts target to the one screen type that id expects, then reads that
 * screen's fields and bindings and calls back into it. Some cases show dialogs or start
 * activities. Others return a result intent and finish. Cases 2, 6, 7 and 22 build RxJava Maybe
 * chains by hand from operator classes and subscribe through AutoDispose, so the request is
 * disposed with the screen's lifecycle. Callers must pair each id with the matching target type.
 */
package app.camera;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.c1Camera.ActivityAppPetCameraGallery;
import com.fenmedex.app.device.c1Camera.ActivityCameraC1Settings;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAdvanceSet;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayParamSet;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimer;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimerDialog;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimerDialog;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;
import com.pritarel.Camera;

import app.account.DialogActionListener;
import app.account.DialogClickDispatcher;
import app.api.DeviceApi;
import app.callback.ActionConsumer;
import app.chart2.DialogClickListener;
import app.chart2.PickerFormatter;
import app.common.AppUtils;
import app.device.config.InfraredType;
import app.device.dispatch.LearnMatchErrorHandler;
import app.device.dispatch.LearnMatchHandler;
import app.device.dialog.DismissClickListener;
import app.device.ui2.DeviceReadyFragment;
import app.device.ui2.SubDeviceFragment;
import app.dispatch.TaggedHandler;
import app.melnonor.paramdialog.ModeConfigDataConsumer;
import app.melnonor.paramdialog.ModeConfigErrorConsumer;
import extras.IntentExtras;
import app.infrared.callback.InfraredControlCallback;
import app.infrared.callback.InfraredDeleteTypeClickListener;
import app.infrared.callback.InfraredModelLoader;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;
import app.binding.MultiLayoutBinding;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.List;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ActionClickListener implements View.OnClickListener{
    /**
     * Selects the switch branch in onClick. Values 0 to 28 have their own cases, and every other
     * value, negatives included, takes the default branch.
     */
    public final int actionId;
    /**
     * The screen, fragment or popup the action works on. Each case casts it to the type that case
     * expects, so a mismatched pair throws ClassCastException on the first click.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a wrong target type only shows up when the view is
     * clicked.
     */
    public ActionClickListener(Object target, int actionId){
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Runs only the branch for actionId and ignores the clicked view, so one listener class can
     * serve buttons on many unrelated screens.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId){
            case 0:
                // Marks the first tab button as selected and the second as not, then shows tab 0,
                // so the button state matches the visible tab.
                ActivityAppPetCameraGallery activityAppPetCameraGallery=(ActivityAppPetCameraGallery)target;
                ((Button) activityAppPetCameraGallery.binding.firstView).setSelected(true);
                ((Button) activityAppPetCameraGallery.binding.secondView).setSelected(false);
                activityAppPetCameraGallery.showTab(0);
                break;
            case 1:
                ActivityCameraC1Settings activityCameraC1Settings=(ActivityCameraC1Settings)target;
                activityCameraC1Settings.onBackPressed();
                break;
            case 2:
                CameraPreviewFragment cameraPreviewFragment=(CameraPreviewFragment)target;
                // Makes a new Camera for this fragment's device on each click, so every connect
                // attempt starts from a fresh instance.
                Camera camera = new Camera(cameraPreviewFragment.device.deviceId);
                CameraConnectTask connectCallable = new CameraConnectTask(cameraPreviewFragment, camera, 1);
                // The connect task is the emitter-driven source of the chain, so it runs only when
                // the chain is subscribed below.
                MaybeCreate fromCallable = new MaybeCreate<>(connectCallable);
                CameraStatusMapper statusMapper = new CameraStatusMapper(camera, 2);
                // Chains into the camera status step once the connect task emits a value, so the
                // status step never runs if connecting fails or completes empty.
                MaybeFlatten mapped = new MaybeFlatten<>(fromCallable, statusMapper);
                FirmwareInfoConsumer errorHandler = new FirmwareInfoConsumer(cameraPreviewFragment, 1);
                Consumer emptyAction = Functions.emptyConsumer();
                // In this MaybePeek the handler sits in the onSubscribe slot, so
                // FirmwareInfoConsumer runs when the subscription starts, not when an error
                // arrives. The success and error slots are left empty.
                Maybe withErrorHandler = new MaybePeek<>(mapped, errorHandler, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                TaggedHandler taggedHandler = new TaggedHandler(cameraPreviewFragment, camera, 3);
                // TaggedHandler runs after success, error or disposal. The subscription is tied to
                // the fragment, with ACTION_19 receiving the success value and
                // UpgradeStateConsumer receiving errors.
                MaybeDoFinally withTaggedHandler = new MaybeDoFinally<>(withErrorHandler, taggedHandler);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(cameraPreviewFragment)).apply(withTaggedHandler)).subscribe(ActionConsumer.ACTION_19, new UpgradeStateConsumer(cameraPreviewFragment, 1));
                break;
            case 3:
                ActivityDeviceMelnoNorSystemStrainer activityDeviceMelnoNorSystemStrainer=(ActivityDeviceMelnoNorSystemStrainer)target;
                // A reset is offered only while stopWork is false. Otherwise a toast refuses it
                // and no dialog is built.
                if (!activityDeviceMelnoNorSystemStrainer.stopWork) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceMelnoNorSystemStrainer);
                    String string = activityDeviceMelnoNorSystemStrainer.getString(R.string.common_title_notice);
                    builder.setTitle(string);
                    builder.setMessage(R.string.text_clear_strainer_time_tips);
                    builder.setNegativeButton(R.string.common_button_cancel, null);
                    // Only the OK button does anything. Cancel has a null listener and just closes
                    // the dialog, and DialogClickDispatcher with tag 11 performs the confirmed
                    // reset.
                    builder.setPositiveButton(R.string.common_button_ok, new DialogClickDispatcher(activityDeviceMelnoNorSystemStrainer, 11));
                    builder.show();
                    return;
                }
                ToastUtil.show(activityDeviceMelnoNorSystemStrainer, activityDeviceMelnoNorSystemStrainer.getString(R.string.text_apps_not_allowed_to_reset_filter_usage_time));
                break;
            case 4:
                ActivityDeviceMelnoNorSystemK9C5Sensor activityDeviceMelnoNorSystemK9C5Sensor=(ActivityDeviceMelnoNorSystemK9C5Sensor)target;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activityDeviceMelnoNorSystemK9C5Sensor);
                // Inflates the input layout before building the dialog so the EditText reference
                // can be handed to the OK listener, which reads the entered serial number when
                // pressed.
                View inflate = View.inflate(activityDeviceMelnoNorSystemK9C5Sensor, R.layout.add_sn_edit_text, null);
                EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
                builder2.setTitle(R.string.text_sensor_sn);
                builder2.setView(inflate);
                builder2.setPositiveButton(activityDeviceMelnoNorSystemK9C5Sensor.getString(R.string.button_ok), new DialogActionListener(activityDeviceMelnoNorSystemK9C5Sensor,editText,1));
                builder2.setNegativeButton(activityDeviceMelnoNorSystemK9C5Sensor.getString(R.string.button_cancel), null);
                builder2.show();
                break;
            case 5:
                ActivityDeviceMelnoNorSystemK9C5TimerDialog activityDeviceMelnoNorSystemK9C5TimerDialog=(ActivityDeviceMelnoNorSystemK9C5TimerDialog)target;
                // Returns the edited timer to the calling screen as "data", together with
                // "number", which identifies which timer was edited.
                Intent intent = new Intent();
                intent.putExtra("data", activityDeviceMelnoNorSystemK9C5TimerDialog.timerSetting.toData());
                intent.putExtra("number", activityDeviceMelnoNorSystemK9C5TimerDialog.number);
                // fanValue stays 0 unless the mode picker is at 0. For example, mode 1 sends 0
                // whatever the fan controls show.
                int i = 0;
                // With the fan switch off the value is 1028, which puts 4 in both bytes. With it
                // on, each seek bar progress is offset by 5. For example, low 10 and high 20 give
                // 15 | (25 << 8) = 6415.
                if (((NumberPicker) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.modePicker).getValue() == 0) {
                    // low byte from one seek bar, high byte from the other
                    i = !((SwitchCompat) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.fanSwitch).isChecked() ? 1024 + 4 : (((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.seekBarLow).getProgress() + 5) | ((((SeekBar) activityDeviceMelnoNorSystemK9C5TimerDialog.binding.seekBarHigh).getProgress() + 5) << 8);
                }
                intent.putExtra("fanValue", i);
                // Sends the result back as RESULT_OK (-1) and closes the dialog screen, so the
                // caller receives the intent in its activity-result callback.
                activityDeviceMelnoNorSystemK9C5TimerDialog.setResult(-1, intent);
                activityDeviceMelnoNorSystemK9C5TimerDialog.finish();
                break;
            case 6:
                ActivityDeviceMelnoNorSystemKP01C1530ModeConfig activityDeviceMelnoNorSystemKP01C1530ModeConfig=(ActivityDeviceMelnoNorSystemKP01C1530ModeConfig)target;
                // Builds the body { "mode_ZD_data": [eight ints] } for the device's set-parameters
                // call.
                ObjectNode objectNode = JsonUtils.newObjectNode();
                ArrayNode modeZdData = JsonUtils.newArrayNode();
                // The array order is pair 2, pair 3, pair 1, pair 4, each as left then right, not
                // the on-screen numbering. Every field must hold an integer, or parseInt throws
                // before any request is sent.
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editLeft2).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editRight2).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editLeft3).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editRight3).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editLeft1).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editRight1).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editLeft4).getText().toString()));
                modeZdData.add(Integer.parseInt(((EditText) activityDeviceMelnoNorSystemKP01C1530ModeConfig.binding.editRight4).getText().toString()));
                objectNode.set("mode_ZD_data", modeZdData);
                Device device = activityDeviceMelnoNorSystemKP01C1530ModeConfig.device;
                // The request goes out only after the lifecycle-bound subscribe below.
                // ModeConfigDataConsumer (tag 1) handles the reply and ModeConfigErrorConsumer
                // (tag 1) handles failures.
                Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, objectNode);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activityDeviceMelnoNorSystemKP01C1530ModeConfig)).apply(request)).subscribe(new ModeConfigDataConsumer(activityDeviceMelnoNorSystemKP01C1530ModeConfig, 1), new ModeConfigErrorConsumer(activityDeviceMelnoNorSystemKP01C1530ModeConfig, 1));
                break;
            case 7:
                ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType=(ActivityDeviceInfraredAddControlType)target;
                // Copies the code of each added infrared type, in adapter order, into an int
                // array. An empty adapter sends an empty functype_conf array.
                List<InfraredType> data = activityDeviceInfraredAddControlType.addedAdapter.getData();
                int[] iArr = new int[data.size()];
                for (int i2 = 0; i2 < data.size(); i2++) {
                    iArr[i2] = data.get(i2).code;
                }
                String sn = activityDeviceInfraredAddControlType.device.deviceId;
                ObjectNode objectNode2 = JsonUtils.newObjectNode();
                objectNode2.put("sn",sn);
                objectNode2.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                objectNode2.set("functype_conf", JsonUtils.valueToTree(iArr));

                // The ubus call to ir_mgr / ir_device_functype_set carries the device serial, the
                // current user id and the list of type codes.
                Maybe call = UbusClient.INSTANCE.call("ir_mgr", "ir_device_functype_set", objectNode2);
                InfraredControlCallback controlCallback = new InfraredControlCallback(activityDeviceInfraredAddControlType, 1);
                Consumer emptyAction2 = Functions.emptyConsumer();
                // InfraredControlCallback tag 1 is in MaybePeek's onSubscribe slot, so it runs as
                // the call is subscribed.
                Maybe requestWithCallback = new MaybePeek<>(call, controlCallback, emptyAction2, emptyAction2, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                InfraredDeleteTypeClickListener deleteTypeListener = new InfraredDeleteTypeClickListener(activityDeviceInfraredAddControlType);
                // InfraredDeleteTypeClickListener runs after the call ends or is disposed. Then
                // tag 2 of InfraredControlCallback takes the success value and InfraredModelLoader
                // takes the error.
                MaybeDoFinally mqttReceiveBuilder = new MaybeDoFinally<>(requestWithCallback, deleteTypeListener);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activityDeviceInfraredAddControlType)).apply(mqttReceiveBuilder)).subscribe(new InfraredControlCallback(activityDeviceInfraredAddControlType, 2),new InfraredModelLoader(activityDeviceInfraredAddControlType, 1));
                break;
            case 8:
                ActivityDeviceInfraredAdvanceSet activityDeviceInfraredAdvanceSet=(ActivityDeviceInfraredAdvanceSet)target;
                activityDeviceInfraredAdvanceSet.onBackPressed();
                break;
            case 9:
                ActivityDeviceInfraredChooseBrand activityDeviceInfraredChooseBrand=(ActivityDeviceInfraredChooseBrand)target;
                String trimmedText = ViewUtils.getTrimmedText((EditText) activityDeviceInfraredChooseBrand.binding.firstView);
                if (TextUtils.isEmpty(trimmedText)) {
                    // An input that is empty after trimming restores the full brand list. Anything
                    // else filters the list by the trimmed text.
                    activityDeviceInfraredChooseBrand.resetList();
                } else {
                    activityDeviceInfraredChooseBrand.filterBrands(trimmedText);
                }
                break;
            case 10:
                ActivityDeviceInfraredACLearnDialog activityDeviceInfraredACLearnDialog=(ActivityDeviceInfraredACLearnDialog)target;
                // While state is 1 this button stops learning and leaves the screen open. In any
                // other state it closes the screen.
                if (activityDeviceInfraredACLearnDialog.state == 1) {
                    activityDeviceInfraredACLearnDialog.stopLearning(true);
                    break;
                } else {
                    activityDeviceInfraredACLearnDialog.finish();
                    break;
                }
            case 11:
                ActivityDeviceInfraredACRemoteLearning activityDeviceInfraredACRemoteLearning=(ActivityDeviceInfraredACRemoteLearning)target;
                // Opens the brand chooser with the same device and ir_type 1. Its result returns
                // under request code 209 to this screen's activity-result handling.
                Intent intent2 = new Intent(activityDeviceInfraredACRemoteLearning, ActivityDeviceInfraredChooseBrand.class);
                intent2.putExtra("device", activityDeviceInfraredACRemoteLearning.device);
                intent2.putExtra("ir_type", 1);
                activityDeviceInfraredACRemoteLearning.startActivityForResult(intent2, 209);
                break;
            case 12:
                ActivityDeviceInfraredACTimer activityDeviceInfraredACTimer=(ActivityDeviceInfraredACTimer)target;
                activityDeviceInfraredACTimer.saveTimers();
                break;
            case 13:
                ActivityDeviceInfraredHighOrderMode activityDeviceInfraredHighOrderMode=(ActivityDeviceInfraredHighOrderMode)target;
                // Builds a bottom-sheet number picker that chooses between two values, preset to
                // the screen's current modeValue.
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceInfraredHighOrderMode));

                final ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceInfraredHighOrderMode);
                bottomSheetDialog.setContentView(inflateNumberPickerDialog.getRoot());
                bottomSheetDialog.show();

                ((TextView) inflateNumberPickerDialog.smartView).setText(R.string.text_no_configured_time);
                ((TextView) inflateNumberPickerDialog.shareView).setText(activityDeviceInfraredHighOrderMode.getValueText(((Integer) activityDeviceInfraredHighOrderMode.modeValue.getValue()).intValue()));

                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(
                        new ValueChangeHandler(activityDeviceInfraredHighOrderMode,inflateNumberPickerDialog, 10));
                NumberPicker numberPicker = (NumberPicker) inflateNumberPickerDialog.messageView;
                // modeValue must hold a non-null Integer here. The unboxing throws on null, and
                // the range set below allows only 0 or 1.
                int currentValue = (Integer) activityDeviceInfraredHighOrderMode.modeValue.getValue();
                PickerFormatter pickerFormatter = new PickerFormatter(activityDeviceInfraredHighOrderMode, 13);
                // The formatter is cleared while the range and value are set, and attached only
                // once they are final.
                numberPicker.setFormatter(null);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                numberPicker.setValue(currentValue);
                numberPicker.setFormatter(pickerFormatter);
                // Blocks focus on the picker's child views, and the input filters are then removed
                // from the picker.
                numberPicker.setDescendantFocusability(393216);
                app.json.ViewUtils.removeInputFilters(numberPicker);

                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 16));

                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new DialogClickListener(activityDeviceInfraredHighOrderMode,inflateNumberPickerDialog,bottomSheetDialog,24));
                break;
            case 14:
                ActivityDeviceInfraredGatewayKP5C3SearchDevice activityDeviceInfraredGatewayKP5C3SearchDevice=(ActivityDeviceInfraredGatewayKP5C3SearchDevice)target;
                // Briefly disables the search button, so rapid repeated taps don't send duplicate
                // set commands.
                AppUtils.disableClickBriefly((TextView) activityDeviceInfraredGatewayKP5C3SearchDevice.binding.fourthView);

                // Missing fields fall back to defaults: a status without "enrolling" counts as not
                // enrolling, and one without "version" counts as version 0, the older protocol
                // branch.
                boolean asBoolean = activityDeviceInfraredGatewayKP5C3SearchDevice.lastStatus.path("enrolling").asBoolean(false);
                // Version above 1 toggles enrolling. For example, {"version":2,"enrolling":true}
                // sends enrolling false and leaves searching as it was, since searching is set
                // only when enrolling starts.
                if (activityDeviceInfraredGatewayKP5C3SearchDevice.lastStatus.path("version").asInt(0) > 1) {
                    boolean startEnrolling = !asBoolean;
                    activityDeviceInfraredGatewayKP5C3SearchDevice.sendSet(JsonUtils.newObjectNode().put("enrolling", startEnrolling));
                    if (startEnrolling) {
                        activityDeviceInfraredGatewayKP5C3SearchDevice.searching = true;
                    }
                } else if (!asBoolean) {
                    ObjectNode newObjectNode = JsonUtils.newObjectNode();
                    // Both IEEE halves are sent as -1 and only the zone type is taken from the
                    // screen.
                    newObjectNode.put("search_IEEE_H", -1);
                    newObjectNode.put("search_IEEE_L", -1);
                    newObjectNode.put("search_zonetype", activityDeviceInfraredGatewayKP5C3SearchDevice.zoneType);
                    activityDeviceInfraredGatewayKP5C3SearchDevice.sendSet(newObjectNode);
                    activityDeviceInfraredGatewayKP5C3SearchDevice.searching = true;
                }
                break;
            case 15:
                ActivityDeviceInfraredGatewayParamSet activityDeviceInfraredGatewayParamSet=(ActivityDeviceInfraredGatewayParamSet)target;
                break;
            case 16:
                ActivityDeviceInfraredGatewayPerfectSubdevInfo activityDeviceInfraredGatewayPerfectSubdevInfo=(ActivityDeviceInfraredGatewayPerfectSubdevInfo)target;
                ((EditText) activityDeviceInfraredGatewayPerfectSubdevInfo.binding.editInput).setText("");
                break;
            case 17:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam=(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam)target;
                activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.finish();
                break;
            case 18:
                // Here target is a PopupWindow rather than a screen. The click only dismisses it.
                PopupWindow popupWindow=(PopupWindow)target;
                popupWindow.dismiss();
                break;
            case 19:
                ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList=(ActivityDeviceSelraRiaAndStbChannelList)target;
                // Opens the operator chooser for the same device. It is started without a result,
                // so nothing comes back to this list.
                Intent intent3 = new Intent(activityDeviceSelraRiaAndStbChannelList, ActivityDeviceInfraredStbChoseOperator.class);
                intent3.putExtra("device", activityDeviceSelraRiaAndStbChannelList.device);
                activityDeviceSelraRiaAndStbChannelList.startActivity(intent3);
                break;
            case 20:
                ActivityDeviceSelraRiaAndStbConfigChannel activityDeviceSelraRiaAndStbConfigChannel=(ActivityDeviceSelraRiaAndStbConfigChannel)target;
                activityDeviceSelraRiaAndStbConfigChannel.saveChannel();
                break;
            case 21:
                ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton=(ActivityDeviceSelraRiaAndStbCustomButton)target;
                activityDeviceSelraRiaAndStbCustomButton.showSaveDialog();
                break;
            case 22:
                ActivityDeviceSelraRiaAndStbLearnMatch activityDeviceSelraRiaAndStbLearnMatch=(ActivityDeviceSelraRiaAndStbLearnMatch)target;
                ((LinearLayout) activityDeviceSelraRiaAndStbLearnMatch.binding.layoutOptions).setVisibility(View.INVISIBLE);
                activityDeviceSelraRiaAndStbLearnMatch.binding.loadingView.setVisibility(View.VISIBLE);
                ((LinearLayout) activityDeviceSelraRiaAndStbLearnMatch.binding.layoutNext).setSelected(false);
                String deviceId = activityDeviceSelraRiaAndStbLearnMatch.device.deviceId;
                String str = activityDeviceSelraRiaAndStbLearnMatch.brand;
                // Takes the key code at the current index as text. If keyCodes has no entry there,
                // an empty string is sent as "xh".
                String asText = activityDeviceSelraRiaAndStbLearnMatch.keyCodes.path(activityDeviceSelraRiaAndStbLearnMatch.index).asText("");
                JsonNode jsonNode = activityDeviceSelraRiaAndStbLearnMatch.keyCodes;
                int i3 = activityDeviceSelraRiaAndStbLearnMatch.irType;
                // The request carries the serial and brand, then "xh", "ir_type", the whole
                // keyCodes list as "xh_list", and operator 0.
                ObjectNode buildJsonNode = ContentUtils.buildJsonNode("sn", deviceId, "pp", str);
                buildJsonNode.put("xh", asText);
                buildJsonNode.put("ir_type", i3);
                buildJsonNode.set("xh_list", jsonNode);
                buildJsonNode.put("operator", 0);
                Maybe call2 = UbusClient.INSTANCE.call("ir_mgr", "ir_next_xh_list_get", buildJsonNode);
                // LearnMatchHandler tag 0 is used twice, once in MaybePeek's onSubscribe slot and
                // again as the doFinally action, so it runs when the call starts and again when it
                // ends or is disposed.
                LearnMatchHandler learnMatchHandler = new LearnMatchHandler(activityDeviceSelraRiaAndStbLearnMatch, 0);
                Consumer emptyAction3 = Functions.emptyConsumer();
                Maybe requestWithHandler = new MaybePeek<>(call2, learnMatchHandler, emptyAction3, emptyAction3, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LearnMatchHandler learnMatchHandler2 = new LearnMatchHandler(activityDeviceSelraRiaAndStbLearnMatch, 0);
                // Unlike the other chains, this one is bound with the screen's bindUntilDestroy
                // converter. Success goes to LearnMatchHandler tag 1 and errors go to
                // LearnMatchErrorHandler.
                MaybeDoFinally mqttReceiveBuilder1 = new MaybeDoFinally<>(requestWithHandler, learnMatchHandler2);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) activityDeviceSelraRiaAndStbLearnMatch.bindUntilDestroy()).apply(mqttReceiveBuilder1)).subscribe(new LearnMatchHandler(activityDeviceSelraRiaAndStbLearnMatch, 1),new LearnMatchErrorHandler(activityDeviceSelraRiaAndStbLearnMatch, 0));
                break;
            case 23:
                ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList=(ActivityDeviceSelraRiaStationList)target;
                ((EditText) activityDeviceSelraRiaStationList.binding.devInfoView).setText("");
                activityDeviceSelraRiaStationList.refreshList();
                break;
            case 24:
                ActivityDeviceInfraredStbChoseOperator activityDeviceInfraredStbChoseOperator=(ActivityDeviceInfraredStbChoseOperator)target;
                activityDeviceInfraredStbChoseOperator.submitArea();
                break;
            case 25:
                SubDeviceFragment subDeviceFragment=(SubDeviceFragment)target;
                // Opens DeviceReadyFragment inside SimpleContainerActivity and reuses this
                // fragment's own arguments bundle, so the new screen gets the same device data.
                Context context = subDeviceFragment.requireContext();
                Bundle bundle = subDeviceFragment.getArguments();
                subDeviceFragment.startActivity(SimpleContainerActivity.createIntent(context, DeviceReadyFragment.class, bundle,
                        context.getString(R.string.title_device_relations)));
                break;
            case 26:
                ActivityDeviceLedK12C1SetTimer activityDeviceLedK12C1SetTimer=(ActivityDeviceLedK12C1SetTimer)target;
                Intent intent5 = new Intent();
                // Starts the timer detail screen with no extras and no result expected.
                intent5.setClass(activityDeviceLedK12C1SetTimer, ActivityDeviceLedK12C1SetTimerDetail.class);
                activityDeviceLedK12C1SetTimer.startActivity(intent5);
                break;
            case 27:
                ActivityDevicePlantsSetTimerDialog activityDevicePlantsSetTimerDialog=(ActivityDevicePlantsSetTimerDialog)target;
                // getCurrentHour and getCurrentMinute return Integer and are unboxed here, as
                // 24-hour values from 0 to 23 and minutes from 0 to 59.
                int currentHour = ((TimePicker) activityDevicePlantsSetTimerDialog.binding.timePickerStart).getCurrentHour();
                int currentMinute = ((TimePicker) activityDevicePlantsSetTimerDialog.binding.timePickerStart).getCurrentMinute();
                int currentHour2 = ((TimePicker) activityDevicePlantsSetTimerDialog.binding.timePickerEnd).getCurrentHour();
                int currentMinute2 = ((TimePicker) activityDevicePlantsSetTimerDialog.binding.timePickerEnd).getCurrentMinute();
                // timerData slot order is start minute, start hour, end minute, end hour. For
                // example, 07:30 to 18:05 becomes [30, 7, 5, 18].
                IntentExtras.setAt(currentMinute, activityDevicePlantsSetTimerDialog.timerData, 0);
                IntentExtras.setAt(currentHour, activityDevicePlantsSetTimerDialog.timerData, 1);
                IntentExtras.setAt(currentMinute2, activityDevicePlantsSetTimerDialog.timerData, 2);
                activityDevicePlantsSetTimerDialog.timerData.set(3, JsonUtils.valueToTree(Integer.valueOf(currentHour2)));

                Intent intent6 = new Intent();
                // The timer array is returned as a JSON string, with its index under "number", and
                // the screen finishes as RESULT_OK.
                intent6.putExtra("timer", activityDevicePlantsSetTimerDialog.timerData.toString());
                intent6.putExtra("number", activityDevicePlantsSetTimerDialog.timerIndex);
                activityDevicePlantsSetTimerDialog.setResult(-1, intent6);
                activityDevicePlantsSetTimerDialog.finish();
                break;
            case 28:
                ActivityDeviceWindowAndCurtainK11C1SetTimerDialog activityDeviceWindowAndCurtainK11C1SetTimerDialog=(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog)target;
                activityDeviceWindowAndCurtainK11C1SetTimerDialog.finish();
                break;
            default:
                // Any actionId without its own case ends up here, so target must be this
                // parameter-setting screen for every such id.
                ActivityDeviceWelteTraKP99C0200ParamSet activityDeviceWelteTraKP99C0200ParamSet=(ActivityDeviceWelteTraKP99C0200ParamSet)target;
                activityDeviceWelteTraKP99C0200ParamSet.onBackPressed();
                break;
        }
    }
}
