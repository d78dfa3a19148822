/*
 * Edits the two curtain timers, CL_timer1 and CL_timer2, passed in as JSON array strings, and
 * returns them to the caller. onCreate parses each extra into a TimerItem whose schedule array
 * holds the on flag at index 4, and lists the items through TimerAdapter, whose checkedStates
 * track the per-row switches. Tapping a row opens the timer dialog activity with request code 53;
 * its result replaces that row's schedule and records it in deviceState. The footer OK button
 * copies the switch states into the schedules, writes every schedule into deviceState under its
 * key, returns that object as the "data" extra and finishes.
 */
package com.fenmedex.app.device.plants.k11c1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import extras.IntentExtras;

import app.json.JsonUtils;

import viewbinding.ActivityBinding;

import app.device.listener2.ToggleCheckListener;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceWindowAndCurtainK11C1SetTimer extends BaseActivity {

    public ActivityBinding binding;
    /**
     * Holds the timer arrays to return, keyed by CL_timer1 or CL_timer2; an edited row is added
     * right away, and every row is added on OK.
     */
    public ObjectNode deviceState;
    /**
     * syncTimers returns the adapter's own list, so after each reassignment this field and the
     * adapter refer to the same items.
     */
    public ArrayList<TimerItem> timers;
    public TimerAdapter adapter;

    public View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {

            // syncTimers first writes each row's switch state into index 4 of its schedule, so the
            // arrays that are returned carry the switches as shown.
            timers = adapter.syncTimers();

            for (int i = 0; i < timers.size(); i++) {
                // Jackson's set stores the array node itself, and toString runs right after, so
                // the extra reflects the arrays as they stand at this moment.
                deviceState.set(timers.get(i).key, timers.get(i).schedule);
            }

            //返回
            Intent intent = new Intent();
            intent.putExtra("data", deviceState.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sends the row position and the synced schedule, switch state included, so the dialog
            // starts from what the row shows.
            Intent intent = new Intent();
            intent.setClass(ActivityDeviceWindowAndCurtainK11C1SetTimer.this,ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.class);
            intent.putExtra("number", position);
            intent.putExtra("timer", adapter.syncTimers().get(position).schedule.toString());
            // Request code 53 is the only one that onActivityResult handles.
            startActivityForResult(intent,53);

        }
    };

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_window_and_curtain_k11c1_set_timer, null, false);
        int missingId = R.id.buttonOk;
        Button button = (Button) ViewFinder.findChildView(view, R.id.buttonOk);
        if (button != null) {
            missingId = R.id.image;
            ImageView image = (ImageView) ViewFinder.findChildView(view, R.id.image);
            if (image != null) {
                missingId = R.id.listView;
                ListView listView = (ListView) ViewFinder.findChildView(view, R.id.listView);
                if (listView != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                    if (toolbar != null) {
                        FrameLayout root = (FrameLayout) view;
                        binding = new ActivityBinding(root, button, image, listView, toolbar, 17);

                        // set view
                        setContentView(root);

                        deviceState = JsonUtils.newObjectNode();
                        timers = new ArrayList<>();

                        Intent intent = getIntent();
                        String timer1 = intent.getStringExtra("CL_timer1");
                        String timer2 = intent.getStringExtra("CL_timer2");

                        // Both extras must be present; if either is missing, no rows are created
                        // and OK returns an empty object, "{}".
                        if (timer1 != null && timer2 != null) {
                            timers.add(createTimer(timer1, "CL_timer1", getString(R.string.curtain)));
                            timers.add(createTimer(timer2, "CL_timer2", getString(R.string.curtain)));
                        }

                        //add footer
                        View footer = View.inflate(this, R.layout.view_plants_set_timer_button_ok, null);
                        // The OK handler goes on the footer's own buttonOk, which is inflated
                        // apart from the button stored in binding.
                        Button buttonOk = footer.findViewById(R.id.buttonOk);
                        buttonOk.setOnClickListener(okClickListener);
                        ((ListView) binding.thirdView).addFooterView(footer);

                        // The adapter must be built after timers is filled, because its
                        // constructor seeds checkedStates from each item's enabled flag.
                        adapter = new TimerAdapter(this, timers, null);
                        ((ListView) binding.thirdView).setAdapter(adapter);
                        ((ListView) binding.thirdView).setOnItemClickListener(itemClickListener);
                        return;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    //activity返回
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 53) {
                // number comes back under the same key it was sent under, and indexes both timers
                // and the adapter.
                int number = data.getIntExtra("number", -1);
                String timer = data.getStringExtra("timer");
                try {
                    // Syncing first writes the current switches into the schedules before the
                    // edited row's array is replaced.
                    timers = adapter.syncTimers();
                    // The returned string is parsed and deep-copied into a new schedule.
                    // updateDisplay then recomputes timeRange and enabled from it, and setItems
                    // reloads every switch from enabled and redraws, so the edited row's switch
                    // follows index 4 of the returned array.
                    timers.get(number).schedule = (ArrayNode) JsonUtils.readTree(timer).deepCopy();
                    timers.get(number).updateDisplay();
                    adapter.setItems(timers);

                    // Only the edited row is added here; OK later overwrites every key with the
                    // synced arrays.
                    deviceState.set(adapter.getItem(number).key,
                            adapter.getItem(number).schedule);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final TimerItem createTimer(String timerData, String field, String name) {

        TimerItem timerItem = new TimerItem();

        // key is set before parsing, so on a parse error the returned item has a key but no
        // schedule, name or display text.
        try {
            timerItem.key = field;
            timerItem.schedule = (ArrayNode) JsonUtils.readTree(timerData).deepCopy();
            timerItem.name = name;
            timerItem.updateDisplay();

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return timerItem;
    }

    public static final class TimerItem {
        public String key;
        public String name;
        public String timeRange;
        public boolean enabled;
        public ArrayNode schedule;

        public final void updateDisplay() {

            // Each of the first four entries is read as an int, 0 if not numeric, and zero-padded
            // below 10; the format needs at least four entries and orders them 1:0 ~ 3:2, so [30,
            // 8, 0, 18, 1] gives "08:30 ~ 18:00" and enabled true.
            String[] timer = new String[this.schedule.size()];

            for (int i = 0; i < this.schedule.size(); i++) {
                if (this.schedule.path(i).asInt(0) < 10) {
                    timer[i] = new StringBuilder("0").append(this.schedule.path(i).asInt(0)).toString();
                } else {
                    timer[i] = new StringBuilder("").append(this.schedule.path(i).asInt(0)).toString();
                }
            }

            this.timeRange = String.format("%s:%s ~ %s:%s", timer[1], timer[0], timer[3], timer[2]);
            // A missing fifth entry reads as 0, so the timer counts as off.
            this.enabled = this.schedule.path(4).asInt(0) == 1;
        }
    }

    /**
     * Inner adapter bound to the activity; checkedStates holds each row's switch by position, and
     * syncTimers writes that state back into the schedules.
     */
    public final class TimerAdapter extends BaseAdapter {

        public final ActivityDeviceWindowAndCurtainK11C1SetTimer activity = ActivityDeviceWindowAndCurtainK11C1SetTimer.this;

        public ArrayList<TimerItem> items;
        public final LayoutInflater inflater;
        public SparseBooleanArray checkedStates = new SparseBooleanArray();

        public TimerAdapter(Context context, ArrayList<TimerItem> items, IntentExtras extras) {

            this.items = items;
            this.inflater = LayoutInflater.from(context);

            // checkedStates is keyed by position, so it stays valid only while the item order is
            // unchanged.
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, items.get(i).enabled);
            }

        }

        /**
         * Writes 1 or 0 into index 4 of every schedule from checkedStates, in place, and returns
         * the same list; the enabled field keeps the value that updateDisplay last set.
         */
        public final ArrayList<TimerItem> syncTimers() {

            // copy custom states to timer
            for (int i = 0; i < items.size(); i++) {
                items.get(i).schedule.set(4, JsonUtils.valueToTree(checkedStates.get(i) ? 1 : 0));
            }

            return items;
        }

        /**
         * Reseeds checkedStates from each item's enabled flag before redrawing; entries beyond the
         * new size stay in the sparse array.
         */
        public final void setItems(ArrayList<TimerItem> items) {

            this.items = items;

            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, items.get(i).enabled);
            }

            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final TimerItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are inflated once and reused, and the holder keeps the three child views in the
            // row's tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_air_cleaner_k1c3_timer_list_view_item, parent, false);
                holder.nameView = convertView.findViewById(R.id.textName);
                holder.timerView = convertView.findViewById(R.id.textTimer);
                holder.switchView = convertView.findViewById(R.id.switchCompat);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position).name);
            holder.timerView.setText(items.get(position).timeRange);

            // The highlight follows enabled as updateDisplay set it, not the switch; calling
            // syncTimers here also rewrites index 4 of every schedule each time a row is bound.
            if (adapter.syncTimers().get(position).enabled) {
                holder.nameView.setSelected(true);
                holder.timerView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
                holder.timerView.setSelected(false);
            }

            // The listener is replaced before setChecked, so the state change on a recycled switch
            // is reported for this row's position and not for the previous row's.
            holder.switchView.setOnCheckedChangeListener(new ToggleCheckListener(this, position, 3));
            holder.switchView.setChecked(checkedStates.get(position));

            return convertView;
        }

        public final class ViewHolder {
            public TextView nameView;
            public TextView timerView;
            public SwitchCompat switchView;
        }
    }
}
