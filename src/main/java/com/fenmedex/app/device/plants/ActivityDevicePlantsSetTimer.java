/*
 * Shows a list of device timers, lets the user change each one's start and end time in a second
 * activity and switch it on or off, and returns them all as one JSON object. onCreate builds a
 * TimerEntry for each pair of intent extras. Each entry holds a JSON array: elements 0 to 3 are
 * start minute, start hour, end minute and end hour, and element 4 is the on flag. TimerAdapter
 * keeps switch states apart from that array in a position-keyed table, so syncTimers must run
 * before the arrays are read. Tapping a row opens ActivityDevicePlantsSetTimerDialog with request
 * code 53, and onActivityResult swaps in the edited array. The footer button writes every entry
 * into resultJson under its key and finishes with that object as the "data" extra.
 */
package com.fenmedex.app.device.plants;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import viewbinding.ActivityBinding;
import app.qq.listener.Callback;
import app.device.listener2.CheckedChangeListener;
import app.util.ViewUtils;
import toolbar.ToolbarHelper;
import app.json.JsonUtils;
import views.ViewFinder;

public class ActivityDevicePlantsSetTimer extends BaseActivity {

    public ActivityBinding binding;

    /**
     * Collects key-to-array pairs for the caller; an edited timer is written here at once, and
     * every timer is written again on save.
     */
    public ObjectNode resultJson;
    /**
     * Entries in display order; a row's list position is the index sent to the dialog and read
     * back from its result.
     */
    public ArrayList<TimerEntry> timers;

    public TimerAdapter adapter;

