/*
 * Edits one thermostat high-order mode entry supplied as a JSON string in the "data" extra, and
 * returns it to the caller with the entry's "index". onCreate parses the JSON into four
 * ObservableValue holders (time range, week bits, keep time, work flag) plus an adapter list of
 * rule nodes, and subscribes label updaters to each holder for the life of the activity. Rule rows
 * are edited in a separate activity started by openActionEditor, and the result comes back through
 * actionLauncher. save() checks the week bits and the rule count, then rebuilds the JSON from the
 * holders and the adapter data and finishes with RESULT_OK.
 */
package com.fenmedex.app.device.thermostat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.oure.R;

import app.json.JsonUtils;
import app.json.ViewUtils;

import app.binding.RecordPanelBinding;

import thermostat.DetailCallbackHandler;
import thermostat.DetailItemHandler;
import thermostat.DetailOptionClickListener;
import thermostat.DetailPickerClickListener;
import thermostat.DetailTextUpdater;

import app.timer.listener.TimerSelectionFilter;
import app.timer.listener.TimerSelectionMatcher;

import app.ui.handlers.SwitchFunction;

import java.util.Optional;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.device.ui2.ValueMapper;

import state.ObservableValue;

import app.device.options.AngleOption;
import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import app.device.type.DeviceTypeRegistry;

import app.util.ContentUtils;

import app.ui.widget.ToastUtil;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;

/**
 * Most fields are public because the thermostat.Detail* listeners and handlers get this activity
 * and work on its state from outside.
 */
public class ActivityDeviceThermostatHighOrderModeDetail extends AbstractDeviceActivity {

