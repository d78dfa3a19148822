/*
 * Edits one smart-schedule entry for a single device or for a device group. onCreate reads the
 * target and its limits from the launching Intent, may fetch the stored entry, and shows its time
 * slots in a swipeable list backed by timeSlots. Each slot is one int: the low byte holds a power
 * status or a temperature, bits 8–15 hold the start half-hour code and bits 16–23 hold the end
 * code. showTimeSlotDialog and the list adapter both unpack that int. deviceGroupId picks device
 * requests (-1) or group requests, and buildTimeSlotArray puts controlFlags ahead of the slots to
 * form the payload.
 */
package com.fenmedex.app.device;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;

import app.chart2.DismissClickListener;

import app.api.DeviceApi;
import app.api.GroupApi;

import app.binding.MelnoNorMenuBinding;
import app.binding.SettingsPanelBinding;

import io.reactivex.rxjava3.core.Maybe;


import app.ui.widget.ExpandedBottomSheetDialog;


import app.house.handlers.DialogActionListener;

import app.json.JsonUtils;
import app.json.RxAdapters;
import app.json.ViewUtils;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.SingleSubscribeProxy;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import app.device.listener2.ItemClickListener;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.SmartConfigCallback;
import app.device.listener2.SmartConfigClickListener;
import app.device.listener2.SmartConfigClickListener2;
import app.device.listener2.SmartConfigDetailConsumer;
import app.device.listener2.SmartConfigDetailResultHandler;
import app.device.listener2.TimeSlotConfirmListener;
import app.device.listener2.ToggleCheckListener;

import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;

import app.api.DeviceRequests;

