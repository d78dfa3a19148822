/*
 * Shows and edits the smart (scheduled) configuration of a thermostat or thermostat group,
 * filtered by the selected work mode. onCreate binds the layout, reads the launch extras, shows or
 * hides the mode radio buttons by device type, and attaches a ScheduleAdapter over an initially
 * empty list. loadSchedules fetches the schedule either for the device or for the group, and each
 * returned entry becomes a ScheduleItem whose parse method turns packed integers into weekday
 * flags and display rows. The adapter shares the activity's timeOptions, which parse needs, so
 * onCreate must finish before any item is parsed.
 */
package com.fenmedex.app.device.thermostat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.SlipButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.api.GroupApi;

import callback.ListItemClickListener;

import app.common.WeekdayLabels;

import app.binding.ThermostatPopMenuBinding;

import app.device.dispatch.DeviceClickDispatcher;

import app.device.listener2.ItemClickListener;
import app.device.listener2.ToggleCheckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import listeners.RadioCheckListener;

import app.api.DeviceRequests;

import app.json.RxAdapters;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import thermostat.SmartConfigLoader;
import thermostat.SmartConfigParser;
import thermostat.SwitchToggleListener;

import app.util.ContentUtils;

import views.ViewFinder;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceThermostatSmartConfig extends AbstractDeviceActivity {

    /**
     * Fallback for the "work_mode" extra, so a launch without it behaves as mode 0.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Mode index 0 to 4; onCreate checks the one matching radio button, and loadSchedules sends it
     * with both request kinds.
     */
    public int workMode;

    /**
     * Labels indexed by the start and stop bytes of each schedule action, loaded from
     * R.array.smart_config_time at the end of onCreate.
     */
    public String[] timeOptions;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * -1, the default when the "groupId" extra is absent, selects the single-device request path
     * in loadSchedules and the device-only views in onCreate.
     */
    public int groupId;

    /**
     * Only the empty list the adapter is built with; the adapter keeps its own reference, which
     * updateItems can replace.
     */
    public ArrayList<ScheduleItem> schedules;

    public ScheduleAdapter adapter;

    public static int[] collectPackedFlags(ActivityDeviceThermostatSmartConfig activity) {
        return getScheduleFlags(activity);
    }

    /**
     * Reads adapter.items rather than schedules, so after updateItems it returns the flags of the
     * displayed list, in display order, and an empty array when there are no rows.
     */
    public static int[] getScheduleFlags(ActivityDeviceThermostatSmartConfig activity) {
        ArrayList<ScheduleItem> items = activity.adapter.items;
        int size = items.size();
        int[] flags = new int[size];
        for (int i = 0; i < size; i++) {
            flags[i] = items.get(i).packedFlags;
        }
        return flags;
    }


    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    public ThermostatPopMenuBinding binding;

    /**
     * On API 23 and later the status bar is transparent with dark icons; older versions fall back
     * to a half-transparent colour, since the light-status-bar flag does not exist there.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Two request paths with different error handling: the device path routes errors to the loader
     * and then swallows them through onErrorComplete, while the group path hands them to the
     * subscribe error consumer.
     */
    public final void loadSchedules() {

        // Both paths are tied to this activity's lifecycle, so a response arriving after
        // destruction is not delivered.
        if (groupId == -1) {
            ((MaybeSubscribeProxy) DeviceRequests.getSmartConfig(device.deviceId, workMode)
                    .doOnSubscribe(new SmartConfigLoader(this, 2))
                    .doOnSuccess(new SmartConfigParser(this, 1))
                    .doOnError(new SmartConfigLoader(this, 3))
                    .onErrorComplete()
                    .to(bindUntilDestroy()))
                    .subscribe();
        } else {
            GroupApi.getGroupControlInfo(groupId, workMode)
                    .doOnSubscribe(new SmartConfigLoader(this, 0))
                    .to(RxAdapters.autoDispose(this))
                    .subscribe(new SmartConfigParser(this, 0), new SmartConfigLoader(this, 1));
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request code 161 triggers a reload; cancelled or other
        // results leave the current list as it is.
        if (requestCode == 161 && resultCode == RESULT_OK) {
            //加载数据
            loadSchedules();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_smart_config, null, false);
        int missingId;
        // Every view of the layout is required; a missing one aborts with its resource name.
        bindViews:
        {
            missingId = R.id.addConfig;
            ImageView addConfig = (ImageView) ViewFinder.findChildViewById(view, R.id.addConfig);
            if (addConfig == null) {
                break bindViews;
            }
            missingId = R.id.layoutSmartOn;
            LinearLayout layoutSmartOn = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutSmartOn);
            if (layoutSmartOn == null) {
                break bindViews;
            }
            missingId = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
            if (listView == null) {
                break bindViews;
            }
            missingId = R.id.radioAcAeration;
            RadioButton radioAcAeration = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAcAeration);
            if (radioAcAeration == null) {
                break bindViews;
            }
            missingId = R.id.radioAcCool;
            RadioButton radioAcCool = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAcCool);
            if (radioAcCool == null) {
                break bindViews;
            }
            missingId = R.id.radioAcHeat;
            RadioButton radioAcHeat = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAcHeat);
            if (radioAcHeat == null) {
                break bindViews;
            }
            missingId = R.id.radioAllHeat;
            RadioButton radioAllHeat = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAllHeat);
            if (radioAllHeat == null) {
                break bindViews;
            }
            missingId = R.id.radioFloorHeat;
            RadioButton radioFloorHeat = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioFloorHeat);
            if (radioFloorHeat == null) {
                break bindViews;
            }
            missingId = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
            if (radioGroup == null) {
                break bindViews;
            }
            missingId = R.id.slipButton;
            SlipButton slipButton = (SlipButton) ViewFinder.findChildViewById(view, R.id.slipButton);
            if (slipButton == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break bindViews;
            }
            // The binding's numbered fields are used below through casts: thirdView as the
            // ListView, ninthView as the RadioGroup, tenthView as the SlipButton, and fourthView
            // to eighthView as radio buttons.
            binding = new ThermostatPopMenuBinding((LinearLayout) view, addConfig, layoutSmartOn, listView,
                    radioAcAeration, radioAcCool, radioAcHeat, radioAllHeat, radioFloorHeat, radioGroup, slipButton,
                    toolbar);
            setContentView(binding.getRoot());
            // Listeners are attached before the extras are read, so setCheck on the slip button
            // further down may already reach SwitchToggleListener.
            binding.secondView.setOnClickListener(new DeviceClickDispatcher(this, 21));
            ((RadioGroup) binding.ninthView).setOnCheckedChangeListener(new RadioCheckListener(this, 3));
            ((ListView) binding.thirdView).setOnItemClickListener(new ListItemClickListener(this, 2));
            ((SlipButton) binding.tenthView).switchListener = new SwitchToggleListener(this);

            Intent intent = getIntent();
            workMode = intent.getIntExtra("work_mode", DEFAULT_VALUE);
            groupId = intent.getIntExtra("groupId", -1);
            // -1 when absent, which matches none of the branches below, leaving every view at its
            // layout default.
            int device_type = intent.getIntExtra("type", -1);
            boolean is_smart_on = intent.getBooleanExtra("is_smart_on", false);

            // The type checks are independent ifs, so only the branch for the given type runs;
            // types other than 47, 48, 49, 56 and 87 keep the layout's visibility.
            if (device_type == 56) {
                binding.fourthView.setVisibility(View.GONE);
                binding.seventhView.setVisibility(View.GONE);
                binding.eighthView.setVisibility(View.GONE);
            }
            if (device_type == 47) {

                binding.fourthView.setVisibility(View.VISIBLE);

                binding.seventhView.setVisibility(View.VISIBLE);

                binding.eighthView.setVisibility(View.VISIBLE);

                // For type 47 the smart switch row is shown and preset only for a single device,
                // not for a group.
                if (groupId == -1) {
                    binding.firstView.setVisibility(View.VISIBLE);
                    ((SlipButton) binding.tenthView).setCheck(is_smart_on);
                }
            }
            // Unlike type 47, these types show and preset the smart switch whether or not a group
            // id was given.
            if (device_type == 48 || device_type == 87) {


                binding.sixthView.setVisibility(View.VISIBLE);
                binding.seventhView.setVisibility(View.GONE);
                binding.fourthView.setVisibility(View.VISIBLE);
                binding.seventhView.setVisibility(View.GONE);
                binding.fifthView.setVisibility(View.VISIBLE);
                binding.firstView.setVisibility(View.VISIBLE);
                ((SlipButton) binding.tenthView).setCheck(is_smart_on);

            }
            if (device_type == 49) {

                binding.fifthView.setVisibility(View.GONE);
                binding.sixthView.setVisibility(View.GONE);
                binding.fourthView.setVisibility(View.GONE);
                binding.eighthView.setVisibility(View.VISIBLE);
                binding.seventhView.setVisibility(View.GONE);
            }

            // The adapter starts empty; rows appear only after loadSchedules delivers data.
            schedules = new ArrayList<>();

            // The third argument is not stored by the constructor, so null is accepted.
            adapter = new ScheduleAdapter(this, schedules, null);
            ((ListView) binding.thirdView).setAdapter(adapter);

            ((RadioButton) binding.sixthView).setChecked(workMode == 0);
            ((RadioButton) binding.fifthView).setChecked(workMode == 1);
            ((RadioButton) binding.fourthView).setChecked(workMode == 2);
            ((RadioButton) binding.eighthView).setChecked(workMode == 3);
            ((RadioButton) binding.seventhView).setChecked(workMode == 4);
