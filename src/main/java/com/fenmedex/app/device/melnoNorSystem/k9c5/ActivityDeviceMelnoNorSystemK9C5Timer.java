package com.fenmedex.app.device.melnoNorSystem.k9c5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import briletor.TimerAddClickListener;
import briletor.TimerErrorConsumer;
import briletor.TimerLoadConsumer;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import io.reactivex.rxjava3.core.Maybe;

import app.api.DeviceApi;
import app.binding.WeekConfigDialogBinding;
import app.common.WeekdayLabels;
import app.device.listener2.ActionClickListener;
import app.device.listener2.ItemClickListener;
import app.device.listener2.ToggleCheckListener;
import app.device.ui.TimerSetting;
import app.json.JsonUtils;
import app.scene.ui.DeviceActionClickListener;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Lists the device's power-on and power-off timers, loads them from the device, and adds or
 * updates entries from the editor's result.
 */
public class ActivityDeviceMelnoNorSystemK9C5Timer extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;
    public ArrayList<TimerSetting> timers = new ArrayList<>();
    public TimerAdapter timerAdapter;
    public WeekConfigDialogBinding binding;
    public TimerAddClickListener addClickListener = new TimerAddClickListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5_timer, null, false);
        LinearLayout layout = (LinearLayout) view;
        // id of the view that is looked up, reported if it is missing
        int missingId = R.id.listTimer;
        ListView listTimer = (ListView) ViewFinder.findChildViewById(view, R.id.listTimer);
        if (listTimer != null) {
            missingId = R.id.textCancel;
            TextView textCancel = (TextView) ViewFinder.findChildViewById(view, R.id.textCancel);
            if (textCancel != null) {
                missingId = R.id.textComplete;
                TextView textComplete = (TextView) ViewFinder.findChildViewById(view, R.id.textComplete);
                if (textComplete != null) {
                    missingId = R.id.textTitle;
                    TextView textTitle = (TextView) ViewFinder.findChildViewById(view, R.id.textTitle);
                    if (textTitle != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new WeekConfigDialogBinding(layout, layout, listTimer, textCancel, textComplete,
                                    textTitle, toolbar);
                            setContentView(binding.getRootLinear());
                            // The footer with the add button is inflated separately, so its view
                            // is checked on its own and reported with its own message.
                            View footerView = LayoutInflater.from(this).inflate(R.layout.view_device_timer_add, null, false);
                            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(footerView, R.id.imageButtonAdd);
                            if (imageButton == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(footerView.getResources().getResourceName(R.id.imageButtonAdd)));
                            }else {
                                LinearLayout timerAddLayout = (LinearLayout) footerView;
                                imageButton.setOnClickListener(addClickListener);
                                timerAdapter = new TimerAdapter(this, timers);
                                ((ListView) binding.messageText).addFooterView(timerAddLayout);
                                ((ListView) binding.messageText).setAdapter(timerAdapter);
                                // Asks the device only for the timer_set key. The empty array is
                                // just a placeholder for the reply.
                                final ObjectNode params = JsonUtils.newObjectNode();
                                params.set("timer_set", JsonUtils.newArrayNode());
                                Maybe request = DeviceApi.getDeviceData(device.deviceId, params);
                                AutoDisposeConverter converter = bindUntilDestroy();
                                Objects.requireNonNull(request);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request))
                                        .subscribe(new TimerLoadConsumer(this, 0), new TimerErrorConsumer(this, 0));
                                ((TextView) binding.titleText).setOnClickListener(new ActionClickListener(this, 13));
                                ((TextView) binding.frameRoot).setOnClickListener(new TimerAddClickListener(this, 1));
                                // The toolbar's back icon is removed, so the only ways out are the
                                // two text actions bound above.
                                getToolbar().setNavigationIcon(null);
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from request code 1 that returned RESULT_OK are used. Anything else,
        // including a cancel, leaves the list unchanged.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        int number = data.getIntExtra("number", -1);
        int packedTime = data.getIntExtra("data", -1);
        int extra = data.getIntExtra("fanValue", -1);

        // A number equal to the list size means a new timer is appended. For example, with 3
        // timers, number 3 adds a fourth.
        if (number == timers.size()) {

            TimerSetting timerSetting = new TimerSetting();
            timerSetting.packedTime = packedTime;
            // In both branches packedTime is assigned before setValues runs.
            timerSetting.setValues();
            timerSetting.extra = extra;
            timers.add(timerSetting);

            // The adapter was built with this same list, so this assignment keeps the same
            // reference. notifyDataSetChanged is what redraws the rows.
            timerAdapter.timers = timers;
            timerAdapter.notifyDataSetChanged();

        } else if (number != -1 && packedTime != -1) {

            timers.get(number).packedTime = packedTime;
            timers.get(number).extra = extra;
            timers.get(number).setValues();

            timerAdapter.timers = timers;
            timerAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Adapter for the timer rows. Each row can be swiped open to reveal a delete button.
     */
    public final class TimerAdapter extends BaseSwipeAdapter {
        public final ActivityDeviceMelnoNorSystemK9C5Timer outer = ActivityDeviceMelnoNorSystemK9C5Timer.this;

        public static final int DEFAULT_VALUE = 0;
        public ArrayList<TimerSetting> timers;
        public int swipeCount = 0;
        public LayoutInflater inflater;

        public TimerAdapter(Context context, ArrayList<TimerSetting> timers) {
            this.timers = timers;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getSwipeLayoutResourceId(int position) {
            return R.id.listView_swipe;
        }

        @Override
        public final View generateView(int position, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_list_timer, parent, false);
            SwipeLayout swipeLayout = view.findViewById(R.id.listView_swipe);
            swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                // counts every swipe movement with a non-zero offset
                @Override
                public final void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    if (xvel == 0.0f && yvel == 0.0f)
                        return;
                    swipeCount++;
                }
            });
            return view;
        }

        @Override
        public final void fillValues(int position, View convertView) {

            SwitchCompat switchType = convertView.findViewById(R.id.switchType);
            TextView textTimerNumber = convertView.findViewById(R.id.textTimerNumber);
            TextView textWeek = convertView.findViewById(R.id.textWeek);

            switchType.setOnCheckedChangeListener(null);
            switchType.setChecked(timers.get(position).repeat);

            if (timers.get(position).onOff) {
                switchType.setText(App.context.getString(R.string.text_auto_power_off));
            } else {
                switchType.setText(App.context.getString(R.string.text_auto_power_on));
            }

            // The time is shown zero-padded, so hour 7 and minute 5 appear as "07:05".
            textTimerNumber.setText(String.format(Locale.getDefault(),
                    "%02d:%02d", timers.get(position).hour, timers.get(position).minute));
            textWeek.setText(WeekdayLabels.formatShortWeekdays(timers.get(position).week));

            SwipeLayout swipeLayout = convertView.findViewById(R.id.listView_swipe);
            swipeLayout.getSurfaceView().setOnClickListener(new ItemClickListener(this, position, 1));

            // This is the same view as switchType. Its listener is replaced on every bind so it
            // refers to the current position.
            SwitchCompat onOff = convertView.findViewById(R.id.switchType);
            onOff.setOnCheckedChangeListener(new ToggleCheckListener(this, position, 1));

            // The delete button gets the row's swipe layout along with its position.
            convertView.findViewById(R.id.buttonDelete).setOnClickListener(new DeviceActionClickListener(this, position, swipeLayout, 2));
        }

        @Override
        public final int getCount() {
            return timers.size();
        }

        @Override
        public final Object getItem(int position) {
            return timers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is just the position, so a row's id changes once an earlier row is removed.
            return position;
        }

    }
}
