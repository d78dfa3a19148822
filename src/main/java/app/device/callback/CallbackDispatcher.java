/*
 * Routes callbacks from listener, camera and RxJava functional interfaces to handling for
 * individual screens, so one object can stand in for whichever callback a caller needs. The
 * constructor pairs a target object with an integer kind. Methods that switch on kind cast the
 * target to the type that kind expects; methods with a single body cast it unconditionally. The
 * same kind number means different targets in different methods, so a dispatcher built for accept
 * with kind 4 is not valid for apply with kind 4. The work here includes toasting errors, filling
 * views from JSON responses, decoding packed timer integers, drawing an energy chart and storing
 * alarm messages in SQLite.
 */
package app.device.callback;

import com.jakewharton.rxbinding4.material.TabLayoutSelectionEvent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200ParamSet;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6MsgDetail;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.app.widget.RingColorPicker;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.oure.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.api.DeviceApi;
import app.api.MultiFunction;
import app.binding.MultiLayoutBinding;
import app.binding.PopupMenuBinding;
import app.camera.CameraPreviewFragment;
import app.camera.CameraQueryTask;
import socket.JsonNodeLabelFormatter;
import socket.LocaleTwoDecimalFormatter;
import app.common.ColorPalette;
import app.device.config.InfraredType;
import app.data.AlarmMessage;
import app.data.AlarmMessageDatabase;
import app.device.dialog.DismissClickListener;
import app.dialog.infrared.DialogActionListener;
import app.device.listener2.PickerConfirmListener;
import app.scene.ui.ActivityClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.device.ui2.DeviceReadyFragment;
import app.device.ui2.HeatingModeFragment;
import app.device.ui2.ResultConsumer;
import app.device.ui2.SubDeviceFragment;
import thermostat.TempStatisticsUpdater;
import app.json.ResponseCache;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.FilterState;
import app.ui.widget.ToastUtil;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * One class implements all of these callback interfaces. Which interface method the caller
 * invokes, together with kind, decides the branch that runs. A target of the wrong type for that
 * pair fails with ClassCastException at the first cast, not at construction.
 */
