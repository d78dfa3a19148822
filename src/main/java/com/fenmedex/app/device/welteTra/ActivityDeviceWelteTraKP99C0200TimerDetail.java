/*
 * Edits one timer for the list screen. onCreate checks that the required views exist, then reads
 * the "index" and "data" extras. The timer JSON is parsed, or an empty node is used when it is
 * absent or unparseable. Its t, week and mode values go into three ObservableValue holders. Each
 * holder's stream is mapped to a label and passed to a TimerTextConsumer, so a new value shows up
 * in its text view. Button and panel clicks go to TimerDetailClickListener or
 * TimerWeekClickListener instances, which get this activity and a numeric code.
 */
package com.fenmedex.app.device.welteTra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import weltetra.TimerDetailClickListener;
import weltetra.TimerTextConsumer;
import weltetra.TimerWeekClickListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.ConstraintDialogBinding;

import app.device.callback.CallbackDispatcher;
import app.device.callback.ValueMapper;

import app.json.JsonUtils;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import app.util.ContentUtils;

import state.ObservableValue;

import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceWelteTraKP99C0200TimerDetail extends BaseActivity {

    /**
     * Default for a missing t, week or mode, so a new timer starts at 0 for each.
     */
    public static final int DEFAULT_VALUE = 0;

    public ConstraintDialogBinding binding;

    /**
     * Holds the "t" value; its stream is labelled through ValueMapper.TIME_LABEL.
     */
    public ObservableValue timeValue;

    /**
     * Holds the "week" bit set, labelled through ValueMapper.WEEKDAY_SET_LABEL.
     */
    public ObservableValue weekValue;

    /**
     * Holds the "mode" percentage; its label mapper is CallbackDispatcher(this, 20).
     */
    public ObservableValue modeValue;
    // The same holders under the names the weltetra timer listeners read (set in onCreate).
    public ObservableValue time;
    public ObservableValue week;
    public ObservableValue mode;

    /**
     * -1 means a new timer; the list screen appends for -1 and otherwise replaces the node at this
     * position.
     */
    public int index = -1;

    /**
     * Taken from the incoming "enable" field, false when it is absent.
     */
    public boolean enabled;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /** The status picker's label (weltetra.TimerDetailClickListener): the same labels as formatPercent. */
    public final String getModeText(int percent) {
        return formatPercent(percent);
    }

    /**
     * 0 and 100 map to fixed strings; any other value, including one below 0 or above 100, is
     * printed as a number with a percent sign, such as 40 giving "40%" or 150 giving "150%".
     */
    public final String formatPercent(int percent){
        if (percent == 0) {
            return getString(R.string.text_all_off);
        } else if (percent == 100) {
            return getString(R.string.text_full_open);
        } else {
            // The default locale decides the digits used in the text.
            return String.format(Locale.getDefault(), "%d%%", percent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; setContentView attaches the root afterwards.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200_timer_detail, null, false);
        // Look up the required views; the first one that is missing is reported by name
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_percent;
                ConstraintLayout percentLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_percent);
                if (percentLayout != null) {
                    missingId = R.id.layout_time;
                    ConstraintLayout timeLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                    if (timeLayout != null) {
                        missingId = R.id.layout_week;
                        ConstraintLayout weekLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                        if (weekLayout != null) {
                            missingId = R.id.text_percent;
                            TextView percentText = (TextView) ViewFinder.findChildViewById(view, R.id.text_percent);
                            if (percentText != null) {
                                missingId = R.id.text_time;
                                TextView timeText = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                if (timeText != null) {
                                    missingId = R.id.text_week;
                                    TextView weekText = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                    if (weekText != null) {
                                        missingId = R.id.toolbar;
                                        if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                            // Reached only when all eight views exist; otherwise
                                            // the throw below names the first one missing, for
                                            // example R.id.text_time.
                                            binding = new ConstraintDialogBinding((LinearLayout) view, cancelButton,
                                                    saveButton, percentLayout, timeLayout, weekLayout, percentText,
                                                    timeText, weekText, 1);
                                            setContentView(binding.getRootLayout());
                                            binding.leftButton.setOnClickListener(new TimerDetailClickListener(this,0));
                                            binding.rightButton.setOnClickListener(new TimerWeekClickListener(this,0));
                                            binding.panelTwo.setOnClickListener(new TimerDetailClickListener(this,1));
                                            binding.panelThree.setOnClickListener(new TimerWeekClickListener(this,1));
                                            binding.panelOne.setOnClickListener(new TimerDetailClickListener(this,2));
                                            Intent intent = getIntent();
                                            // A missing extra gives -1, the same as a new timer.
                                            index = intent.getIntExtra("index", -1);
                                            String data = intent.getStringExtra("data");
                                            JsonNode values = null;
                                            try {
                                                // Both an empty string and a parse failure fall back
                                                // to an empty node. The path lookups below therefore
                                                // always have a node and just return their defaults.
                                                if (!TextUtils.isEmpty(data)) {
                                                    values = JsonUtils.parse(data);
                                                } else {
                                                    values = JsonUtils.createEmptyNode();
                                                }
                                            } catch (JsonProcessingException e) {
                                                e.printStackTrace();
                                                values = JsonUtils.createEmptyNode();
                                            }
                                            // A missing "enable" field gives false.
                                            enabled = values.path("enable").asBoolean(false);
                                            // time
                                            Integer t = ContentUtils.getIntValue(values, "t", DEFAULT_VALUE);
                                            // t comes from ContentUtils.getIntValue with default
                                            // 0. The field time points at this same holder, so
                                            // values set through either name reach the same
                                            // stream.
                                            timeValue = new ObservableValue(t);
                                            time = timeValue;
                                            // Every value emitted by timeValue.observe() becomes a
                                            // label via TIME_LABEL and goes to TimerTextConsumer
                                            // code 0; the subscription goes through the converter
                                            // from bindUntilDestroy.
                                            ObservableMap timeLabel = new ObservableMap<>(
                                                    timeValue.observe(),
                                                    ValueMapper.TIME_LABEL);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timeLabel))
                                                    .subscribe(new TimerTextConsumer(this, 0));
                                            // week
                                            Integer week = values.path("week").asInt(DEFAULT_VALUE);
                                            // week is read directly with asInt, so a missing or
                                            // non-numeric field gives 0, with no day bits set.
                                            weekValue = new ObservableValue(week);
                                            this.week = weekValue;
                                            // Week labels go to TimerTextConsumer code 1.
                                            ObservableMap weekLabel = new ObservableMap<>(
                                                    weekValue.observe(),
                                                    ValueMapper.WEEKDAY_SET_LABEL);
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(weekLabel))
                                                    .subscribe(new TimerTextConsumer(this, 1));
                                            // action
                                            Integer mode = values.path("mode").asInt(DEFAULT_VALUE);
                                            // A new timer starts with mode 0.
                                            modeValue = new ObservableValue(mode);
                                            this.mode = modeValue;
                                            // Unlike time and week, the mode label mapper is a
                                            // CallbackDispatcher rather than a ValueMapper
                                            // constant; its output goes to TimerTextConsumer code
                                            // 2.
                                            ObservableMap modeLabel = new ObservableMap<>(
                                                    modeValue.observe(),
                                                    new CallbackDispatcher(this, 20));
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeLabel))
                                                    .subscribe(new TimerTextConsumer(this, 2));
                                            // The toolbar shows no navigation icon on this screen.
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
        // missingId holds the ID of the lookup that returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
