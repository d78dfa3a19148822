/*
 * Lists a device's timers, lets the user add or edit one in the detail screen, and writes the
 * whole list back to the device. onCreate checks that the required views exist, builds the binding
 * and adapter, and, when a device extra is present, queries the device with {"timer_setV2": []}.
 * openTimerDetail starts the detail screen with request code 0xB1 and a list index, where -1 means
 * a new timer. onActivityResult then appends or replaces that node and sets modified, which
 * onBackPressed checks before leaving. saveTimers copies every adapter node into a timer_setV2
 * array and sends it with DeviceApi.setDeviceParams.
 */
package com.fenmedex.app.device.welteTra;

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

import weltetra.WelteTraTimerClickListener;
import weltetra.WelteTraTimerDataConsumer;
import weltetra.WelteTraTimerErrorConsumer;
import weltetra.WelteTraTimerRefreshListener;
import weltetra.TimerSwitchListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.api.DeviceApi;

import app.binding.ListPanelBinding2;

import app.device.callback.CallbackDispatcher;

import app.common.WeekdayLabels;

import app.device.dispatch.DeviceClickDispatcher;


import app.json.JsonUtils;

import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;

import views.ViewFinder;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Shows a device's timers, read from and written to the device under the key timer_setV2. Each
 * timer is edited in ActivityDeviceWelteTraKP99C0200TimerDetail and returned through
 * onActivityResult.
 */
public class ActivityDeviceWelteTraKP99C0200Timer extends BaseActivity {

    /**
     * Fallback for a missing or non-numeric "t" or "week" field in convert, so such a timer shows
     * 00:00 and no days set.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate only after every required view has been found.
     */
    public ListPanelBinding2 binding;

    /**
     * Read from the "device" parcelable extra and may be null; the initial fetch is skipped then,
     * while saveTimers reads deviceId and info from it.
     */
    public Device device;

    public TimerAdapter adapter;

