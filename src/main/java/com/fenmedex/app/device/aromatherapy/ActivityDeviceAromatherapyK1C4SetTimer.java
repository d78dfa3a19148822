/*
 * Lets the user review an aromatherapy device's timer slots passed in as JSON. onCreate parses the
 * "data" extra into TimerEntry rows, and TimerAdapter renders each row's time range, run/pause
 * cycle, enable switch and weekdays. Each time value packs weekdays, minute and hour into one int,
 * which convert and isTimerFree unpack with the same shifts and masks. isTimerFree scans the
 * adapter's data, so it can only be called after onCreate has created timerAdapter. The two picker
 * setup helpers configure a 1-60 number picker and a 24-hour time picker and attach change
 * listeners bound to this activity.
 */
package com.fenmedex.app.device.aromatherapy;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerBinding2;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import app.common.TimerSetting;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.timer.listener.TimePickerListener;
import app.device.listener2.ActionClickListener;
import app.device.listener2.PickerFormatter2;
import app.scene.ui.CheckedListener;
import devicelisteners.ValueChangeDispatcher;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityDeviceAromatherapyK1C4SetTimer extends BaseActivity {

    /**
     * Passed as the selector argument of the ValueChangeDispatcher built in setupNumberPicker.
     */
    public static final int DEFAULT_VALUE = 0;

    public RecyclerBinding2 viewBinding;

    /**
     * Controls how each number picker value is labelled; setupNumberPicker attaches the same
     * instance to every picker it configures.
     */
    public final PickerFormatter2 valueFormatter = PickerFormatter2.FIVE_MINUTE_STEPS;

    public TimerAdapter timerAdapter;

    public TimerSetting pickerHelper;

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag exists only from API 23, so older versions use a
        // half-translucent bar colour instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Because the status bar is see-through, the toolbar takes the system window inset as
        // padding so its content sits below the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_aromatherapy_k1c4_set_timer, null, false);
        // missingId is advanced before each lookup, so the exception at the end names the first
        // view that was not found.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (okButton != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.toolbar;
                    // The toolbar is only checked for presence and is not passed into the binding.
                    if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                        LinearLayout rootLayout = (LinearLayout) view;
                        viewBinding = new RecyclerBinding2(rootLayout, cancelButton, okButton, recyclerView, 0);

                        setContentView(rootLayout);

                        viewBinding.secondButton.setOnClickListener(new ActionClickListener(this, 1));

                        viewBinding.button.setOnClickListener(new ClickHandler(this, 28));

                        String json = getIntent().getStringExtra("data");
                        List<TimerEntry> timerEntryList = new ArrayList<>();
                        int timeId = -1;

                        // timer_set is a flat array of triples (start, end, run/pause cycle), and
                        // timer_close holds one flag per triple. path gives an empty missing node
                        // for an absent key, so a missing timer_set builds no entries.
                        try {
                            JsonNode root = JsonUtils.readTree(json);
                            JsonNode timerSet = root.path("timer_set");
                            JsonNode timerClose = root.path("timer_close");
                            int valueSize = timerSet.size();
                            // Integer division drops a trailing incomplete triple: seven values in
                            // timer_set yield two entries.
                            for (int i = 0; i < (valueSize / 3); i++) {
                                int startTime = timerSet.path(i * 3).asInt(0);
                                int endTime = timerSet.path(i * 3 + 1).asInt(0);
                                int runPauseCycle = timerSet.path(i * 3 + 2).asInt(0);
                                // Only a flag equal to 1 enables the slot; a missing index or any
                                // other value leaves it disabled.
                                int close = timerClose.path(i).asInt(0);

                                TimerEntry timerEntry = new TimerEntry();
                                timerEntry.startTime = startTime;
                                timerEntry.endTime = endTime;
                                timerEntry.runPauseCycle = runPauseCycle;
                                timerEntry.enabled = close == 1;

                                timerEntryList.add(timerEntry);
                                if (startTime != 0 && timeId == -1) {
                                    timeId = startTime;
                                }

                            }

                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }

                        viewBinding.recyclerView.setHasFixedSize(true);
                        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                        timerAdapter = new TimerAdapter();
                        viewBinding.recyclerView.setAdapter(timerAdapter);
                        timerAdapter.setNewData(timerEntryList);
                        timerAdapter.setOnItemClickListener(new DispatchHandler(this, 10));

                        pickerHelper = new TimerSetting(this);

                        // Removes the navigation icon from the toolbar.
                        getToolbar().setNavigationIcon(null);
                        return;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Row positions in this adapter's data list are the indexes that isTimerFree compares against.
     */
    public final class TimerAdapter extends BaseQuickAdapter<TimerEntry, BaseViewHolder> {
        public final ActivityDeviceAromatherapyK1C4SetTimer activity = ActivityDeviceAromatherapyK1C4SetTimer.this;

        public TimerAdapter() {
            super(R.layout.view_recycler_item_k1c4_set_timer, null);
        }

        /**
         * Index i matches weekday bit i of a start time, so bit 0 is Monday and bit 6 is Sunday.
         * The array is filled during construction, and getString resolves against the enclosing
         * activity.
         */
        public final String[] weeks = {
                getString(R.string.label_monday),
                getString(R.string.label_tuesday),
                getString(R.string.label_wednesday),
                getString(R.string.label_thursday),
                getString(R.string.label_friday),
                getString(R.string.label_saturday),
                getString(R.string.label_sunday)
        };

        @Override
        public final void convert(BaseViewHolder helper, TimerEntry item) {
            int startTime = item.startTime;
            int endTime = item.endTime;
            int runPauseCycle = item.runPauseCycle;
            // The hour comes from bits 13-17 and the minute from bits 7-12. For example, start
            // 69381 (8<<13 | 30<<7 | bits 0 and 2) with an end of hour 10, minute 0 renders as
            // 08:30~10:00.
            String time = String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d", startTime >> 13 & 0x1f, startTime >> 7 & 0x3f, endTime >> 13 & 0x1f, endTime >> 7 & 0x3f);
            TextView timeText = helper.getView(R.id.textTime);

            timeText.setText(time);
            timeText.setSelected(item.enabled);
            // The low byte counts work steps and the next byte counts pause steps, five seconds
            // each, so runPauseCycle 0x0C06 shows work 30 and pause 60. The same product also
            // picks the plural form.
            String work = getResources().getQuantityString(R.plurals.text_second, (runPauseCycle & 0xFF) * 5, (runPauseCycle & 0xFF) * 5);
            String pause = getResources().getQuantityString(R.plurals.text_second, (runPauseCycle >> 8 & 0xFF) * 5, (runPauseCycle >> 8 & 0xFF) * 5);
            String time1 = String.format(Locale.getDefault(), "%s:%s  %s:%s", getString(R.string.work), work, getString(R.string.text_pause), pause);

            TextView textActionTime = helper.getView(R.id.textRunAndPauseTime);

            textActionTime.setText(time1);
            textActionTime.setSelected(item.enabled);

            int position = helper.getAdapterPosition();

            SwitchCompat switchCompat = helper.getView(R.id.switchCompat);
            // Rows are recycled, so the old listener is cleared first. Otherwise setChecked would
            // fire the previous binding's listener with this row's state.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(item.enabled);
            switchCompat.setOnCheckedChangeListener(new CheckedListener(this, position, item));

            // Weekdays are read only from the start time; the end time's low bits are not used for
            // the day list.
            boolean[] weekSelect = new boolean[7];

            for (int i = 0; i < 7; i++) {
                if (((startTime >> i) & 1) == 1) {
                    weekSelect[i] = true;
                }
            }

            TextView textView = helper.getView(R.id.textWeeks);

            StringBuilder stringBuilder = new StringBuilder();
            // Stays true only when all seven bits are set; in that case the every-day label
            // replaces the list of names.
            boolean isEveryDay = true;
            for (int i = 0; i < 7; i++) {
                if (weekSelect[i]) {
                    stringBuilder.append(weeks[i]).append(" ");
                } else {
                    isEveryDay = false;
                }
            }

            String weekStr = stringBuilder.toString().trim();
            // With no day bit set the builder is empty after trimming, so the none label is shown.
            if (TextUtils.isEmpty(weekStr)) {
                weekStr = getString(R.string.label_status_none);
            }
            textView.setText(isEveryDay ? getString(R.string.label_timer_every_day) : weekStr);

            textView.setSelected(item.enabled);
        }
    }

    // Time values keep the weekdays in bits 0-6, the minute in bits 7-12 and the hour in bits 13-17.
    // Returns false when another enabled timer shares a weekday and its range overlaps the given one.
    public final boolean isTimerFree(int index, int startTime, int endTime) {
        // index is skipped so a timer is not compared with itself; an index outside the list skips
        // nothing and every enabled entry is checked.
        List<TimerEntry> items = timerAdapter.getData();
        boolean free = true;
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                continue;
            }

            TimerEntry entry = items.get(i);
            // Disabled slots, and slots whose start and end are both zero, never cause a conflict.
            if (!entry.enabled || (entry.startTime == 0 && entry.endTime == 0)) {
                continue;
            }
            // The given start time's low bits serve here as its weekday mask.
            int value = entry.startTime & startTime, currentTime;
            boolean[] daysNum = new boolean[7];

            for (int j = 0; j < 7; j++) {
                daysNum[j] = (value >> j & 1) == 1;
            }

            // The time comparison does not depend on j, so any shared weekday gives the same
            // result. break only ends this day loop; the outer scan continues, but free stays
            // false.
            for (int j = 0; j < 7; j++) {

                if (!daysNum[j]) {
                    continue;
                }
                currentTime = entry.startTime >> 7 & 0x3F;
                currentTime += (entry.startTime >> 13 & 0x1F) * 60;
                int endMinutes = endTime >> 7 & 0x3F;
                endMinutes += (endTime >> 13 & 0x1F) * 60;
                // A conflict is reported when the other timer starts strictly before the given
                // end and ends strictly after the given start.
                if (currentTime < endMinutes) {
                    currentTime = entry.endTime >> 7 & 0x3F;
                    currentTime += (entry.endTime >> 13 & 0x1F) * 60;
                    int startMinutes = startTime >> 7 & 0x3F;
                    startMinutes += (startTime >> 13 & 0x1F) * 60;
                    // Example: an entry of 08:00-09:00 against a given 08:30-10:00 gives 480 < 600
                    // and 540 > 510, which is a conflict. A given 09:00-10:00 only touches the
                    // entry, so 540 > 540 fails and the slot stays free.
                    if (currentTime > startMinutes) {
                        free = false;
                        break;
                    }
                }
            }
        }

        return free;
    }

    public final void setupNumberPicker(NumberPicker picker, int initValue) {
        picker.setMinValue(1);
        picker.setMaxValue(60);
        // An initValue below 1 is raised to 1, the picker's minimum.
        picker.setValue(initValue < 1 ? 1 : initValue);
        picker.setFormatter(valueFormatter);
        // Blocking descendant focus keeps the picker's embedded text field from gaining focus for
        // direct editing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
        picker.setOnValueChangedListener(new ValueChangeDispatcher(this, DEFAULT_VALUE));
    }

    public final void setupTimePicker(TimePicker picker, int defHour, int defMinute) {
        // The 24-hour view keeps hours in 0-23, which fits the five hour bits of a packed time.
        picker.setIs24HourView(true);
        picker.setCurrentHour(defHour);
        picker.setCurrentMinute(defMinute);
        picker.setOnTimeChangedListener(new TimePickerListener(this, 3));
    }


    /**
     * One timer slot as parsed in onCreate. Start and end use the packed layout described on
     * isTimerFree, runPauseCycle holds the two step counts, and enabled starts as timer_close ==
     * 1.
     */
    public static final class TimerEntry {
        public int startTime;
        public int endTime;
        public int runPauseCycle;
        public boolean enabled;
    }


}
