/*
 * Shows a device's timer or smart-config groups as a swipeable list. Each group is one int: bits
 * 0–6 are weekday flags and bit 7 is the enable flag. onCreate clears the static groupValues list
 * and requests the device data with smart_cfg_index 0 and the device's info as p_w. Edits come
 * back through onActivityResult (request 161), which appends or replaces an entry and redraws the
 * list. The activity and TimeAdapter share that one static list, so a second instance's onCreate
 * replaces the list the first one reads.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.house.handlers.DialogActionListener;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import app.api.DeviceApi;
import viewbinding.ActivityBinding;
import app.device.callback.CallbackDispatcher;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.handlers.TimeItemClickListener;
import app.device.handlers.TimeListUpdater;
import app.json.JsonUtils;
import app.device.listener2.CheckedChangeListener;
import androidx.viewbinding.ViewBindings;
import app.common.WeekdayLabels;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class ActivityDeviceThermostatKD5P601TimeList extends BaseActivity {

    /**
     * Static, so it outlives the activity and is shared by every instance. TimeAdapter.getCount
     * and getItem read this field directly, while fillValues reads adapter.values, so both must
     * point at the same list.
     */
    public static ArrayList<Integer> groupValues;
    public Device device;
    public int tempLimit;
    public boolean showSmartTitle;
    /**
     * OR of every group value, rebuilt after each edit result. For example, 0x03 and 0x84 give
     * 0x87, so bit 7 is set here when any group is enabled.
     */
    public int weekMask = 0;
    public ActivityBinding binding;
    public TimeAdapter adapter;


    /** The name house.handlers.DialogActionListener (time row delete) uses. */
    public static int[] serializeTimes(ActivityDeviceThermostatKD5P601TimeList activity) {
        return getGroupValueArray(activity);
    }

    public static int[] getGroupValueArray(ActivityDeviceThermostatKD5P601TimeList activity) {
        // Only the argument is null-checked. The ints come from the static list, not from the
        // activity, and each one is unboxed into a new array.
        Objects.requireNonNull(activity);
        int[] array = new int[groupValues.size()];
        for (int i = 0; i < groupValues.size(); i++) {
            array[i] = groupValues.get(i);
        }
        return array;
    }


    @Override
    public final void onToolbarReady() {
        // From API 23 (M), the status bar is drawn transparent with dark icons. Older versions get
        // a half-translucent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(Color.TRANSPARENT);// 设置透明
        } else {
            // 设置非透明的颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {

            // Both extras default to -1 when absent. A group_id equal to the current size appends
            // the value, so with 2 groups, id 2 adds a third. A smaller id replaces that entry
            // only when both extras are present. An id greater than the size reaches set and
            // throws.
            if (requestCode == 161) {

                int index = data.getIntExtra("group_id", -1);
                int value = data.getIntExtra("value", -1);
                if (index == groupValues.size()) {
                    groupValues.add(value);
                    adapter.values = groupValues;
                    adapter.notifyDataSetChanged();
                } else if (index != -1 && value != -1) {
                    groupValues.set(index, value);
                    adapter.values = groupValues;
                    adapter.notifyDataSetChanged();
                }
                // Recomputed after every 161 result, whichever branch ran, so it always reflects
                // the whole current list.
                weekMask = 0;
                for (int weekValue = 0; weekValue < groupValues.size(); weekValue++) {
                    weekMask |= groupValues.get(weekValue);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kd5p601_time_list, null, false);
        // 记录当前查找的控件 ID，缺失时用于报错
        int id = R.id.imageButtonAdd;
        // id follows the view being looked up, so the exception below names the first required
        // view that was missing.
        ImageButton imageButtonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.imageButtonAdd);
        if (imageButtonAdd != null) {
            id = R.id.listView;
            ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.listView);
            if (listView != null) {
                id = R.id.textMsg;
                TextView textMsg = (TextView) ViewBindings.findChildViewById(view, R.id.textMsg);
                if (textMsg != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) view, imageButtonAdd, listView, textMsg, toolbar, 15);
                        setContentView(binding.getRoot());
                        // Cleared before the request starts and before the adapter is built, so
                        // the adapter receives this same list instance.
                        groupValues = new ArrayList<Integer>();

                        ((ImageButton) binding.firstView).setOnClickListener(new DeviceClickDispatcher(this, 24));

                        Intent intent = getIntent();
                        device = intent.getParcelableExtra("device");
                        tempLimit = intent.getIntExtra("tempLimit", -1);

                        showSmartTitle = intent.getBooleanExtra("is_show_smart_title", false);
                        setTitle(getString(showSmartTitle ? R.string.smart_config : R.string.text_timer_config));

                        ObjectNode data = JsonUtils.newObjectNode();
                        data.put("smart_cfg_index", 0);
                        data.put("p_w", device.info);

                        // The request starts before adapter is assigned on the next lines. The
                        // list it fills is the one the adapter will hold.
                        DeviceApi.getDeviceData(device.deviceId, data)
                                .doOnSubscribe(new TimeListUpdater(this, 0))
                                .doFinally(new CallbackDispatcher(this, 28))
                                .to(bindUntilDestroy())
                                .subscribe(new TimeListUpdater(this, 1), new CallbackDispatcher(this, 20));
                        adapter = new TimeAdapter(this, groupValues);
                        adapter.smartConfig = showSmartTitle;
                        ((ListView) binding.secondView).setAdapter(adapter);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class TimeAdapter extends BaseSwipeAdapter {

        /**
         * Outer activity reference, given to the row listeners created in fillValues.
         */
        public final ActivityDeviceThermostatKD5P601TimeList activity = ActivityDeviceThermostatKD5P601TimeList.this;

        public static final int DEFAULT = 0;
        public LayoutInflater inflater;
        /**
         * onActivityResult reassigns this to groupValues after each edit, keeping it the same list
         * that getCount reads.
         */
        public ArrayList<Integer> values;
        /**
         * Counts finger releases that left a row at a non-zero offset. It is incremented in the
         * listener each row gets in generateView.
         */
        public int swipeCount = 0;
        public boolean smartConfig = false;


        public TimeAdapter(Context context, ArrayList<Integer> values) {
            this.values = values;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return ActivityDeviceThermostatKD5P601TimeList.groupValues.size();
        }

        @Override
        public Object getItem(int position) {
            return ActivityDeviceThermostatKD5P601TimeList.groupValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every row uses the same swipe layout id, so the swipe library finds the layout the
            // same way at any position.
            return R.id.swipeLayout_group;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_info_list_date, parent, false);
            final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout_group);
            swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public void onHandRelease(SwipeLayout layout, float left, float dy) {
                    // A release at offset 0,0 is not counted.
                    if (left != 0 || dy != 0) {
                        swipeCount++;
                    }
                }

            });
            return view;
        }

        @Override
        public void fillValues(int position, View itemView) {

            final TextView groupName = itemView.findViewById(R.id.textView_groupName);
            final TextView dates = itemView.findViewById(R.id.textView_week);

            // 获取组名
            String group = smartConfig ? getString(R.string.text_Configuration_settings_group) : getString(R.string.text_timer_config_group);
            // Label text plus a 1-based, two-digit index, e.g. position 0 gives "…01" and position
            // 11 gives "…12".
            groupName.setText((String.format(Locale.getDefault(), "%s%02d", group, (position + 1))));

            // Example: tmp 133 (0x85) sets bits 0 and 2, giving weeks[0] and weeks[2] true, and
            // sets bit 7, so the row's switch shows on.
            int tmp = values.get(position);

            // 星期标志，长度 7
            boolean[] weeks = new boolean[7];
            for (int i = 0; i < 7; i++) {
                if (((tmp >> i) & 1) != 0) {
                    weeks[i] = true;
                } else {
                    weeks[i] = false;
                }
            }

            // 是否启用
            Boolean enable = (tmp >> 7 & 1) != 0;

            // 星期选择
            dates.setText(WeekdayLabels.format(weeks));

            // 侧滑设置
            final SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout_group);

            // 点击编辑
            swipeLayout.getSurfaceView().setOnClickListener(new TimeItemClickListener(this, position, 0));

            SwitchCompat onOffLayout = itemView.findViewById(R.id.switchCompat);
            // The old listener is removed first so that setChecked on a recycled row does not fire
            // the previous row's handler.
            onOffLayout.setOnCheckedChangeListener(null);
            onOffLayout.setChecked(enable);
            onOffLayout.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 3));

            View delete = itemView.findViewById(R.id.buttonDelete);
            // The delete handler gets this row's position and its SwipeLayout, so it acts on the
            // row that was swiped.
            delete.setOnClickListener(new DialogActionListener(this, position, swipeLayout, 14));
        }

    }

}