    /**
     * Set to true only when onActivityResult applies a non-empty result; onBackPressed uses it to
     * choose between asking about saving and leaving.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions get a
        // half-translucent colour resource instead of a transparent bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The index is echoed back by the detail screen and tells onActivityResult where to put the
     * result; for example, index 2 sends adapter.getData().get(2) as a JSON string, while -1 sends
     * no "data" extra.
     */
    public final void openTimerDetail(int index) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceWelteTraKP99C0200TimerDetail.class);
        intent.putExtra("index", index);
        if (index != -1) {
            intent.putExtra("data", adapter.getData().get(index).toString());
        }
        startActivityForResult(intent, 0xB1);
    }

    /**
     * Sends the full list in display order, not only the changed entries, as {"timer_setV2":
     * [node0, node1, ...]}; an empty adapter sends an empty array.
     */
    public final void saveTimers() {
        ArrayNode timers = JsonUtils.createArrayNode();
        final List<JsonNode> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            timers.add(items.get(i));
        }
        ObjectNode params = JsonUtils.createObjectNode();
        params.set("timer_setV2", timers);
        DeviceApi.setDeviceParams(device.deviceId, device.info, params)
                .to(bindUntilDestroy())
                .subscribe(new WelteTraTimerDataConsumer(this, 2),
                        new WelteTraTimerErrorConsumer(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no intent, leave the list and modified untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0xB1) {
                String json = data.getStringExtra("data");
                // A missing "index" extra counts as -1, so the result is appended as a new timer.
                int index = data.getIntExtra("index", -1);
                try {
                    // An empty or missing "data" string is ignored and does not set modified.
                    if (!TextUtils.isEmpty(json)) {
                        JsonNode node = JsonUtils.parse(json);
                        if (index == -1) {
                            adapter.addData(node);
                        } else {
                            // Replaces the node at the edited position; index must still be a
                            // valid position in the adapter.
                            adapter.setData(index, node);
                        }
                        modified = true;
                    }
                } catch (JsonProcessingException e) {
                    // A parse failure is only logged, so the list and modified stay as they were.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_configuration_is_modified_save);
            builder.setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 24));
            builder.setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 23));
            builder.show();
        } else {
            // With no unsaved edits the screen closes without a dialog.
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_motor_kp99c0200_timer, null, false);
        // Look up the required views; the first one that is missing is reported by name
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (okButton != null) {
                missingId = R.id.image_button_add;
                ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_add);
                if (addButton != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            // Reached only when all five views exist; otherwise control falls to
                            // the throw below with missingId naming the first one absent, for
                            // example R.id.recycler_view if only the list is missing.
                            binding = new ListPanelBinding2((LinearLayout) view, cancelButton, okButton, addButton,
                                    recyclerView, 1);
                            setContentView(binding.getRoot());
                            binding.leftButton.setOnClickListener(new WelteTraTimerClickListener(this, 0));
                            binding.rightButton.setOnClickListener(new DeviceClickDispatcher(this, 10));
                            binding.iconButton.setOnClickListener(new WelteTraTimerClickListener(this, 1));
                            device = (Device) getIntent().getParcelableExtra("device");
                            binding.listView.setLayoutManager(new LinearLayoutManager(binding.listView.getContext()));
                            adapter = new TimerAdapter();
                            binding.listView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new CallbackDispatcher(this, 19));
                            adapter.setOnItemLongClickListener(new WelteTraTimerRefreshListener(this));
                            // Without a device no request is made and the list stays empty.
                            if (device != null) {
                                ObjectNode params = JsonUtils.createObjectNode();
                                // The query carries the timer_setV2 key with an empty array as its
                                // value.
                                params.set("timer_setV2", JsonUtils.createArrayNode());
                                Maybe request = DeviceApi.getDeviceData(device.deviceId, params);
                                WelteTraTimerDataConsumer onTimers = new WelteTraTimerDataConsumer(this, 0);
                                // Same null check that Maybe.doOnSubscribe performs before
                                // wrapping the source.
                                Objects.requireNonNull(request);
                                Consumer emptyAction = Functions.emptyConsumer();
                                // In RxJava's MaybePeek the second argument is the onSubscribe
                                // hook, so onTimers receives the Disposable when the request
                                // starts; every other hook is a no-op.
                                MaybePeek withTimers = new MaybePeek<>(request, onTimers, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                // MaybeDoFinally runs its action once after success, error, empty
                                // completion or disposal, so that listener runs however the
                                // request ends.
                                MaybeDoFinally mapped = new MaybeDoFinally<>(withTimers,
                                        new WelteTraTimerRefreshListener(this));
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mapped))
                                        .subscribe(new WelteTraTimerDataConsumer(this, 1),
                                                new WelteTraTimerErrorConsumer(this, 0));
                            }
                            // The toolbar shows no navigation icon on this screen.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the lookup that returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds each timer JsonNode to view_recycler_item_timer_v3; the data list passed to the
     * constructor starts as null.
     */
    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final ActivityDeviceWelteTraKP99C0200Timer activity = ActivityDeviceWelteTraKP99C0200Timer.this;

        public TimerAdapter() {
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode node) {
            // Shown as t / 60 hours and t % 60 minutes: t = 450 gives "07:30".
            int t = node.path("t").asInt(DEFAULT_VALUE);
            String value;
            // With no "mode" field the label is empty; 0 and 100 get fixed strings, and any other
            // value is shown as a percentage, such as 35 giving "35%".
            if (node.has("mode")) {
                int mode = node.path("mode").asInt(-1);
                if (mode == 0) {
                    value = getString(R.string.text_all_off);
                } else if (mode == 100) {
                    value = getString(R.string.text_full_open);
                } else {
                    value = String.format(Locale.getDefault(), "%d%%", mode);
                }
            } else {
                value = "";
            }
            // The line reads time, then a space, then the label, for example "07:30 35%", or
            // "07:30 " when there is no mode.
            holder.setText(R.id.text_action, String.format("%s %s",
                    String.format(Locale.getDefault(), "%02d:%02d", t / 60, t % 60), value));
            // week
            int week = node.path("week").asInt(DEFAULT_VALUE);
            // Bit i of week sets days[i]; for example, week = 5 (binary 101) sets days[0] and
            // days[2].
            boolean[] days = new boolean[7];
            for (int i = 0; i < 7; ++i) {
                days[i] = ((week >> i) & 1) != 0;
            }
            holder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(days));
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new TimerSwitchListener(this, holder, 0));
            // A missing "enable" field leaves the switch unchecked.
            boolean enable = node.path("enable").asBoolean(false);
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setChecked(enable);
        }
    }
}
