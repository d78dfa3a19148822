/*
 * Edits one timer entry: a 24-hour time on a TimePicker and a set of weekdays picked in a dialog.
 * onCreate finds the required views, sets up the picker, and fills it and the weekday text from
 * the hour, minute and day extras. Tapping the day row opens a multi-choice dialog over the days
 * array. The confirm button goes to ClickHandler (code 25), which receives this activity.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;
import app.account.MultiClickListener;
import app.binding.WeekConfigDialogBinding;
import app.chart.ClickHandler;
import androidx.core.content.ContextCompat;
import app.common.WeekdayLabels;
import com.fenmedex.app.component.BaseActivity;
import app.device.listener2.MultiChoiceListener;
import app.json.ViewUtils;
import views.ViewFinder;
import com.fenmedex.oure.R;

public class ActivityDeviceTimerDetail extends BaseActivity {

    public WeekConfigDialogBinding binding;

    /**
     * Weekday flags from the day extra. The dialog is handed this same array as its checked items,
     * so ticking a day in the dialog changes it in place.
     */
    public boolean[] days;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23; older versions get a half-transparent
        // status bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The weekday dialog's opener as its listeners (MultiChoiceListener, MultiClickListener 8) see
     * it: they reach this activity through outer.
     */
    public abstract class DaysChooser implements View.OnClickListener {
        public final ActivityDeviceTimerDetail outer = ActivityDeviceTimerDetail.this;
    }

    /**
     * Built as a DaysChooser so the dialog's listeners get a handle whose outer is this activity.
     * Each click builds a fresh dialog from the current contents of days.
     */
    public final View.OnClickListener dayPickerClickListener = new DaysChooser() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceTimerDetail.this);
            // Long weekday names label the rows, and days must have the same length for the ticks
            // to line up with them.
            String[] items = WeekdayLabels.LONG_WEEKDAY_NAMES;
            boolean[] checkedItems = days;
            MultiChoiceListener choiceListener = new MultiChoiceListener(this);
            // multi-choice list of weekdays
            builder.setMultiChoiceItems(items, checkedItems, choiceListener);
            // The OK button is handled by MultiClickListener with code 8, given this chooser
            // rather than the activity.
            builder.setPositiveButton(android.R.string.ok, new MultiClickListener(this, 8));
            builder.show();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_detail, null, false);
        // missingId is moved to each view's ID before its lookup, so the exception at the end
        // names the view that was not found.
        int missingId = R.id.buttonOk;
        Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.buttonOk);
        if (buttonOk != null) {
            missingId = R.id.tableRowDay;
            TableRow tableRowDay = (TableRow) ViewFinder.findChildViewById(view, R.id.tableRowDay);
            if (tableRowDay != null) {
                missingId = R.id.textView;
                TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.textView);
                if (textView != null) {
                    missingId = R.id.textViewDay;
                    TextView textViewDay = (TextView) ViewFinder.findChildViewById(view, R.id.textViewDay);
                    if (textViewDay != null) {
                        missingId = R.id.timePicker;
                        TimePicker timePicker = (TimePicker) ViewFinder.findChildViewById(view, R.id.timePicker);
                        if (timePicker != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new WeekConfigDialogBinding((FrameLayout) view, buttonOk, tableRowDay,
                                        textView, textViewDay, timePicker, toolbar, 7);
                                setContentView(binding.getFrame());
                                // The title comes from the timer-setting string resource rather
                                // than the manifest label.
                                setTitle(getString(R.string.title_timer_setting));

                                ((TimePicker) binding.extraView).setIs24HourView(Boolean.TRUE);
                                ((TimePicker) binding.extraView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                // The picker's dividers take the theme's primary colour.
                                ViewUtils.setTimePickerDividerColors((TimePicker) binding.extraView, ContextCompat.getColor(this, R.color.theme_color_primary));

                                ((TableRow) binding.groupView).setOnClickListener(dayPickerClickListener);

                                ((Button) binding.contentView).setOnClickListener(new ClickHandler(this, 25));

                                Intent intent = getIntent();
                                int hour = intent.getIntExtra("hour", 0);
                                int minute = intent.getIntExtra("minute", 0);
                                // A missing day extra leaves days null. Hour and minute default to
                                // 0, so the picker then opens at 00:00.
                                days = intent.getBooleanArrayExtra("day");

                                ((TimePicker) binding.extraView).setCurrentHour(hour);
                                ((TimePicker) binding.extraView).setCurrentMinute(minute);
                                ((TextView) binding.messageText).setText(WeekdayLabels.formatWeekdays(days));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
