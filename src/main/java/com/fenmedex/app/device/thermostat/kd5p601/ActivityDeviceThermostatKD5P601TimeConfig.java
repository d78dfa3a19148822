package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.api.DeviceApi;
import app.binding.ThermostatPopupBinding;
import app.device.handlers.KD5P601ConfigConsumer;
import app.device.handlers.TimeConfigClickListener;
import app.device.handlers.TimeConfigErrorHandler;
import app.device.handlers.TimeFrameConfirmListener;
import app.device.handlers.TimeSelectFinisher;
import app.device.listener2.ItemClickListener;
import app.device.listener2.ToggleCheckListener;
import app.json.JsonUtils;
import app.ui.handlers.ClickDispatcher;
import app.ui.widget.ExpandedBottomSheetDialog;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The smart schedule of one group (the "group_id" extra) of the KD5P601 thermostat: the week days
 * it applies to and up to eight time periods. Each period is one int: end << 16 | start << 8 |
 * weekdays, with start and end in half-hours (48 is 24:00). The device reports the group in
 * "smart_cfg_dtl" as [week mask, period, ...] (KD5P601ConfigConsumer kind 0); the save button
 * (ClickDispatcher kind 10) checks the input, and the group is then written (TimeSelectFinisher
 * kind 0 returns "group_id" and "value").
 */
public class ActivityDeviceThermostatKD5P601TimeConfig extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * The periods of the group, one row each; a row opens its period (ItemClickListener) or swipes
     * to delete.
     */
    public final class TimeAdapter extends BaseSwipeAdapter {

        public final ActivityDeviceThermostatKD5P601TimeConfig activity = ActivityDeviceThermostatKD5P601TimeConfig.this;

        public List<Integer> values = new ArrayList<>();

        /**
         * How many rows are swiped open.
         */
        public int swipeCount;

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipeLayout;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kd5p601_time_config, parent, false);
        }

        @Override
        public void fillValues(int position, View view) {
            int period = values.get(position);
            int start = period >> 8 & 0xFF;
            int end = period >> 16 & 0xFF;
            ((TextView) view.findViewById(R.id.textTime)).setText(String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                    start / 2, start % 2 * 30, end / 2, end % 2 * 30));
            view.findViewById(R.id.layoutItem).setOnClickListener(new ItemClickListener(this, position, 5));
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public int groupId;

    /**
     * The week days of the group, bit n for day n.
     */
    public int weekBits;

    public boolean[] weekChecked = new boolean[7];

    /**
     * Days that another group already covers; they cannot be chosen here.
     */
    public boolean[] configuredDays = new boolean[7];

    public final List<CheckBox> weekCheckBoxes = new ArrayList<>();

    public final ArrayList<Integer> timeList = new ArrayList<>();

    public TimeAdapter timeAdapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_thermostat_kd5p601_time_config);

        groupId = getIntent().getIntExtra("group_id", 0);
        // The days other groups hold: an edited group's own days (its "value") stay free, as on the
        // T4 screen.
        int configured = getIntent().getIntExtra("all_weeks", 0) & ~getIntent().getIntExtra("value", 0);
        for (int day = 0; day < 7; day++) {
            configuredDays[day] = (configured >> day & 1) != 0;
        }

        int[] checkBoxIds = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6, R.id.checkBox7};
        for (int day = 0; day < 7; day++) {
            CheckBox checkBox = findViewById(checkBoxIds[day]);
            checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this, day, 5));
            weekCheckBoxes.add(checkBox);
        }

        timeAdapter = new TimeAdapter();
        timeAdapter.values = timeList;
        ((ListView) findViewById(R.id.listView)).setAdapter(timeAdapter);

        findViewById(R.id.buttonAdd).setOnClickListener(new TimeConfigClickListener(this, 0));
        findViewById(R.id.buttonSave).setOnClickListener(new ClickDispatcher(this, 10));

        loadGroupConfig(groupId);
    }

    /**
     * Reads the group's schedule from the device; KD5P601ConfigConsumer kind 0 shows it.
     */
    public final void loadGroupConfig(int group) {
        timeList.clear();
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", group);
        params.put("p_w", device.info);
        DeviceApi.getDeviceData(device.deviceId, params)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new KD5P601ConfigConsumer(this, 0), new TimeConfigErrorHandler(this, 0));
    }

    /**
     * Saves the group once the device already holds groups (KD5P601ConfigConsumer 1 after the
     * save button, TimeSelectFinisher 1): the same write as initGroupConfig.
     */
    public final void queryGroupConfig(int group) {
        initGroupConfig(group);
    }

    /**
     * Writes the group's schedule to the device; TimeSelectFinisher kind 0 then returns it.
     */
    public final void initGroupConfig(int group) {
        ArrayNode detail = JsonUtils.newArrayNode();
        for (int value : getConfigValues()) {
            detail.add(value);
        }
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("smart_cfg_index", group);
        params.set("smart_cfg_dtl", detail);
        DeviceApi.setDeviceParams(device.deviceId, device.info, params)
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new TimeSelectFinisher(this, group, 0), new TimeConfigErrorHandler(this, 2));
    }

    /**
     * The group as the device stores it: the week mask, then the periods.
     */
    public final int[] getConfigValues() {
        int[] values = new int[timeList.size() + 1];
        values[0] = weekBits;
        for (int i = 0; i < timeList.size(); i++) {
            values[i + 1] = timeList.get(i);
        }
        return values;
    }

    public final void editTime(int index) {
        showTimeDialog(index);
    }

    /**
     * Opens the period picker for the period at index, or for a new one after the last when index
     * is -1; TimeFrameConfirmListener checks and stores the choice.
     */
    public final void showTimeDialog(int index) {
        ThermostatPopupBinding pickers = ThermostatPopupBinding.inflateConfigTime(LayoutInflater.from(this));
        View root = pickers.getRoot();
        NumberPicker startHour = root.findViewById(R.id.pickerStartHour);
        NumberPicker startHalf = root.findViewById(R.id.pickerStartMinute);
        NumberPicker endHour = root.findViewById(R.id.pickerEndHour);
        NumberPicker endHalf = root.findViewById(R.id.pickerEndMinute);
        for (NumberPicker hour : new NumberPicker[]{startHour, endHour}) {
            hour.setMinValue(0);
            hour.setMaxValue(23);
        }
        for (NumberPicker half : new NumberPicker[]{startHalf, endHalf}) {
            half.setMinValue(0);
            half.setMaxValue(1);
            half.setDisplayedValues(new String[]{"00", "30"});
        }

        // A period may start where the one before ends and must end where the one after starts.
        int minStart = 0;
        int maxEnd = 48;
        if (index == -1) {
            if (!timeList.isEmpty()) {
                minStart = timeList.get(timeList.size() - 1) >> 16 & 0xFF;
            }
        } else {
            int period = timeList.get(index);
            startHour.setValue((period >> 8 & 0xFF) / 2);
            startHalf.setValue((period >> 8 & 0xFF) % 2);
            endHour.setValue((period >> 16 & 0xFF) / 2 % 24);
            endHalf.setValue((period >> 16 & 0xFF) % 2);
            if (index > 0) {
                minStart = timeList.get(index - 1) >> 16 & 0xFF;
            }
            if (index + 1 < timeList.size()) {
                maxEnd = timeList.get(index + 1) >> 8 & 0xFF;
            }
        }

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(root);
        dialog.show();
        root.findViewById(R.id.imageButtonCancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.imageButtonComplete).setOnClickListener(new TimeFrameConfirmListener(this, pickers, minStart, maxEnd, index, dialog));
    }
}
