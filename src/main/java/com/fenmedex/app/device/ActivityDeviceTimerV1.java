/*
 * Lists a device's timers, each packed into one int, lets the user add, edit and toggle them, and
 * sends the whole list back to the device. onCreate loads the list through DeviceApi.getTimers,
 * and TimerV1ResultConsumer code 0 receives the result. openTimerEditor hands one value and its
 * index to ActivityDeviceTimerV1Detail, and onActivityResult puts the returned value back into the
 * adapter. saveTimers sends the adapter's current list in a ubus "set" call. onBackPressed asks
 * about saving when modified or the adapter's changed flag is set.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.api.DeviceApi;
import app.binding.ListPanelBinding2;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import androidx.core.content.ContextCompat;
import app.common.TimezoneSchedule;
import app.common.WeekdayLabels;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.device.listener2.TimerV1CheckedListener;
import app.device.listener2.TimerV1ClickListener;
import app.device.listener2.TimerV1ErrorConsumer;
import app.device.listener2.TimerV1ResultConsumer;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import views.ViewFinder;
import com.fenmedex.oure.R;


import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class ActivityDeviceTimerV1 extends AbstractDeviceActivity {
    public static final int ZERO = 0;

    public ListPanelBinding2 binding;
    public TimerV1Adapter adapter;
    /**
     * Set when a new or edited timer comes back from the editor; never sent on its own.
     */
    public boolean modified = false;

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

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
     * Adapter over the packed ints themselves; convert decodes each one for display and leaves the
     * stored value as it is.
     */
    public static final class TimerV1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Read with modified by onBackPressed when deciding whether to ask about saving.
         */
        public boolean changed = false;

        public TimerV1Adapter() {
            super(R.layout.view_recycler_item_timer_v3);
        }

        @Override
        public final void convert(BaseViewHolder holder, Integer item) {
            int value = item;
            // high 16 bits hold the minute of day, the low byte the power action
            int times = (value & 0xffff0000) >> 16;
            // Example: value 0x01C21F01 gives times 450, so hour 7 and minute 30. It also gives
            // weekday mask 0x1F and bit 15 clear, so the switch is off, and low byte 1, so the
            // close-power text shows. % 24 wraps a times value of 1440 or more.
            int hour = (times / 60) % 24;
            int minute = times % 60;
            int data = (value & 0xff00) >> 8;
            boolean enabled = ((value >> 15) & 0x01) == 1;
            boolean onOff = (value & 0xff) != 0;
            // The shown hour, minute and weekdays come from TimezoneSchedule, built from the
            // decoded hour and minute with 1, not from the decoded fields directly.
            TimezoneSchedule timezoneSchedule = new TimezoneSchedule(hour, minute, 1);
            int actualHour = timezoneSchedule.getHour();
            int actualMinute = timezoneSchedule.getMinute();
            boolean[] weekdays = timezoneSchedule.maskToShiftedDays(data);
            // A nonzero action byte shows the close-power string; zero shows the open-power
            // string.
            holder.setText(R.id.text_action, String.format(
                    Locale.getDefault(), "%02d:%02d %s",
                    actualHour, actualMinute,
                    onOff ? getContext().getString(R.string.text_close_power) : getContext().getString(R.string.text_open_power))
            );
            holder.setText(R.id.text_week, WeekdayLabels.formatWeekdays(weekdays));
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setChecked(enabled);
            ((android.widget.CompoundButton) holder.getView(R.id.switch_compat)).setOnCheckedChangeListener( new TimerV1CheckedListener(this, item, holder));
        }
    }

    /**
     * Sends the full list in adapter order, not only the changes, with device.info under p_w. The
     * reply goes to TimerV1ResultConsumer and failures to TimerV1ErrorConsumer, both with code 1,
     * and the subscription ends when the activity is destroyed.
     */
    public final void saveTimers() {
        List<Integer> timerList = adapter.getData();
        int[] array = new int[timerList.size()];
        for (int i = 0; i < timerList.size(); i++) {
            array[i] = timerList.get(i);
        }
        ObjectNode node = JsonUtils.createObjectNode();
        node.set("timer_set", JsonUtils.toArrayNode(array));
        node.put("p_w", device.info);
        UbusClient.INSTANCE.call(device.deviceId, "set", node)
                .to(bindUntilDestroy())
                .subscribe(new TimerV1ResultConsumer(this, 1), new TimerV1ErrorConsumer(this, 1));
    }

    /**
     * Index -1 opens the editor for a new timer with value 0. Any other index must be a valid
     * position in the adapter's list, or get throws.
     */
    public final void openTimerEditor(int index) {
        int value = 0;
        if (index != -1) {
            value = adapter.getData().get(index);
        }
        Intent intent = new Intent(this, ActivityDeviceTimerV1Detail.class);
        intent.putExtra("value", value);
        intent.putExtra("index", index);
        startActivityForResult(intent, 177);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }

        // The index comes back in the result: -1 appends the value as a new row, and any other
        // index replaces that row. The change is only marked modified here; sending waits for
        // saveTimers.
        if (requestCode == 177) {
            int index = data.getIntExtra("index", -1);
            int value = data.getIntExtra("value", 0);
            if (index == -1) {
                adapter.addData(value);
            } else {
                adapter.setData(index, value);
            }
            modified = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // Unsaved edits bring up a yes/no dialog whose buttons go to handlers with code 9. With no
        // edits the activity closes normally.
        if (modified || adapter.changed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 9));
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 9));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v1, null, false);
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_add);
                if (buttonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        // The toolbar is only checked for presence; the binding does not take it.
                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            binding = new ListPanelBinding2((LinearLayout) view, buttonCancel, buttonOk, buttonAdd, recyclerView, 3);
                            setContentView(binding.getRoot());

                            // Left, right and add buttons go to handlers that receive this
                            // activity: TimerV1ClickListener codes 0 and 1, and ClickHandler code
                            // 26.
                            binding.leftButton.setOnClickListener(new TimerV1ClickListener(this, 0));
                            binding.rightButton.setOnClickListener(new ClickHandler(this, 26));
                            binding.iconButton.setOnClickListener(new TimerV1ClickListener(this, 1));

                            adapter = new TimerV1Adapter();
                            binding.listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                            // setDrawable does not accept null, so a missing divider drawable
                            // fails here.
                            Objects.requireNonNull(drawable);
                            divider.setDrawable(drawable);
                            binding.listView.addItemDecoration(divider);
                            binding.listView.setAdapter(adapter);
                            // Row taps go to DispatchHandler code 8 and long presses to
                            // SwitchCallback code 24; both receive this activity.
                            adapter.setOnItemClickListener(new DispatchHandler(this, 8));
                            adapter.setOnItemLongClickListener(new SwitchCallback(this, 24));

                            // The initial list is fetched once per creation and bound to the
                            // activity's lifetime, so a result arriving after destroy is dropped.
                            Maybe request = DeviceApi.getTimers(device.deviceId);
                            AutoDisposeConverter converter = bindUntilDestroy();
                            Objects.requireNonNull(request);
                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request)).subscribe(new TimerV1ResultConsumer(this, 0), new TimerV1ErrorConsumer(this, 0));

                            // Removes the toolbar's navigation icon, in line with showHomeAsUp
                            // returning false.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's full resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
