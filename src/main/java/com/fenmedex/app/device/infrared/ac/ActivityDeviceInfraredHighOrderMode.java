/*
 * Shows and edits a device's list of advanced temperature rules ("advce_conf") together with the
 * action used when no rule applies ("no_conf_act"). onCreate checks the required views, wires the
 * list with a header, observes modeValue for the header and loads the saved rules through
 * DeviceApi.getDeviceData. Edited rules come back through onActivityResult, are added to or
 * replaced in the adapter, and then saveConfig sends the whole list plus the current modeValue
 * through DeviceApi.setDeviceParams. ModeAdapter draws one row per rule and nests a
 * ConditionAdapter for that rule's "rule" entries. The adapter data and modeValue are the shared
 * state, and saveConfig needs device, adapter and modeValue, all of which onCreate assigns.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import app.binding.SingleViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.api.DeviceApi;

import app.binding.ListPanelBinding;

import app.device.callback.HighOrderModeLoadConsumer;
import app.device.callback.HighOrderModeStatusConsumer;
import app.device.callback.InfraredModeItemClickListener;
import app.device.callback.InfraredModeItemLongClickListener;
import app.device.callback.ItemEnableSwitchListener;

import app.camera.ActionClickListener;

import app.common.WeekdayLabels;

import app.callback.ActionConsumer;



import app.json.JsonUtils;





import state.ObservableValue;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceInfraredHighOrderMode extends BaseActivity {

    /**
     * Starting value of modeValue, so until something changes it, saveConfig sends 0 as
     * "no_conf_act", which getStatusText shows as the shutdown label.
     */
    public static final int DEFAULT_INDEX = 0;

    public ListPanelBinding binding;
    public ModeAdapter adapter;
    public Device device;
    public SingleViewBinding headerBinding;
    /**
     * Holds the "no_conf_act" value; saveConfig unboxes it as an Integer, so anything stored in it
     * must be an Integer.
     */
    public ObservableValue modeValue;

    @Override
    public final void onToolbarReady() {
        // From API 23 the light status bar flag gives dark icons over a transparent bar; older
        // versions get a half-tinted bar colour instead. setSystemUiVisibility sets exactly this
        // flag, replacing any flags set before.
        if (Build.VERSION.SDK_INT >= 23) {
            int options = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(options);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the status bar inset, since the bar above it is transparent on
        // newer versions.
        getToolbar().setFitsSystemWindows(true);
    }

    // Names the listeners use for the methods below.
    public final String getValueText(int value) {
        return getStatusText(value);
    }

    public final String getModeValueText(int value) {
        return getStatusText(value);
    }

    public final void saveModes() {
        saveConfig();
    }

    /** The no-rule action label (PickerFormatter 13, the header's modeValue map). */
    public final String getOptionText(int value) {
        return getStatusText(value);
    }

    public final String mapIndex(int value) {
        return getStatusText(value);
    }

    /** The no-rule action picked in the header dialog (DialogClickListener 24) is saved at once. */
    public final void onModeChanged() {
        saveConfig();
    }

    /** doFinally of the rule load: hides the HUD. */
    public final void onActionComplete() {
        runOnMainThread();
    }

    /**
     * Every text helper above funnels here: 0 gives the shutdown label, 1 the hold-state label,
     * and any other value, for example 2 or -1, the unknown label.
     */
    public final String getStatusText(int value) {
        if (value == 0) {
            return getString(R.string.text_device_shutdown);
        } else if (value == 1) {
            return getString(R.string.text_device_hold_state);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_high_order_mode, null, false);
        // missingId always names the view being checked next, so a failed lookup throws with the
        // first absent ID; if the add button is found but the recycler view is not, the message
        // names recycler_view.
        int missingId = R.id.button_add;
        ImageButton addButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.button_add);
        if (addButton != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                // The toolbar is only checked for presence and is not kept in the binding.
                if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                    LinearLayout layout = (LinearLayout) root;
                    binding = new ListPanelBinding(layout, addButton, recyclerView, 0);
                    setContentView(layout);

                    binding.backButton.setOnClickListener(new app.device.listener2.ActionClickListener(this, 22));

                    // Read before the rule load and saveConfig, which both use its deviceId.
                    device = getIntent().getParcelableExtra("device");

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    adapter = new ModeAdapter();
                    headerBinding = SingleViewBinding.inflateHighOrderModeHeader(LayoutInflater.from(this));
                    headerBinding.getRoot().setOnClickListener(new ActionClickListener(this, 13));
                    // The header occupies adapter position 0, which is why ModeAdapter.convert
                    // subtracts getHeaderLayoutCount to get a data index.
                    adapter.addHeaderView(headerBinding.getRoot());
                    binding.recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new InfraredModeItemClickListener(this));
                    adapter.setOnItemLongClickListener(new InfraredModeItemLongClickListener(this));

                    // current "no_conf_act" value, observed for the header
                    modeValue = new ObservableValue(DEFAULT_INDEX);
                    // Each emitted value goes through InfraredModeItemClickListener as the map
                    // function before HighOrderModeStatusConsumer 0 gets it; bindUntilDestroy
                    // disposes the subscription when the screen is destroyed.
                    Observable modeObservable = modeValue.observe();
                    ObservableMap modeState = new ObservableMap<>(modeObservable, new InfraredModeItemClickListener(this));
                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeState)).subscribe(new HighOrderModeStatusConsumer(this, 0));

                    // load the saved "advce_conf" rules
                    ObjectNode request = JsonUtils.createObjectNode();
                    // The request names only the "advce_conf" key, with an empty array as its
                    // value.
                    request.set("advce_conf", JsonUtils.createArrayNode());
                    Maybe configRequest = DeviceApi.getDeviceData(device.deviceId, request);
                    HighOrderModeLoadConsumer onSubscribe = new HighOrderModeLoadConsumer(this, 1);
                    Consumer emptyAction = Functions.emptyConsumer();
                    // Of the peek callbacks, only the subscribe one does anything:
                    // HighOrderModeLoadConsumer 1 runs when the request is subscribed, before any
                    // reply arrives.
                    Maybe subscribedRequest = new MaybePeek<>(configRequest, onSubscribe, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // Runs after success, error, completion or disposal alike, so whatever it
                    // undoes is undone on every path.
                    MaybeDoFinally finishedRequest = new MaybeDoFinally<>(subscribedRequest, new InfraredModeItemLongClickListener(this));
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(finishedRequest)).subscribe(
                            new HighOrderModeLoadConsumer(this, 2),
                            new HighOrderModeStatusConsumer(this, 1));
                    // Leaves before the throw below, which is reached only when a required view is
                    // absent.
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void saveConfig() {
        // The rows are copied in display order, so every save sends the full rule list, not just
        // the changed row, along with the current "no_conf_act".
        List<JsonNode> items = adapter.getData();
        ArrayNode arrayNode = JsonUtils.createArrayNode();
        for (JsonNode item : items) {
            arrayNode.add(item);
        }
        int mode = (Integer) modeValue.getValue();
        ObjectNode params = JsonUtils.createObjectNode();
        params.set("advce_conf", arrayNode);
        params.put("no_conf_act", mode);
        // Success goes to ActionConsumer.ACTION_23 and errors to HighOrderModeLoadConsumer 0, and
        // both are bound to the screen's lifetime.
        DeviceApi.setDeviceParams(device.deviceId, device.info, params)
                .to(bindUntilDestroy()).subscribe(ActionConsumer.ACTION_23, new HighOrderModeLoadConsumer(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results change nothing and trigger no save.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == 161) {
            // An "index" of -1, which is also the default when the extra is absent, appends a new
            // rule; any other value replaces that data row, so index 2 replaces the third rule.
            int pos = data.getIntExtra("index", -1);
            String info = data.getStringExtra("data");
            // A null or empty "data" extra is ignored without touching the list.
            if (TextUtils.isEmpty(info)) {
                return;
            }
            try {
                JsonNode rootNode = JsonUtils.readTree(info);
                if (pos == -1) {
                    adapter.addData(rootNode);
                } else {
                    adapter.setData(pos, rootNode);
                }
                // The save runs after the adapter update, so the sent list includes the edit.
                saveConfig();
            } catch (JsonProcessingException e) {
                // Malformed JSON is only logged, and neither the list nor the device config
                // changes.
                e.printStackTrace();
            }
        }
    }

    public final class ModeAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        /** The screen (saveModes after a row's enable switch, ItemEnableSwitchListener 0). */
        public final ActivityDeviceInfraredHighOrderMode activity = ActivityDeviceInfraredHighOrderMode.this;

        public ModeAdapter() {
            super(R.layout.view_recycler_item_infrared_high_order_mode, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode node) {
            // 1. item switch
            SwitchCompat stateSwitch = helper.getView(R.id.switch_compat);
            // The header shifts adapter positions, so with one header a holder at adapter position
            // 3 is data row 2; this is the index handed to the switch listener.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            ((android.widget.CompoundButton) helper.getView(R.id.switch_compat)).setOnCheckedChangeListener(
                    new ItemEnableSwitchListener(this, stateSwitch, position, 0));
            ((android.widget.CompoundButton) helper.getView(R.id.switch_compat)).setChecked(node.path("enable").asBoolean(false));


            // 2. workFlag text
            boolean isZero = node.path("work_flag").asInt(0) == 0;
            helper.setText(R.id.text_work_flag, getString(isZero ?
                    R.string.text_always_work :
                    R.string.text_power_on_is_valid
            ));

            // 3.Time（00:00 ~ 00:00）
            int startMinutes = node.path("start_t").asInt(0);
            int endMinutes = node.path("end_t").asInt(0);
            helper.setText(R.id.text_time, String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                    startMinutes / 60, startMinutes % 60,
                    endMinutes / 60, endMinutes % 60));

            // 4.Minimum Operation Time
            int minTime = node.path("keep_t").asInt(0);
            // Counts 0 and 1 both select the singular plural form, while the number printed stays
            // the real value, so 0 appears with the singular wording.
            helper.setText(R.id.text_keep_time, getResources().getQuantityString(
                    R.plurals.text_min_execution_time, minTime < 2 ? 1 : minTime, minTime));

            // 5.Week
            int weekAll = node.path("week").asInt(0);
            boolean[] weeks = new boolean[7];
            for (int i = 0; i < weeks.length; i++) {
                if ((weekAll >> i & 1) != 0) {
                    weeks[i] = true;
                } else {
                    weeks[i] = false;
                }
            }
            helper.setText(R.id.text_week, WeekdayLabels.formatWeekdays(weeks));

            // 6. Rule list
            List<JsonNode> ruleList = new ArrayList<>();
            // path returns a missing node rather than null when "rule" is absent; its size is 0,
            // so the condition list stays empty.
            JsonNode ruleNode = node.path("rule");
            if (ruleNode != null) {
                for (int i = 0; i < ruleNode.size(); i++) {
                    ruleList.add(ruleNode.path(i));
                }
            }

            RecyclerView recyclerViewAction = helper.getView(R.id.recycler_view_action);
            // Each bind creates a fresh inner adapter, so a recycled row never keeps a previous
            // rule's conditions.
            BaseQuickAdapter<JsonNode, BaseViewHolder> rAdapter = new ConditionAdapter();
            recyclerViewAction.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
            recyclerViewAction.setAdapter(rAdapter);
            rAdapter.setNewData(ruleList);
            // Layout and scroll calls on the inner list are suppressed once its data is set.
            recyclerViewAction.suppressLayout(true);
        }
    }

    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ConditionAdapter() {
            super(R.layout.view_recycler_item_high_order_mode_condition, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode node) {
            // Gives "indoor temperature <comparison> sw℃": op 0 is greater than, 1 less than, 2
            // equal to, and any other value unknown; op 1 with sw 26 compares less than 26℃. A
            // missing op or sw reads as 0.
            int op = node.path("op").asInt(0);
            int sw = node.path("sw").asInt(0);
            String temp = getString(R.string.common_unknown);
            if (op == 2) {
                temp = getString(R.string.text_equal_to);
            } else if (op == 0) {
                temp = getString(R.string.text_greater_than);
            } else if (op == 1) {
                temp = getString(R.string.text_less_than);
            }
            String txt = String.format(Locale.getDefault(),
                    "%s %s %d℃",
                    getString(R.string.label_status_indoor_temperature),
                    temp,
                    sw
            );
            helper.setText(R.id.text_if, txt);

            String txtAction = "";
            // A missing "k_close" counts as power off, so only an explicit false leads to the
            // power-on texts.
            boolean isOff = node.path("k_close").asBoolean(true);
            if (!isOff) {
                // If none of the four ac_* keys is present, the action reads as power on with
                // restore last configuration.
                if (node.has("ac_mode") || node.has("ac_fan") || node.has("ac_temp") || node.has("ac_bf")) {
                    String txtMode = "";
                    if (node.has("ac_mode")) {
                        int acValue = node.path("ac_mode").asInt(0);
                        // Only ac_mode values 0 to 4 have labels; any other value leaves the mode
                        // part empty.
                        if (acValue == 0) {
                            txtMode = getString(R.string.common_text_auto);
                        } else if (acValue == 1) {
                            txtMode = getString(R.string.text_refrigeration);
                        } else if (acValue == 2) {
                            txtMode = getString(R.string.text_dehumidification);
                        } else if (acValue == 3) {
                            txtMode = getString(R.string.text_air_supply);
                        } else if (acValue == 4) {
                            txtMode = getString(R.string.text_hot);
                        }
                    }

                    String txtTemp = "";
                    if (node.has("ac_temp")) {
                        txtTemp = String.format(Locale.getDefault(), "%d℃", node.path("ac_temp").asInt(0));
                    }

                    String txtFun = "";
                    if (node.has("ac_fan")) {
                        // Only fan values 0, 1, 3 and 5 are labelled; a value such as 2 leaves the
                        // fan part empty.
                        int acValue = node.path("ac_fan").asInt(0);
                        if (acValue == 0) {
                            txtFun = getString(R.string.text_auto_wind);
                        } else if (acValue == 1) {
                            txtFun = getString(R.string.low_speed);
                        } else if (acValue == 3) {
                            txtFun = getString(R.string.intermediate_speed);
                        } else if (acValue == 5) {
                            txtFun = getString(R.string.text_high_speed);
                        }
                    }

                    String txtWind = "";
                    if (node.has("ac_bf")) {
                        // Swing values other than 0, 1 or 2 leave this part empty.
                        int acValue = node.path("ac_bf").asInt(0);
                        if (acValue == 0) {
                            txtWind = getString(R.string.text_close);
                        } else if (acValue == 1) {
                            txtWind = getString(R.string.text_up_and_down);
                        } else if (acValue == 2) {
                            txtWind = getString(R.string.text_left_and_right);
                        }
                    }

                    // Empty parts still keep their separating spaces; trim removes only the ends,
                    // so with just ac_mode 1 the trailing blanks after the mode label are dropped.
                    txtAction = String.format("%s %s %s %s %s",
                            getString(R.string.text_open_power), txtMode, txtTemp, txtFun, txtWind).trim();
                } else {
                    txtAction = String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                }
            } else {
                txtAction = getString(R.string.text_close_power);
            }
            helper.setText(R.id.text_action, txtAction.trim());
        }
    }
}