import app.net.api.UbusClient;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityDeviceSmartConfigDetail extends AbstractDeviceActivity {

    /**
     * Starting value of every picker position in showTimeSlotDialog when a new slot is added
     * (index -1).
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Formatter handed to the two minute pickers, whose values come from a time code % 2.
     */
    public final PickerFormatter2 pickerFormatter = PickerFormatter2.ZERO_OR_THIRTY;
    /**
     * Raw list of the seven day CheckBoxes; each box's position in it is the index given to its
     * ToggleCheckListener.
     */
    public ArrayList dayCheckBoxes;
    /**
     * -1, the Intent default, selects per-device requests on this.device; any other value is the
     * group id used by GroupApi and the ubus group_conf calls.
     */
    public int deviceGroupId;
    /**
     * Sent to the server as smart_cfg_index in every load and update request.
     */
    public int mode;
    public SettingsPanelBinding binding;
    /**
     * Read from the "group_id" extra and sent as smart_cfg_dtl_index when the stored entry is
     * loaded in onCreate.
     */
    public int groupId;
    /**
     * Header word that buildTimeSlotArray puts first; it starts at 128, which has only bit 0x80
     * set.
     */
    public int controlFlags = 128;
    /**
     * Adapter over the same list object as timeSlots.
     */
    public SmartConfigTimeAdapter timeAdapter;
    /**
     * Upper end of the temperature choices in showTimeSlotDialog; the Intent default is 30.
     */
    public int tempLimit;
    /**
     * Packed slots, e.g. 0x00231401 unpacks to start code 0x14 = 20 (10:00), end code 0x23 = 35
     * (17:30) and low byte 1 (power on).
     */
    public ArrayList<Integer> timeSlots;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older versions get a tinted
        // bar instead of dark icons on a transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏图标和字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the status bar, which would otherwise overlap it now that the bar
        // can be transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Overwrites the last element of the caller's array in place with controlFlags | 0x80 (e.g.
     * flags 0x05 become 0x85) and sends it; an empty array makes that write throw
     * ArrayIndexOutOfBoundsException.
     */
    public final void submitControlInfo(int[] slotArray) {
        int flags = controlFlags | 0x80;
        slotArray[slotArray.length - 1] = flags;

        // Group path: result goes to SmartConfigCallback variant 4, errors to
        // SmartConfigDetailConsumer variant 6.
        if (deviceGroupId != -1) {
            final Maybe request = GroupApi.setGroupControl(deviceGroupId, slotArray, mode);
            AutoDisposeConverter scheduler = RxAdapters.autoDispose(this);

            ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler)
                .apply(request))
                .subscribe(
                        new SmartConfigCallback(this, 4),
                        new SmartConfigDetailConsumer(this, 6)
                );
        } else {
            // Device path, taken when deviceGroupId is -1.
            Device device = this.device;
            final Maybe request = DeviceRequests.setSmartConfig(device.deviceId, device.info, slotArray, this.mode);

            SmartConfigCallback callback = new SmartConfigCallback(this, 5);
            Consumer noOp = Functions.emptyConsumer();
            // MaybePeek's arguments are onSubscribe, onSuccess, onError, onComplete,
            // onAfterTerminate and onDispose, so this stage runs the callback on success only,
            // like doOnSuccess.
            MaybePeek callbackStage = new MaybePeek<>(request, noOp, callback, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            SmartConfigDetailConsumer consumer = new SmartConfigDetailConsumer(this, 7);
            // This stage puts the consumer in the onError position, so it sees failures of the
            // request like doOnError.
            MaybePeek consumerStage = new MaybePeek<>(callbackStage, noOp, noOp, consumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // onErrorComplete with alwaysTrue turns every error into completion after the consumer
            // has seen it, so the argument-less subscribe() never receives an error that RxJava
            // would report as unhandled.
            MaybeOnErrorComplete source = new MaybeOnErrorComplete<>(consumerStage, Functions.alwaysTrue());
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(source)).subscribe();
        }
    }

    /**
     * Returns timeSlots.size() + 1 ints: controlFlags first, then the slots in list order; an
     * empty list gives just [controlFlags], and slots [a, b] give [controlFlags, a, b].
     */
    public final int[] buildTimeSlotArray() {

        final int slotCount = timeSlots.size() + 1;
        int[] array = new int[slotCount];

        int idx = 0;
        array[idx++] = controlFlags;

        for (int slot : timeSlots) {
            array[idx++] = slot;
        }

        return array;
    }

    /**
     * @param maximum 最大数
     * @param value   ui 默认值, 如果value 大于 maximum 会被修改为maximum
     */
    public final void setupPicker(NumberPicker numberPicker, int maximum, int value, @Nullable NumberPicker.Formatter formatter) {
        // The minimum is fixed at 0 and only the upper end is clamped here, so value 30 with
        // maximum 24 shows 24.
        int min = 0;
        if (value > maximum) {
            value = maximum;
        }
        // Range is set before the value because NumberPicker keeps its value inside the current
        // range, which starts as 0–0.
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(maximum);
        numberPicker.setValue(value);
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so no
        // keyboard opens and values change only by scrolling.
        numberPicker.setFocusable(false);
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(numberPicker);
    }

    /**
     * Sends the full slot array with slotId as smart_cfg_dtl_index; on success
     * SmartConfigDetailResultHandler gets slotId with variant 0 (device) or 1 (group).
     */
    public final void updateTimeSlot(int slotId) {
        int[] array = buildTimeSlotArray();
        // Device path, taken when deviceGroupId is -1.
        if (deviceGroupId == -1) {
            Device device = this.device;
            ((SingleSubscribeProxy) DeviceRequests.setSmartConfigDetail(device.deviceId, device.info, mode, slotId, array)
                    .doOnSuccess(new SmartConfigDetailResultHandler(this, slotId, 0))
                    .doOnError(new SmartConfigDetailConsumer(this, 4))
                    .toSingle()
                    .to(bindUntilDestroy()))
                    .subscribe();


            // Return here so the group request below is not sent as well.
            return;
        }
        // Copies the flags-plus-slots array into JSON, keeping controlFlags at index 0.
        ArrayNode slotJson = JsonUtils.newArrayNode();
        for (int j : array) {
            slotJson.add(j);
        }

        // Payload shape: {group_id, user_id, info: {smart_cfg_index: mode, smart_cfg_dtl_index:
        // slotId, smart_cfg_dtl: [...]}}.
        final ObjectNode smartConfig = JsonUtils.newObjectNode();
        smartConfig.put("smart_cfg_index", mode);
        smartConfig.put("smart_cfg_dtl_index", slotId);
        smartConfig.set("smart_cfg_dtl", slotJson);

        final ObjectNode params = JsonUtils.newObjectNode();
        params.put("group_id", deviceGroupId);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        params.set("info", smartConfig);

        // Result goes to SmartConfigDetailResultHandler variant 1, errors to
        // SmartConfigDetailConsumer variant 5.
        UbusClient.INSTANCE.call("group_conf", "control_info_set", params)
                .to(RxAdapters.autoDispose(this))
                .subscribe(
                        new SmartConfigDetailResultHandler(this, slotId, 1),
                        new SmartConfigDetailConsumer(this, 5)
                );
    }

    /** SmartConfigClickListener's name (add button: index -1). */
    public final void editTimeSlot(int index, boolean isTemp) {
        showTimeSlotDialog(index, isTemp);
    }

    /**
     * index -1 opens an empty dialog whose list kind follows isTemp; any other index edits
     * timeSlots.get(index), and isTemp is then taken from that slot's low byte instead of the
     * argument.
     */
    public final void showTimeSlotDialog(int index, boolean isTemp) {

        int pickerLeftIndex = DEFAULT_INDEX;
        int sensorValue = DEFAULT_INDEX;
        int modeConfigValue = DEFAULT_INDEX;
        int modeConfigValue2 = DEFAULT_INDEX;
        int sensorValue2 = DEFAULT_INDEX;

        LayoutInflater inflater = LayoutInflater.from(ActivityDeviceSmartConfigDetail.this);
        // Inflated without a parent because the dialog supplies the container through
        // setContentView.
        View view = inflater.inflate(R.layout.view_pop_smart_config3_v2_add_date_and_time, null, false);

        // Each required child lookup throws a NullPointerException naming the missing resource, so
        // a layout change fails as soon as the dialog opens.
        CustomHorizontalPicker horizontalPicker = (CustomHorizontalPicker) ViewFinder.findChildViewById(view, R.id.horizontal_picker);
        if (horizontalPicker == null) {
            throw missingViewException(view, R.id.horizontal_picker);
        }
        ImageButton imageButtonCancel = (ImageButton) ViewFinder.findChildViewById(view, R.id.imageButtonCancel);
        if (imageButtonCancel == null) {
            throw missingViewException(view, R.id.imageButtonCancel);
        }
        ImageButton imageButtonComplete = (ImageButton) ViewFinder.findChildViewById(view, R.id.imageButtonComplete);
        if (imageButtonComplete == null) {
            throw missingViewException(view, R.id.imageButtonComplete);
        }
        NumberPicker pickerEndHour = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerEndHour);
        if (pickerEndHour == null) {
            throw missingViewException(view, R.id.pickerEndHour);
        }
        NumberPicker pickerEndMinute = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerEndMinute);
        if (pickerEndMinute == null) {
            throw missingViewException(view, R.id.pickerEndMinute);
        }
        NumberPicker pickerStartHour = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerStartHour);
        if (pickerStartHour == null) {
            throw missingViewException(view, R.id.pickerStartHour);
        }
        NumberPicker pickerStartMinute = (NumberPicker) ViewFinder.findChildViewById(view, R.id.pickerStartMinute);
        if (pickerStartMinute == null) {
            throw missingViewException(view, R.id.pickerStartMinute);
        }
        TextView textPickerMsg = (TextView) ViewFinder.findChildViewById(view, R.id.textPickerMsg);
        if (textPickerMsg == null) {
            throw missingViewException(view, R.id.textPickerMsg);
        }
        TextView textTitle = (TextView) ViewFinder.findChildViewById(view, R.id.textTitle);
        if (textTitle == null) {
            throw missingViewException(view, R.id.textTitle);
        }
        MelnoNorMenuBinding viewBinding = new MelnoNorMenuBinding((LinearLayout) view, horizontalPicker,
                imageButtonCancel, imageButtonComplete, pickerEndHour, pickerEndMinute, pickerStartHour,
                pickerStartMinute, textPickerMsg, textTitle);

        // Unpacks the slot: start and end codes are hour * 2 + half, so code 21 gives hour 10 (21
        // / 2) and half index 1 (21 % 2), i.e. 10:30.
        if (index > -1) {
            int value = this.timeSlots.get(index);
            pickerLeftIndex = value & 0xFF;
            int startTimeCode = value >> 8 & 0xFF;
            int endTimeCode = value >> 16 & 0xFF;
            sensorValue = startTimeCode / 2;
            modeConfigValue = startTimeCode % 2;
            sensorValue2 = endTimeCode / 2;
            modeConfigValue2 = endTimeCode % 2;

            // Low bytes 1 and 2 are the power states, so subtracting 1 gives list index 0 or 1; a
            // temperature such as 22 becomes index 22 - 0x10 = 6, since the temperature list also
            // starts at 0x10.
            if (pickerLeftIndex < 5) {
                pickerLeftIndex--;
                // 因为已经存在的是状态, 所以isTemp 为false 让其调用else
                isTemp = false;
            } else {
                pickerLeftIndex = pickerLeftIndex - 0x10;
                isTemp = true;
            }
        }

        ArrayList<String> dataList = new ArrayList<>();
        // 如果是温度时间段, 添加温度选择器.
        if (isTemp) {
            // Starts at 16 and runs while currentTemp <= tempLimit; addAndSum receives dataList,
            // and its return value becomes the next currentTemp. A tempLimit below 16 leaves the
            // list empty.
            for (int currentTemp = 0x10; currentTemp <= this.tempLimit; currentTemp = app.util.ViewUtils.addAndSum(currentTemp, dataList, currentTemp, 1)) {
                // 没有逻辑, 纯占位符
            }
            viewBinding.strainerRecordButton.setText(R.string.text_add_temp);
            viewBinding.strainerButton.setText(getString(R.string.text_temp_select));
        } else {
            // 只添加两个状态
            dataList.add(getString(R.string.text_open_power));
            dataList.add(getString(R.string.text_close_power));

            textTitle.setText(R.string.text_add_status);
            textPickerMsg.setText(getString(R.string.text_status));
            horizontalPicker.setTextSize(20);
        }

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(ActivityDeviceSmartConfigDetail.this);
        dialog.setContentView(viewBinding.getRoot());
        dialog.show();

        ((CustomHorizontalPicker) viewBinding.cancelButton).setData(dataList);
        ((CustomHorizontalPicker) viewBinding.cancelButton).setCurrentIndex(pickerLeftIndex);
        // Both hour pickers take 0–24, from start code / 2 and end code / 2; both minute pickers
        // take 0–5 through pickerFormatter, from start code % 2 and end code % 2.
        setupPicker((NumberPicker) viewBinding.sensorButton, 24, sensorValue, null);
        setupPicker((NumberPicker) viewBinding.modeConfigButton, 24, sensorValue2, null);
        setupPicker((NumberPicker) viewBinding.timerButton, 5, modeConfigValue, this.pickerFormatter);
        // TimeSlotConfirmListener below receives this binding together with the final isTemp and
        // index, so an edited slot keeps the kind read from its low byte.
        setupPicker((NumberPicker) viewBinding.paramsSetButton, 5, modeConfigValue2, this.pickerFormatter);

        ((ImageButton) viewBinding.delayTimerButton).setOnClickListener(new DismissClickListener(dialog, 27));
        ((ImageButton) viewBinding.deviceInfoButton).setOnClickListener(
                new TimeSlotConfirmListener(
                        this,
                        dialog,
                        viewBinding,
                        isTemp, index
                )
        );
    }

    // Builds the error thrown when a required child view is not in the inflated layout
    private static NullPointerException missingViewException(View root, int id) {
        // getResourceName throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = root.getResources().getResourceName(id);
        // Returned rather than thrown, so each call site's throw tells the compiler that the
        // branch ends there.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; this.device, used by the device path below, is not set
        // anywhere in this class.
        super.onCreate(savedInstanceState);

        // Every required view is looked up before the binding is built, and a missing one throws
        // at once with its resource name.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_config_detail, null, false);
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel == null) {
            throw missingViewException(rootView, R.id.button_cancel);
        }
        Button buttonOk = (Button) ViewFinder.findChildViewById(rootView, R.id.button_ok);
        if (buttonOk == null) {
            throw missingViewException(rootView, R.id.button_ok);
        }
        CheckBox checkBoxFriday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxFriday);
        if (checkBoxFriday == null) {
            throw missingViewException(rootView, R.id.checkBoxFriday);
        }
        CheckBox checkBoxMonday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxMonday);
        if (checkBoxMonday == null) {
            throw missingViewException(rootView, R.id.checkBoxMonday);
        }
        CheckBox checkBoxSaturday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxSaturday);
        if (checkBoxSaturday == null) {
            throw missingViewException(rootView, R.id.checkBoxSaturday);
        }
        CheckBox checkBoxSunday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxSunday);
        if (checkBoxSunday == null) {
            throw missingViewException(rootView, R.id.checkBoxSunday);
        }
        CheckBox checkBoxThursday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxThursday);
        if (checkBoxThursday == null) {
            throw missingViewException(rootView, R.id.checkBoxThursday);
        }
        CheckBox checkBoxTuesday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxTuesday);
        if (checkBoxTuesday == null) {
            throw missingViewException(rootView, R.id.checkBoxTuesday);
        }
        CheckBox checkBoxWednesday = (CheckBox) ViewFinder.findChildViewById(rootView, R.id.checkBoxWednesday);
        if (checkBoxWednesday == null) {
            throw missingViewException(rootView, R.id.checkBoxWednesday);
        }
        ListView listViewTime = (ListView) ViewFinder.findChildViewById(rootView, R.id.listViewTime);
        if (listViewTime == null) {
            throw missingViewException(rootView, R.id.listViewTime);
        }
        TextView textAddAction = (TextView) ViewFinder.findChildViewById(rootView, R.id.textAddAction);
        if (textAddAction == null) {
            throw missingViewException(rootView, R.id.textAddAction);
        }
        TextView textAddTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.textAddTemp);
        if (textAddTemp == null) {
            throw missingViewException(rootView, R.id.textAddTemp);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw missingViewException(rootView, R.id.toolbar);
        }
        binding = new SettingsPanelBinding((LinearLayout) rootView, buttonCancel, buttonOk, checkBoxFriday,
                checkBoxMonday, checkBoxSaturday, checkBoxSunday, checkBoxThursday, checkBoxTuesday,
                checkBoxWednesday, listViewTime, textAddAction, textAddTemp, toolbar);
        // The binding's root becomes the content view before any listener is attached to its
        // children.
        setContentView(binding.getRoot());

        // Clears the toolbar's navigation icon, so no back arrow is shown.
        getToolbar().setNavigationIcon(null);

        // Day boxes are listed Sunday to Saturday, and each listener gets its position, so index 0
        // (bit 0 of the flags) is Sunday and 6 is Saturday, as the schedule list shows them.
        // Reordering this list changes the index each box reports.
        dayCheckBoxes = new ArrayList<>();
        dayCheckBoxes.add(binding.fifthView);
        dayCheckBoxes.add(binding.secondView);
        dayCheckBoxes.add(binding.seventhView);
        dayCheckBoxes.add(binding.eighthView);
        dayCheckBoxes.add(binding.sixthView);
        dayCheckBoxes.add(binding.firstView);
        dayCheckBoxes.add(binding.fourthView);
        // The cast is needed because dayCheckBoxes is a raw ArrayList.
        for (int i = 0; i < dayCheckBoxes.size(); i++) {
            CheckBox checkBox = (CheckBox) dayCheckBoxes.get(i);
            checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this, i, 0));
        }

        // The same two listener classes serve the two text views (variant 0) and the two buttons
        // (variant 1).
        binding.firstText.setOnClickListener(new SmartConfigClickListener(this, 0));
        binding.secondText.setOnClickListener(new SmartConfigClickListener2(this, 0));
        binding.primaryButton.setOnClickListener(new SmartConfigClickListener(this, 1));
        binding.secondaryButton.setOnClickListener(new SmartConfigClickListener2(this, 1));

        // Created empty before any load starts, so results that arrive later fill the list the
        // adapter uses.
        timeSlots = new ArrayList<>();

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Default 30 is used when the caller passes no limit.
        tempLimit = intent.getIntExtra("tempLimit", 30);
        // Only compared with -1: any other value means an existing entry should be fetched.
        int value = intent.getIntExtra("value", -1);

        groupId = intent.getIntExtra("group_id", -1);
        mode = intent.getIntExtra("mode", 0);

        deviceGroupId = intent.getIntExtra("deviceGroupId", -1);

        // A new entry (no "value" extra) skips the fetch and starts with an empty slot list.
        if (value != -1) {
            if (deviceGroupId == -1) {

                final String deviceId = device.deviceId;
                final int mode = this.mode;
                // groupId is sent as smart_cfg_dtl_index in the query below.
                final int i = this.groupId;

                final ObjectNode smartConfig = JsonUtils.newObjectNode();
                smartConfig.put("smart_cfg_index", mode);
                smartConfig.put("smart_cfg_dtl_index", i);

                Maybe request = DeviceApi.getDeviceData(deviceId, smartConfig);
                SmartConfigCallback callback = new SmartConfigCallback(this, 1);
                Consumer noOp = Functions.emptyConsumer();
                MaybePeek callbackStage = new MaybePeek<>(request, noOp, callback, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                SmartConfigDetailConsumer consumer = new SmartConfigDetailConsumer(this, 1);
                MaybePeek consumerStage = new MaybePeek<>(callbackStage, noOp, noOp, consumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Same chain as in submitControlInfo: SmartConfigCallback variant 1 runs on
                // success, SmartConfigDetailConsumer variant 1 on error, and errors then complete
                // quietly.
                MaybeOnErrorComplete source = new MaybeOnErrorComplete<>(consumerStage, Functions.alwaysTrue());
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(source)).subscribe();

            } else {
                // Group path: the same query is wrapped with group_id and user_id for the ubus
                // control_info_get call.
                final int mode = this.mode;
                final int groupId = this.groupId;

                final ObjectNode params = JsonUtils.newObjectNode();
                final ObjectNode innerConfig = JsonUtils.newObjectNode();
                innerConfig.put("smart_cfg_index", mode);
                innerConfig.put("smart_cfg_dtl_index", groupId);

                params.put("group_id", deviceGroupId);
                params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                params.set("info", innerConfig);

                // Here SmartConfigDetailConsumer variant 0 gets the result and SmartConfigCallback
                // variant 0 gets errors.
                Maybe request = UbusClient.INSTANCE.call("group_conf", "control_info_get", params);
                AutoDisposeConverter scheduler = RxAdapters.autoDispose(this);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduler)
                        .apply(request))
                        .subscribe(
                                new SmartConfigDetailConsumer(this, 0),
                                new SmartConfigCallback(this, 0)
                        );
            }
        }

        // The adapter holds the same timeSlots object, so changes to that list show after the
        // adapter's notifyDataSetChanged.
        timeAdapter = new SmartConfigTimeAdapter(this, timeSlots);
        ((ListView) binding.ninthView).setAdapter(timeAdapter);
    }

    /**
     * Swipeable list adapter: each row decodes one packed slot and has a delete button behind the
     * swipe.
     */
    public final class SmartConfigTimeAdapter extends BaseSwipeAdapter {
        /**
         * Outer activity reference handed to the row listeners through this adapter.
         */
        public final ActivityDeviceSmartConfigDetail activity = ActivityDeviceSmartConfigDetail.this;

        public static final int DEFAULT_TYPE = 0;
        public final LayoutInflater inflater;
        /**
         * Same object as the activity's timeSlots, not a copy.
         */
        public ArrayList<Integer> slotList;
        /**
         * Incremented in generateView's swipe listener whenever a row is released after moving.
         */
        public int swipeCount = 0;

        public SmartConfigTimeAdapter(Context context, ArrayList<Integer> arrayList) {
            this.slotList = arrayList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final void fillValues(final int position, View view) {
            TextView startTimeTextView = view.findViewById(R.id.textView_timer);
            TextView endTimeTextView = view.findViewById(R.id.textView_timer2);
            TextView slotValueTextView = view.findViewById(R.id.textView_temp);

            int slotValue = slotList.get(position);

            // Low byte 1 shows power on, 2 shows power off, anything else shows as degrees, e.g.
            // 22 gives "22 ℃".
            int temperature = slotValue & 0xFF;
            String tempDescription;
            if (temperature == 1) {
                tempDescription = ActivityDeviceSmartConfigDetail.this.getString(R.string.text_open_power);
            } else if (temperature == 2) {
                tempDescription = ActivityDeviceSmartConfigDetail.this.getString(R.string.text_close_power);
            } else {
                tempDescription = String.format(Locale.getDefault(), "%d ℃", temperature);
            }

            // Start code 21 prints as "10:30": hour 21 / 2 = 10, and the odd remainder selects
            // "30".
            int startTimeCode = slotValue >> 8 & 0xFF;
            String startTimeText = String.format(Locale.getDefault(), "%02d:%s", startTimeCode / 2,
                    startTimeCode % 2 == 0 ? "00" : "30");

            // End code is decoded the same way from bits 16–23, e.g. 35 prints as "17:30".
            int endTimeCode = slotValue >> 16 & 0xFF;
            String endTimeText = String.format(Locale.getDefault(), "%02d:%s", endTimeCode / 2,
                    endTimeCode % 2 == 0 ? "00" : "30");

            startTimeTextView.setText(startTimeText);
            endTimeTextView.setText(endTimeText);
            slotValueTextView.setText(tempDescription);

            SwipeLayout swipeLayout = view.findViewById(R.id.swipeLayout_time);
            // Listeners are built again on every fill so they carry this row's current position,
            // not the one the view first showed.
            swipeLayout.getSurfaceView().setOnClickListener(new ItemClickListener(this, position, 0));

            Button deleteButton = view.findViewById(R.id.buttonDelete);
            // The delete listener gets the row's SwipeLayout as well as its position.
            deleteButton.setOnClickListener(new DialogActionListener(this, position, swipeLayout, 5));
        }

        @Override
        public final int getSwipeLayoutResourceId(int position) {
            // Every row uses the same SwipeLayout id.
            return R.id.swipeLayout_time;
        }

        @Override
        public final View generateView(int position, ViewGroup parent) {
            // Only called when no recycled view exists, so each inflated view gets exactly one
            // swipe listener.
            View view = inflater.inflate(R.layout.view_smart_config3_v2_timer_item, parent, false);
            SwipeLayout swipeLayout = view.findViewById(R.id.swipeLayout_time);
            // Counts swipe movements on this item
            swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public final void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {
                    // Releases that leave the item where it started are not counted.
                    if (leftOffset != 0 || topOffset != 0) {
                        swipeCount++;
                    }
                }
            });
            return view;
        }

        @Override
        public final int getCount() {
            // Row count follows the shared slot list directly.
            return slotList.size();
        }

        @Override
        public final Object getItem(int position) {
            return slotList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position serves as the id, so ids of later rows shift when an earlier slot is
            // removed.
            return position;
        }
    }
}