//      初始化时间配置
            timeOptions = getResources().getStringArray(R.array.smart_config_time);
            // Returning here skips the missing-view exception that follows the labelled block.
            return;
        }
        // Reached only through a break, with missingId holding the first view that could not be
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * One schedule entry from the server, kept as raw JSON plus the values parse derives from it;
     * it must be created while the outer activity is in use, since parse reads that activity's
     * strings and time labels.
     */
    public final class ScheduleItem {

        /**
         * Index i is true when bit i of the flags is set; seven entries, one per weekday.
         */
        public boolean[] weekDays = new boolean[7];

        public boolean enabled;

        public ArrayList<HashMap<String, String>> actions = new ArrayList<>();

        /**
         * The first JSON element kept unchanged, so getScheduleFlags can return it without
         * re-encoding the weekdays and enable bit.
         */
        public int packedFlags;

        /**
         * Expected to be a JSON array: element 0 holds the flags, and every further element packs
         * one action.
         */
        public JsonNode json;

        public static void parse(ScheduleItem item) {

            // A missing or non-numeric first element reads as 0, giving no weekdays and a disabled
            // entry.
            int flags = item.json.path(0).asInt(0);

            item.packedFlags = flags;

            boolean[] days = new boolean[7];
            // For example, flags 131 (0x83) sets bits 0 and 1, so weekDays[0] and weekDays[1] are
            // true, and bit 7, so enabled is true.
            for (int i = 0; i < 7; i += 1) {
                final int mask = 1 << i;
                days[i] = ((flags & mask) != 0);
            }
            item.weekDays = days;

            item.enabled = ((flags & (1 << 7)) != 0);


            // Starts at 1 to skip the flags element; rows are appended to the existing actions
            // list in JSON order.
            for (int i = 1; i < item.json.size(); i += 1) {
                // Worked example: 0x0A0215 gives tem 0x15 = 21, start 2 and stop 10, so the row
                // shows timeOptions[2] ~ timeOptions[10] with value "21 ℃".
                int pool = item.json.path(i).asInt(0);
                int tem = pool & 0xFF;
                int startMS = (pool >> 8) & 0xFF;
                int stopMS = (pool >> 16) & 0xFF;
                // Both bytes must be valid indexes into timeOptions, otherwise the array access
                // throws.
                String action_time = String.format("%s ~ %s", item.outerActivity().timeOptions[startMS], item.outerActivity().timeOptions[stopMS]);
                String action_stage;
                // Values 1 and 2 are power actions, not temperatures; any other low byte, 0
                // included, is printed as degrees.
                if (tem == 1) {
                    action_stage = item.outerActivity().getString(R.string.text_open_power);
                } else if (tem == 2) {
                    action_stage = item.outerActivity().getString(R.string.text_close_power);

                } else {
                    action_stage = String.format(Locale.getDefault(), "%d ℃", tem);
                }
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("name", action_time);
                // The "name" and "value" keys must match the from-array the row adapter uses in
                // fillValues.
                hashMap.put("value", action_stage);

                item.actions.add(hashMap);
            }
        }

        private ActivityDeviceThermostatSmartConfig outerActivity() {
            return ActivityDeviceThermostatSmartConfig.this;
        }

    }


    /**
     * Swipe-enabled list adapter: generateView inflates a row layout, and fillValues binds the row
     * at a position into it.
     */
    public final class ScheduleAdapter extends BaseSwipeAdapter {
        public final ActivityDeviceThermostatSmartConfig activity = ActivityDeviceThermostatSmartConfig.this;

        public static final int DEFAULT_VALUE;

        public ArrayList<ScheduleItem> items;

        public LayoutInflater inflater;

        static {
            DEFAULT_VALUE = 0;
        }

        public ScheduleAdapter(Context context, ArrayList<ScheduleItem> items, ContentUtils contentUtils) {

            this.inflater = LayoutInflater.from(context);

            this.items = items;

        }

        /**
         * Swaps in a new list and notifies through the activity's adapter field, which is the
         * instance attached to the ListView in onCreate.
         */
        public static void updateItems(final ScheduleAdapter adapter, final ArrayList<ScheduleItem> items) {

            adapter.items = items;

            adapter.outerActivity().adapter.notifyDataSetChanged();
        }

        private ActivityDeviceThermostatSmartConfig outerActivity() {
            return ActivityDeviceThermostatSmartConfig.this;
        }

        @Override
        public final int getSwipeLayoutResourceId(int position) {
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
        public final ScheduleItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they shift when rows are added or removed.
            return position;
        }

        @Override
        public final void fillValues(int position, View view) {
            final SwitchCompat switchCompat = view.findViewById(R.id.switchCompat);
            final TextView textWeek = view.findViewById(R.id.textWeek);
            final ListView listView = view.findViewById(R.id.listView);
            final Button buttonDelete = view.findViewById(R.id.buttonDelete);
            // Labels come from the weekday flags computed by ScheduleItem.parse.
            textWeek.setText(WeekdayLabels.formatWeekdays(items.get(position).weekDays));

            // The old listener is removed before setChecked, so that reusing a row view for
            // another position does not fire the previous row's toggle callback.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(items.get(position).enabled);
            switchCompat.setOnCheckedChangeListener(new ToggleCheckListener(this, position, 4));
            // A new inner adapter is built on every bind, from the item's actions list with the
            // "name" and "value" keys.
            SimpleAdapter simpleAdapter = new SimpleAdapter(ActivityDeviceThermostatSmartConfig.this, items.get(position).actions, R.layout.item_info_list5, new String[]{"name", "value"}, new int[]{R.id.text1, R.id.text2});
            listView.setAdapter(simpleAdapter);
            // The nested list is made inert so it does not take focus or touches from the outer
            // schedule row.
            listView.setEnabled(false);
            listView.setFocusable(false);
            listView.setClickable(false);

            // The listener captures the position at bind time; the delete handler relies on that
            // index matching the current list.
            buttonDelete.setOnClickListener(new ItemClickListener(this, position, 4));

        }
    }


}
