/*
 * Screen for picking a time (hour and minutes) and weekdays for one scene entry, filled in from
 * the "action" JSON and "position" extras. onCreate checks the seven required views, builds the
 * binding and attaches click listeners to the timer row, the week row and the cancel and save
 * buttons, each given this activity. It then reads hour, mins and w_day from the JSON into two
 * ObservableValue fields. Each field's stream is mapped to text by a ValueMapper and passed to
 * SceneTextConsumer until the activity is destroyed. JSON that is missing or cannot be parsed
 * gives 0:00 and a missing w_day node.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.callback.ValueMapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenViewBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;


import app.json.JsonUtils;

import state.ObservableValue;

import app.scene.ui.SceneTextConsumer;
import app.scene.ui.TimeAndWeekClickListener;
import app.scene.ui.WeekdaySelectClickListener;
import autodispose2.ObservableSubscribeProxy;

public class IntelAutoConfigTimeAndWeekActivity extends BaseActivity {

    /**
     * Holds the views in the order given to its constructor: cancel, save, timer layout, week
     * layout, timer text, week text, toolbar.
     */
    public SevenViewBinding binding;
    /**
     * The "position" extra, or -1 when the intent has none.
     */
    public int position;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds an android.util.Pair of boxed hour and minutes read from the action JSON.
     */
    public ObservableValue timeSelector;
    /**
     * Holds the w_day JsonNode, which is never null because path() returns a missing node when the
     * key is absent.
     */
    public ObservableValue weekSelector;

    @Override
    public final void onToolbarReady() {
        // Light status bar icons on a transparent status bar from API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Seven views are looked up in a fixed order, and missingId tracks the one being checked so
     * the exception names the first view that is absent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(IntelAutoConfigTimeAndWeekActivity.this).inflate(R.layout.activity_intel_auto_config_time_and_week, null, false);
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(root, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(root, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_timer;
                ConstraintLayout layoutTimer = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_timer);
                if (layoutTimer != null) {
                    missingId = R.id.layout_week;
                    LinearLayout layoutWeek = (LinearLayout) ViewBindings.findChildViewById(root, R.id.layout_week);
                    if (layoutWeek != null) {
                        missingId = R.id.text_timer;
                        TextView textTimer = (TextView) ViewBindings.findChildViewById(root, R.id.text_timer);
                        if (textTimer != null) {
                            missingId = R.id.text_week;
                            TextView textWeek = (TextView) ViewBindings.findChildViewById(root, R.id.text_week);
                            if (textWeek != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new SevenViewBinding((LinearLayout) root, buttonCancel, buttonSave, layoutTimer, layoutWeek,
                                            textTimer, textWeek, toolbar, 6);
                                    setContentView(binding.getRoot());

                                    ((ConstraintLayout) binding.thirdView).setOnClickListener(new TimeAndWeekClickListener(IntelAutoConfigTimeAndWeekActivity.this, 0));
                                    ((LinearLayout) binding.fourthView).setOnClickListener(new WeekdaySelectClickListener(IntelAutoConfigTimeAndWeekActivity.this, 0));

                                    ((Button) binding.firstView).setOnClickListener(new TimeAndWeekClickListener(IntelAutoConfigTimeAndWeekActivity.this, 1));
                                    ((Button) binding.secondView).setOnClickListener(new WeekdaySelectClickListener(IntelAutoConfigTimeAndWeekActivity.this, 1));

                                    int hour;
                                    int mins;
                                    Intent intent = getIntent();
                                    // -1 stands for no position given.
                                    position = intent.getIntExtra("position", -1);
                                    String action = intent.getStringExtra("action");

                                    // Starting from a null node lets the path() calls below run
                                    // even when action is empty; path() on a null node gives a
                                    // missing node, and asInt(0) on that returns 0.
                                    JsonNode jsonRoot = JsonUtils.nullNode();
                                    if (!TextUtils.isEmpty(action)) {
                                        try {
                                            // Malformed JSON throws JsonProcessingException; the
                                            // catch falls back to the null node, so the time
                                            // becomes 0:00.
                                            jsonRoot = JsonUtils.readTree(action);
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                            jsonRoot = JsonUtils.nullNode();
                                        }
                                    }

                                    // asInt(0) also parses numeric text, so {"hour":"7","mins":30}
                                    // gives hour 7 and mins 30, while a missing or non-numeric
                                    // value gives 0.
                                    hour = jsonRoot.path("hour").asInt(0);
                                    mins = jsonRoot.path("mins").asInt(0);

                                    // Pair.create boxes both ints into Integers.
                                    Pair pair = Pair.create(hour, mins);

                                    // The time stream is mapped by MAPPER_12 and fed to
                                    // SceneTextConsumer with 0; bindUntilDestroy ends the
                                    // subscription when the activity is destroyed.
                                    timeSelector = new ObservableValue(pair);

                                    ((ObservableSubscribeProxy) timeSelector.observe()
                                            .map(ValueMapper.MAPPER_12)
                                            .to(bindUntilDestroy()))
                                            .subscribe(new SceneTextConsumer(this, 0));

                                    // For action {"hour":8} there is no w_day key, so this is a
                                    // missing node rather than null.
                                    JsonNode jsonNode = jsonRoot.path("w_day");

                                    // The weekday stream is mapped by MAPPER_13 and fed to
                                    // SceneTextConsumer with 1, with the same destroy-bound
                                    // lifetime as the time stream.
                                    weekSelector = new ObservableValue(jsonNode);

                                    ((ObservableSubscribeProxy) weekSelector.observe()
                                            .map(ValueMapper.MAPPER_13)
                                            .to(bindUntilDestroy()))
                                            .subscribe(new SceneTextConsumer(this, 1));

                                    // Removes the navigation icon from the toolbar returned by
                                    // getToolbar(), leaving the cancel and save buttons as the
                                    // on-screen actions.
                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