    /**
     * Fallback for "ac_mode" and "ac_fan" when a rule node holds a value that cannot be read as an
     * int.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActionAdapter adapter;
    public RecordPanelBinding binding;
    /**
     * Position of the entry in the caller's list, read from the "index" extra (-1 when absent) and
     * echoed back unchanged in the save result.
     */
    public int index;
    public boolean enabled;
    /**
     * Holds a Pair of start and end values, read from "start_t" (default 0) and "end_t" (default
     * 1440), and written back to the same keys by save().
     */
    public ObservableValue timeRange;
    /**
     * Week bitmask taken from "week"; save() rejects any value at or below zero, including the -1
     * used when the key is missing.
     */
    public ObservableValue week;
    public ObservableValue keepTime;
    public ObservableValue workFlag;
    /**
     * Results from this launcher go to DetailCallbackHandler with code 0; conditionLauncher refers
     * to the same instance, so both names share one callback.
     */
    public final ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DetailCallbackHandler(this, 0));

    /**
     * Launched by openActionEditor; the edited rule comes back through DetailItemHandler.
     */
    public final ActivityResultLauncher<Intent> actionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new DetailItemHandler(this));

    /**
     * The shown code only reads this flag in onBackPressed to decide whether to ask before
     * leaving.
     */
    public boolean modified = false;

    // The same objects under the names the thermostat.Detail* listeners read (set in onCreate).
    public ActionAdapter ruleAdapter;
    /**
     * Set to the same value as index in onCreate; stays -1 until then.
     */
    public int modeIndex = -1;
    public ObservableValue weekDays;
    public ObservableValue minExecutionTime;
    public ObservableValue validCondition;
    /**
     * Same launcher object as detailLauncher, not a second registration.
     */
    public final ActivityResultLauncher<Intent> conditionLauncher = detailLauncher;

    @Override
    public final void onToolbarReady() {
        // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which only exists from API 23, so older
        // devices get a half-transparent color instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(8192);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }

        // Keeps the toolbar padded below the status bar, which is transparent on API 23 and above.
        this.getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Clears the formatter while bounds and value change and attaches it last, so it formats the
     * final range. Block focus and the input filter removal stop typed entry, so values can change
     * only by scrolling.
     */
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setFormatter(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // block focus so the picker's text field cannot be edited
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    /**
     * Validation runs in order and stops at the first failure with a toast, leaving the screen
     * open. Example: week -1 shows the week message even when rules exist. Each holder must
     * contain an Integer, or a Pair for timeRange, or the casts below throw.
     */
    public final void save() {
        int weekBit = (Integer) week.getValue();
        if (weekBit <= 0) {
            ToastUtil.show(this, getString(R.string.msg_smart_week_no_set));
            return;
        }

        // An empty rule list is rejected, so a saved entry always carries at least one rule.
        List<JsonNode> data = adapter.getData();
        if (data.size() < 1) {
            ToastUtil.show(this, getString(R.string.text_data_not_configured));
            return;
        }

        ObjectNode rootNode = JsonUtils.newObjectNode();
        ArrayNode ruleArray = JsonUtils.newArrayNode();
        // Rule nodes are copied into a fresh array in adapter order, which becomes their order in
        // the saved JSON.
        for (JsonNode item : data) {
            ruleArray.add(item);
        }
        rootNode.put("enable", enabled);
        rootNode.put("keep_t", (Integer) keepTime.getValue());
        Pair<Integer, Integer> time = (Pair<Integer, Integer>) timeRange.getValue();
        rootNode.put("start_t", time.first);
        rootNode.put("end_t", time.second);
        rootNode.put("work_flag", (Integer) workFlag.getValue());
        rootNode.put("week", weekBit);
        rootNode.set("rule", ruleArray);


        // The caller receives the JSON as a string plus the original index, so it can replace the
        // entry at that position.
        Intent dataIntent = new Intent();
        dataIntent.putExtra("data", rootNode.toString());
        dataIntent.putExtra("index", index);
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }

    /**
     * Both this method and setupNumberPicker only delegate, giving the listeners a second name for
     * the same behaviour.
     */
    public final void openActionSetting(int index, JsonNode node) {
        openActionEditor(index, node);
    }

    public final void setupNumberPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        setupPicker(picker, min, max, value, formatter);
    }

    /**
     * Starts the rule editor for the node at the given position; node must not be null because its
     * toString() is sent as "data".
     */
    public final void openActionEditor(int index, JsonNode node) {
        Intent intent = new Intent();

        // A Class passed in "INTENT_KEY_HIGH_ORDER_ACTION_CLASS" overrides the default editor; any
        // other value, or none, falls back to ActivityDeviceHighOrderModeSetAction.
        Serializable serializableExtra = this.getIntent().getSerializableExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS");
        if (serializableExtra instanceof Class) {
            intent.setClass(this, (Class<?>) serializableExtra);
        } else {
            intent.setClass(this, ActivityDeviceHighOrderModeSetAction.class);
        }

        intent.putExtra("index", index);
        intent.putExtra("data", node.toString());
        // The temperature bounds are forwarded from this activity's own extras, so they arrive as
        // -1 if the caller did not supply them.
        intent.putExtra("temp_min", this.getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", this.getIntent().getIntExtra("temp_max", -1));
        intent.putExtra("device", device);
        actionLauncher.launch(intent);
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes a yes/no dialog is shown, and the two listeners handle the answers;
        // otherwise the default back behaviour finishes the activity.
        if (modified) {
            new AlertDialog.Builder(ActivityDeviceThermostatHighOrderModeDetail.this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 26))
                    .setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 27)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a LinearLayout because it is cast before
        // setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_high_order_mode_detail, null, false);

        // look up every required view; the first one that is missing is reported
        bindViews:
        {
            // Each lookup assigns id before checking, so when a view is missing the exception
            // below names the exact resource that failed.
            int id;
            missingView:
            {
                id = R.id.button_add;
                ImageButton buttonAdd = ViewBindings.findChildViewById(view, id);
                if (buttonAdd == null) {
                    break missingView;
                }
                id = R.id.button_cancel;
                Button buttonCancel = ViewBindings.findChildViewById(view, id);
                if (buttonCancel == null) {
                    break missingView;
                }
                id = R.id.button_save;
                Button buttonSave = ViewBindings.findChildViewById(view, id);
                if (buttonSave == null) {
                    break missingView;
                }
                id = R.id.layout_keep_time;
                LinearLayout layoutKeepTime = ViewBindings.findChildViewById(view, id);
                if (layoutKeepTime == null) {
                    break missingView;
                }
                id = R.id.layout_time;
                LinearLayout layoutTime = ViewBindings.findChildViewById(view, id);
                if (layoutTime == null) {
                    break missingView;
                }
                id = R.id.layout_week;
                LinearLayout layoutWeek = ViewBindings.findChildViewById(view, id);
                if (layoutWeek == null) {
                    break missingView;
                }
                id = R.id.layout_work_flag;
                LinearLayout layoutWorkFlag = ViewBindings.findChildViewById(view, id);
                if (layoutWorkFlag == null) {
                    break missingView;
                }
                id = R.id.recycler;
                RecyclerView recycler = ViewBindings.findChildViewById(view, id);
                if (recycler == null) {
                    break missingView;
                }
                id = R.id.text_keep_time;
                TextView textKeepTime = ViewBindings.findChildViewById(view, id);
                if (textKeepTime == null) {
                    break missingView;
                }
                id = R.id.text_time;
                TextView textTime = ViewBindings.findChildViewById(view, id);
                if (textTime == null) {
                    break missingView;
                }
                id = R.id.text_week;
                TextView textWeek = ViewBindings.findChildViewById(view, id);
                if (textWeek == null) {
                    break missingView;
                }
                id = R.id.text_work_flag;
                TextView textWorkFlag = ViewBindings.findChildViewById(view, id);
                if (textWorkFlag == null) {
                    break missingView;
                }
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                if (toolbar == null) {
                    break missingView;
                }

                LinearLayout root = (LinearLayout) view;
                binding = new RecordPanelBinding(root, buttonAdd, buttonCancel, buttonSave, layoutKeepTime,
                        layoutTime, layoutWeek, layoutWorkFlag, recycler, textKeepTime, textTime,
                        textWeek, textWorkFlag, 1);
                setContentView(root);
                // Leaving bindViews here skips the throw; only a break from missingView reaches
                // it.
                break bindViews;
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Each listener type gets this activity plus an integer that differs per view, so one
        // class serves several clicks.
        binding.firstButton.setOnClickListener(new DetailOptionClickListener(this, 0));
        binding.secondButton.setOnClickListener(new DetailPickerClickListener(this, 0));

        binding.backButton.setOnClickListener(new DetailOptionClickListener(this, 1));
        binding.secondLayout.setOnClickListener(new DetailPickerClickListener(this, 1));

        binding.thirdLayout.setOnClickListener(new DetailOptionClickListener(this, 2));
        binding.firstLayout.setOnClickListener(new DetailPickerClickListener(this, 2));

        binding.fourthLayout.setOnClickListener(new DetailOptionClickListener(this, 3));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and assigned before any rule data is set, and ruleAdapter is the
        // same object.
        adapter = new ActionAdapter(this);
        ruleAdapter = adapter;
        // convert() calls optionProvider for every row with a mode, fan or angle value, so it is
        // set before the data arrives. It is chosen from the device's type code through the
        // registry.
        adapter.optionProvider = DeviceTypeRegistry.forCode(device.type).createDetailController(device);
        binding.recyclerView.setAdapter(adapter);
        // These listeners receive positions from convert(), where the header count is already
        // subtracted, so each position matches the adapter's data list.
        adapter.setOnItemChildLongClickListener(new DetailItemHandler(this));
        adapter.setOnItemChildClickListener(new DetailCallbackHandler(this, 3));

        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        modeIndex = index;

        // Starting from a null node means every path() below returns a missing node and its
        // default applies. Example: no "data" extra gives enabled false, range 0–1440, week -1,
        // keep time 1, work flag 0 and no rules.
        JsonNode settings = JsonUtils.nullNode();

        String dataText = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(dataText)) {
            try {
                settings = JsonUtils.readTree(dataText);
            } catch (JsonProcessingException e) {
                // Malformed JSON is logged and treated like absent data rather than failing the
                // screen.
                e.printStackTrace();
                settings = JsonUtils.nullNode();
            }
        }
        enabled = settings.path("enable").asBoolean(false);

        int startTimeVal = settings.path("start_t").asInt(0);
        int endTimeVal = settings.path("end_t").asInt(1440);
        Pair<Integer, Integer> initialRange = Pair.create(startTimeVal, endTimeVal);

        // Each subscription goes through bindUntilDestroy, which disposes it when the activity is
        // destroyed.
        timeRange = new ObservableValue(initialRange);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(timeRange.observe(), ValueMapper.TIME_RANGE_LABEL))).subscribe(new DetailTextUpdater(this, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(new ObservableFilter<>(timeRange.observe(), new DetailItemHandler(this)), SwitchFunction.VARIANT_4))).subscribe(new DetailCallbackHandler(this, 2));

        // A missing "week" yields -1, which the filter keeps away from the label and save()
        // rejects until a week is chosen.
        Integer weekDefault = settings.path("week").asInt(-1);
        week = new ObservableValue(weekDefault);
        weekDays = week;
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(new ObservableFilter<>(week.observe(), SwitchFunction.VARIANT_5), ValueMapper.WEEKDAY_BITS_LABEL))).subscribe(new DetailTextUpdater(this, 1));

        Integer keepTimeDefault = settings.path("keep_t").asInt(1);
        keepTime = new ObservableValue(keepTimeDefault);
        minExecutionTime = keepTime;
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(keepTime.observe(), new DetailCallbackHandler(this, 1)))).subscribe(new DetailCallbackHandler(this, 0));

        Integer workFlagDefault = settings.path("work_flag").asInt(0);
        workFlag = new ObservableValue(workFlagDefault);
        validCondition = workFlag;
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(workFlag.observe(), new DetailCallbackHandler(this, 2)))).subscribe(new DetailCallbackHandler(this, 1));

        // Jackson's path() returns a missing node, not null, and its size() is 0, so an absent
        // "rule" key gives the adapter an empty list.
        JsonNode actionConfig = settings.path("rule");
        if (actionConfig != null) {
            List<JsonNode> actionList = new ArrayList<>();
            // path(i) is used so each element is copied by position, keeping the order saved
            // earlier.
            for (int i = 0; i < actionConfig.size(); i++) {
                actionList.add(actionConfig.path(i));
            }
            adapter.setNewData(actionList);
        }
        // Removing the navigation icon leaves the toolbar with no back arrow.
        getToolbar().setNavigationIcon(null);
    }

    /**
     * Renders one rule node per row as two lines: the indoor-temperature condition and the
     * air-conditioner action.
     */
    public final class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public final Context context;
        public DeviceOptionProvider optionProvider;

        public ActionAdapter(Context context) {
            super(R.layout.view_recycler_item_high_order_mode_action, null);
            this.context = context;
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode item) {
            // Listeners are set again on every bind and read the position at click time, so they
            // follow rows that have moved. The header count is subtracted to index the data list.
            holder.getView(R.id.layout_if).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_action).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_if).setOnLongClickListener(v -> setOnItemChildLongClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_action).setOnLongClickListener(v -> setOnItemChildLongClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));

            // op selects the comparison word: 2 is equal, 0 greater, 1 less, anything else
            // unknown. Example: op 1 and sw 26 give "<indoor label> <less than> 26℃".
            int op = item.path("op").asInt(0);
            int sw = item.path("sw").asInt(0);

            String word = getString(R.string.common_unknown);
            if (op == 2) {
                word = getString(R.string.text_equal_to);
            } else if (op == 0) {
                word = getString(R.string.text_greater_than);
            } else if (op == 1) {
                word = getString(R.string.text_less_than);
            }

            String statusLabel = getString(R.string.label_status_indoor_temperature);
            holder.setText(R.id.text_if, String.format(Locale.getDefault(), "%s %s %d℃", statusLabel, word, sw));

            // A node without "k_close" counts as power off, so only an explicit false shows an
            // open-power action.
            boolean closePower = item.path("k_close").asBoolean(true);


            String acRule;
            if (!closePower) {

                boolean hasAcTemp = item.has("ac_temp");
                boolean hasAcTempS = item.has("ac_temp_s");
                boolean hasAcMode = item.has("ac_mode");
                boolean hasAcFan = item.has("ac_fan");
                boolean hasAcBf = item.has("ac_bf");

                // With none of the five AC keys present, the action reads as opening power and
                // restoring the last configuration.
                if (!(hasAcTemp || hasAcTempS || hasAcMode || hasAcFan || hasAcBf)) {
                    String openOnly = getString(R.string.text_open_power);
                    String restoreMode = getString(R.string.text_restore_last_configuration);
                    acRule = String.format("%s(%s)", openOnly, restoreMode);
                } else {
                    String temperatureText = "";
                    String modeText = "";
                    String fanText = "";
                    String angleText = "";

                    ModeOption modeOption = null;

                    // The mode is resolved first because getSpeedOptions takes the chosen
                    // ModeOption, which stays null if the mode is absent or not found.
                    if (hasAcMode) {
                        int modeValue = item.path("ac_mode").asInt(DEFAULT_VALUE);
                        modeOption = (ModeOption) ((List) ContentUtils.orElseEmptyList(optionProvider.getModeOptions(context))).stream()
                                .filter(new TimerSelectionFilter(modeValue, 6)).findFirst().orElse(null);
                        if (modeOption != null) {
                            modeText = modeOption.label;
                        }
                    }

                    // "ac_temp_s" wins over "ac_temp" and is shown as stored text; "ac_temp" is
                    // shown as an integer.
                    if (hasAcTempS) {
                        String raw = item.path("ac_temp_s").asText("16");
                        temperatureText = String.format("%s℃", raw);
                    } else if (hasAcTemp) {
                        int temp = item.path("ac_temp").asInt(16);
                        temperatureText = String.format(Locale.getDefault(), "%d℃", temp);
                    }

                    if (hasAcFan) {
                        int fanValue = item.path("ac_fan").asInt(DEFAULT_VALUE);
                        Optional<SpeedOption> fanOpt = ((List) ContentUtils.orElseEmptyList(optionProvider.getSpeedOptions(context, modeOption))).stream()
                                .filter(new TimerSelectionMatcher(fanValue, 6)).findFirst();
                        if (fanOpt.isPresent()) {
                            fanText = fanOpt.get().label;
                        }
                    }

                    if (hasAcBf) {
                        // asInt() with no argument yields 0 for a non-numeric value.
                        int bf = item.path("ac_bf").asInt();
                        Optional<AngleOption> bfOpt = ((List) ContentUtils.orElseEmptyList(optionProvider.getAngleOptions(context))).stream().filter(new TimerSelectionFilter(bf, 7)).findFirst();
                        if (bfOpt.isPresent()) {
                            angleText = bfOpt.get().label;
                        }
                    }

                    String openPower = getString(R.string.text_open_power);
                    // trim() removes only outer spaces, so missing middle parts leave double
                    // spaces. Example: mode "Cool", temp "24℃", no fan or angle gives "open Cool
                    // 24℃"; with no mode it gives "open  24℃".
                    acRule = String.format("%s %s %s %s %s", openPower, modeText, temperatureText, fanText, angleText).trim();
                }
            } else {
                acRule = getString(R.string.text_close_power);
            }

            holder.setText(R.id.text_action, acRule.trim());
        }
    }
}
