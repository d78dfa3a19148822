/*
 * Shows a device's list of timer entries, each a JSON object, and sends the edited list back to
 * the device. onCreate sets up the RecyclerView with a LoopTimerAdapter and calls the device's
 * "get" method through UbusClient with an empty "timer_circle" array; the reply goes to
 * LoopTimerListConsumer case 0. Entries returned by the edit screen arrive in onActivityResult,
 * which appends or replaces them and sets the modified flag. onBackPressed reads that flag
 * together with the adapter's changed flag to decide whether to prompt for saving, and saveTimers
 * sends every current entry back with a "set" call.
 */
package com.fenmedex.app.device;

import org.slf4j.Logger;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.DividerItemDecoration;

import app.binding.ListPanelBinding2;
import app.common.WeekdayLabels;
import app.device.listener2.CheckedChangeListener;
import app.device.listener2.LoopTimerClickListener;
import app.device.listener2.LoopTimerListConsumer;
import app.device.listener2.LoopTimerResultConsumer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;
import androidx.core.content.ContextCompat;
import app.api.DeviceApi;
import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.chart.ClickDispatcher;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.net.api.UbusClient;

import io.reactivex.rxjava3.core.Maybe;

import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.json.JsonUtils;

import views.ViewFinder;

public class ActivityDeviceLoopTimer extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int NO_FLAGS;
    public ListPanelBinding2 binding;
    public LoopTimerAdapter adapter;
    /**
     * Becomes true once a non-empty result from the edit screen has been handled; it is never
     * reset here, so the save prompt keeps appearing until the activity finishes.
     */
    public boolean modified = false;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Copies the adapter's entries, in list order, into an array and sends them as the
     * "timer_circle" array of a "set" call, together with the device's info string under "p_w". An
     * empty list sends an empty array. The result goes to LoopTimerResultConsumer case 1 and any
     * error goes to LoopTimerListConsumer case 1.
     */
    public final void saveTimers() {
        List<JsonNode> data = adapter.getData();
        JsonNode[] jsonNodes = new JsonNode[data.size()];
        for (int i = 0; i < data.size(); ++i) {
            jsonNodes[i] = data.get(i);
        }

        final String deviceId;
        {
            Device device = this.device;
            deviceId = device.deviceId;
            final String powerInfo = device.info;
            {
                Logger log = DeviceApi.log;
                ObjectNode params = JsonUtils.newObjectNode();
                params.set("timer_circle", JsonUtils.toArrayNode(jsonNodes));
                params.put("p_w", powerInfo);
                // The Maybe is converted with bindUntilDestroy before subscribing, the same way
                // the "get" request is handled in onCreate.
                UbusClient.INSTANCE.call(
                        deviceId, "set", params).to(bindUntilDestroy(

                )).subscribe(new LoopTimerResultConsumer(this, 1), new LoopTimerListConsumer(this, 1));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 177 that carries an Intent is handled; every
        // other result stops after the superclass call.
        if (resultCode == RESULT_OK && data != null && requestCode == 177) {
            // -1 marks a new entry, which is appended to the end of the list; any other value is
            // the position of the entry to replace in place.
            int index = data.getIntExtra("index", -1);
            String dataExtra = data.getStringExtra("data");
            // A missing or empty "data" string returns before modified is set, so the screen is
            // not marked as changed.
            if (TextUtils.isEmpty(dataExtra)) {
                return;
            }
            try {
                // The parsed tree is cast to ObjectNode, so the string must hold a JSON object. A
                // parse failure is only printed, and modified is still set below.
                ObjectNode timer = (ObjectNode) JsonUtils.readTree(dataExtra);
                if (index == -1) {
                    adapter.addData(timer);
                } else {
                    adapter.setData(index, timer);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // Set after every non-empty result, even one whose parsing failed, so leaving the
            // screen then prompts to save.
            modified = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // 什么都没改变
        if (!modified && !adapter.changed) {
            super.onBackPressed();
            return;
        }
        // The prompt appears when either flag is set. The No button goes to MultiClickListener
        // case 6 and the Yes button to DialogClickDispatcher case 7.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_configuration_is_modified_save));
        builder.setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 6));
        builder.setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 7));
        builder.show();
    }

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_loop_timer, null, false);
        // As in the other screens, id tracks the view being looked up so that the final exception
        // can name whichever view was missing.
        int id = R.id.button_cancel;
        Button button = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (button != null) {
            Button same = button;
            id = R.id.button_ok;
            Button button2 = (Button) ViewFinder.findChildViewById(rootView, R.id.button_ok);
            if (button2 != null) {
                Button button3 = button2;
                id = R.id.image_button_add;
                ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.image_button_add);
                if (imageButton != null) {
                    ImageButton imageButton2 = imageButton;
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view);
                    if (recyclerView != null) {
                        RecyclerView recyclerView2 = recyclerView;
                        id = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                        if (materialToolbar != null) {
                            this.binding = new ListPanelBinding2((LinearLayout) rootView, same, button3, imageButton2, recyclerView2, 0);
                            setContentView(this.binding.getRoot());
                            this.binding.leftButton.setOnClickListener(new LoopTimerClickListener(this, 0));
                            this.binding.rightButton.setOnClickListener(new ClickDispatcher(this, 27));
                            this.binding.iconButton.setOnClickListener(new LoopTimerClickListener(this, 1));
                            this.binding.listView.setLayoutManager(new LinearLayoutManager(this.binding.listView.getContext()));
                            this.adapter = new LoopTimerAdapter();
                            // The vertical divider uses the list_divider_inset drawable.
                            // requireNonNull fails at this point if that drawable cannot be
                            // loaded, instead of passing null on to setDrawable.
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                            Objects.requireNonNull(drawable);
                            dividerItemDecoration.setDrawable(drawable);
                            this.binding.listView.addItemDecoration(dividerItemDecoration);
                            this.binding.listView.setAdapter(this.adapter);
                            // Taps go to DispatchHandler case 5 and long presses go to
                            // SwitchCallback case 23.
                            this.adapter.setOnItemClickListener(new DispatchHandler(this, 5));
                            this.adapter.setOnItemLongClickListener(new SwitchCallback(this, 23));
                            {
                                // Loads the current list with a "get" call whose "timer_circle"
                                // parameter is an empty array. The reply goes to
                                // LoopTimerListConsumer case 0 and any error goes to
                                // LoopTimerResultConsumer case 0; the case numbers are swapped
                                // relative to saveTimers.
                                String deviceId = device.deviceId;
                                Logger log = DeviceApi.log;
                                ObjectNode params2 = JsonUtils.newObjectNode();
                                params2.set("timer_circle", JsonUtils.newArrayNode());
                                Maybe request = UbusClient.INSTANCE.call(deviceId, "get", params2);
                                AutoDisposeConverter scope = bindUntilDestroy();
                                Objects.requireNonNull(request);
                                ((MaybeSubscribeProxy) ((AutoDisposeConverter) scope).apply(request))
                                        .subscribe(new LoopTimerListConsumer(this, 0), new LoopTimerResultConsumer(this, 0));
                            }
                            // Clears the toolbar's navigation icon.
                            getToolbar().setNavigationIcon((Drawable) null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null; the message names the id that
        // was being looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Binds each timer JSON object to one row. Its changed flag is read together with the
     * activity's modified flag in onBackPressed.
     */
    public final class LoopTimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public boolean changed = false;

        public LoopTimerAdapter() {
            // Passing null as the initial data gives an empty list; rows appear only once entries
            // are added.
            super(R.layout.view_recycler_item_loop_timer, null);
        }

        /**
         * Fills one row from a timer object. The switch's listener is cleared before setChecked,
         * so a recycled row does not report the new item's state through the previous item's
         * listener. Any missing field falls back to 0, or to false for "enable", so a partial
         * object still renders.
         */
        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {

            ((android.widget.CompoundButton) helper.getView(R.id.switch_compat)).setOnCheckedChangeListener(null);
            ((android.widget.CompoundButton) helper.getView(R.id.switch_compat)).setChecked(item.path("enable").asBoolean(false));
            // start_t and end_t are used as minute counts and split into hours and minutes; e.g.
            // start 450 and end 1290 show as "07:30~21:30".
            int startTime = item.path("start_t").asInt(0);
            int endTime = item.path("end_t").asInt(0);
            helper.setText(R.id.text_time, String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d", startTime / 60, startTime % 60, endTime / 60, endTime % 60));

            // one bit per weekday
            int week = item.path("week").asInt(0);
            // Bit i of week sets weeks[i]; e.g. week 5 (binary 101) marks indexes 0 and 2. Bits
            // above bit 6 are ignored.
            boolean[] weeks = new boolean[7];
            for (int i = 0; i < 7; ++i) {
                weeks[i] = ((week >> i) & 1) != 0;
            }

            helper.setText(R.id.text_week, WeekdayLabels.formatWeekdays(weeks));


            int action1 = item.path("act1").asInt(0);
            int interval1 = item.path("itv1").asInt(0);
            int action2 = item.path("act2").asInt(0);
            int interval2 = item.path("itv2").asInt(0);
            // The quantity is 1 for intervals below 2 and 2 otherwise, while the interval itself
            // is the format argument; so 0 and 1 both select the quantity-1 form.
            String itv1_string = getResources().getQuantityString(R.plurals.text_minute_interval, interval1 < 2 ? 1 : 2, interval1);
            String itv2_string = getResources().getQuantityString(R.plurals.text_minute_interval, interval2 < 2 ? 1 : 2, interval2);


            // Action code 0 shows the open-power label and any other code shows the close-power
            // label. The fields are joined in the order action1, interval1, action2, interval2.
            helper.setText(R.id.text_message, String.format(Locale.getDefault(), "%s %s %s %s", action1 == 0 ? getString(R.string.text_open_power) : getString(R.string.text_close_power), itv1_string, action2 == 0 ? getString(R.string.text_open_power) : getString(R.string.text_close_power), itv2_string));

            // The listener is attached only after the checked state is set from the data, so
            // binding a row does not trigger it. It receives this row's adapter position.
            int position = helper.getAdapterPosition();
            ((android.widget.CompoundButton) helper.getView(R.id.switch_compat)).setOnCheckedChangeListener( new CheckedChangeListener(this, position, 0));
        }
    }
}
