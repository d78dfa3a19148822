/*
 * Shows the live status of one thermostat socket and lets the user adjust it. onCreate must run
 * first: it builds the view binding, wires the buttons, and prepares the heating animation, the
 * chart adapter and the tab list. Each call to refreshStatus reads one status JSON node and
 * updates the screen: background colours, enabled controls, temperature and power readouts with
 * colour bands, the shortcut label and the next scheduled action. It also pushes a tab list into
 * chipAdapter, which onResume observes, and hands lastStatus to DataAdapter for a text-only
 * rebind. onActivityResult forwards settings returned under request code 161, either as a timezone
 * call or through sendSet.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import com.jakewharton.rxbinding4.view.RxView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.api.StatsApi;
import app.device.click.BottomSheetToggleListener;
import app.chart.ActionConsumer;
import databinding.ActivityDeviceThermostatSocketKP2C4Binding;
import app.binding.ThermostatPopMenuBinding;
import app.ui.handlers.DialogDismissClickListener;
import app.selraria.ErrorLogConsumer;
import app.util.ContentUtils;
import socket2.FastModeClickListener;
import socket2.ShortcutDialogClickListener;
import socket2.ShortcutMenuClickListener;
import socket2.SocketClickListener;
import socket2.ThermostatEventConsumer;
import socket2.ThermostatResultConsumer;
import com.orhanobut.logger.Logger;
import app.thermostat.function.ValueMapper;
import app.scene.ui.SubDeviceSelectListener;
import state.ObservableValue;
import toolbar.ToolbarHelper;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Screen state shared across refreshStatus, onCreate and the adapter lives in these public fields;
 * binding and heatingAnimation are null until onCreate has run.
 */
