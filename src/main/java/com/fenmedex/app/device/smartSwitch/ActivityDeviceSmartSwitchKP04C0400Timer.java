/*
 * Shows and edits the timer schedule of a smart switch. onCreate reads the device from the intent
 * and requests its timer_setV2 array through DeviceApi. The request passes through on-subscribe
 * and finally hooks before the result consumers handle it. openTimerDetail starts the detail
 * screen with request code 177, and onActivityResult appends or replaces the returned timer and
 * sets modified, which makes a back press ask about saving. saveTimers sends the adapter's whole
 * list back as timer_setV2. TimerAdapter renders each entry as time, switch name and on/off
 * action, plus a weekday list and an enable switch, taking names from cached device settings.
 */
package com.fenmedex.app.device.smartSwitch;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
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

import app.ui.handlers.TimerClickListener;
import app.ui.handlers.TimerListConsumer;
import app.ui.handlers.TimerLongClickListener;
import app.ui.handlers.TimerResultConsumer;

import weltetra.TimerSwitchListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.device.dispatch.DeviceClickDispatcher;
import app.infrared.remote.ListenerDispatcher;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import java.util.List;
import java.util.Locale;

import app.json.JsonUtils;

import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

import app.binding.ListPanelBinding2;
import app.data.DeviceCache;
import app.api.DeviceApi;
import io.reactivex.rxjava3.core.Maybe;
import app.common.WeekdayLabels;
import views.ViewFinder;

public class ActivityDeviceSmartSwitchKP04C0400Timer extends AbstractDeviceActivity {
    /**
     * Its data list is the working copy of the schedule: results from the detail screen land in it
     * and saveTimers reads it back.
     */
    public TimerAdapter timerAdapter;

