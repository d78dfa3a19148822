/*
 * Drives the control screen for a smart switch with up to six channels, where device.subType sets
 * how many channels are shown. onCreate inflates the layout, checks that every required view is
 * present and builds the binding. It then shows one of three button panels, wires every button and
 * subscribes lifetime-bound consumers to the channel states that panel displays. refreshStatus
 * turns each status update into six (on flag, name) pairs and writes a short summary of the
 * earliest pending delay shutdown or timed action into textRecent. Because that summary writes
 * through binding, onCreate must run before refreshStatus.
 */
package com.fenmedex.app.device.smartSwitch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.account.CombineOperator;
import app.account.PopupClickListener;

import app.callback.ItemMappers;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ActivityBinding3;

import app.device.dialog.DismissClickListener;

import app.device.callback.CallbackDispatcher;
import app.device.callback.ValueMapper;

import extras.IntentExtras;

import app.ui.handlers.SmartSwitchMenuListener;
import app.ui.handlers.SmartSwitchRecoverListener;
import app.ui.handlers.SmartSwitchStateConsumer;
import app.ui.handlers.SmartSwitchTextConsumer;
import app.ui.handlers.SmartSwitchToggleListener;
import app.ui.handlers.SwitchFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;


import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import app.json.ViewUtils;

import io.reactivex.rxjava3.core.Observable;

import app.infrared.remote.ListenerDispatcher;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import toolbar.ToolbarHelper;


import state.ObservableValue;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Extends DeviceBaseActivity. device, lastStatus, getToolbar and bindUntilDestroy are not declared
 * here, so they come from the superclass chain; refreshStatus, supportsUdpControl and
 * onToolbarReady override it.
 */
public class ActivityDeviceSmartSwitchKP04C0400 extends DeviceBaseActivity {

    /**
     * Index of the slot whose time, and in one branch whose mode, stands for the whole group tied
     * at the earliest minute in refreshStatus.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * Assigned in onCreate only after every required view is found, so it stays null until then;
     * refreshStatus reads textRecent through it.
     */
    public ActivityBinding3 binding;

    public long lastUpdate;

    /**
     * Each channel state pairs its on flag with its display name and starts as (false, "").
     * refreshStatus replaces all six pairs on every update, while onCreate observes only those its
     * chosen panel needs.
     */
    public final ObservableValue<Pair<Boolean, String>> switch1State = new ObservableValue<>(Pair.create(false, ""));
    public final ObservableValue<Pair<Boolean, String>> switch2State = new ObservableValue<>(Pair.create(false, ""));
    public final ObservableValue<Pair<Boolean, String>> switch3State = new ObservableValue<>(Pair.create(false, ""));
    public final ObservableValue<Pair<Boolean, String>> switch4State = new ObservableValue<>(Pair.create(false, ""));
    public final ObservableValue<Pair<Boolean, String>> switch5State = new ObservableValue<>(Pair.create(false, ""));
    public final ObservableValue<Pair<Boolean, String>> switch6State = new ObservableValue<>(Pair.create(false, ""));

