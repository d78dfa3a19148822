/*
 * Edits one smart-configuration group: its weekdays and a list of time slots. Each slot is packed
 * into one int as end << 16 | start << 8 | temperature, with start and end counted in steps where
 * two steps make an hour. onCreate binds the layout and reads the device, the group index and the
 * weekday masks from the intent. For an existing group it also requests that group's detail from
 * the device, and it fills weekSelection with the days left after removing the group's own days.
 * showTimePicker opens a bottom sheet whose bounds come from the neighbouring slots. saveSlots
 * sends a group-level int list, while saveGroupDetail sends enabledFlag followed by every slot.
 */
package com.fenmedex.app.device.thermostat.t4;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.api.DeviceApi;
import app.binding.SettingsBinding;
import app.binding.ThermostatPopupBinding;
import app.device.handlers.TimeItemClickListener;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.ToggleCheckListener;
import app.device.handlers.TimeRangeConfirmListener;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.json.ViewUtils;
import app.scene.ui.DeviceActionClickListener;
import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;



import java.util.ArrayList;
import java.util.Locale;

import app.api.DeviceRequests;

import thermostat2.SetTimeClickListener;
import thermostat2.SetTimeErrorHandler;
import thermostat2.SetTimeResponseHandler;
import thermostat2.SetTimeResultHandler;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceThermostatT4SmartConfigSetTime extends BaseActivity {
    public static final int INVALID_INDEX = 0;
    public SettingsBinding binding;
    /**
     * The seven weekday checkboxes, in the order set in onCreate. A box's index in this list is
     * what its ToggleCheckListener receives.
     */
    public ArrayList<CheckBox> dayBoxes;
    /**
     * Packed slots in display order. showTimePicker takes a slot's bounds from the end of the slot
     * before it and the start of the slot after it.
     */
    public ArrayList<Integer> timeSlots;
    public boolean[] weekChecks;
    /**
     * Weekday bits 0 to 6 of the incoming mask, after this group's own days have been cleared. Set
     * in onCreate.
     */
    public boolean[] weekSelection;
    public Device device;
    public int tempLimit;
    /**
     * Position of the group being edited, or -1 when the extra is absent. It is sent as the detail
     * index when fetching.
     */
    public int groupIndex;
    public TimeSlotAdapter timeAdapter;
    /**
     * Labels indexed directly by a slot's start or end byte.
     */
    public String[] timeLabels;
    /**
     * First element of the detail payload. The default of 128 has only bit 7 set.
     */
    public int enabledFlag = 128;
    public boolean noRepeatDaySupport = false;
    public final PickerFormatter2 valueFormatter = PickerFormatter2.T4_ZERO_OR_THIRTY;

    @Override
    public final void onToolbarReady() {
        // Dark status bar icons need API 23. Below that, a half-translucent colour is used instead
        // of a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Keeps the toolbar's content clear of the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    /**
     * Sends an int list for config index 0 to the device, taking each element of node as an int (0
     * when it is not numeric). value itself is only passed on to the result handler.
     */
    public final void saveSlots(int value, ArrayNode node) {
        // A null or empty node is replaced by a single element, enabledFlag | 0x80, so the request
        // never carries an empty list. With the default flag of 128, that element is 128.
        if (node == null || node.size() == 0) {
            node = JsonUtils.newArrayNode();
            node.add(enabledFlag | 0x80);
        }
        int[] savePayload = new int[node.size()];
        for (int i = 0; i < node.size(); i++) {
            savePayload[i] = node.path(i).asInt(0);
        }
        ((MaybeSubscribeProxy) DeviceRequests.setSmartConfig(device.deviceId, device.info, savePayload, 0).to(RxAdapters.autoDispose(this)))
                .subscribe(new SetTimeResultHandler(this, value, 1), new SetTimeErrorHandler(this, 3));

    }

    /**
     * Builds the detail payload: enabledFlag first, then each slot in order. Two slots give an
     * array of three.
     */
    public final int[] buildSlotArray() {
        int[] payload = new int[timeSlots.size() + 1];
        payload[0] = enabledFlag;
        for (int i = 0; i < timeSlots.size(); i++) {
            payload[i + 1] = timeSlots.get(i);
        }
        return payload;
    }

    /**
     * Hour picker from 0 to 23. Blocking descendant focus keeps the picker's inner text field from
     * taking focus and raising the keyboard.
     */
    public final void setupHourPicker(NumberPicker picker, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setDividerColor(picker, ContextCompat.getColor(this, R.color.theme_color_primary));
    }

    /**
     * Minute picker with only the values 0 and 1, displayed through valueFormatter. A slot's step
     * count modulo 2 selects the value.
     */
    public final void setupMinutePicker(NumberPicker picker, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(1);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(valueFormatter);
        ViewUtils.setDividerColor(picker, ContextCompat.getColor(this, R.color.theme_color_primary));
        ViewUtils.removeInputFilters(picker);
    }

    /** After the group list is saved (or the group exists), its detail goes out: thermostat2 handlers' name. */
    public final void refreshSlots(int value) {
        // Passes the same value straight to saveGroupDetail.
        saveGroupDetail(value);
    }

    public final void saveGroupDetail(int value) {
        // Sends the full slot payload with value as the detail index of config index 0. The result
        // handler gets 0 as its last argument here and 1 from saveSlots.
        int[] payload = buildSlotArray();
        ((MaybeSubscribeProxy) DeviceRequests.setSmartConfigDetail(device.deviceId, device.info, 0, value, payload).to(RxAdapters.autoDispose(this)))
                .subscribe(new SetTimeResultHandler(this, value, 0), new SetTimeErrorHandler(this, 2));
    }

    /** TimeItemClickListener's name (tap on a slot row edits it in place). */
    public final void editTime(int index) {
        // Passes the index straight to showTimePicker, where -1 means a new slot.
        showTimePicker(index);
    }

    /**
     * Edits slot index, or adds a slot after the last one when index is -1. The bounds and the
     * dialog go to TimeRangeConfirmListener.
     */
    public final void showTimePicker(int index) {
        // minHour/maxHour are the bounds from the neighbouring slots, start/end the slot itself
        int minHour;
        // 48 steps is hour 24 with minute index 0 (48 / 2 = 24). It stays the upper bound unless a
        // following slot exists.
        int maxHour = 48;
        int start;
        int end = 48;
        int initialTemp;
        if (index == -1) {
            if (timeSlots.size() > 0) {
                // A new slot begins where the last one ends and may not start earlier. With no
                // slots it begins at 0, and its end stays at 48.
                start = (timeSlots.get(timeSlots.size() - 1) >> 16) & 255;
            } else {
                start = 0;
            }
            minHour = start;
            // New slots start at 5 degrees before the clamping below.
            initialTemp = 5;
        } else {
            // For an existing slot, the lower bound is the previous slot's end, or 0 for the first
            // slot. The upper bound is the next slot's start, or 48 for the last slot.
            minHour = index > 0 ? (timeSlots.get(index - 1) >> 16) & 255 : 0;
            if (index < timeSlots.size() - 1) {
                maxHour = (timeSlots.get(index + 1) >> 8) & 255;
            }
            // Example: 1183254 is 18 << 16 | 14 << 8 | 22. That gives start 14, which is hour 7
            // with minute index 0; end 18, which is hour 9; and temperature 22.
            int value = timeSlots.get(index);
            initialTemp = value & 255;
            end = (value >> 16) & 255;
            start = (value >> 8) & 255;
        }
        int startHour = start / 2;
        int startMinute = start % 2;
        int endHour = end / 2;
        int endMinute = end % 2;
        final ThermostatPopupBinding timePickerBinding = ThermostatPopupBinding.inflateConfigTime(LayoutInflater.from(this));
        setupHourPicker((NumberPicker) timePickerBinding.relativeLayoutView3, startHour);
        setupMinutePicker((NumberPicker) timePickerBinding.imageViewMainModel, startMinute);
        setupHourPicker((NumberPicker) timePickerBinding.gpsLayoutView, endHour);
        setupMinutePicker((NumberPicker) timePickerBinding.relativeLayoutView4, endMinute);
        // A missing limit of -1 becomes 50. The new value is written back to the field, so later
        // calls also see 50.
        if (tempLimit == -1) {
            tempLimit = 50;
        }
        // The temperature is clamped into the range 2 to tempLimit because the labels built below
        // start at 2.
        if (initialTemp > tempLimit) {
            initialTemp = tempLimit;
        }
        if (initialTemp < 2) {
            initialTemp = 2;
        }
        // Labels run from 2 to tempLimit inclusive, so a temperature's index is its value minus 2.
        // With a limit of 30 there are 29 labels, and 22 sits at index 20.
        ArrayList<String> tempLabels = new ArrayList<>();
        for (int i = 0; i <= tempLimit - 2; i++) {
            tempLabels.add(String.valueOf(i + 2));
        }
        final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(timePickerBinding.getRoot());
        dialog.show();
        ((CustomHorizontalPicker) timePickerBinding.gridView).setData(tempLabels);
        ((CustomHorizontalPicker) timePickerBinding.gridView).setCurrentIndex(initialTemp - 2);
        ((ImageButton) timePickerBinding.hhmmPickerView).setOnClickListener(new DialogDismissClickListener(dialog, 24));
        ((ImageButton) timePickerBinding.relativeLayoutView6).setOnClickListener(new TimeRangeConfirmListener(this, timePickerBinding, minHour, maxHour, index, dialog, 1));
    }

    /**
     * Swipe list adapter with one row per packed slot. Each row shows the start and end labels and
     * the temperature in degrees Celsius, and offers a delete action.
     */
    public final class TimeSlotAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

        public final ActivityDeviceThermostatT4SmartConfigSetTime outer = ActivityDeviceThermostatT4SmartConfigSetTime.this;
        public LayoutInflater inflater;

        /**
         * Counts hand releases that had a nonzero velocity, across all rows.
         */
        public int swipeCount = 0;
        public ArrayList<Integer> slots;

        public TimeSlotAdapter(Context context, ArrayList<Integer> slots) {
            this.slots = slots;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipeLayout_time;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_smart_config3_v2_timer_item, parent, false);
            SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout_time);
            // Added when the row is inflated rather than on every bind, so recycled rows do not
            // collect extra listeners.
            swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public void onHandRelease(SwipeLayout layout, float v, float v1) {
                    if (v != 0 || v1 != 0) {
                        swipeCount++;
                    }
                }
            });
            return view;
        }

        @Override
        public void fillValues(int position, View convertView) {
            TextView startTime = (TextView) convertView.findViewById(R.id.textView_timer);
            TextView stopTime = (TextView) convertView.findViewById(R.id.textView_timer2);
            TextView temp = (TextView) convertView.findViewById(R.id.textView_temp);
            int value = slots.get(position);

            // The start and end bytes index timeLabels directly. A slot from 14 to 18 shows
            // timeLabels[14] and timeLabels[18].
            String stringStartTime = timeLabels[(value >> 8) & 255];
            String stringStopTime = timeLabels[(value >> 16) & 255];

            startTime.setText(stringStartTime);
            stopTime.setText(stringStopTime);
            // The low byte is shown as a whole number of degrees.
            temp.setText(String.format(Locale.getDefault(), "%d ℃", value & 255));

            SwipeLayout swipeLayoutTime = (SwipeLayout) convertView.findViewById(R.id.swipeLayout_time);
            // The tap and delete handlers take the row position and are rebuilt on every bind, so
            // a recycled view acts on the slot it now shows.
            swipeLayoutTime.getSurfaceView().setOnClickListener(new TimeItemClickListener(this, position, 2));
            Button buttonDelete = (Button)convertView.findViewById(R.id.buttonDelete);
            buttonDelete.setOnClickListener(new DeviceActionClickListener(this, position, swipeLayoutTime, 9));

        }

        @Override
        public int getCount() {
            return slots.size();
        }

        @Override
        public Object getItem(int position) {
            return slots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_t4_smart_config_set_timer, null, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // one missing.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.checkBoxFriday;
                CheckBox checkBoxFriday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxFriday);
                if (checkBoxFriday != null) {
                    id = R.id.checkBoxMonday;
                    CheckBox checkBoxMonday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxMonday);
                    if (checkBoxMonday != null) {
                        id = R.id.checkBoxSaturday;
                        CheckBox checkBoxSaturday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxSaturday);
                        if (checkBoxSaturday != null) {
                            id = R.id.checkBoxSunday;
                            CheckBox checkBoxSunday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxSunday);
                            if (checkBoxSunday != null) {
                                id = R.id.checkBoxThursday;
                                CheckBox checkBoxThursday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxThursday);
                                if (checkBoxThursday != null) {
                                    id = R.id.checkBoxTuesday;
                                    CheckBox checkBoxTuesday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxTuesday);
                                    if (checkBoxTuesday != null) {
                                        id = R.id.checkBoxWednesday;
                                        CheckBox checkBoxWednesday = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkBoxWednesday);
                                        if (checkBoxWednesday != null) {
                                            id = R.id.imageButtonAdd;
                                            ImageButton imageButtonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.imageButtonAdd);
                                            if (imageButtonAdd != null) {
                                                id = R.id.listViewTime;
                                                ListView listViewTime = (ListView) ViewBindings.findChildViewById(view, R.id.listViewTime);
                                                if (listViewTime != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new SettingsBinding(root, buttonCancel, buttonSave,
                                                                checkBoxFriday, checkBoxMonday, checkBoxSaturday,
                                                                checkBoxSunday, checkBoxThursday, checkBoxTuesday,
                                                                checkBoxWednesday, imageButtonAdd, listViewTime,
                                                                toolbar, 1);
                                                        setContentView(root);
                                                        // Starts empty and is the same list object the
                                                        // adapter displays.
                                                        timeSlots = new ArrayList<>();
                                                        timeLabels = getResources().getStringArray(R.array.smart_config_time);
                                                        Intent intent = getIntent();
                                                        device = intent.getParcelableExtra("device");
                                                        tempLimit = intent.getIntExtra("tempLimit", -1);
                                                        // value is the group's weekday mask, or -1 when
                                                        // adding a new group. group_id is the group's
                                                        // position.
                                                        int day = intent.getIntExtra("value", -1);
                                                        groupIndex = intent.getIntExtra("group_id", -1);
                                                        int week = intent.getIntExtra("all_weeks", 0);
                                                        noRepeatDaySupport = intent.getBooleanExtra("notSupportRepeatDay", false);
                                                        if (day != -1) {
                                                            // Clears this group's own days from the combined
                                                            // mask, leaving the days the other groups use. A
                                                            // mask of 31 with value 3 gives 28.
                                                            week = (week & ~day);
                                                            String sn = device.deviceId;
                                                            int index = groupIndex;
                                                            // Requests detail index groupIndex of smart config
                                                            // 0. The response goes to SetTimeResponseHandler and
                                                            // errors go to SetTimeErrorHandler.
                                                            ObjectNode payload = JsonUtils.newObjectNode();
                                                            payload.put("smart_cfg_index", 0);
                                                            payload.put("smart_cfg_dtl_index", index);
                                                            Maybe request = DeviceApi.getDeviceData(sn, payload);
                                                            AutoDisposeConverter provider = RxAdapters.autoDispose(this);
                                                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) provider).apply(request))
                                                                    .subscribe(new SetTimeResponseHandler(this, 0), new SetTimeErrorHandler(this, 0));
                                                            // The title numbers groups from 1 with two digits,
                                                            // the same format as the group rows, so index 0
                                                            // shows 01.
                                                            binding.toolbar.setTitle(String.format(Locale.getDefault(), "%s %02d", getString(R.string.text_Configuration_settings_group), groupIndex + 1));
                                                        } else {
                                                            binding.toolbar.setTitle(getString(R.string.text_add_config_group));
                                                        }
                                                        // Takes bits 0 to 6 of the remaining mask. For
                                                        // example, 28 (binary 0011100) sets weeks[2],
                                                        // weeks[3] and weeks[4].
                                                        final boolean[] weeks = new boolean[7];
                                                        int flag = 1;
                                                        for (int i = 0; i < 7; i++) {
                                                            if (((week >> i) & flag) != 0) {
                                                                weeks[i] = true;
                                                            } else {
                                                                weeks[i] = false;
                                                            }
                                                        }
                                                        weekSelection = weeks;
                                                        timeAdapter = new TimeSlotAdapter(this, timeSlots);
                                                        binding.listView.setAdapter(timeAdapter);

                                                        // The order of adds fixes the index each
                                                        // ToggleCheckListener gets. Reordering these lines
                                                        // changes the index a box reports.
                                                        dayBoxes = new ArrayList<>();
                                                        dayBoxes.add(binding.fourthCheckBox);
                                                        dayBoxes.add(binding.secondCheckBox);
                                                        dayBoxes.add(binding.sixthCheckBox);
                                                        dayBoxes.add(binding.seventhCheckBox);
                                                        dayBoxes.add(binding.fifthCheckBox);
                                                        dayBoxes.add(binding.firstCheckBox);
                                                        dayBoxes.add(binding.thirdCheckBox);

                                                        for (int i = 0; i < dayBoxes.size(); i++) {
                                                            dayBoxes.get(i).setOnCheckedChangeListener(new ToggleCheckListener(this, i, 6));
                                                        }

                                                        // The two SetTimeClickListeners differ only in their
                                                        // second argument, 0 and 1.
                                                        binding.backButton.setOnClickListener(new SetTimeClickListener(this, 0));
                                                        binding.confirmButton.setOnClickListener(new ClickDispatcher(this, 11));
                                                        binding.cancelButton.setOnClickListener(new SetTimeClickListener(this, 1));

                                                        getToolbar().setNavigationIcon(null);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The message gives that view's resource
        // name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
