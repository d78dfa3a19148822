/*
 * Edits the timer list of an infrared air conditioner, keeping each timer as a JSON node in a
 * RecyclerView adapter. onCreate checks the required views, builds the binding, and reads the
 * device, brand and model extras. When a device is present, it fetches the stored list under the
 * "timer_setV2" key, with the subscribe, finish, success and error hooks handled by helper
 * objects. TimerListAdapter turns each node's time, power, mode, temperature, fan, swing and
 * weekday fields into row text. An edit result with request code 161 appends or replaces a node
 * and sets modified. onBackPressed then asks whether to save, and saveTimers sends every node back
 * under the same key.
 */
package com.fenmedex.app.device.infrared.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ActionClickListener;

import app.api.DeviceApi;

import app.binding.PickerBinding;

import app.device.callback.ACTimerClickListener;
import app.device.callback.ErrorMessageConsumer;
import app.device.callback.TimerItemLongClickListener;
import app.device.callback.TimerResultConsumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.common.WeekdayLabels;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.chart.DispatchHandler;


import app.json.JsonUtils;


import app.timer.listener.TimerWeekSwitchListener;

import androidx.viewbinding.ViewBindings;

import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceInfraredACTimer extends BaseActivity {

    public final static int DEFAULT_VALUE = 0;

    public PickerBinding binding;
    public TimerListAdapter adapter;


    /**
     * From the "device" extra; when null, onCreate skips the fetch.
     */
    public Device device;
    public String brand;
    public String model;

    /**
     * Set true once an edit result is applied; onBackPressed reads it to decide between a save
     * prompt and a plain back.
     */
    public boolean modified = false;

    /**
     * Each item is a JsonNode, so convert casts the raw object before reading fields.
     */
    public final class TimerListAdapter extends BaseQuickAdapter {
        public final ActivityDeviceInfraredACTimer activity = ActivityDeviceInfraredACTimer.this;

        public TimerListAdapter() {
            // Starts with no data; rows arrive through addData and setData.
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, Object o) {

            JsonNode jsonHelper = (JsonNode) o;
            // "t" is treated as a minute count, so 495 formats as 08:15, and a missing value shows
            // 00:00.
            int time = jsonHelper.path("t").asInt(0);
            String timeString = String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);

            String action;

            // A missing k_close reads as true and shows power off, so only an explicit false gives
            // the power-on text.
            if (!jsonHelper.path("k_close").asBoolean(true)) {

                // Power on with none of mode, temp, fan or bf shows the restore-last-configuration
                // text.
                if (!jsonHelper.has("mode") && !jsonHelper.has("temp") && !jsonHelper.has("fan") && !jsonHelper.has("bf")) {
                    action = String.format("%s %s(%s)", timeString, getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                } else {
                    String mode = "";
                    // A missing mode reads as -1; only values 0 to 4 get a label, and any other
                    // value leaves the slot empty.
                    int modeId = jsonHelper.path("mode").asInt(-1);
                    if (modeId == 0) {
                        mode = getString(R.string.common_text_auto);
                    } else if (modeId == 1) {
                        mode = getString(R.string.text_refrigeration);
                    } else if (modeId == 2) {
                        mode = getString(R.string.text_dehumidification);
                    } else if (modeId == 3) {
                        mode = getString(R.string.text_air_supply);
                    } else if (modeId == 4) {
                        mode = getString(R.string.text_hot);
                    }

                    String temp = "";
                    if (jsonHelper.has("temp")) {
                        // Shown only when temp is present; 26 becomes "26℃", and 5 is used if the
                        // value cannot be read as a number.
                        temp = String.format("%s℃", jsonHelper.path("temp").asInt(5));
                    }

                    String fan = "";
                    if (jsonHelper.has("fan")) {
                        // Only fan ids 0, 1, 3 and 5 have labels; 2, 4 and others leave the slot
                        // empty.
                        int fanId = jsonHelper.path("fan").asInt(0);
                        if (fanId == 0) {
                            fan = getString(R.string.text_auto_wind);
                        } else if (fanId == 1) {
                            fan = getString(R.string.low_speed);
                        } else if (fanId == 3) {
                            fan = getString(R.string.intermediate_speed);
                        } else if (fanId == 5) {
                            fan = getString(R.string.text_high_speed);
                        }

                    }

                    String bf = "";
                    if (jsonHelper.has("bf")) {
                        // Swing ids 0, 1 and 2 have labels; other values leave the slot empty.
                        int bfId = jsonHelper.path("bf").asInt(0);
                        if (bfId == 0) {
                            bf = getString(R.string.text_close);
                        } else if (bfId == 1) {
                            bf = getString(R.string.text_up_and_down);
                        } else if (bfId == 2) {
                            bf = getString(R.string.text_left_and_right);
                        }
                    }
                    // There are always six slots joined by spaces, so empty parts leave extra
                    // spaces; for example time 495, mode 1, temp 26 and no fan or bf gives
                    // "08:15", the power-on text, the cooling label, "26℃" and two empty slots.
                    action = String.format("%s %s %s %s %s %s", timeString, getString(R.string.text_open_power), mode, temp, fan, bf);
                }

            } else {
                action = String.format("%s %s", timeString, getString(R.string.text_close_power));
            }
            baseViewHolder.setText(R.id.text_action, action);
            // week is a bit mask with bit i mapped to weekDay[i]; 5 (binary 101) marks days 0 and
            // 2, and a missing value marks none.
            int week = jsonHelper.path("week").asInt(0);
            boolean[] weekDay = new boolean[7];
            for (int i=0; i<7; i++) {
                weekDay[i] = (week >> i & 1) != 0;
            }
            // The switch then gets a TimerWeekSwitchListener holding this view holder, and is
            // checked from "enable", which reads as false when missing.
            baseViewHolder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(weekDay));
            ((android.widget.CompoundButton) baseViewHolder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new TimerWeekSwitchListener(this, baseViewHolder, 1));
            ((android.widget.CompoundButton) baseViewHolder.getView(R.id.switch_compat)).setChecked(jsonHelper.path("enable").asBoolean(false));
        }
    }

    /**
     * Copies each adapter node in order into a new array; an empty adapter sends an empty array.
     * Success and error go to TimerResultConsumer with 2 and ErrorMessageConsumer with 1.
     */
    public final void saveTimers() {
        ArrayNode timers = JsonUtils.newArrayNode();
        List<JsonNode> items = adapter.getData();

        for (int i = 0; i < items.size(); i++) {
            timers.add(items.get(i));
        }
        ObjectNode request = JsonUtils.newObjectNode();
        request.set("timer_setV2", timers);

        DeviceApi
                .setDeviceParams(device.deviceId, device.info, request)
                .to(bindUntilDestroy())
                .subscribe(new TimerResultConsumer(this, 2), new ErrorMessageConsumer(this, 1));
    }

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23; there the bar is transparent with
        // dark icons, and older versions get a half-transparent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself below the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 161) {
                String str = data.getStringExtra("data");
                // An index of -1, which is also the default when the extra is missing, appends a
                // new timer; any other index replaces that row, so 2 replaces the third.
                int index = data.getIntExtra("index", -1);
                // An empty or missing string leaves the list and the modified flag unchanged.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JsonNode json = JsonUtils.readTree(str);
                        if (index == -1) {
                            adapter.addData(json);
                        } else {
                            adapter.setData(index, json);
                        }
                        modified = true;
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public final void onBackPressed() {

        // With unsaved edits, back does not reach super here; leaving is left to the No and Yes
        // handlers built with 15 and 16.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 15));
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 16));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_timer, null, false);
        // missingId follows each lookup, so the throw at the end names the first view that is
        // missing.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewBindings.findChildViewById(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton imageButtonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.image_button_add);
                if (imageButtonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                    if (recycler != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // Created only when all five views are found.
                            binding = new PickerBinding((LinearLayout) view, buttonCancel, buttonOk, imageButtonAdd,
                                    recycler, toolbar, 3);
                            setContentView(binding.getRoot());

                            Button leftButton = (Button) binding.editUrl;
                            leftButton.setOnClickListener(new ACTimerClickListener(this, 0));

                            Button rightButton = (Button) binding.editMessag;
                            rightButton.setOnClickListener(new ActionClickListener(this, 12));

                            ImageButton addButton = (ImageButton) binding.contentView;
                            addButton.setOnClickListener(new ACTimerClickListener(this, 1));

                            Intent intent = getIntent();
                            // getParcelableExtra gives null when the extra is absent.
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");

                            RecyclerView recyclerView = (RecyclerView) binding.buttonSend;
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            adapter = new TimerListAdapter();
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new DispatchHandler(this, 22));
                            adapter.setOnItemLongClickListener(new TimerItemLongClickListener(this));

                            // The request carries the "timer_setV2" key with an empty array, the
                            // same key saveTimers writes.
                            if (device != null) {
                                // Fetch the stored timer list from the device
                                ObjectNode request = JsonUtils.newObjectNode();
                                request.set("timer_setV2", JsonUtils.newArrayNode());
                                Maybe apiRequest = DeviceApi.getDeviceData(device.deviceId, request);
                                TimerResultConsumer subscribeHook = new TimerResultConsumer(this, 0);
                                Consumer emptyAction;
                                // The MaybePeek arguments are source, onSubscribe, onSuccess,
                                // onError, onComplete, onAfterTerminate and onDispose, so with
                                // no-op values elsewhere this equals doOnSubscribe(subscribeHook).
                                Maybe withHooks = new MaybePeek<>(apiRequest, subscribeHook, emptyAction = Functions.emptyConsumer(), emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                TimerItemLongClickListener finishHook = new TimerItemLongClickListener(this);
                                // doFinally runs finishHook once after success, error, empty
                                // completion or disposal.
                                MaybeDoFinally withFinish = new MaybeDoFinally<>(withHooks, finishHook);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(withFinish))
                                        .subscribe(new TimerResultConsumer(this, 1), new ErrorMessageConsumer(this, 0));
                            }

                            // The navigation icon is removed, so leaving goes through system back
                            // and onBackPressed.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource of missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