public class ActivityDeviceThermostatSocketKP2C4 extends DeviceBaseActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Fallback for every integer field refreshStatus reads, used when the key is absent from the
     * status node, so a missing temperature shows as 0.
     */
    public static final int defaultValue = 0;
    public ActivityDeviceThermostatSocketKP2C4Binding binding;
    /**
     * Holds the list of chart tab keys; refreshStatus replaces it on each status and the
     * subscription made in onResume reacts to changes.
     */
    public ObservableValue chipAdapter;
    /**
     * Renders one row per DataType with a line chart; its data field is replaced with the latest
     * status on every refresh.
     */
    public DataAdapter dataAdapter;
    public long lastTime;
    /**
     * Taken from the layout's image in onCreate; refreshStatus starts and stops it only when the
     * heating flag changes.
     */
    public AnimationDrawable heatingAnimation;
    /**
     * Written into the status node under the HeatTime key on every refresh, so the heating-time
     * row always has a value to read.
     */
    public double heatTime = 0d;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    // High 16 bits: minute of the day, low 16 bits: action (1 = off, 0 = on, otherwise target temperature)
    public final Pair<Integer, Integer> unpackTimer(int data) {
        int minuteOfDay = (data >> 16) & 0xFFFF;
        int action = data & 0xFFFF;
        return Pair.create(minuteOfDay, action);
    }

    @Override
    public final void refreshStatus(JsonNode data) {
        Logger.d("KP2C4 rsp:" + data.toString());

        // A missing k_close counts as closed, so the screen stays in the powered-off look until
        // the device reports k_close as false.
        boolean powerOn = !data.path("k_close").asBoolean(true);
        if (powerOn){
            binding.layoutRoot.setBackgroundResource(R.drawable.navigation_bar_background);
            binding.layoutHeadBackground.setBackgroundResource(R.drawable.navigation_bar_background);
            binding.layoutDataStatus.setBackgroundResource(R.drawable.navigation_bar_background);
        }else {
            binding.layoutRoot.setBackgroundColor(Color.parseColor("#95989A"));
            binding.layoutHeadBackground.setBackgroundColor(Color.parseColor("#95989A"));
            binding.layoutDataStatus.setBackgroundColor(Color.parseColor("#95989A"));
        }
        // Disabling the control block and the mode button keeps mode and temperature changes from
        // being sent while the device is off.
        binding.layoutControl.setEnabled(powerOn);
        binding.buttonMode.setEnabled(powerOn);

        boolean heating = data.path("is_advce_conf_on").asBoolean(false);
        // Both branches compare against isRunning, so repeated statuses with the same flag neither
        // restart the animation nor toggle the visibility again.
        if (heating && !heatingAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            heatingAnimation.start();
        }
        if (!heating && heatingAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            heatingAnimation.stop();
        }

        int temp = data.path("temp").asInt(defaultValue);
        binding.textCurrentTemp.setText(String.valueOf(temp));
        binding.textTemp0.setText(String.valueOf(temp));
        // Three colour bands: up to 15 is blue, 16 to 26 is green, above 26 is red. For example,
        // 26 is green and 27 is red. The adapter's payload bind uses the same thresholds.
        if (temp <= 15){
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#3444d1"));
        }else if (temp <= 26){
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#7affbb"));
        }else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        int targetTemp = data.path("hw_temp_set").asInt(defaultValue);
        binding.textTargetTemp.setText(String.valueOf(targetTemp));
        binding.textTargetTemp0.setText(String.valueOf(targetTemp));

        int power = data.path("key_P").asInt(defaultValue);
        binding.textPower.setText(String.valueOf(power));
        binding.textPower0.setText(String.valueOf(power));
        // Power bands: below 1000 is green, 1000 to 2000 inclusive is yellow, above 2000 is red.
        // For example, 2000 gives yellow and 2001 gives red.
        if (power < 1000){
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#7affb8"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#7affb8"));
        }else if (power <= 2000){
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#fffb7b"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#fffb7b"));
        }else {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#ff8787"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        String shortcutText;
        // Shortcut codes 1 to 4 each map to a label. Any other value, including a missing key read
        // as 0, yields empty text, and that hides textMode.
        int shortcut = data.path("shortcut").asInt(defaultValue);
        if (shortcut == 1) {
            shortcutText = getString(R.string.button_sleep);
        } else if (shortcut == 2) {
            shortcutText = getString(R.string.text_kp5c1_fast_mode_children);
        } else if (shortcut == 3) {
            shortcutText = getString(R.string.text_comfortable);
        } else if (shortcut == 4) {
            shortcutText = getString(R.string.text_strong);
        } else {
            shortcutText = "";
        }
        binding.textMode.setVisibility(powerOn && !TextUtils.isEmpty(shortcutText) ? View.VISIBLE : View.GONE);
        binding.textMode.setText(shortcutText);

        // Reduce is enabled only above 5 and add only below 35. At a target of 5 the reduce button
        // is disabled; at 35 the add button is.
        binding.buttonReduce.setEnabled(powerOn && targetTemp > 5);
        binding.buttonAdd.setEnabled(powerOn && targetTemp < 35);

        // -1 marks that no packed timer entry was reported; any other value is split by
        // unpackTimer.
        int currentTime = data.path("timer_next").asInt(-1);
        // delay_shutdown is read from lastStatus as seconds since the epoch, which is why it is
        // multiplied by 1000 for Date. A value of 0 or less means no delayed shutdown.
        var shutdownTimeVal = lastStatus.path("delay_shutdown").asLong();
        int timer = -1;
        if (shutdownTimeVal > 0) {
            Calendar instance = Calendar.getInstance();
            Date date = new Date(shutdownTimeVal * 1000);
            instance.setTime(date);
            // Converts the shutdown instant to a local minute of the day. For example, 21:30 local
            // time gives 21 * 60 + 30 = 1290.
            timer = instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE);
        }
        // When both a delayed shutdown and a timer entry exist, the one earlier in the day is
        // shown. A tie goes to the timer entry because the comparison is strict. Example: shutdown
        // 1290 against a timer at 1320 shows 21:30 with the power-off text.
        if (timer >= 0){
            binding.textNextTime.setVisibility(View.VISIBLE);
            if (currentTime != -1) {
                Pair<Integer, Integer> unpack = unpackTimer(currentTime);
                if (timer < unpack.first) {
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s: %02d:%02d %s", getString(R.string.holiday_text_timer), timer / 60, timer % 60, getString(R.string.text_close_power)));
                }else {
                    String display;
                    // Example: a packed value of 0x0528001A splits into minute 1320 and action 26,
                    // which displays as 22:00 26℃.
                    if (unpack.second == 1) {
                        display = getString(R.string.text_close_power);
                    } else if (unpack.second == 0) {
                        display = getString(R.string.text_open_power);
                    } else {
                        display = unpack.second + "℃";
                    }
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), unpack.first / 60, unpack.first % 60, display));
                }
            }else {
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s: %02d:%02d %s", getString(R.string.holiday_text_timer), timer / 60, timer % 60, getString(R.string.text_close_power)));
            }
        }else {
            // Without a delayed shutdown, only the timer entry can fill the line; if neither
            // exists, the line is hidden.
            if (currentTime != -1) {
                binding.textNextTime.setVisibility(View.VISIBLE);
                Pair<Integer, Integer> unpack = unpackTimer(currentTime);
                String display;
                if (unpack.second == 1) {
                    display = getString(R.string.text_close_power);
                } else if (unpack.second == 0) {
                    display = getString(R.string.text_open_power);
                } else {
                    display = unpack.second + "℃";
                }
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), unpack.first / 60, unpack.first % 60, display));
            } else {
                binding.textNextTime.setVisibility(View.GONE);
            }
        }

        // The tab list gets "T" only when the status carries a temp key. The same key is returned
        // by DataType.TEMP.getKey.
        ArrayList<String> tabs = new ArrayList<>();
        if (data.has("temp")) tabs.add("T");

        chipAdapter.setValue(tabs);

        // The heat time is written into lastStatus itself, so lastStatus must be an ObjectNode or
        // this cast throws.
        ObjectNode objectNode = (ObjectNode) lastStatus;
        objectNode.put(DataType.HeatTime.getKey(), heatTime);
        dataAdapter.data = objectNode;
        // Passing a payload sends every row through the partial path of onBindViewHolder, which
        // updates only the value text and leaves the charts as they are.
        dataAdapter.notifyItemRangeChanged(0, dataAdapter.getData().size(), "payload");
    }

    public final void openHighOrderMode(){
        // Launched with startActivity, so this screen receives no result back from it.
        Intent highOrderModeIntent = new Intent();
        highOrderModeIntent.setClass(this, ActivityDeviceThermostatHighOrderMode.class);
        highOrderModeIntent.putExtra("device", device);
        // These bounds match the add/reduce limits in refreshStatus.
        highOrderModeIntent.putExtra("temp_min", 5);
        highOrderModeIntent.putExtra("temp_max", 35);
        startActivity(highOrderModeIntent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data != null && requestCode == 161) {
                String result = data.getStringExtra("param_data");
                if (data.hasExtra("timezone")) {
                    // The hour offset and the extra minutes are sent together. The param_data
                    // string is handed to ActionConsumer along with the code 11.
                    int timezone = data.getIntExtra("timezone", 0);
                    int second = data.getIntExtra("timezone_mins", 0);
                    StatsApi.setTimezone(device.deviceId, timezone, second)
                            .to(RxAdapters.autoDispose(this))
                            .subscribe(new ActionConsumer(this, result, 11), new ThermostatEventConsumer(this, 0));
                } else if (!TextUtils.isEmpty(result)) {
                    try {
                        // param_data must parse to a JSON object. If parsing fails, the exception
                        // is printed and nothing is sent.
                        ObjectNode objectNode = ((ObjectNode) JsonUtils.parse(result)).deepCopy();
                        // The bg_cfg array is flattened into two keys before sending: index 0
                        // becomes adj and index 1 becomes tolr, and missing entries become 0. For
                        // example, [2,1] gives adj 2 and tolr 1.
                        JsonNode bg_cfg = objectNode.path("bg_cfg");
                        if (bg_cfg != null){
                            objectNode.remove("bg_cfg");
                            objectNode.put("adj", bg_cfg.path(0).asInt(0));
                            objectNode.put("tolr", bg_cfg.path(1).asInt(0));
                        }
                        sendSet(objectNode);
                    } catch (JsonProcessingException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    // Looks up a required child view and fails with the resource name when it is missing
    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every view is looked up through requireView before the binding is built, so a layout
        // missing any of these IDs fails here with its resource name.
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_socket_kp2c4, null, false);
        CardView bottomSheet = (CardView) requireView(root, R.id.bottom_sheet);
        ImageButton buttonAdd = (ImageButton) requireView(root, R.id.button_add);
        ImageButton buttonHighOrderMode = (ImageButton) requireView(root, R.id.button_high_order_mode);
        ImageButton buttonMode = (ImageButton) requireView(root, R.id.button_mode);
        ImageButton buttonPower = (ImageButton) requireView(root, R.id.button_power);
        ImageButton buttonReduce = (ImageButton) requireView(root, R.id.button_reduce);
        ImageButton buttonTimer = (ImageButton) requireView(root, R.id.button_timer);
        ImageView imageAnimation = (ImageView) requireView(root, R.id.image_animation);
        RelativeLayout layoutAnimation = (RelativeLayout) requireView(root, R.id.layout_animation);
        CoordinatorLayout layoutRoot = (CoordinatorLayout) root;
        LinearLayout layoutControl = (LinearLayout) requireView(root, R.id.layout_control);
        LinearLayout layoutDataStatus = (LinearLayout) requireView(root, R.id.layout_data_status);
        GridLayout layoutHead = (GridLayout) requireView(root, R.id.layout_head);
        LinearLayout layoutHeadBackground = (LinearLayout) requireView(root, R.id.layout_head_background);
        // Checked for presence even though the view is not stored in the binding.
        requireView(root, R.id.layout_power0);
        LinearLayout layoutPull = (LinearLayout) requireView(root, R.id.layout_pull);
        requireView(root, R.id.layout_target_temp0);
        requireView(root, R.id.layout_temp0);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(root, R.id.scroll_view);
        TextView textCurrentTemp = (TextView) requireView(root, R.id.text_current_temp);
        requireView(root, R.id.text_lock);
        TextView textMode = (TextView) requireView(root, R.id.text_mode);
        TextView textNextTime = (TextView) requireView(root, R.id.text_next_time);
        TextView textPower = (TextView) requireView(root, R.id.text_power);
        TextView textPower0 = (TextView) requireView(root, R.id.text_power0);
        TextView textTargetTemp = (TextView) requireView(root, R.id.text_target_temp);
        TextView textTargetTemp0 = (TextView) requireView(root, R.id.text_target_temp0);
        TextView textTemp0 = (TextView) requireView(root, R.id.text_temp0);
        requireView(root, R.id.toolbar);
        View viewPowerTip = requireView(root, R.id.view_power_tip);
        View viewPowerTip0 = requireView(root, R.id.view_power_tip0);
        View viewTempTip = requireView(root, R.id.view_temp_tip);
        View viewTempTip0 = requireView(root, R.id.view_temp_tip0);
        // The root CoordinatorLayout is passed twice: once as the binding's root and once as its
        // layoutRoot field.
        binding = new ActivityDeviceThermostatSocketKP2C4Binding(layoutRoot, bottomSheet, buttonAdd,
                buttonHighOrderMode, buttonMode, buttonPower, buttonReduce, buttonTimer, imageAnimation,
                layoutAnimation, layoutRoot, layoutControl, layoutDataStatus, layoutHead, layoutHeadBackground,
                layoutPull, recyclerView, scrollView, textCurrentTemp, textMode, textNextTime, textPower,
                textPower0, textTargetTemp, textTargetTemp0, textTemp0, viewPowerTip, viewPowerTip0,
                viewTempTip, viewTempTip0);
        setContentView(layoutRoot);

        // The same listener classes are reused for several buttons, each with a different integer
        // argument.
        binding.buttonPower.setOnClickListener(new FastModeClickListener(this, 0));
        binding.buttonHighOrderMode.setOnClickListener(new SocketClickListener(this, 0));
        binding.buttonMode.setOnClickListener(new FastModeClickListener(this, 1));
        binding.buttonTimer.setOnClickListener(new SocketClickListener(this, 1));

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst lets only the first click in each 500 ms window through, so rapid tapping
        // on reduce sends at most one step per window. The subscription ends when
        // bindUntilDestroy's scope ends.
        Observable d = RxView.clicks(binding.buttonReduce).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(d))
                .subscribe(new ThermostatResultConsumer(this, 0), ErrorLogConsumer.REDUCE_CLICK_ERROR);

        // Same throttling for add; the two consumers differ only in their integer argument.
        Observable x = RxView.clicks(binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(x))
                .subscribe(new ThermostatResultConsumer(this, 1), ErrorLogConsumer.ADD_CLICK_ERROR);

        setTitle(device.name);

        // This cast requires the layout's image to hold an AnimationDrawable. It must run before
        // the first refreshStatus, which dereferences heatingAnimation.
        heatingAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        dataAdapter = new DataAdapter();

        // A blank footer, 152 dp tall in the window background colour, follows the chart rows. Its
        // view type is skipped by the payload path in onBindViewHolder.
        LinearLayout frameLayout = new LinearLayout(this);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.blankj.utilcode.util.SizeUtils.dp2px(152)));
        dataAdapter.addFooterView(frameLayout);

        binding.recyclerView.setAdapter(dataAdapter);

        ArrayList<String> tags = new ArrayList<>();
        // Starts empty, so the first value the onResume subscription sees is an empty list.
        chipAdapter = new ObservableValue(tags);

        // Converts 72 dp to pixels for the scroll listener, so the threshold matches on any screen
        // density.
        int maxY = com.blankj.utilcode.util.SizeUtils.dp2px(72);

        binding.scrollView.setOnScrollChangeListener(new SubDeviceSelectListener(this, maxY));
        // Tapping the pull bar hands the bottom sheet's behaviour to the toggle listener.
        BottomSheetBehavior<CardView> cardViewBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(cardViewBottomSheetBehavior, 5));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super runs, and true is returned so the menu is always
        // shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the popup; every item still falls through to super, whose
        // result is returned.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatPopMenuBinding binding = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog popView = new ExpandedBottomSheetDialog(this);
            popView.setContentView(binding.getRoot());
            popView.show();

            // For this model the popup hides the timer entry and shows the delay shutdown and
            // power-off memory entries.
            binding.eleventhView.setVisibility(View.GONE);
            binding.fifthView.setVisibility(View.VISIBLE);
            binding.tenthView.setVisibility(View.VISIBLE);
            // No handler serves the lock or antifreeze rows on this model.
            binding.secondView.setVisibility(View.GONE);
            binding.thirdView.setVisibility(View.GONE);

            // Each visible row gets a listener that also receives the popup.
            // ShortcutMenuClickListener and ShortcutDialogClickListener are each used with indices
            // 0 to 2, and the menu listener also with 3.
            binding.sixthView.setOnClickListener(new ShortcutMenuClickListener(this, popView, 0));
            binding.ninthView.setOnClickListener(new ShortcutDialogClickListener(this, popView, 0));
            binding.firstView.setOnClickListener(new ShortcutMenuClickListener(this, popView, 1));
            binding.fifthView.setOnClickListener(new ShortcutDialogClickListener(this, popView, 1));
            binding.eighthView.setOnClickListener(new ShortcutMenuClickListener(this, popView, 2));
            binding.seventhView.setOnClickListener(new ShortcutDialogClickListener(this, popView, 2));
            binding.tenthView.setOnClickListener(new ShortcutMenuClickListener(this, popView, 3));
            // Dismisses the popup; 22 is passed to the listener.
            binding.fourthView.setOnClickListener(new DialogDismissClickListener(popView, 22));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // A new subscription is made on every resume and tied to this activity through
        // autoDispose. distinctUntilChanged drops a tab list equal to the previous one, so
        // statuses with the same keys do not re-emit.
        super.onResume();
        ((ObservableSubscribeProxy) chipAdapter.observe().distinctUntilChanged().map(ValueMapper.LIST_TO_STRING_ARRAY).to(RxAdapters.autoDispose(this)))
                .subscribe(new ThermostatEventConsumer(this, 1));
    }

    /**
     * Each item is a HashMap whose "key" entry holds a DataType and whose "x" and "y" entries hold
     * JsonNode arrays for the chart. Value text is always read from the data field, not from the
     * item.
     */
    public final class DataAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {
        /**
         * Starts as a null node, so before the first refresh every path lookup returns its default
         * and rows show 0.
         */
        public JsonNode data = JsonUtils.nullNode();

        public DataAdapter() {
            // No initial list is given; rows appear only once items are supplied to the adapter.
            super(R.layout.view_recycler_item_kp01c1530_line_chart, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, HashMap<String, Object> param) {
            DataType type = (DataType) param.get("key");
            String text = "";
            if (type != null) {
                text = type.getName();
                // Heat time is shown with two decimals as today's data; other types are shown as
                // whole numbers as real-time data. For example, 1.5 becomes 1.50h and a
                // temperature of 22 becomes 22℃.
                if (type == DataType.HeatTime){
                    double value = data.path(type.getPayloadKey()).asDouble(0);
                    String valueStr = String.format(Locale.getDefault(), "%.2f%s", value, type.getUnit());
                    helper.setText(R.id.text_value, ActivityDeviceThermostatSocketKP2C4.this.getString(R.string.text_today_data, valueStr));
                }else {
                    int value = data.path(type.getPayloadKey()).asInt(0);
                    String valueStr = String.format(Locale.getDefault(), "%d%s", value, type.getUnit());
                    helper.setText(R.id.text_value, ActivityDeviceThermostatSocketKP2C4.this.getString(R.string.text_real_time_data, valueStr));
                }
            }
            helper.setText(R.id.text_name, text);
            LineChart chart = helper.getView(R.id.line_chart);

            String key = type != null ? type.getKey() : "";
            JsonNode x = (JsonNode) param.get("x");
            JsonNode y = (JsonNode) param.get("y");

            // The temperature chart keeps an automatic minimum so values below zero stay visible;
            // every other chart is floored at 0.
            int minVal = "T".equals(key) ? -1 : 0;

            if (x == null || y == null) {
                return;
            }

            chart.setHardwareAccelerationEnabled(true);
            chart.setScaleXEnabled(true);
            chart.setScaleYEnabled(false);
            chart.setDragEnabled(true);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setNoDataText(ActivityDeviceThermostatSocketKP2C4.this.getString(R.string.label_no_data));
            chart.setDescription(null);
            chart.setDrawGridBackground(false);
            chart.getLegend().setEnabled(false);
            chart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7), com.blankj.utilcode.util.SizeUtils.dp2px(2));
            chart.getLegend().setWordWrapEnabled(true);

            TwoDecimalFormatter markerView = new TwoDecimalFormatter(ActivityDeviceThermostatSocketKP2C4.this.getBaseContext(), Color.parseColor("#5AD8A6"));
            chart.setMarker(markerView);

            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis.setGridColor(Color.parseColor("#D9D9D9"));
            xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7));
            leftAxis.setGranularity(1f);
            leftAxis.setTextColor(Color.parseColor("#8A8A8A"));
            leftAxis.setGridColor(Color.parseColor("#D9D9D9"));
            leftAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            leftAxis.setDrawAxisLine(false);

            // Clearing first removes data left by a recycled holder before the new formatter and
            // data set are applied.
            chart.clear();

            XAxis xAxis1 = chart.getXAxis();
            xAxis1.setValueFormatter(new HourFormatter(x));

            ArrayList<Entry> entries = new ArrayList<>();
            // Entries use the array index as x, so points sit at 0 to n-1 and HourFormatter turns
            // each index into a label from the x array. A y value that is not numeric plots as 0.
            for (var i = 0; i < y.size(); i++) {
                double value = y.get(i).asDouble(0);
                entries.add(new Entry(i, (float) value));
            }

            List<ILineDataSet> dataSets = new ArrayList<>();
            LineDataSet dataSet = new LineDataSet(entries, "");
            ContentUtils.setParsedColor("#5AD8A6", dataSet);
            dataSet.setDrawCircleHole(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
            LineData lineChartData = new LineData(dataSets);
            lineChartData.notifyDataChanged();
            lineChartData.setValueFormatter(new DecimalAxisFormatter());
            // The maximum is recomputed from the new data each time. For example, with a "T" key
            // the minimum is reset, and otherwise it is fixed at 0.
            leftAxis.resetAxisMaximum();
            if (minVal < 0) {
                leftAxis.resetAxisMinimum();
            } else {
                leftAxis.setAxisMinimum(minVal);
            }
            chart.setData(lineChartData);
            chart.notifyDataSetChanged();
            // Users cannot zoom in past six points, and fitScreen drops any zoom left from earlier
            // data.
            chart.setVisibleXRangeMinimum(6);
            chart.fitScreen();
        }

        @Override
        public final void onBindViewHolder(BaseViewHolder helper, int positions, List<Object> payloads) {
            if (!payloads.isEmpty()) {
                switch (helper.getItemViewType()) {
                    case BaseQuickAdapter.HEADER_VIEW:
                    case BaseQuickAdapter.LOAD_MORE_VIEW:
                    case BaseQuickAdapter.FOOTER_VIEW:
                    case BaseQuickAdapter.EMPTY_VIEW:
                        break;
                    default: {
                        // Adapter positions include header rows, so the header count is removed.
                        // With one header, position 1 maps to item 0.
                        int position = positions - getHeaderLayoutCount();
                        HashMap<String, Object> param = getItem(position);
                        if (param == null) {
                            break;
                        }
                        // Heat time always uses the theme's primary colour; other types use it
                        // too, except temp, which reuses the blue, green and red bands from
                        // refreshStatus.
                        if ((DataType) param.get("key") == DataType.HeatTime){
                            DataType type = (DataType) param.get("key");
                            String valueStr = "";
                            if (type != null) {
                                double value = data.path(type.getPayloadKey()).asDouble(0);
                                valueStr = String.format(Locale.getDefault(), "%.2f%s", value, type.getUnit());
                            }
                            helper.setTextColor(R.id.text_value, ContextCompat.getColor(ActivityDeviceThermostatSocketKP2C4.this.getBaseContext(), R.color.theme_color_primary));
                            helper.setText(R.id.text_value, ActivityDeviceThermostatSocketKP2C4.this.getString(R.string.text_today_data, valueStr));
                        }else {
                            DataType type = (DataType) param.get("key");
                            int color2 = ContextCompat.getColor(ActivityDeviceThermostatSocketKP2C4.this.getBaseContext(), R.color.theme_color_primary);
                            String valueStr = "";
                            if (type != null) {
                                int value = data.path(type.getPayloadKey()).asInt(0);
                                valueStr = String.format(Locale.getDefault(), "%d%s", value, type.getUnit());
                                if ("temp".equals(type.getPayloadKey())){
                                    if (value <= 15){
                                        color2 = Color.parseColor("#3444d1");
                                    }else if (value <= 26){
                                        color2 = Color.parseColor("#7affbb");
                                    }else {
                                        color2 = Color.parseColor("#ff8787");
                                    }
                                }
                            }
                            helper.setTextColor(R.id.text_value, color2);
                            helper.setText(R.id.text_value, ActivityDeviceThermostatSocketKP2C4.this.getString(R.string.text_real_time_data, valueStr));
                        }
                        break;
                    }
                }
            } else {
                // An empty payload list falls back to a full bind through convert.
                super.onBindViewHolder(helper, positions);
            }
        }
    }

    /**
     * Describes the chart rows. The base methods return empty strings and each constant overrides
     * only what it needs; Unknown changes just its name, so its key, payload key and unit stay
     * empty.
     */
    public enum DataType {
        Unknown {
            @Override
            public String getName() {
                return App.instance.getString(R.string.common_unknown);
            }
        },
        /**
         * Its key "T" matches the tab added in refreshStatus and the minVal check in convert,
         * while the payload key reads the temp field.
         */
        TEMP {
            @Override
            public String getKey() {
                return "T";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public String getPayloadKey() {
                return "temp";
            }

            @Override
            public String getUnit() {
                return "℃";
            }
        },
        /**
         * Key and payload key are the same, so the value refreshStatus writes under getKey is the
         * one the adapter reads under getPayloadKey.
         */
        HeatTime {
            @Override
            public String getKey() {
                return "heat_time";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.text_heating_time);
            }

            @Override
            public String getPayloadKey() {
                return "heat_time";
            }

            @Override
            public String getUnit() {
                return "h";
            }
        };

        /**
         * Defaults to an empty string, which convert also uses when an item has no type.
         */
        public String getKey() {
            return "";
        }

        public String getPayloadKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }

        public String getName() {
            return "";
        }

    }
}