    public final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Syncing first puts the current switch states into element 4 of each array, so a
            // switch toggled without a time edit still reaches the result; set replaces any value
            // already stored under the same key.
            timers = adapter.syncTimers();
            for (int i = 0; i < timers.size(); i++) {
                resultJson.set(timers.get(i).key, timers.get(i).data);
            }
            Intent intent = new Intent();
            intent.putExtra("data", resultJson.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(ActivityDevicePlantsSetTimer.this, ActivityDevicePlantsSetTimerDialog.class);
            intent.putExtra("number", position);
            // The dialog reads these back as "number" and "timer"; syncing first means the array
            // it gets carries the row's current switch state.
            intent.putExtra("timer", adapter.syncTimers().get(position).data.toString());

            // Request code 53 is the one onActivityResult checks before applying the edited timer.
            startActivityForResult(intent, 53);
        }
    };

    public final class TimerAdapter extends BaseAdapter {

        public final ActivityDevicePlantsSetTimer outer = ActivityDevicePlantsSetTimer.this;
        public ArrayList<TimerEntry> items;
        public LayoutInflater inflater;

        /**
         * Switch states by row position, first taken from each entry's enabled flag; syncTimers
         * turns them into 1 or 0 in element 4.
         */
        public SparseBooleanArray checkedStates = new SparseBooleanArray();

        public static final int defaultIndex = 0;

        public final class ViewHolder {
            public TextView nameView;
            public TextView timerView;
            public SwitchCompat switchView;
        }

        public TimerAdapter(Context context, ArrayList timers, Callback callback) {
            // Keeps the list it is given, not a copy, so changes the activity makes through its
            // own timers field are seen here.
            this.items = timers;
            this.inflater = LayoutInflater.from(context);
            for (int i = 0; i < timers.size(); i++) {
                 checkedStates.put(i, ((TimerEntry) timers.get(i)).enabled);
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final TimerEntry getItem(int position) {
            return items.get(position);
        }

        // Writes the switch states back into element 4 of each timer's data
        public final ArrayList<TimerEntry> syncTimers() {
            for (int i = 0; i < items.size(); i++) {
                // A position with no stored state reads as false and is written as 0, so switches
                // [on, off] give element 4 values 1 and 0.
                items.get(i).data.set(defaultIndex + 4, JsonUtils.valueToTree(checkedStates.get(i) ? 1 : 0));
            }

            return items;
        }

        public final void setTimers(ArrayList<TimerEntry> timerList) {
            // Replaces the list, reloads each row's switch state from its entry's enabled flag,
            // and then redraws the list.
            items = timerList;
            for (int i = 0; i < timerList.size(); i++) {
                checkedStates.put(i, timerList.get(i).enabled);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a newly inflated row looks up its three views; a recycled row gets them back
            // from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_air_cleaner_k1c3_timer_list_view_item, parent, false);
                viewHolder.nameView = convertView.findViewById(R.id.textName);
                viewHolder.timerView = convertView.findViewById(R.id.textTimer);
                viewHolder.switchView = convertView.findViewById(R.id.switchCompat);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(items.get(position).label);
            viewHolder.timerView.setText(items.get(position).text);

            // The highlight follows the entry's enabled flag, which only updateText sets;
            // syncTimers changes element 4 but not this flag.
            boolean enableState = adapter.syncTimers().get(position).enabled;
            if (enableState) {
                viewHolder.nameView.setSelected(true);
                viewHolder.timerView.setSelected(true);
            } else {
                viewHolder.nameView.setSelected(false);
                viewHolder.timerView.setSelected(false);
            }

            // The new listener is attached before setChecked, so if a recycled switch changes
            // state, the listener for this row's position is the one notified.
            viewHolder.switchView.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 2));
            viewHolder.switchView.setChecked(checkedStates.get(position));
            return convertView;
        }
    }

    public static final class TimerEntry {
        public String key;
        public String text;
        public String label;
        public ArrayNode data;
        public boolean enabled;

        public final void updateText() {
            // Turns the array into the row's time text and on flag, and must be called again
            // whenever data is replaced.
            int size = data.size();
            String str[] = new String[size];

            for (int i = 0; i < data.size(); i++) {
                // Values below 10 get a leading zero, so 7 becomes "07" while 22 stays "22"; a
                // missing or non-number element reads as 0.
                if (data.path(i).asInt(0) < 10)
                    str[i] = ViewUtils.newBuilderWith("0").append(data.path(i).asInt(0)).toString();
                else
                    str[i] = ViewUtils.newBuilderWith("").append(data.path(i).asInt(0)).toString();
            }
            // Elements 1 and 0 give the start as hour:minute and elements 3 and 2 give the end, so
            // [30, 7, 0, 22, 1] shows "07:30 ~ 22:00"; data needs at least four elements for these
            // indexes.
            text = String.format("%s:%s ~ %s:%s", str[1], str[0], str[3], str[2]);
            // Only a value of exactly 1 counts as on; 0, any other number or a missing element is
            // off.
            enabled = data.path(4).asInt(0) == 1;
        }
    }

    public final TimerEntry createTimer(String timer, String key, String timerName) {
        TimerEntry entry = new TimerEntry();
        try {
            entry.key = key;
            // deepCopy gives the entry its own tree. If parsing throws, the entry is still
            // returned with its key set but with no data or label.
            entry.data = (ArrayNode) JsonUtils.readTree(timer).deepCopy();
            entry.label = timerName;
            entry.updateText();
        } catch (JsonProcessingException ex) {
            ex.printStackTrace();
        }

        return entry;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 53) {
                int number = data.getIntExtra("number", -1);
                String timer = data.getStringExtra("timer");
                try {
                    // Writes the current switch states into every array before setTimers reloads
                    // all switches from the entries' enabled flags.
                    timers = adapter.syncTimers();
                    timers.get(number).data = (ArrayNode) JsonUtils.readTree(timer).deepCopy();
                    // Recomputes the shown times and the enabled flag from the new array.
                    timers.get(number).updateText();

                    adapter.setTimers(timers);
                    // Stores the edit in the result right away, under the edited row's key.
                    resultJson.set(adapter.getItem(number).key, adapter.getItem(number).data);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    // Looks up a required child view and fails with its resource name when it is absent
    private static View requireView(View root, int id) {
        View found = ViewFinder.findChildView(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every required view is looked up before any is used, so a layout without one fails here,
        // naming the missing id.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_plants_set_timer, null, false);
        Button buttonOk = (Button) requireView(root, R.id.buttonOk);
        ImageView image = (ImageView) requireView(root, R.id.image);
        ListView listView = (ListView) requireView(root, R.id.listView);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(root, R.id.toolbar);
        binding = new ActivityBinding((LinearLayout) root, buttonOk, image, listView, toolbar, 13);
        setContentView(binding.getRoot());
        resultJson = JsonUtils.newObjectNode();
        timers =  new ArrayList<TimerEntry>();
        Intent getIntent = getIntent();
        String timeMusicStr1 = getIntent.getStringExtra("LZ_timer1");
        String timeMusicStr2 = getIntent.getStringExtra("LZ_timer2");
        String jhStr1 = getIntent.getStringExtra("JH_timer1");
        String jhStr2 = getIntent.getStringExtra("JH_timer2");
        String waterStr1 = getIntent.getStringExtra("timer1");
        String waterStr2 = getIntent.getStringExtra("timer2");
        String menStr1 = getIntent.getStringExtra("men_timer1");
        String menStr2 = getIntent.getStringExtra("men_timer2");

        // A group is added only when both of its strings are present, so timers always come in
        // pairs. The order water, purify, green plants, door decides each row's position.
        if (waterStr1 != null && waterStr2 != null) {
            timers.add(createTimer(waterStr1, "timer1", getString(R.string.text_water)));
            timers.add(createTimer(waterStr2, "timer2", getString(R.string.text_water)));
        }

        if (jhStr1 != null && jhStr2 != null) {
            timers.add(createTimer(jhStr1, "JH_timer1", getString(R.string.text_purify)));
            timers.add(createTimer(jhStr2, "JH_timer2", getString(R.string.text_purify)));
        }

        if (timeMusicStr1 != null && timeMusicStr2 != null) {
            timers.add(createTimer(timeMusicStr1, "LZ_timer1", getString(R.string.green_plants)));
            timers.add(createTimer(timeMusicStr2, "LZ_timer2", getString(R.string.green_plants)));
        }

        if (menStr1 != null && menStr2 != null) {
            timers.add(createTimer(menStr1, "men_timer1", getString(R.string.text_door)));
            timers.add(createTimer(menStr2, "men_timer2", getString(R.string.text_door)));
        }
        View footer = LayoutInflater.from(this).inflate(R.layout.view_plants_set_timer_button_ok, null, false);
        Button footerButton = (Button) requireView(footer, R.id.buttonOk);
        LinearLayout footerLayout = (LinearLayout) footer;
        // The save listener is attached to the footer's own button.
        footerButton.setOnClickListener(saveClickListener);
        ((ListView) binding.thirdView).addFooterView(footerLayout);

        // The footer is added before the adapter is set, which ListView needs on older Android
        // versions.
        adapter = new TimerAdapter(this, timers, null);
        ((ListView) binding.thirdView).setAdapter(adapter);
        ((ListView) binding.thirdView).setOnItemClickListener(itemClickListener);
    }
}