    public ListPanelBinding2 binding;
    /**
     * The device passed in the "device" intent extra; its id keys both the API calls and the
     * settings cache.
     */
    public Device device9;
    /**
     * Set when a detail result changes the list; onBackPressed checks it to decide whether to ask
     * about saving.
     */
    public boolean modified;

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
     * index -1 opens the detail screen for a new timer and sends no data extra. Any other index
     * must be a valid position, and that entry is sent as JSON text.
     */
    public final void openTimerDetail(int index) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSmartSwitchKP04C0400TimerDetail.class);
        intent.putExtra("index", index);

        if (index != -1) {
            JsonNode node = timerAdapter.getData().get(index);
            intent.putExtra("data", node.toString());
        }

        intent.putExtra("device", device9);
        // Request code 177 is the one onActivityResult matches, and it reads the data and index
        // extras back from the returned intent.
        startActivityForResult(intent, 177);
    }

    public final void saveTimers() {
        // Copies the entries into a new array in list order, so the device receives the full
        // schedule rather than only changed entries. An empty list sends an empty array.
        var timers = JsonUtils.newArrayNode();
        List<JsonNode> data = timerAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            var node = data.get(i);
            timers.add(node);
        }
        var params = JsonUtils.newObjectNode();
        // Request body shape: {"timer_setV2": [entries in list order]}.
        params.set("timer_setV2", timers);

        // bindUntilDestroy disposes the request when the activity is destroyed. The first consumer
        // handles success and the second handles errors.
        DeviceApi.setDeviceParams(device9.deviceId, device9.info, params)
                .to(bindUntilDestroy())
                .subscribe(new TimerResultConsumer(this, 1), new TimerListConsumer(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or a missing intent is ignored and leaves modified unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 177) {
            String timer = data.getStringExtra("data");
            int index = data.getIntExtra("index", -1);

            try {
                // An empty or missing data string changes nothing. The returned text must parse to
                // a JSON object for the ObjectNode cast.
                if (!TextUtils.isEmpty(timer)) {
                    ObjectNode node = (ObjectNode) JsonUtils.readTree(timer);
                    // -1 appends the new timer at the end. Any other index replaces the entry at
                    // that position, which must still be inside the list.
                    if (index == -1) {
                        timerAdapter.addData(node);
                    } else {
                        timerAdapter.setData(index, node);
                    }
                    modified = true;
                }
            } catch (JsonProcessingException e) {
                // Unparseable text is only logged; the list and modified stay as they were.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes the back press waits for the dialog. Its no and yes handlers
        // receive this activity with codes 25 and 24.
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.text_configuration_is_modified_save)
                    .setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 25))
                    .setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 24))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    // Finds a child view the layout must contain, failing with its resource name otherwise
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_timer, null, false);
        Button cancelButton = (Button) requireView(view, R.id.button_cancel);
        Button saveButton = (Button) requireView(view, R.id.button_save);
        ImageButton addButton = (ImageButton) requireView(view, R.id.image_button_add);
        RecyclerView recyclerView = (RecyclerView) requireView(view, R.id.recycler_view);
        requireView(view, R.id.toolbar);
        binding = new ListPanelBinding2((LinearLayout) view, cancelButton, saveButton, addButton, recyclerView, 2);
        setContentView(binding.getRoot());

        // Clicks on the three buttons go to listener objects built with this activity and a
        // numeric code.
        binding.leftButton.setOnClickListener(new TimerClickListener(this, 0));
        binding.rightButton.setOnClickListener(new DeviceClickDispatcher(this, 13));
        binding.iconButton.setOnClickListener(new TimerClickListener(this, 1));

        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is absent, and the lines below
        // dereference device9, so launching without it fails with NullPointerException.
        device9 = intent.getParcelableExtra("device");

        // 1: vertical orientation
        binding.listView.setLayoutManager(new LinearLayoutManager(binding.listView.getContext()));
        timerAdapter = new TimerAdapter();
        binding.listView.setAdapter(timerAdapter);
        timerAdapter.setOnItemClickListener(new ListenerDispatcher(this, 10));
        timerAdapter.setOnItemLongClickListener(new TimerLongClickListener(this));

        // getOrDefault substitutes an empty object only when the id has no entry. With the empty
        // object every sw{n}_name lookup returns "", and rows fall back to the switch number.
        final JsonNode settings = (JsonNode) DeviceCache.deviceMap.getOrDefault(device9.deviceId, JsonUtils.newObjectNode());
        timerAdapter.settings = settings;
        // The request body {"timer_setV2": []} names the only key asked for.
        ObjectNode node = JsonUtils.newObjectNode();
        node.set("timer_setV2", JsonUtils.newArrayNode());
        Maybe apiRequest = DeviceApi.getDeviceData(device9.deviceId, node);

        Consumer noOp = Functions.emptyConsumer();
        // MaybePeek's first consumer slot is the on-subscribe hook, so TimerListConsumer(this, 0)
        // runs when the request is subscribed, before any result. The remaining hooks do nothing.
        MaybePeek hooked = new MaybePeek<>(apiRequest,
                new TimerListConsumer(this, 0), noOp, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // MaybeDoFinally runs its action once, after success, error, empty completion or disposal,
        // whichever comes first.
        MaybeDoFinally finished = new MaybeDoFinally<>(hooked, new TimerLongClickListener(this));
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(finished))
                .subscribe(new TimerListConsumer(this, 1), new TimerResultConsumer(this, 0));
        // Removes the toolbar's up arrow, so leaving goes through the buttons or the back press
        // handled above.
        getToolbar().setNavigationIcon(null);
    }

    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        /**
         * Gives code that holds the adapter, such as the switch listener created in convert,
         * access to the enclosing activity.
         */
        public final ActivityDeviceSmartSwitchKP04C0400Timer activity = ActivityDeviceSmartSwitchKP04C0400Timer.this;

        /**
         * Cached device settings, assigned in onCreate. It starts as a JSON null node, so lookups
         * made before then return missing nodes and names fall back to numbers.
         */
        public JsonNode settings;

        public TimerAdapter() {
            super(R.layout.view_recycler_item_timer_v3, null);
            settings = JsonUtils.nullNode();
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode data) {
            // t is split by 60 into two fields. For example, t = 450 gives 450 / 60 = 7 and 450 %
            // 60 = 30, shown as "07:30"; a missing t shows "00:00".
            int t = data.path("t").asInt(0);
            int hour = t / 60;
            int second = t % 60;
            String timeFormat = String.format(Locale.getDefault(), "%02d:%02d", hour, second);

            String switchName = "";

            boolean isPowerOn = false;

            // The sw checks run in order and each match overwrites the previous one, so an entry
            // holding both sw1 and sw3 is shown as sw3. An entry with no sw key shows an empty
            // name and the off text.
            if (data.has("sw1")) {
                //当前开关是否开启
                isPowerOn = data.path("sw1").asBoolean(false);
                //获取该开关名字
                switchName = settings.path("sw1_name").asText("");
                //判断名字是否为空
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "1";
                }
            }
            if (data.has("sw2")) {
                isPowerOn = data.path("sw2").asBoolean(false);
                switchName = settings.path("sw2_name").asText("");
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "2";
                }
            }
            if (data.has("sw3")) {
                isPowerOn = data.path("sw3").asBoolean(false);
                switchName = settings.path("sw3_name").asText("");
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "3";
                }
            }
            if (data.has("sw4")) {
                isPowerOn = data.path("sw4").asBoolean(false);
                switchName = settings.path("sw4_name").asText("");
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "4";
                }
            }
            if (data.has("sw5")) {
                isPowerOn = data.path("sw5").asBoolean(false);
                switchName = settings.path("sw5_name").asText("");
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "5";
                }
            }
            if (data.has("sw6")) {
                isPowerOn = data.path("sw6").asBoolean(false);
                switchName = settings.path("sw6_name").asText("");
                if (TextUtils.isEmpty(switchName)) {
                    switchName = "6";
                }
            }

            // Example: {"t":450,"sw2":true} with no sw2_name gives "07:30 2" followed by the
            // power-on text.
            String statusText = isPowerOn ? getString(R.string.text_open_power)
                    : getString(R.string.text_close_power);
            String content = String.format("%s %s %s", timeFormat, switchName, statusText);
            holder.setText(R.id.text_action, content);

            // Bit i of week sets a[i]. For example, week = 5 (binary 101) marks positions 0 and 2;
            // bits above 6 are ignored.
            int week = data.path("week").asInt(0);
            boolean[] a = new boolean[7];
            for (int i = 0; i < 7; i++) {
                a[i] = (week >> i & 1) != 0;
            }
            holder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(a));

            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new TimerSwitchListener(this, holder, 1));

            // A missing enable field shows the switch off. The listener is attached before this
            // call, so it is already active when the checked state is set.
            boolean enable = data.path("enable").asBoolean(false);
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setChecked(enable);
        }
    }

    public static final int INIT_VALUE = 0;
}
