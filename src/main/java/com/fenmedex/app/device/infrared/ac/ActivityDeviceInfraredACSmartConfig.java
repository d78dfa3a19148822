/*
 * Shows the smart timer entries of an infrared air conditioner for one work mode in a swipeable
 * list. onCreate looks up each required child view, builds the binding, wires the listeners and
 * reads the "work_mode" and "smart_on" extras. It then gives the adapter the same list object it
 * keeps in timers, so the activity and adapter share one list. loadTimers requests the
 * configuration for the device and mode, and hands the subscribe, success and error events to
 * helper objects built with this activity. A result of request code 177 with RESULT_OK triggers a
 * reload. getTimes reads each entry's time back out in list order.
 */
package com.fenmedex.app.device.infrared.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.MultiLayoutBinding;

import app.device.callback.CallbackDispatcher;
import app.device.callback.SmartConfigConsumer;
import app.device.callback.SmartConfigSwitchListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.SlipButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.common.WeekdayLabels;

import app.house.handlers.HouseItemClickListener;


import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import app.device.listener2.ActionClickListener;
import app.device.listener2.ItemClickListener;
import app.device.listener2.RadioCheckListener;
import app.device.listener2.ToggleCheckListener;

import app.api.DeviceRequests;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.HashMap;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceInfraredACSmartConfig extends AbstractDeviceActivity {

    /**
     * Zero, used as the loop start in getTimes and as a selector argument to SmartConfigConsumer
     * and ToolbarHelper.setup.
     */
    public static final int DEFAULT_VALUE = 0;

    public MultiLayoutBinding binding;
    public SmartConfigAdapter adapter;
    /**
     * Null until onCreate, then the same list instance the adapter reads, so changes to it show
     * after the adapter is notified.
     */
    public ArrayList<TimerEntry> timers;

    /**
     * Read from the "work_mode" extra, defaulting to 0; it is sent with every getSmartConfig
     * request and picks which radio button starts checked.
     */
    public int workMode;
    public String[] timeOptions;

    /**
     * Needs onCreate to have created the adapter; it copies each entry's time in adapter order, so
     * entries with times 480 and 1320 give [480, 1320], and an empty list gives an empty array.
     */
    public static int[] getTimes(ActivityDeviceInfraredACSmartConfig activity) {
        ArrayList<TimerEntry> items = activity.adapter.items;
        final int count = items.size();
        int[] times = new int[count];

        for (int i = DEFAULT_VALUE ; i < count; i++)
            times[i] = items.get(i).time;

        return times;
    }

    /**
     * onErrorComplete turns an error into plain completion after the error hook has run, so the
     * bare subscribe() never receives an error. The subscription goes through the converter from
     * bindUntilDestroy. Nothing here stores the response; that is left to the CallbackDispatcher
     * success hook.
     */
    public final void loadTimers() {
        ((MaybeSubscribeProxy) DeviceRequests
                .getSmartConfig(device.deviceId, workMode)
                .doOnSubscribe(new SmartConfigConsumer(this, DEFAULT_VALUE))
                .doOnSuccess(new CallbackDispatcher(this, 1))
                .doOnError(new SmartConfigConsumer(this, 1))
                .onErrorComplete()
                .to(bindUntilDestroy()))
                .subscribe();
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, DEFAULT_VALUE, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from request 177 reloads; cancelled results and other request
        // codes leave the list as it is.
        if (requestCode == 177
            && resultCode == Activity.RESULT_OK) {
            loadTimers();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached; the root is later cast to LinearLayout for the
        // binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_smart_config, null, false);
        // missingId always holds the id currently being looked up, so a failed lookup falls
        // through to the throw with that id; for example a missing list view throws with
        // R.id.listView.
        int missingId = R.id.addConfig;
        ImageView addConfig = (ImageView) ViewBindings.findChildViewById(view, R.id.addConfig);
        if (addConfig != null) {
            missingId = R.id.listView;
            ListView list = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
            if (list != null) {
                missingId = R.id.radioAcCool;
                RadioButton radioAcCool = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioAcCool);
                if (radioAcCool != null) {
                    missingId = R.id.radioAcHeat;
                    RadioButton radioAcHeat = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioAcHeat);
                    if (radioAcHeat != null) {
                        missingId = R.id.radioGroup;
                        RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radioGroup);
                        if (group != null) {
                            missingId = R.id.slipButton;
                            SlipButton slip = (SlipButton) ViewBindings.findChildViewById(view, R.id.slipButton);
                            if (slip != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // Built only when all seven children are found.
                                    binding = new MultiLayoutBinding((LinearLayout) view, addConfig, list, radioAcCool,
                                            radioAcHeat, group, slip, toolbar);
                                    setContentView(binding.getRoot());

                                    // Each binding field is cast back to the widget type it is
                                    // used as here.
                                    final RadioGroup radioGroup = (RadioGroup) binding.messageView;
                                    radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));

                                    final SlipButton slipButton = (SlipButton) binding.shareView;
                                    // The switch listener is assigned as a public field, and it is
                                    // set before setCheck applies the initial state.
                                    slipButton.switchListener = new SmartConfigSwitchListener(this);

                                    final ListView listView = (ListView) binding.devInfoView;
                                    listView.setOnItemClickListener(new HouseItemClickListener(this, 1));

                                    final ImageView imageView = (ImageView) binding.paramView;
                                    imageView.setOnClickListener(new ActionClickListener(this, 21));

                                    final Intent intent = getIntent();
                                    // Missing extras give mode 0 and smart off.
                                    workMode = intent.getIntExtra("work_mode", 0);
                                    boolean smartOn = intent.getBooleanExtra("smart_on", false);
                                    slipButton.setCheck(smartOn);

                                    timers = new ArrayList<TimerEntry>();

                                    adapter = new SmartConfigAdapter(this, timers);
                                    listView.setAdapter(adapter);

                                    // Mode 4 checks cancelButton, mode 1 checks holidayView, and
                                    // any other value also checks cancelButton.
                                    if (workMode == 4) {
                                        ((RadioButton) binding.cancelButton).setChecked(true);
                                    } else if (workMode == 1) {
                                        ((RadioButton) binding.holidayView).setChecked(true);
                                    } else {
                                        ((RadioButton) binding.cancelButton).setChecked(true);
                                    }

                                    timeOptions = getResources().getStringArray(R.array.smart_config_time);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource of missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inner class holding one timer row. details feeds the nested list, and each of its maps needs
     * "name" and "value" keys.
     */
    public final class TimerEntry {
        public int time;
        public boolean enabled;

        /**
         * One flag per weekday, turned into row text by WeekdayLabels.formatWeekdays.
         */
        public boolean[] weekDays = new boolean[7];
        public JsonNode json;
        public ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
    }

    /**
     * generateView inflates a row and fillValues fills it from the shared list; getCount and
     * getItem read that same list.
     */
    public final class SmartConfigAdapter extends BaseSwipeAdapter {
        public final ActivityDeviceInfraredACSmartConfig activity = ActivityDeviceInfraredACSmartConfig.this;

        public static final int DEFAULT_INT = 0;

        public LayoutInflater inflater;
        public ArrayList<TimerEntry> items;


        /**
         * Stores the given list reference, so it reads whatever the activity puts into timers.
         */
        public SmartConfigAdapter(Context context, ArrayList items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public final void fillValues(int position, View view) {

            final SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.switchCompat);
            final TextView textWeek = (TextView) view.findViewById(R.id.textWeek);
            final ListView listView = (ListView) view.findViewById(R.id.listView);
            final Button buttonDelete = (Button) view.findViewById(R.id.buttonDelete);

            textWeek.setText(WeekdayLabels.formatWeekdays(items.get(position).weekDays));
            // The old listener is removed before setChecked, so loading the state into a reused
            // row does not fire a listener that still holds an earlier position.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(items.get(position).enabled);
            switchCompat.setOnCheckedChangeListener(new ToggleCheckListener(this, position, 2));

            // A new SimpleAdapter is built on every fill, binding "name" to text1 and "value" to
            // text2.
            SimpleAdapter adapter = new SimpleAdapter(
                    ActivityDeviceInfraredACSmartConfig.this,
                    items.get(position).details,
                    R.layout.item_info_list5,
                    new String[]{"name", "value"}, new int[]{R.id.text1, R.id.text2});

            listView.setAdapter(adapter);
            // The nested list cannot take focus or clicks, which keeps taps going to the outer
            // list's item click listener.
            listView.setEnabled(false);
            listView.setFocusable(false);
            listView.setClickable(false);
            // The delete listener captures this row's position at bind time.
            buttonDelete.setOnClickListener(new ItemClickListener(this, position, 2));
        }

        @Override
        public final int getSwipeLayoutResourceId(int position) {
            // Must match the SwipeLayout id inside view_smart_config_3_new_item.
            return R.id.swipeLayout;
        }

        @Override
        public final View generateView(int position, ViewGroup parent) {
            return inflater.inflate(R.layout.view_smart_config_3_new_item, parent, false);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final TimerEntry getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the id, so ids shift when entries are removed.
            return position;
        }
    }
}