public final class CallbackDispatcher
        implements
        Consumer<Object>,
        Camera.recvVideoCallback,
        Camera.recvAudioCallback,
        Camera.videoRecordingCallback,
        Function,
        Action,
        com.chad.library.adapter.base.listener.OnItemClickListener,
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener,
        com.chad.library.adapter.base.listener.OnItemLongClickListener,
        SideBar.OnTouchingLetterChangedListener,
        RingColorPicker.OnColorChangeListener,
        MyColorSeekBar.OnValueChangeListener,
        ActivityResultCallback<ActivityResult> {

    /**
     * Selects the branch inside the switching methods. Its meaning is local to each method, and
     * any value a switch does not list falls to that method's default branch rather than being
     * rejected.
     */
    public final int kind;
    /**
     * The object that receives the work. Each method casts it to the type it needs without any
     * instanceof check.
     */
    public final Object target;

    /**
     * Stores both values unchanged and validates neither, so a mismatched target or kind shows up
     * only when a callback fires.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        // Hides the action row while the soft keyboard is visible (View.GONE is 8) and shows it
        // again when the keyboard closes (View.VISIBLE is 0). Kind is ignored here.
        ActivityDeviceInfraredGatewayPerfectSubdevInfo activityDeviceInfraredGatewayPerfectSubdevInfo =
            (ActivityDeviceInfraredGatewayPerfectSubdevInfo) target;
        ((LinearLayout) activityDeviceInfraredGatewayPerfectSubdevInfo.binding.layoutActions).setVisibility(z ? 8 : 0);
    }

    @Override
    public void run() {
        // Each listed kind forwards to its target's runOnMainThread. Any other kind, not just one
        // specific value, treats the target as the KP01C5610 parameter screen.
        switch (this.kind) {
            case 5:
                ((ActivityDeviceInfraredChooseBrand) target).runOnMainThread();
                return;
            case 25:
                ((ActivityDeviceSocketKP03C0100EnergyDataStatistics) target).runOnMainThread();
                return;
            case 28:
                ((ActivityDeviceThermostatKD5P601TimeList) target).runOnMainThread();
                return;
            default:
                ActivityDeviceThermostatKP01C5610Param activityDeviceThermostatKP01C5610Param =
                    (ActivityDeviceThermostatKP01C5610Param) target;
                activityDeviceThermostatKP01C5610Param.runOnMainThread();
        }
    }

    @Override
    public Object apply(Object obj) {
        boolean z;
        switch (this.kind) {
            // Builds a Maybe from CameraQueryTask, created with argument 1 for this camera, and
            // zips it with a fetch of a version-check address built for the camera's device type.
            // Maybe.zip emits only when both sources succeed; it completes empty if either one
            // completes empty.
            case 4: {
                CameraPreviewFragment cameraPreviewFragment = (CameraPreviewFragment) target;
                Camera camera = (Camera) obj;
                CameraQueryTask cameraVersionSource = new CameraQueryTask(camera, 1);
                MaybeCreate cameraObservable = new MaybeCreate<>(cameraVersionSource);
                // The device type is inserted as the deviceType query parameter with %d under the
                // default locale. The address and its parameter name are fixed in this string.
                String url = String.format(Locale.getDefault(),
                        "http://www.khjtecapp.com/smart-camera-ucenter/checkDevVer?deviceType=%d",
                        Integer.valueOf(camera.getDevcieType()));
                // MultiFunction.ZIPPER combines the camera value and the fetched response into the
                // one emitted result. An error from either source reaches the subscriber as
                // onError.
                return Maybe.zip(cameraObservable, ResponseCache.instance.fetch(url, null), MultiFunction.ZIPPER);
            }
            // The incoming Long is cast but not used in the result. The answer comes only from the
            // target's current fields, so each emission re-reads them: true only when powered on
            // and delayShutdown is positive.
            case 6:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 =
                    (ActivityDeviceInfraredACK5C12) target;
                Long valueOf = (Long) obj;
                if (!activityDeviceInfraredACK5C12.powerOn || activityDeviceInfraredACK5C12.delayShutdown <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 7: {
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 =
                    (ActivityDeviceInfraredACKD7P2) target;
                // Returns an empty string when the delay is off or has already elapsed. Otherwise
                // it formats the time left as plural minute and second strings.
                boolean delayEnabled = (Boolean) obj;
                String delayText = "";
                if (delayEnabled) {
                    // delayShutdown is subtracted from the current epoch time in seconds, so it is
                    // treated as an absolute shutdown time in seconds rather than as a countdown.
                    long nowSeconds = new Date().getTime() / 1000L;
                    long remainingSeconds = activityDeviceInfraredACKD7P2.delayShutdown - nowSeconds;
                    if (remainingSeconds > 0L) {
                        // Example: remainingSeconds 125 gives minutes 2 and seconds 5.
                        // remainingSeconds 40 gives minutes 0 and seconds 40, which takes the
                        // seconds-only form below.
                        int minutes = (int) (remainingSeconds / 60L);
                        int seconds = (int) (remainingSeconds % 60L);
                        String secondsText = activityDeviceInfraredACKD7P2.getResources()
                                .getQuantityString(R.plurals.text_second, seconds, Integer.valueOf(seconds));
                        // With no whole minute, an empty string fills the minute slot of the
                        // template, and trim removes the whitespace left at either end. Otherwise
                        // both plural strings fill the same template.
                        delayText = minutes <= 0
                                ? activityDeviceInfraredACKD7P2.getString(R.string.text_delay_minute_second_shutdown, "",
                                secondsText).trim()
                                : activityDeviceInfraredACKD7P2.getString(R.string.text_delay_minute_second_shutdown,
                                activityDeviceInfraredACKD7P2.getResources()
                                .getQuantityString(R.plurals.text_minute, minutes, Integer.valueOf(minutes)),
                                secondsText);
                    }
                }
                return delayText;
            }
            case 8:
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 =
                    (ActivityDeviceInfraredACKP5C1) target;
                // Same rule as the K5C12 branch but reads delayedShutdownTimestamp: true only when
                // powered on and that field is positive. The Long argument is not read.
                Long valueOf2 = (Long) obj;
                if (!activityDeviceInfraredACKP5C1.powerOn || activityDeviceInfraredACKP5C1.delayedShutdownTimestamp <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 14: {
                // Fetches service data for the fragment's device. The argument passed to apply is
                // not read in this branch.
                Maybe serviceData = DeviceApi.getServiceData(((HeatingModeFragment) target).device.deviceId);
                ResultConsumer resultConsumer =
                    new ResultConsumer((HeatingModeFragment) target, 2);
                Consumer emptyCallback = Functions.emptyConsumer();
                // MaybePeek's slots are subscribe, success, error, complete, after-terminate and
                // dispose, so ResultConsumer sits in the error slot. Success values pass through
                // unchanged, and only a failure reaches it, which is the same as doOnError.
                Maybe doOnEach = new MaybePeek<>(serviceData, emptyCallback, emptyCallback, resultConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // After ResultConsumer has seen an error, the error is turned into empty
                // completion, so subscribers downstream never receive onError from this chain.
                return new MaybeOnErrorComplete<>(doOnEach, Functions.alwaysTrue());
            }
            case 15: {
                KP1C1800ParamSetActivity kp1c1800ParamSetActivity = (KP1C1800ParamSetActivity) target;
                Integer temperature = (Integer) obj;
                // A temperature of 0 maps to the close label. Any other value is shown in degrees
                // Celsius with the default locale, for example 45 becomes "45℃". A null Integer
                // would throw on unboxing.
                return temperature.intValue() == 0 ? kp1c1800ParamSetActivity.getString(R.string.text_close)
                        : String.format(Locale.getDefault(), "%d\u2103", temperature);
            }
            case 18: {
                ActivityDeviceWelteTraKP99C0200ParamSet activityDeviceWelteTraKP99C0200ParamSet =
                    (ActivityDeviceWelteTraKP99C0200ParamSet) target;
                // Any value other than 101 is shown as a plain percentage, for example 40 becomes
                // "40%". The value is not range-checked here.
                Integer percent = (Integer) obj;
                // 101 stands for keeping the current position
                return percent.intValue() == 101
                        ? activityDeviceWelteTraKP99C0200ParamSet.getString(R.string.text_keep_status)
                        : percent + "%";
            }
            // Unboxes the Integer, so null would throw, and leaves the text to the timer-detail
            // screen's formatPercent.
            case 20:
                int intValue = (int) ((Integer) obj);
                return ((ActivityDeviceWelteTraKP99C0200TimerDetail) target).formatPercent(intValue);
            // Socket variant: true only when the relay is on and delayShutdownSeconds is positive.
            // The Long argument is not read, so each tick reflects the screen's current state.
            case 23:
                ActivityDeviceSocket activityDeviceSocket = (ActivityDeviceSocket) target;
                Long valueOf3 = (Long) obj;
                if (!activityDeviceSocket.isRelayOn || activityDeviceSocket.delayShutdownSeconds <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            // Same check for the KD7P1 socket screen, reading that screen's own isRelayOn and
            // delayShutdownSeconds fields.
            case 24:
                ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 =
                    (ActivityDeviceSocketKD7P1) target;
                Long valueOf4 = (Long) obj;
                if (!activityDeviceSocketKD7P1.isRelayOn || activityDeviceSocketKD7P1.delayShutdownSeconds <= 0) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 26: {
                // Only the last slot gets a real handler; the other two slots share the same empty
                // callback from Functions.emptyConsumer().
                Maybe serviceData2 =
                    DeviceApi.getServiceData(((ActivityDeviceThermostatTempDataStatistics) target).device.deviceId);
                TempStatisticsUpdater tempStatisticsUpdater =
                    new TempStatisticsUpdater((ActivityDeviceThermostatTempDataStatistics) target, 1);
                Consumer emptyCallback2 = Functions.emptyConsumer();
                // As in the heating-mode branch, TempStatisticsUpdater sits in MaybePeek's error
                // slot. It runs only when the fetch fails, and a successful result passes through
                // untouched.
                Maybe doOnEach2 = new MaybePeek<>(serviceData2, emptyCallback2, emptyCallback2, tempStatisticsUpdater, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // The error is swallowed into empty completion after the updater has run, so the
                // returned Maybe never signals onError.
                return new MaybeOnErrorComplete<>(doOnEach2, Functions.alwaysTrue());
            }
            // Any kind not listed above lands here and expects a K5C6 thermostat target with a
            // FilterState.FilterItem argument.
            default: {
                ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = (ActivityDeviceThermostatK5C6) target;
                FilterState.FilterItem filterItem = (FilterState.FilterItem) obj;
                // Adds the item's value to the current target temperature and caps the sum at
                // maxTemp; only the upper bound is applied here. Example: targetTemp 28, value 3
                // and maxTemp 30 give 31, which is returned as 30 paired with the item's selected
                // flag.
                int newValue = activityDeviceThermostatK5C6.targetTemp + filterItem.value;
                int maxValue = activityDeviceThermostatK5C6.maxTemp;
                // clamp to the maximum
                return Pair.create(newValue > maxValue ? maxValue : newValue, filterItem.selected);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // On a long press of a channel row, reads the String/Integer pair at that adapter position
        // and opens a bottom sheet with delete, edit and cancel actions. Kind is not consulted.
        ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList =
            (ActivityDeviceSelraRiaAndStbChannelList) target;
        Pair<String, Integer> pair = activityDeviceSelraRiaAndStbChannelList.channelAdapter.getData().get(i);
        PopupMenuBinding inflateLayout = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(activityDeviceSelraRiaAndStbChannelList));
        // The edit button is made visible explicitly for this menu before the sheet is built.
        inflateLayout.editButton.setVisibility(0);
        ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceSelraRiaAndStbChannelList);
        expandedBottomSheetDialog.setContentView(inflateLayout.getRoot());
        expandedBottomSheetDialog.show();
        // The buttons are wired after show(). Delete receives the activity, sheet, pair and
        // position. Edit receives the pair with argument 3. Cancel gets a DismissClickListener for
        // the sheet.
        inflateLayout.deleteButton.setOnClickListener(new ActivityClickListener(activityDeviceSelraRiaAndStbChannelList, expandedBottomSheetDialog, pair, i));
        inflateLayout.editButton.setOnClickListener(new DialogActionListener(activityDeviceSelraRiaAndStbChannelList, expandedBottomSheetDialog, pair, 3));
        inflateLayout.cancelButton.setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 2));
        // Returns true to mark the long click as handled.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.kind) {
            case 9:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = (ActivityDeviceInfraredACKP5C1ControlType) target;
                // A null item at the position does nothing. An item with a launch intent opens it
                // with the device, the item code and the simple-mode flag. RELAY_SWITCH without an
                // intent shows a tip toast, and any other item without an intent is ignored.
                InfraredType item = activityDeviceInfraredACKP5C1ControlType.adapter.getItem(i);
                if (item != null) {
                    Intent createIntent = item.getIntent();
                    if (createIntent != null) {
                        createIntent.putExtra("device", activityDeviceInfraredACKP5C1ControlType.device);
                        createIntent.putExtra("ir_type", item.code);
                        createIntent.putExtra("is_hide_temp_and_power", activityDeviceInfraredACKP5C1ControlType.isSimpleMode());
                        activityDeviceInfraredACKP5C1ControlType.startActivity(createIntent);
                        return;
                    } else if (item == InfraredType.RELAY_SWITCH) {
                        ToastUtils.showShort(R.string.text_relay_switch_tips);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 10:
                ActivityDeviceInfraredACKP5C9ControlType activityDeviceInfraredACKP5C9ControlType = (ActivityDeviceInfraredACKP5C9ControlType) target;
                InfraredType item2 = activityDeviceInfraredACKP5C9ControlType.typeAdapter.getItem(i);
                if (item2 != null) {
                    // Unlike the KP5C1 branch, the intent is used without a null check and no
                    // simple-mode extra is added.
                    Intent createIntent2 = item2.getIntent();
                    createIntent2.putExtra("device", activityDeviceInfraredACKP5C9ControlType.device);
                    createIntent2.putExtra("ir_type", item2.code);
                    activityDeviceInfraredACKP5C9ControlType.startActivity(createIntent2);
                    return;
                }
                return;
            // Opens the timer detail for the tapped position; the timer screen decides what that
            // index refers to.
            case 19:
                ActivityDeviceWelteTraKP99C0200Timer activityDeviceWelteTraKP99C0200Timer = (ActivityDeviceWelteTraKP99C0200Timer) target;
                activityDeviceWelteTraKP99C0200Timer.openTimerDetail(i);
                return;
            default:
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory activityDeviceSmartSwitchKP04C0400PowerOfMemory = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) target;
                HashMap hashMap = activityDeviceSmartSwitchKP04C0400PowerOfMemory.adapter.getData().get(i);
                // In the default branch, the row's "value" entry must be a non-null Integer. It
                // sets the picker's starting value, and the picker only allows 1 or 2.
                int intValue = ((Integer) hashMap.get("value")).intValue();
                // Builds a number-picker sheet: title and current-state text first, then the range
                // 1..2, then the current value. NumberPicker clamps setValue into its current
                // range, so the range must be set first. FOCUS_BLOCK_DESCENDANTS (393216) keeps
                // the picker's inner text field from taking focus.
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceSmartSwitchKP04C0400PowerOfMemory));
                ((TextView) inflateNumberPickerDialog.smartView).setText(activityDeviceSmartSwitchKP04C0400PowerOfMemory.getString(R.string.text_power_off_memory));
                ((TextView) inflateNumberPickerDialog.shareView).setText(activityDeviceSmartSwitchKP04C0400PowerOfMemory.describePowerState(intValue));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMinValue(1);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMaxValue(2);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setValue(intValue);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setDescendantFocusability(393216);
                // Clears the picker's input filters. The formatter and value-changed listener
                // attached next turn the raw 1 or 2 into display text and react to scrolling.
                ViewUtils.removeInputFilters((NumberPicker) inflateNumberPickerDialog.messageView);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setFormatter(new PickerFormatter(activityDeviceSmartSwitchKP04C0400PowerOfMemory, 20));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new DevicePickerValueListener(activityDeviceSmartSwitchKP04C0400PowerOfMemory, inflateNumberPickerDialog, 16));
                // The sheet is shown before its buttons are wired. Cancel dismisses it. The
                // confirm button, held in holidayView, receives the activity, binding, row map,
                // position and sheet.
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceSmartSwitchKP04C0400PowerOfMemory);
                expandedBottomSheetDialog.setContentView(inflateNumberPickerDialog.getRoot());
                expandedBottomSheetDialog.show();
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 19));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new PickerConfirmListener(activityDeviceSmartSwitchKP04C0400PowerOfMemory, inflateNumberPickerDialog, hashMap, i, expandedBottomSheetDialog));
                // Every path through onItemClick returns without a value; the adapter receives no
                // result from the click.
                return;
        }
    }

    @Override
    public void onValueChanged(int i) {
        ActivityDeviceLedK12C1SetTimerDetail activityDeviceLedK12C1SetTimerDetail = (ActivityDeviceLedK12C1SetTimerDetail) target;
        // Applies the chosen color integer straight to the preview text, with no conversion or
        // alpha change here.
        activityDeviceLedK12C1SetTimerDetail.binding.textColor.setTextColor(i);
    }

    @Override
    public void recvAudio(byte[] bArr, long j) {
        // Both kinds write the whole received buffer to the enclosing camera screen's AudioTrack.
        // If that track is null, the buffer is dropped. The timestamp argument is not used.
        switch (this.kind) {
            case 1:
                ActivityAppPetDeviceC1Camera.PlayBackTask playBackTask = (ActivityAppPetDeviceC1Camera.PlayBackTask) target;
                // audioTrack is read once into a local, so the null check and the write act on the
                // same reference even if the field changes meanwhile.
                AudioTrack audioTrack = playBackTask.outer.audioTrack;
                if (audioTrack != null) {
                    audioTrack.write(bArr, 0, bArr.length);
                    return;
                }
                return;
            default:
                ActivityAppPetDeviceC1Camera.AudioToggleListener audioToggleListener = (ActivityAppPetDeviceC1Camera.AudioToggleListener) target;
                AudioTrack audioTrack2 = audioToggleListener.outer.audioTrack;
                if (audioTrack2 != null) {
                    audioTrack2.write(bArr, 0, bArr.length);
                    return;
                }
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Each kind fixes both the target type and the type of obj: a JsonNode for responses, a
        // Throwable for error kinds, and other types noted per branch. A mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredACRemoteLearning activityDeviceInfraredACRemoteLearning =
                    (ActivityDeviceInfraredACRemoteLearning) target;
                JsonNode jsonNode = (JsonNode) obj;
                // Hands the raw learning-status response to the screen unchanged; all
                // interpretation happens there.
                activityDeviceInfraredACRemoteLearning.showLearningStatus(jsonNode);
                return;
            case 1: {
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig =
                    (ActivityDeviceInfraredACSmartConfig) target;
                JsonNode response = (JsonNode) obj;
                // Jackson's path returns a missing node of size 0 rather than null. A response
                // without smart_cfg_all therefore adds no timers, but the adapter below is still
                // refreshed.
                JsonNode configs = response.path("smart_cfg_all");
                if (configs != null) {
                    // Each non-empty inner array becomes one timer, and empty ones are skipped.
                    // Timers are appended to the screen's existing list; nothing clears it here.
                    for (int index = 0; index < configs.size(); index++) {
                        JsonNode configNode = configs.path(index);
                        if (configNode.size() > 0) {
                            ActivityDeviceInfraredACSmartConfig.TimerEntry smartConfigItem =
                                activityDeviceInfraredACSmartConfig.new TimerEntry();
                            smartConfigItem.json = configNode;
                            // bits 0-6: week days, bit 7: enabled
                            int flags = configNode.path(0).asInt(0);
                            // The whole flag word is kept in time as well as being decoded into
                            // days and the enabled flag below.
                            smartConfigItem.time = flags;
                            boolean[] weekDays = new boolean[7];
                            // Example: flags 0x85 (133) has bits 0, 2 and 7 set. weekDays[0] and
                            // weekDays[2] become true, the other five false, and bit 7 makes
                            // enabled true.
                            for (int day = 0; day < 7; day++) {
                                if ((flags >> day & 1) != 0) {
                                    weekDays[day] = true;
                                } else {
                                    weekDays[day] = false;
                                }
                            }
                            smartConfigItem.weekDays = weekDays;
                            smartConfigItem.enabled = Boolean.valueOf((flags >> 7 & 1) != 0);
                            // each period: low byte is the action, next two bytes are start and end time indices
                            for (int periodIndex = 1; periodIndex < smartConfigItem.json.size(); periodIndex++) {
                                // Element 0 was the flag word, so periods start at index 1. A
                                // missing or non-numeric entry reads as 0, which gives action 0
                                // and time index 0 for both ends.
                                int period = smartConfigItem.json.path(periodIndex).asInt(0);
                                // Example: period 0x0A0201 gives action 1, start index 2 and end
                                // index 10, so the row reads timeOptions[2] ~ timeOptions[10] with
                                // the power-on label.
                                int action = period & 0xff;
                                String[] timeLabels = activityDeviceInfraredACSmartConfig.timeOptions;
                                // Both byte values index timeOptions directly, so each must be
                                // below its length; otherwise ArrayIndexOutOfBoundsException stops
                                // the whole response from being processed.
                                String timeRange = String.format("%s ~ %s",
                                        timeLabels[period >> 8 & 0xff], timeLabels[period >> 16 & 0xff]);
                                // Actions 1 and 2 map to the power-on and power-off labels. Any
                                // other value is shown as a temperature, for example 26 becomes
                                // "26 ℃".
                                String actionText = action == 1 ? activityDeviceInfraredACSmartConfig.getString(R.string.text_open_power)
                                        : action == 2 ? activityDeviceInfraredACSmartConfig.getString(R.string.text_close_power)
                                        : String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(action));
                                HashMap<String, String> periodMap = new HashMap<>();
                                periodMap.put("name", timeRange);
                                periodMap.put("value", actionText);
                                smartConfigItem.details.add(periodMap);
                            }
                            // Only entries with at least one element reach this add, so every
                            // stored timer has its flag word.
                            activityDeviceInfraredACSmartConfig.timers.add(smartConfigItem);
                        }
                    }
                }
                ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter smartConfigAdapter =
                    activityDeviceInfraredACSmartConfig.adapter;
                // The adapter is given a reference to the screen's own timers list, not a copy.
                // The screen's adapter is then notified so the list redraws.
                smartConfigAdapter.items = activityDeviceInfraredACSmartConfig.timers;
                smartConfigAdapter.activity.adapter.notifyDataSetChanged();
                return;
            }
            // Error path for smart config: toasts the localized message through the adapter's
            // owning activity.
            case 2: {
                ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter smartConfigAdapter =
                    (ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter) target;
                Throwable throwable = (Throwable) obj;
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = smartConfigAdapter.activity;
                ToastUtil.show(activityDeviceInfraredACSmartConfig, throwable.getLocalizedMessage());
                return;
            }
            case 3:
                // Puts the emitted string into the value text as it is.
                String str = (String) obj;
                ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail =
                    (ActivityDeviceInfraredHighOrderModeDetail) target;
                activityDeviceInfraredHighOrderModeDetail.binding.textValue.setText(str);
                return;
            case 4:
                // This branch and the other toast-only branches below show the error's localized
                // message on the owning screen and do nothing else.
                ToastUtil.show((ActivityDeviceInfraredACKP5C1ControlType) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 5:
                ToastUtil.show((ActivityDeviceInfraredGatewayKP5C3SearchDevice) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 6:
                ToastUtil.show((ActivityDeviceInfraredGatewayPerfectSubdevInfo) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 7:
                ToastUtil.show((ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 8: {
                ActivityDeviceSelraRiaAndStbConfigChannel activityDeviceSelraRiaAndStbConfigChannel =
                    (ActivityDeviceSelraRiaAndStbConfigChannel) target;
                JsonNode result = (JsonNode) obj;
                // The response content is not read; a successful emission alone closes the channel
                // configuration screen.
                activityDeviceSelraRiaAndStbConfigChannel.finish();
                return;
            }
            case 9:
                ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList =
                    (ActivityDeviceSelraRiaStationList) target;
                Throwable th = (Throwable) obj;
                ToastUtil.show(activityDeviceSelraRiaStationList, th.getLocalizedMessage());
                return;
            case 10:
                // Fragment targets toast through getActivity(), which returns null while the
                // fragment is not attached.
                ToastUtil.show(((HeatingModeFragment) target).getActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
            case 11:
                ((Button) ((DeviceReadyFragment) target).binding.buttonComplete).setEnabled((Boolean) obj);
                return;
            case 12:
                ((TextView) ((SubDeviceFragment) target).binding.thirdView)
                        .setText(((JsonNode) obj).path("subset_sn").asText());
                return;
            case 13:
                // Only 1 reads as open; every other integer, including 0 and negatives, shows the
                // close label.
                Integer num = (Integer) obj;
                ActivityDeviceKP1C8810AirFreshSet activityDeviceKP1C8810AirFreshSet =
                    (ActivityDeviceKP1C8810AirFreshSet) target;
                activityDeviceKP1C8810AirFreshSet.binding.textStatus.setText(activityDeviceKP1C8810AirFreshSet.getString(num.intValue() == 1 ? R.string.text_open : R.string.text_close));
                return;
            case 14:
                ToastUtil.show((ActivityDeviceSocketKP03C0100) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 15:
                ToastUtil.show((ActivityDeviceSocketKP03C0100EnergyDataStatistics) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 16: {
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = (ActivityDeviceSocketKP03C0600) target;
                JsonNode usage = (JsonNode) obj;
                ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).clear();
                // The chart is cleared before any checks, so it stays empty on either error path.
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                // Expects parallel arrays: x supplies axis labels through JsonNodeLabelFormatter,
                // and y supplies raw values. Index i in both describes one point.
                JsonNode xValues = usage.path("x");
                JsonNode yValues = usage.path("y");
                if (xValues != null && yValues != null) {
                    // Unequal lengths show the invalid-parameter message and draw nothing.
                    if (xValues.size() != yValues.size()) {
                        ToastUtil.show(activityDeviceSocketKP03C0600, new InvalidParameterException().getLocalizedMessage());
                    } else {
                        ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).getXAxis().setValueFormatter(new JsonNodeLabelFormatter(xValues));
                        ArrayList<Entry> entries = new ArrayList<>();
                        float totalEnergy = 0.0F;
                        for (int index = 0; index < yValues.size(); index++) {
                            // Each raw value is divided by 100, so 150 becomes 1.5. The entry's x
                            // is the array index, which the label formatter maps back to the
                            // matching x label. Missing values count as 0.
                            float energy = (float) (yValues.path(index).asDouble(0.0) / 100.0);
                            totalEnergy += energy;
                            entries.add(new Entry(index, energy));
                        }
                        // The total is the sum of the scaled values, printed with two decimals
                        // under the default locale; y = [150, 250] shows 4.00kW·h.
                        activityDeviceSocketKP03C0600.binding.textTotalEnergy.setText(
                                String.format(Locale.getDefault(), "%.2fkW\u00b7h", Float.valueOf(totalEnergy)));
                        LineDataSet lineDataSet = new LineDataSet(entries,
                                String.format("%s (kW\u00b7h)",
                                activityDeviceSocketKP03C0600.getString(R.string.label_total_energy)));
                        // One line in a fixed color, drawn as a cubic curve without point markers
                        // or value labels.
                        lineDataSet.setColor(Color.parseColor("#4DEAFC"));
                        lineDataSet.setDrawCircleHole(false);
                        lineDataSet.setDrawCircles(false);
                        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        lineDataSet.setDrawValues(false);
                        dataSets.add(lineDataSet);
                        LineData lineData = new LineData(dataSets);
                        lineData.notifyDataChanged();
                        lineData.setValueFormatter(new LocaleTwoDecimalFormatter());
                        // The left axis starts at zero, and its maximum is recomputed from the new
                        // data. After setData the chart is notified, zooming in is limited to a
                        // span of at least 5 x units, and fitScreen resets any earlier zoom.
                        AxisBase axisLeft = ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).getAxisLeft();
                        axisLeft.resetAxisMaximum();
                        axisLeft.setAxisMinimum(0.0F);
                        ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).setData(lineData);
                        ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).notifyDataSetChanged();
                        ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).setVisibleXRangeMinimum(5.0F);
                        ((LineChart) activityDeviceSocketKP03C0600.binding.lineChart).fitScreen();
                    }
                } else {
                    ToastUtil.show(activityDeviceSocketKP03C0600, new InternalErrorException().getLocalizedMessage());
                }
                return;
            }
            case 17:
                ToastUtil.show((ActivityDeviceSocketTimerConfig) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 18: {
                ActivityDeviceThermostatK5C6Argument activityDeviceThermostatK5C6Argument =
                    (ActivityDeviceThermostatK5C6Argument) target;
                Throwable throwable = (Throwable) obj;
                // Prints the stack trace before toasting. Kinds 21 and 24 follow the same two
                // steps for their own screens.
                throwable.printStackTrace();
                ToastUtil.show(activityDeviceThermostatK5C6Argument, throwable.getLocalizedMessage());
                return;
            }
            case 19: {
                ActivityDeviceElectricityPriceSet activityDeviceElectricityPriceSet =
                    (ActivityDeviceElectricityPriceSet) target;
                JsonNode priceInfo = (JsonNode) obj;
                // Chooses the pricing-mode radio button: any non-zero entry in fgp_p selects
                // peak/valley, otherwise single price. Example: [0, 0, 35] selects peak/valley;
                // all zeros or an empty array selects single.
                JsonNode prices = priceInfo.path("fgp_p");
                if (prices != null) {
                    // any non-zero price means peak/valley pricing is set
                    boolean hasPeakValleyPrice = false;
                    // The loop stops at the first non-zero entry, since one is enough to decide.
                    for (int index = 0; index < prices.size(); index++) {
                        if (prices.path(index).asInt(0) != 0) {
                            hasPeakValleyPrice = true;
                            break;
                        }
                    }
                    ((RadioGroup) activityDeviceElectricityPriceSet.binding.thirdView)
                            .check(hasPeakValleyPrice ? R.id.radioPeakValleyPrice
                            : R.id.radioSinglePrice);
                    // dev_addr is shown only when present and non-empty; otherwise the view keeps
                    // whatever text it already had.
                    String devAddr = priceInfo.path("dev_addr").asText("");
                    if (TextUtils.isEmpty(devAddr)) {
                        return;
                    }
                    ((TextView) activityDeviceElectricityPriceSet.binding.sixthView).setText(devAddr);
                    return;
                }
                return;
            }
            case 20:
                ToastUtil.show((ActivityDeviceThermostatKD5P601TimeList) target, ((Throwable) obj).getLocalizedMessage());
                return;
            case 21: {
                ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig =
                    (ActivityDeviceThermostatT4SmartConfig) target;
                Throwable throwable = (Throwable) obj;
                throwable.printStackTrace();
                ToastUtil.show(activityDeviceThermostatT4SmartConfig, throwable.getLocalizedMessage());
                return;
            }
            case 22: {
                ActivityDeviceThermostatKP1C6Msg activityDeviceThermostatKP1C6Msg =
                    (ActivityDeviceThermostatKP1C6Msg) target;
                JsonNode messages = (JsonNode) obj;
                JsonNode info = messages.path("info");
                String sn = activityDeviceThermostatKP1C6Msg.device.deviceId;
                // Stores each received message for this device and the current user as unread,
                // then reloads every stored message for them. Rows accumulate across calls, since
                // nothing is deleted in this branch.
                SQLiteDatabase writableDatabase = AlarmMessageDatabase.getInstance(activityDeviceThermostatKP1C6Msg).getWritableDatabase();
                // An empty or missing info array skips the inserts, but the stored list is still
                // reloaded and shown.
                if (info != null && info.size() != 0) {
                    for (int index = 0; index < info.size(); index++) {
                        JsonNode message = info.path(index);
                        String title = message.path("title").asText("");
                        String content = message.path("content").asText("");
                        // A missing title or content becomes an empty string, and a missing t
                        // becomes timestamp 0.
                        long timestamp = message.path("t").asLong(0L);
                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        values.put("content", content);
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("sn", sn);
                        values.put("userId", UserAuthStore.Holder.INSTANCE.getUserId());
                        values.put("unread", Integer.valueOf(1));
                        writableDatabase.insert("alarm_msg_kp1c6", null, values);
                    }
                }
                // The write handle is closed before the read query reopens a readable database
                // from the same helper.
                writableDatabase.close();
                String querySn = activityDeviceThermostatKP1C6Msg.device.deviceId;
                SQLiteOpenHelper helper = AlarmMessageDatabase.getInstance(activityDeviceThermostatKP1C6Msg);
                ArrayList<AlarmMessage> alarmMessages = new ArrayList<>();
                // The query filters rows by device serial and user id and orders them by
                // timestamp; the two sorts below then decide the final order.
                Cursor cursor = helper.getReadableDatabase()
                        .query("alarm_msg_kp1c6", null, "sn=? and userId=?",
                        new String[]{querySn, UserAuthStore.Holder.INSTANCE.getUserId()}, null, null, "timestamp");
                while (cursor.moveToNext()) {
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    boolean unread = cursor.getInt(cursor.getColumnIndex("unread")) == 1;
                    // The id column is read so each AlarmMessage carries its row id alongside
                    // title, content, time and unread state.
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    AlarmMessage alarmMessage = new AlarmMessage();
                    alarmMessage.timestamp = timestamp;
                    alarmMessage.title = title;
                    alarmMessage.content = content;
                    alarmMessage.unread = unread;
                    alarmMessage.id = id;
                    alarmMessages.add(alarmMessage);
                }
                // Collections.sort is stable, so after the second sort DESCENDING_VALUE decides
                // the order, and BY_TIME_DESC only orders entries that comparator treats as equal.
                Collections.sort(alarmMessages, app.data.SortComparator.BY_TIME_DESC);
                Collections.sort(alarmMessages, app.dispatch.SortComparator.DESCENDING_VALUE);
                cursor.close();
                // setNewData replaces the adapter's contents with the list just read from the
                // database.
                activityDeviceThermostatKP1C6Msg.adapter.setNewData(alarmMessages);
                return;
            }
            case 23: {
                ActivityDeviceThermostatKP1C6MsgDetail activityDeviceThermostatKP1C6MsgDetail =
                    (ActivityDeviceThermostatKP1C6MsgDetail) target;
                JsonNode result = (JsonNode) obj;
                String[] whereArgs = {activityDeviceThermostatKP1C6MsgDetail.device.deviceId, UserAuthStore.Holder.INSTANCE.getUserId()};
                SQLiteDatabase writableDatabase = AlarmMessageDatabase.getInstance(activityDeviceThermostatKP1C6MsgDetail).getWritableDatabase();
                // On success, deletes every stored message for this device and user, reports
                // RESULT_OK (-1) to the caller, and closes the screen. The response itself is not
                // read.
                writableDatabase.delete("alarm_msg_kp1c6", "sn = ? and userId=?", whereArgs);
                writableDatabase.close();
                activityDeviceThermostatKP1C6MsgDetail.setResult(-1);
                activityDeviceThermostatKP1C6MsgDetail.finish();
                return;
            }
            case 24: {
                ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter timerAdapter =
                    (ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter) target;
                Throwable throwable = (Throwable) obj;
                throwable.printStackTrace();
                // The toast goes through the timer adapter's enclosing water-heater activity.
                ActivityDeviceWaterHeaterK4C2SetTimer activityDeviceWaterHeaterK4C2SetTimer = timerAdapter.outer;
                ToastUtil.show(activityDeviceWaterHeaterK4C2SetTimer, throwable.getLocalizedMessage());
                return;
            }
            case 25:
                // Toasts through the year bar-chart fragment's activity, which is null while the
                // fragment is detached.
                ToastUtil.show(((FragmentDeviceElectricityDataBarChartYear) target).getActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
            case 26: {
                FragmentDeviceElectricityDataStatistics fragmentDeviceElectricityDataStatistics =
                    (FragmentDeviceElectricityDataStatistics) target;
                // A tab selection navigates to the month, year or multi-year chart with one shared
                // bundle. Nothing happens while device is null, and positions other than 0 to 2 do
                // nothing.
                TabLayoutSelectionEvent tabEvent = (TabLayoutSelectionEvent) obj;
                int tabPosition = tabEvent.getTab().getPosition();
                if (fragmentDeviceElectricityDataStatistics.device != null) {
                    Bundle arguments = fragmentDeviceElectricityDataStatistics.getArguments();
                    boolean showHot;
                    boolean showCool;
                    // Missing arguments count as both flags false, which leads to the single
                    // total-energy series.
                    if (arguments != null) {
                        showHot = arguments.getBoolean("e_show_hot", false);
                        showCool = arguments.getBoolean("e_show_cool", false);
                    } else {
                        showHot = false;
                        showCool = false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device", fragmentDeviceElectricityDataStatistics.device);
                    bundle.putString("key", "P");
                    bundle.putBoolean("e_show_hot", showHot);
                    bundle.putBoolean("e_show_cool", showCool);
                    // With neither flag set, one total-energy series with the theme color is
                    // requested. Each flag that is set adds its own title, color and unit keys, so
                    // hot and cool can appear together, and the total keys are then left out.
                    if (!showHot && !showCool) {
                        bundle.putString("valueTitle", fragmentDeviceElectricityDataStatistics.getString(R.string.text_total_electricity));
                        bundle.putInt("valueColor", ColorPalette.getThemeColor());
                        bundle.putString("unit", "kW\u00b7h");
                    }
                    if (showHot) {
                        bundle.putString("hotTitle", fragmentDeviceElectricityDataStatistics.getString(R.string.text_hot));
                        bundle.putInt("hotColor", Color.parseColor("#FF406D"));
                        bundle.putString("hotUnit", "kW\u00b7h");
                    }
                    if (showCool) {
                        bundle.putString("coolTitle", fragmentDeviceElectricityDataStatistics.getString(R.string.text_refrigeration));
                        bundle.putInt("coolColor", Color.parseColor("#00A5F0"));
                        bundle.putString("coolUnit", "kW\u00b7h");
                    }
                    // tab 0: month, 1: year, 2: years
                    if (tabPosition == 0) {
                        // Every destination receives the same bundle, including key "P" and both
                        // flags.
                        fragmentDeviceElectricityDataStatistics.navController.navigate(R.id.fragment_electricity_month, bundle);
                    } else if (tabPosition == 1) {
                        fragmentDeviceElectricityDataStatistics.navController.navigate(R.id.fragment_electricity_year, bundle);
                    } else if (tabPosition == 2) {
                        fragmentDeviceElectricityDataStatistics.navController.navigate(R.id.fragment_electricity_years, bundle);
                    }
                }
                return;
            }
            case 27:
                // Month, year and multi-year thermostat chart fragments each toast the error
                // through their own activity.
                ToastUtil.show(((FragmentDeviceThermostatTimeBarChartMonth) target).getActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
            case 28:
                ToastUtil.show(((FragmentDeviceThermostatTimeBarChartYear) target).getActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
            default:
                // The default branch, for any unlisted kind, assumes the multi-year thermostat
                // chart fragment.
                ToastUtil.show(((FragmentDeviceThermostatTimeBarChartYears) target).getActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList =
            (ActivityDeviceSelraRiaStationList) target;
        // The literal label compared here jumps straight to the first row without searching the
        // items.
        if ("热门".equals(str)) {
            ((ListView) activityDeviceSelraRiaStationList.binding.listStations).setSelection(0);
            return;
        }
        // A linear search for the first item whose letter equals the touched letter. i2 stays -1
        // when none matches, and that value is passed to setSelection unchanged.
        int i2 = -1;
        int i3 = 0;
        while (true) {
            if (i3 >= activityDeviceSelraRiaStationList.adapter.items.size()) {
                break;
            } else if (str.equals(activityDeviceSelraRiaStationList.adapter.items.get(i3).letter)) {
                i2 = i3;
                break;
            } else {
                i3++;
            }
        }
        ((ListView) activityDeviceSelraRiaStationList.binding.listStations).setSelection(i2);
    }

    @Override
    public void recvVideo(byte[] bArr, long j, int i) {
        ActivityAppPetDeviceC1Camera.LiveClickListener liveClickListener = (ActivityAppPetDeviceC1Camera.LiveClickListener) target;
        // Every frame is decoded for display first. It is also written to the muxer only while
        // recording is on, recording is not paused and a muxer exists, with both flags read
        // through get() for each frame.
        liveClickListener.outer.decoder.videoDecodec(bArr, j);
        if (liveClickListener.outer.recording.get() && !liveClickListener.outer.recordingPaused.get()) {
            Muxing muxing = liveClickListener.outer.muxer;
            if (muxing != null) {
                muxing.write(bArr, false);
            }
        }
    }

    @Override
    public void videoRecording(int i) {
        ActivityAppPetDeviceC1Camera.ScreenshotClickListener screenshotClickListener = (ActivityAppPetDeviceC1Camera.ScreenshotClickListener) target;
        // runOnUiThread runs QueuedTask2, created with argument 9, on the main thread: at once if
        // already there, otherwise queued. The recording status integer is not passed along.
        screenshotClickListener.outer.runOnUiThread(new app.task.QueuedTask2(screenshotClickListener.outer, 9));
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceSmartSwitchKP04C0400) target;
        Intent data = result.getData();
        // Only RESULT_OK (-1) with non-null data applies the returned "param" extra, cast to
        // ObjectNode. A cancelled result or missing data leaves the switch screen unchanged.
        if (data != null && result.getResultCode() == -1) {
            deviceBaseActivity.applyParams((ObjectNode) data.getSerializableExtra("param"));
        }
    }
}