    /**
     * Registered in a field initializer so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires; the dispatcher receives
     * this activity and an int.
     */
    public final ActivityResultLauncher timerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(ActivityDeviceSmartSwitchKP04C0400.this, 21)
    );

    /**
     * Registered at construction for the same reason as timerLauncher, with its own dispatcher and
     * int.
     */
    public final ActivityResultLauncher scheduleLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ListenerDispatcher(ActivityDeviceSmartSwitchKP04C0400.this, 9));
    /**
     * One upcoming action on one channel: its display name, the hour and minute when it fires, and
     * mode, where 1 is sorted as power off and any other value as power on.
     */
    public static final class ScheduleSlot {

        public final String name;
        public final int hour;
        public final int minute;
        public final int mode;

        public ScheduleSlot(String name, int hour, int minute, int mode) {
            this.name = name;
            this.hour = hour;
            this.minute = minute;
            this.mode = mode;
        }

        /**
         * Minute of day used to order slots, so 07:30 gives 7 * 60 + 30 = 450. Only clock time
         * counts: 00:10 (10) sorts before 23:50 (1430) whichever day each falls on.
         */
        public static int toMinutes(ScheduleSlot slot) {
            return slot.hour * 60 + slot.minute;
        }

    }

    /**
     * 状态解析逻辑
     *
     * @param jsonNode 状态数据
     */
    @Override
    public final void refreshStatus(JsonNode jsonNode) {

        // Channel one goes through IntentExtras.logAndReadBoolean with false as the default, like
        // the others. Missing keys give false and an empty name, because path() yields a missing
        // node instead of null.
        boolean sw1State = IntentExtras.logAndReadBoolean("KP04C0400 rsp:", jsonNode, "sw1", false);
        String sw1Name = jsonNode.path("sw1_name").asText("");
        switch1State.setValue(Pair.create(sw1State, sw1Name));

        boolean sw2State = jsonNode.path("sw2").asBoolean(false);
        String sw2Name = jsonNode.path("sw2_name").asText("");
        switch2State.setValue(Pair.create(sw2State, sw2Name));

        boolean sw3State = jsonNode.path("sw3").asBoolean(false);
        String sw3Name = jsonNode.path("sw3_name").asText("");
        switch3State.setValue(Pair.create(sw3State, sw3Name));

        boolean sw4State = jsonNode.path("sw4").asBoolean(false);
        String sw4Name = jsonNode.path("sw4_name").asText("");
        switch4State.setValue(Pair.create(sw4State, sw4Name));

        boolean sw5State = jsonNode.path("sw5").asBoolean(false);
        String sw5Name = jsonNode.path("sw5_name").asText("");
        switch5State.setValue(Pair.create(sw5State, sw5Name));

        boolean sw6State = jsonNode.path("sw6").asBoolean(false);
        String sw6Name = jsonNode.path("sw6_name").asText("");
        switch6State.setValue(Pair.create(sw6State, sw6Name));

        // The six pairs are set before the summary is built; the summary below reads its times and
        // names from lastStatus, not from the jsonNode argument.
        String toastContent = "";

        TextView textRecent = binding.textRecent;

        // Delay shutdown times for all six channels in epoch seconds; a missing key gives 0, which
        // the future-time check below drops.
        ArrayList<Long> timeList = new ArrayList<>();
        timeList.add(lastStatus.path("relay_delay_shutdown1").asLong(0L));
        timeList.add(lastStatus.path("relay_delay_shutdown2").asLong(0L));
        timeList.add(lastStatus.path("relay_delay_shutdown3").asLong(0L));
        timeList.add(lastStatus.path("relay_delay_shutdown4").asLong(0L));
        timeList.add(lastStatus.path("relay_delay_shutdown5").asLong(0L));
        timeList.add(lastStatus.path("relay_delay_shutdown6").asLong(0L));

        // Packed next-timer words for all six channels; a missing key gives -1, which the loop
        // treats as no timer.
        ArrayList<Integer> nextTimeList = new ArrayList<>();
        nextTimeList.add(lastStatus.path("next_time1").asInt(-1));
        nextTimeList.add(lastStatus.path("next_time2").asInt(-1));
        nextTimeList.add(lastStatus.path("next_time3").asInt(-1));
        nextTimeList.add(lastStatus.path("next_time4").asInt(-1));
        nextTimeList.add(lastStatus.path("next_time5").asInt(-1));
        nextTimeList.add(lastStatus.path("next_time6").asInt(-1));

        // Gathers every pending action on the visited channels; only those at the earliest minute
        // of day reach the text.
        ArrayList<ScheduleSlot> scheduleSlotList = new ArrayList<>();
        // This visits subType + 1 channels, so subType counts from zero. With six entries per
        // list, subType must not exceed 5 or get(i) throws.
        for (int i = 0; i < device.subType + 1; i++) {
            // A missing or empty name falls back to the 1-based channel number, so index 0 shows
            // as "1".
            String swName = lastStatus.path(String.format(Locale.ROOT, "sw%d_name", i + 1)).asText();
            if (TextUtils.isEmpty(swName)) {
                swName = String.valueOf(i + 1);
            }

            // Delay shutdown is an epoch timestamp in seconds
            if (timeList.get(i) > System.currentTimeMillis() / 1000) {
                // Only times still in the future reach this point. The timestamp becomes local
                // hour and minute through the default Calendar, and mode 1 files it as a power-off
                // action.
                final long delayShutdownTimeStamp = timeList.get(i);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(delayShutdownTimeStamp * 1000));
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                scheduleSlotList.add(new ScheduleSlot(swName, hour, minute, 1));
            }

            // High 16 bits: minute of day, low 16 bits: mode
            if (nextTimeList.get(i) != -1) {
                // Example: 0x02D00001 gives mode 0x0001 = 1 (off) and minute of day 0x02D0 = 720,
                // that is, hour 12 and minute 0. The shift binds tighter than the mask, and the
                // mask drops any sign bits the shift brings in.
                final int mode = nextTimeList.get(i) & 0xFFFF;
                int nextTime = nextTimeList.get(i);
                int timeHourMinute = nextTime >> 16 & 0xFFFF;
                scheduleSlotList.add(new ScheduleSlot(swName, timeHourMinute / 60, timeHourMinute % 60, mode));
            }
        }

        // With no pending action the list is empty, toastContent stays "" and the text view below
        // is cleared.
        if (scheduleSlotList.size() != 0) {
            List<ScheduleSlot> filterScheduleSlotList = new ArrayList<>();
            // min on a non-empty list always yields a value, so the isPresent check holds on this
            // path.
            Optional<ScheduleSlot> slot = scheduleSlotList.stream().min(Comparator.comparingInt(ScheduleSlot::toMinutes));
            if (slot.isPresent()) {
                // Keeps every slot tied at the earliest minute: 07:30 on channel 1 and 07:30 on
                // channel 2 both stay, while 09:00 is dropped.
                filterScheduleSlotList = scheduleSlotList.stream().filter(s -> ScheduleSlot.toMinutes(s) == ScheduleSlot.toMinutes(slot.get())).collect(Collectors.toList());
            }

            List<ScheduleSlot> scheduleSlotOff = new ArrayList<>();
            List<ScheduleSlot> scheduleSlotOn = new ArrayList<>();
            // Mode 1 slots go to the off list and every other mode goes to the on list, so each
            // tied slot lands in exactly one.
            for (ScheduleSlot slotA : filterScheduleSlotList) {
                if (slotA.mode == 1) {
                    scheduleSlotOff.add(slotA);
                } else {
                    scheduleSlotOn.add(slotA);
                }
            }

            // All filtered slots share one time, so the first supplies the time shown; the list is
            // non-empty because it holds at least the minimum.
            ScheduleSlot scheduleSlot = filterScheduleSlotList.get(ZERO_INDEX);
            // Zero-padded in the default locale: hour 7 and minute 5 print as "07:05".
            String hourMinute = String.format(Locale.getDefault(), "%02d:%02d", scheduleSlot.hour, scheduleSlot.minute);

            // When power-on and power-off actions fall on the same minute, the text has two lines:
            // time, on names and the open text, a newline, then time, off names and the close
            // text.
            if (scheduleSlotOn.size() > 0 && scheduleSlotOff.size() > 0) {

                // Both lists are non-empty here, so each reduce yields a value and orElse("") does
                // not apply.
                Optional<String> nameA = scheduleSlotOn.stream().map(ItemMappers.SMART_SWITCH_ITEM_A).reduce(CombineOperator.pathJoin);
                Optional<String> nameB = scheduleSlotOff.stream().map(ItemMappers.SMART_SWITCH_ITEM_B).reduce(CombineOperator.pathJoinAlt);

                toastContent = app.util.ViewUtils.concatThree(
                        String.format("%s %s %s", hourMinute, nameA.orElse(""), getString(R.string.text_open_power)),
                        "\n",
                        String.format("%s %s %s", hourMinute, nameB.orElse(""), getString(R.string.text_close_power)));
            } else {

                String mode;
                // On this path one list is empty, so every tied slot shares the first slot's kind,
                // and a single mode word covers the whole line.
                if (scheduleSlot.mode == 1) {
                    mode = getString(R.string.text_close_power);
                } else {
                    mode = getString(R.string.text_open_power);
                }

                // The names of all tied slots go into one line; for example, two channels off at
                // 07:30 give "07:30", their joined names, then the close text.
                Optional<String> names = filterScheduleSlotList.stream().map(ItemMappers.SMART_SWITCH_ITEM_C).reduce(CombineOperator.pathJoinB);
                toastContent = String.format("%s %s %s", hourMinute, names.orElse(""), mode);
            }


        }

        // Always set, so an older summary is replaced, or cleared when nothing is pending, on
        // every update.
        textRecent.setText(toastContent);

    }




    /**
     * Prepares a picker for values 0 through maxValue with 0 selected; a negative maxValue is
     * clamped to 0, which leaves 0 as the only choice.
     */
    public final void setupPicker(NumberPicker numberPicker, int maxValue, NumberPicker.Formatter format) {
        numberPicker.setMinValue(0);
        int maxCount = Math.max(maxValue, 0);
        numberPicker.setMaxValue(maxCount);
        numberPicker.setValue(0);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes by scrolling rather than typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(numberPicker);
        // The formatter changes only how each integer is displayed; getValue still returns the
        // plain index.
        numberPicker.setFormatter(format);
    }

    @Override
    public final boolean supportsUdpControl() {
        // Reports false for this device to the base class's UDP check.
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; device is read later in this method, so it must be set by the
        // time setTitle is reached.
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the root can go to setContentView directly.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400, null, false);

        // Look up every required view; a missing one ends in the exception below
        int missingId = R.id.button_all_off;
        // The labeled block lets any failed lookup break straight to the throw after it, while a
        // complete set of views reaches the return at its end. missingId always holds the id being
        // checked, so the message names the first missing view.
        lookup:
        {
            Button buttonAllOff = (Button) ViewFinder.findView(view, missingId);
            if (buttonAllOff == null) break lookup;
            missingId = R.id.button_all_on;
            MaterialButton buttonAllOn = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonAllOn == null) break lookup;
            missingId = R.id.button_delay;
            Button buttonDelay = (Button) ViewFinder.findView(view, missingId);
            if (buttonDelay == null) break lookup;
            missingId = R.id.button_sub2_1;
            MaterialButton buttonSub21 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub21 == null) break lookup;
            missingId = R.id.button_sub2_2;
            MaterialButton buttonSub22 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub22 == null) break lookup;
            missingId = R.id.button_sub2_3;
            MaterialButton buttonSub23 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub23 == null) break lookup;
            missingId = R.id.button_sub3_1;
            MaterialButton buttonSub31 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub31 == null) break lookup;
            missingId = R.id.button_sub3_2;
            MaterialButton buttonSub32 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub32 == null) break lookup;
            missingId = R.id.button_sub3_3;
            MaterialButton buttonSub33 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub33 == null) break lookup;
            missingId = R.id.button_sub3_4;
            MaterialButton buttonSub34 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub34 == null) break lookup;
            missingId = R.id.button_sub5_1;
            MaterialButton buttonSub51 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub51 == null) break lookup;
            missingId = R.id.button_sub5_2;
            MaterialButton buttonSub52 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub52 == null) break lookup;
            missingId = R.id.button_sub5_3;
            MaterialButton buttonSub53 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub53 == null) break lookup;
            missingId = R.id.button_sub5_4;
            MaterialButton buttonSub54 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub54 == null) break lookup;
            missingId = R.id.button_sub5_5;
            MaterialButton buttonSub55 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub55 == null) break lookup;
            missingId = R.id.button_sub5_6;
            MaterialButton buttonSub56 = (MaterialButton) ViewFinder.findView(view, missingId);
            if (buttonSub56 == null) break lookup;
            missingId = R.id.button_timer;
            Button buttonTimer = (Button) ViewFinder.findView(view, missingId);
            if (buttonTimer == null) break lookup;
            missingId = R.id.image_sub3_1;
            ImageView imageSub31 = (ImageView) ViewFinder.findView(view, missingId);
            if (imageSub31 == null) break lookup;
            missingId = R.id.image_sub3_2;
            ImageView imageSub32 = (ImageView) ViewFinder.findView(view, missingId);
            if (imageSub32 == null) break lookup;
            missingId = R.id.image_sub5_1;
            ImageView imageSub51 = (ImageView) ViewFinder.findView(view, missingId);
            if (imageSub51 == null) break lookup;
            missingId = R.id.image_sub5_2;
            ImageView imageSub52 = (ImageView) ViewFinder.findView(view, missingId);
            if (imageSub52 == null) break lookup;
            missingId = R.id.image_sub5_3;
            ImageView imageSub53 = (ImageView) ViewFinder.findView(view, missingId);
            if (imageSub53 == null) break lookup;
            missingId = R.id.layout_control;
            // Some views are only checked for presence and are not passed into the binding.
            if ((LinearLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.layout_switch;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.text_recent;
            TextView textRecent = (TextView) ViewFinder.findView(view, missingId);
            if (textRecent == null) break lookup;
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.view_sub_2;
            ConstraintLayout viewSub2 = (ConstraintLayout) ViewFinder.findView(view, missingId);
            if (viewSub2 == null) break lookup;
            missingId = R.id.view_sub3;
            ConstraintLayout viewSub3 = (ConstraintLayout) ViewFinder.findView(view, missingId);
            if (viewSub3 == null) break lookup;
            missingId = R.id.view_sub3_1;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.view_sub3_2;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.view_sub5;
            ConstraintLayout viewSub5 = (ConstraintLayout) ViewFinder.findView(view, missingId);
            if (viewSub5 == null) break lookup;
            missingId = R.id.view_sub5_1;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.view_sub5_2;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;
            missingId = R.id.view_sub5_3;
            if ((ConstraintLayout) ViewFinder.findView(view, missingId) == null) break lookup;

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) view;
            // The argument order must match ActivityBinding3's constructor; the button, panel and
            // textRecent fields are read back through it below and in refreshStatus.
            binding = new ActivityBinding3(root, buttonAllOff, buttonAllOn, buttonDelay,
                    buttonSub21, buttonSub22, buttonSub23, buttonSub31,
                    buttonSub32, buttonSub33, buttonSub34, buttonSub51,
                    buttonSub52, buttonSub53, buttonSub54, buttonSub55,
                    buttonSub56, buttonTimer, imageSub31, imageSub32, imageSub51,
                    imageSub52, imageSub53, textRecent, viewSub2, viewSub3,
                    viewSub5);
            setContentView(root);

            // device.name sets the title; device.subType, read next, picks both the panel and
            // which channel streams get subscribed.
            setTitle(device.name);

            // The panel depends on subType: 0 to 2 uses the three-button row, 3 and 4 the
            // four-button panel, and 5 or more the six-button panel.
            if (device.subType <= 2) {
                // On every path through this if-else, exactly one of the three panels is made
                // visible and the other two are set GONE.
                binding.viewSub2.setVisibility(View.VISIBLE);
                binding.viewSub3.setVisibility(View.GONE);
                binding.viewSub5.setVisibility(View.GONE);

                // In the small panel, one button is shown for each channel up to subType.
                if (device.subType >= 0) {
                    // Buttons here are only ever made visible, never hidden, so a button past
                    // subType keeps whatever visibility the layout gives it; subType 1 shows the
                    // first two.
                    binding.buttonSub21.setVisibility(View.VISIBLE);
                }

                if (device.subType >= 1) {
                    binding.buttonSub22.setVisibility(View.VISIBLE);
                }

                if (device.subType >= 2) {
                    binding.buttonSub23.setVisibility(View.VISIBLE);
                }

            } else {
                if (device.subType >= 5) {
                    binding.viewSub2.setVisibility(View.GONE);
                    binding.viewSub3.setVisibility(View.GONE);
                    binding.viewSub5.setVisibility(View.VISIBLE);
                } else {
                    binding.viewSub2.setVisibility(View.GONE);
                    binding.viewSub3.setVisibility(View.VISIBLE);
                    binding.viewSub5.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every button, whether or not its panel is visible. Each
            // listener gets this activity and an int, and the two listener classes are interleaved
            // across the buttons.
            binding.buttonSub21.setOnClickListener(new SmartSwitchMenuListener(this, 0));
            binding.buttonSub31.setOnClickListener(new SmartSwitchMenuListener(this, 4));
            binding.buttonSub51.setOnClickListener(new SmartSwitchToggleListener(this, 4));

            binding.buttonSub22.setOnClickListener(new SmartSwitchMenuListener(this, 5));
            binding.buttonSub32.setOnClickListener(new SmartSwitchToggleListener(this, 5));
            binding.buttonSub52.setOnClickListener(new SmartSwitchMenuListener(this, 6));

            binding.buttonSub23.setOnClickListener(new SmartSwitchToggleListener(this, 6));
            binding.buttonSub33.setOnClickListener(new SmartSwitchMenuListener(this, 7));
            binding.buttonSub53.setOnClickListener(new SmartSwitchToggleListener(this, 7));

            binding.buttonSub34.setOnClickListener(new SmartSwitchMenuListener(this, 8));
            binding.buttonSub54.setOnClickListener(new SmartSwitchToggleListener(this, 0));

            binding.buttonSub55.setOnClickListener(new SmartSwitchMenuListener(this, 1));
            binding.buttonSub56.setOnClickListener(new SmartSwitchToggleListener(this, 1));

            binding.buttonAllOn.setOnClickListener(new SmartSwitchMenuListener(this, 2));
            binding.buttonAllOff.setOnClickListener(new SmartSwitchToggleListener(this, 2));
            binding.buttonDelay.setOnClickListener(new SmartSwitchMenuListener(this, 3));
            binding.buttonTimer.setOnClickListener(new SmartSwitchToggleListener(this, 3));

            // Every stream passes through the converter from bindUntilDestroy before subscribe, so
            // AutoDispose ends each subscription with that scope. ObservableMap applies the given
            // mapper to each emitted pair before the consumer sees it.
            if (device.subType <= 2) {
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch1State.observe(), app.device.ui2.ValueMapper.PAIR_FIRST)))
                        .subscribe(new SmartSwitchStateConsumer(this, 0));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch1State.observe(), app.device.ui2.ValueMapper.PAIR_SECOND_OR_DEFAULT_ONE)))
                        .subscribe(new SmartSwitchStateConsumer(this, 6));

                // The second channel is observed once subType reaches 1, that is, two channels.
                if (device.subType >= 1) {
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch2State.observe(), app.device.ui2.ValueMapper.PAIR_FIRST_B)))
                            .subscribe(new SmartSwitchStateConsumer(this, 7));

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch2State.observe(), app.device.ui2.ValueMapper.PAIR_SECOND_OR_DEFAULT_TWO)))
                            .subscribe(new SmartSwitchStateConsumer(this, 8));
                }

                // The third channel is observed only when subType is exactly 2, that is, three
                // channels.
                if (device.subType == 2) {
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch3State.observe(), app.device.ui2.ValueMapper.PAIR_FIRST_C)))
                            .subscribe(new SmartSwitchStateConsumer(this, 9));

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch3State.observe(), ValueMapper.PAIR_SECOND_OR_DEFAULT)))
                            .subscribe(new SmartSwitchTextConsumer(this, 0));
                }
            } else {
                // With subType 5 or more, states are paired 1 with 4, 2 with 5 and 3 with 6; with
                // 3 or 4 the else branch pairs 1 with 3 and 2 with 4. combineLatest emits only
                // after both sources have emitted, then again whenever either changes. After that,
                // all six states are subscribed both raw and mapped, whatever the subType in this
                // branch.
                if (device.subType >= 5) {
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                            .apply(Observable.combineLatest(switch1State.observe(), switch4State.observe(), ValueMapper.PAIR_SECOND_OR_DEFAULT_ALT)))
                            .subscribe(new SmartSwitchTextConsumer(this, 1));

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                            .apply(Observable.combineLatest(switch2State.observe(), switch5State.observe(), ValueMapper.PAIR_STATE_MAP_ALT)))
                            .subscribe(new SmartSwitchTextConsumer(this, 2));

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                            .apply(Observable.combineLatest(switch3State.observe(), switch6State.observe(), ValueMapper.PAIR_STATE_MAP_ALT_2)))
                            .subscribe(new SmartSwitchTextConsumer(this, 3));
                } else {
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                            .apply(Observable.combineLatest(switch1State.observe(), switch3State.observe(), ValueMapper.PAIR_SECOND_DEFAULT_TWO)))
                            .subscribe(new SmartSwitchTextConsumer(this, 4));

                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                            .apply(Observable.combineLatest(switch2State.observe(), switch4State.observe(), app.device.ui2.ValueMapper.PAIR_MODE_COMPARE)))
                            .subscribe(new SmartSwitchStateConsumer(this, 1));

                }

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch1State.observe()))
                        .subscribe(new SmartSwitchTextConsumer(this, 5));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch2State.observe()))
                        .subscribe(new SmartSwitchStateConsumer(this, 2));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch3State.observe()))
                        .subscribe(new SmartSwitchTextConsumer(this, 6));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch4State.observe()))
                        .subscribe(new SmartSwitchStateConsumer(this, 3));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch5State.observe()))
                        .subscribe(new SmartSwitchTextConsumer(this, 7));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(switch6State.observe()))
                        .subscribe(new SmartSwitchStateConsumer(this, 4));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch1State.observe(), app.device.ui2.ValueMapper.PAIR_SECOND_OR_DEFAULT_ONE_B)))
                        .subscribe(new SmartSwitchStateConsumer(this, 5));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch2State.observe(), ValueMapper.PAIR_SECOND_DEFAULT_FOUR)))
                        .subscribe(new SmartSwitchTextConsumer(this, 8));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch3State.observe(), ValueMapper.PAIR_SECOND_DEFAULT_ALT_2)))
                        .subscribe(new SmartSwitchTextConsumer(this, 9));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch4State.observe(), ValueMapper.PAIR_SECOND_DEFAULT_FIVE)))
                        .subscribe(new SmartSwitchTextConsumer(this, 10));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch5State.observe(), ValueMapper.PAIR_SECOND_DEFAULT_SIX)))
                        .subscribe(new SmartSwitchTextConsumer(this, 11));

                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(switch6State.observe(), SwitchFunction.PAIR_SECOND_SWITCH6)))
                        .subscribe(new SmartSwitchTextConsumer(this, 12));
            }
            // Reached only when every view was found; returning here skips the throw.
            return;
        }
        // getResourceName turns the int id into its resource name, so the exception message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates this screen's menu before calling the base class, then returns true so the menu
        // is displayed.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; every other item goes straight to the base
        // class.
        if (item.getItemId() == R.id.select_info_op) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.view_pop_menu_device_smart_switch_kp04c0400, null, false);

            // Uses the same labeled-block lookup as onCreate: missingId tracks the view being
            // checked, so the exception names the first one missing.
            int missingId = R.id.text_cancel;
            lookup:
            {
                MaterialButton textCancel = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textCancel == null) break lookup;
                missingId = R.id.text_delay_shutdown;
                MaterialButton textDelayShutdown = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textDelayShutdown == null) break lookup;
                missingId = R.id.text_device_info;
                MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textDeviceInfo == null) break lookup;
                missingId = R.id.text_name_set;
                MaterialButton textNameSet = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textNameSet == null) break lookup;
                missingId = R.id.text_power_off_memory;
                MaterialButton textPowerOffMemory = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textPowerOffMemory == null) break lookup;
                missingId = R.id.text_timer;
                MaterialButton textTimer = (MaterialButton) ViewFinder.findView(view, missingId);
                if (textTimer == null) break lookup;

                LinearLayout root = (LinearLayout) view;
                // The sheet is shown before its listeners are attached; both steps run in this one
                // call on the UI thread, before any tap on the sheet can be handled.
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
                dialog.setContentView(root);
                dialog.show();

                // Each action listener gets the dialog along with this activity and an int.
                textDeviceInfo.setOnClickListener(new SmartSwitchRecoverListener(this, dialog, 0));
                textNameSet.setOnClickListener(new PopupClickListener(this, dialog, 14));
                textPowerOffMemory.setOnClickListener(new SmartSwitchRecoverListener(this, dialog, 1));

                // Timer and delay shutdown entries are hidden for this device, leaving device
                // info, name set and power-off memory plus cancel.
                textTimer.setVisibility(View.GONE);
                textDelayShutdown.setVisibility(View.GONE);

                // Cancel gets a listener that holds only the dialog and an int.
                textCancel.setOnClickListener(new DismissClickListener(dialog, 17));
                // Once the sheet is showing, the base class's result for the item is returned.
                return super.onOptionsItemSelected(item);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        return super.onOptionsItemSelected(item);
    }

}
