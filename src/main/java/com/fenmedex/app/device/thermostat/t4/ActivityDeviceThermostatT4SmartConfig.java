/*
 * Lists a thermostat's smart-configuration groups. Each group is one int: its low seven bits pick
 * weekdays and bit 7 drives an on/off switch. onCreate binds the layout, reads the device and
 * limits from the launching intent, requests smart config index 0 from the device, and attaches a
 * swipe adapter over the static groupValues list. Edits come back through onActivityResult, which
 * appends or replaces a group value and recomputes allWeeks as the OR of every group. The adapter
 * holds the same list object, so a change shows after notifyDataSetChanged.
 */
package com.fenmedex.app.device.thermostat.t4;

import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.PickerBinding;
import app.boiler.ResultDispatcher;
import app.common.WeekdayLabels;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.handlers.TimeItemClickListener;
import app.device.listener2.CheckedChangeListener;
import app.house.handlers.DialogActionListener;
import app.api.DeviceRequests;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceThermostatT4SmartConfig extends BaseActivity {

    /**
     * Static, so it is shared by every instance. onCreate replaces it with an empty list, and the
     * adapter's getCount and getItem read it directly rather than through their own field.
     */
    public static ArrayList<Integer> groupValues;
    public PickerBinding binding;
    public GroupAdapter adapter;
    public Device device;
    public int tempLimit;
    /**
     * Union of every group's bits, rebuilt after each edit that comes back. It starts at 0 and
     * includes bit 7 whenever any group has its switch bit set.
     */
    public int allWeeks = 0;
    public boolean notSupportRepeatDay = false;

    @Override
    public final void onToolbarReady() {
        // Dark status bar icons need API 23. Older devices get a half-translucent status bar
        // colour instead of a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself below the status bar, which may now be transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 17 changes anything. A cancelled return leaves
        // both the groups and allWeeks as they were.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("group_id", -1);
            int value = data.getIntExtra("value", -1);
            // An id equal to the current size means a new group and the value is appended. With
            // three groups, an id of 3 adds a fourth.
            if (id == groupValues.size()) {
                groupValues.add(value);
                adapter.groups = groupValues;
                adapter.notifyDataSetChanged();
            } else if (id != -1 && value != -1) {
                groupValues.set(id, value);
                adapter.groups = groupValues;
                adapter.notifyDataSetChanged();
            }
            // Rebuilt from zero rather than ORed in step by step, so a replaced group's old day
            // bits drop out. Groups 3 and 140 give 3 | 140 = 143.
            allWeeks = 0;
            for (int i = 0; i < groupValues.size(); i++) {
                allWeeks = allWeeks | groupValues.get(i);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required views are looked up one at a time. id always holds the last one tried, so the
        // exception at the end can name whichever is missing.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_t4_smart_config, null, false);
        int id = R.id.imageButtonAdd;
        ImageButton imageButtonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.imageButtonAdd);
        if (imageButtonAdd != null) {
            id = R.id.listView;
            ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
            if (listView != null) {
                id = R.id.notCfgLayout;
                LinearLayout notCfgLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.notCfgLayout);
                if (notCfgLayout != null) {
                    id = R.id.textMsg;
                    TextView textMsg = (TextView) ViewBindings.findChildViewById(view, R.id.textMsg);
                    if (textMsg != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, imageButtonAdd, listView, notCfgLayout,
                                    textMsg, toolbar, 9);
                            setContentView(binding.getRoot());

                            Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");
                            tempLimit = intent.getIntExtra("tempLimit", -1);
                            notSupportRepeatDay = intent.getBooleanExtra("notSupportRepeatDay", false);
                            // Falls back to 5 when the extra is absent. It is used only to fill
                            // the not-configured message.
                            int noCfgDefValue = intent.getIntExtra("noConfigDefaultTemp", 5);
                            ((TextView) binding.buttonSend).setText(getString(R.string.text_not_config_default, noCfgDefValue));

                            // A fresh list on each create, so groups from an earlier instance do
                            // not stay in the static field.
                            groupValues = new ArrayList<>();
                            // Requests smart config index 0 for this device through the converter
                            // returned by bindUntilDestroy. Success goes to ResultDispatcher and
                            // errors go to CallbackDispatcher.
                            Maybe request = DeviceRequests.getSmartConfig(device.deviceId, 0);
                            AutoDisposeConverter provider = bindUntilDestroy();
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) provider).apply(request))
                                    .subscribe(new ResultDispatcher(this, 29), new CallbackDispatcher(this, 21));

                            // The adapter gets the same list object as groupValues, so later adds
                            // and sets in onActivityResult reach it without copying.
                            adapter = new GroupAdapter(this, groupValues);
                            ((ListView) binding.editMessag).setAdapter(adapter);

                            ((ImageButton) binding.editUrl).setOnClickListener(new DeviceClickDispatcher(this, 29));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The message gives that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Copies the static groupValues into a new int array in list order. An empty list gives an
     * empty array.
     */
    public static int[] toIntArray(ActivityDeviceThermostatT4SmartConfig activity) {
        int[] values = new int[groupValues.size()];
        for (int i = 0; i < groupValues.size(); i++) {
            values[i] = groupValues.get(i);
        }
        return values;
    }

    /**
     * Swipe-enabled adapter with one row per group. Each row shows the group number, its weekdays
     * and its switch, and offers a delete action.
     */
    public final class GroupAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

        public final ActivityDeviceThermostatT4SmartConfig activity = ActivityDeviceThermostatT4SmartConfig.this;
        public static final int ITEM_TYPE = 0;
        public ArrayList<Integer> groups;
        public LayoutInflater inflater;

        /**
         * Counts hand releases that had a nonzero velocity, across all rows.
         */
        public int swipeCount = 0;

        public GroupAdapter(Context context, ArrayList<Integer> groups) {
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipeLayout_group;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            return inflater.inflate(R.layout.item_info_list_date, parent, false);
        }

        @Override
        public void fillValues(int position, View convertView) {
            final TextView textViewGroupName = (TextView) convertView.findViewById(R.id.textView_groupName);
            final TextView textViewWeek = (TextView) convertView.findViewById(R.id.textView_week);

            // Groups are numbered from 1 with two digits, so position 0 reads as group 01.
            final String stringGroup = String.format(Locale.getDefault(), "%s %02d", getString(R.string.text_Configuration_settings_group), position + 1);
            textViewGroupName.setText(stringGroup);

            // Bits 0 to 6 select weekdays and bit 7 sets the switch. For example, 133 (binary
            // 10000101) sets weeks[0] and weeks[2] and checks the switch.
            int weekValues = groups.get(position);
            Boolean checked = false;

            final boolean[] weeks = new boolean[7];
            int flags = 1;
            for (int i = 0; i < 7; i++) {
                if (((weekValues >> i) & flags) != 0) {
                    weeks[i] = true;
                } else {
                    weeks[i] = false;
                }
            }
            if (((weekValues >> 7) & flags) != 0) {
                checked = true;
            }
            textViewWeek.setText(WeekdayLabels.formatShortWeekdays(weeks));

            SwipeLayout swipeLayoutGroup = (SwipeLayout) convertView.findViewById(R.id.swipeLayout_group);
            swipeLayoutGroup.getSurfaceView().setOnClickListener(new TimeItemClickListener(this, position, 1));
            // Row views are recycled, so the tag marks a layout that already has its swipe
            // listener. This stops a second listener being added on every bind.
            if (swipeLayoutGroup.getTag(R.id.swipeLayout_group) == null) {
                swipeLayoutGroup.setTag(R.id.swipeLayout_group, Boolean.TRUE);
                swipeLayoutGroup.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                    @Override
                    public void onHandRelease(SwipeLayout layout, float v, float v1) {
                        // A release with zero velocity on both axes is not counted.
                        if (v != 0 || v1 != 0) {
                            swipeCount++;
                        }
                    }
                });
            }
            SwitchCompat switchCompat = convertView.findViewById(R.id.switchCompat);
            // The old listener is cleared first. Otherwise, setting the state on a recycled row
            // would fire the listener bound to its previous position.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(checked);
            // The switch listener and the delete handler are rebuilt with the current position on
            // every bind, so they act on the row now shown.
            switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 4));
            View buttonDelete = convertView.findViewById(R.id.buttonDelete);
            buttonDelete.setOnClickListener(new DialogActionListener(this, position, swipeLayoutGroup, 15));
        }

        @Override
        public int getCount() {
            // The count comes from the static list, which is the same object assigned to groups.
            return groupValues.size();
        }

        @Override
        public Object getItem(int position) {
            return groupValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
