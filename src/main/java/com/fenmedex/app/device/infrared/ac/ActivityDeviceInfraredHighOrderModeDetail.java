/*
 * Lets the user edit one rule group for an infrared air conditioner: an active time range, days of
 * the week, working days, a keep time, and a list of condition-to-action entries. onCreate parses
 * the JSON passed in the "data" extra into four ObservableValue fields and the adapter's list, and
 * wires each value's stream to a label. Picker and multi-choice dialogs write back into those
 * values, and child activities return new or edited entries through onActivityResult. saveResult
 * rebuilds the JSON and returns it with the caller's index.
 */
package com.fenmedex.app.device.infrared.ac;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.RecordPanelBinding;
import app.chart.DispatchHandler;
import com.fenmedex.app.component.BaseActivity;
import app.device.callback.CallbackDispatcher;
import app.device.callback.DetailItemListener;
import app.device.callback.DetailTextConsumer;
import app.device.callback.ValueMapper;
import app.device.listener2.ValueConverter;
import app.json.JsonUtils;
import app.json.ViewUtils;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import state.ObservableValue;
import app.ui.widget.ToastUtil;
import views.ViewFinder;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The fields are shared between the dialog callbacks, onActivityResult and saveResult, so onCreate
 * must set them all before any click or result can arrive.
 */
public class ActivityDeviceInfraredHighOrderModeDetail extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    /**
     * Results for this code carry "index", "op" and "sw", and onActivityResult patches the entry
     * at that index in place.
     */
    public static final int REQUEST_CODE_EDIT_CONDITION = 209;
    /**
     * Results for this code carry "index" and "data"; an index of -1 appends the entry and any
     * other index replaces it.
     */
    public static final int REQUEST_CODE_NEW_ACTION = 210;

    public RecordPanelBinding binding;
    public ActionAdapter adapter;

    /**
     * Read from the input's "enable" key, defaulting to false, and written back unchanged as
     * "enable" by saveResult.
     */
    public boolean enabled;
    /**
     * Holds a 7-bit day mask as an Integer, using the same bit layout as week.
     */
    public ObservableValue workFlag;
    /**
     * Holds a Pair of start and end times, both counted in minutes from midnight.
     */
    public ObservableValue timeRange;
    public ObservableValue keepTime;
    public ObservableValue week;
    /**
     * Position the caller passed in, -1 if absent; it is returned in the result so the caller
     * knows which slot to update.
     */
    public int index;
    /**
     * Set only when a child activity returns an entry, and checked by onBackPressed to decide
     * whether to ask about saving.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar is transparent with dark icons; older versions have no
        // light-status-bar flag, so they use a half-translucent color resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Keeps the toolbar laid out below the status bar, which is now drawn over the content.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Configures a picker for a dialog: the formatter is detached while the range and value change
     * and reattached last. Blocking descendant focus stops the inner text field from taking focus,
     * so the value changes only by scrolling.
     */
    public final void setupPicker(NumberPicker picker, int minValue, int maxValue, int value, @Nullable NumberPicker.Formatter formatter) {
        picker.setFormatter(null);
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setFormatter(formatter);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    /**
     * Validates and returns the edited group, then finishes. Nothing is returned if validation
     * fails, and the activity stays open.
     */
    public final void saveResult() {
        int week = (Integer) this.week.get();
        // The week mask defaults to -1 when the input has no "week" key, so saving is refused
        // until at least one day is chosen.
        if (week <= 0) {
            ToastUtil.show(this, getString(R.string.msg_smart_week_no_set));
            return;
        }

        List<JsonNode> dataset = adapter.getData();
        // A group with no condition-to-action entries is rejected.
        if (dataset.size() < 1) {
            ToastUtil.show(this, getString(R.string.text_data_not_configured));
            return;
        }

        ObjectNode root = JsonUtils.newObjectNode();

        ArrayNode rule = JsonUtils.newArrayNode();
        for (JsonNode node : dataset) {
            rule.add(node);
        }

        root.put("enable", enabled);
        root.put("keep_t", (Integer) keepTime.get());
        // The pair is split into minutes; for example, 08:30 to 17:00 is stored as start_t 510 and
        // end_t 1020.
        Pair<Integer, Integer> timePair = (Pair<Integer, Integer>) timeRange.get();
        root.put("start_t", timePair.first);
        root.put("end_t", timePair.second);

        root.put("work_flag", (Integer) workFlag.get());
        root.put("week", week);
        root.set("rule", rule);

        Intent result = new Intent();
        result.putExtra("data", root.toString());
        result.putExtra("index", index);
        // The caller reads "data" as a JSON string and "index" to know which slot to overwrite.
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the list stays as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_CONDITION: {
                    int intentIndex = data.getIntExtra("index", -1);
                    int comp = data.getIntExtra("op", -1);
                    int value = data.getIntExtra("sw", -1);

                    // The index must be a valid position in the adapter's list. The entry is cast
                    // to ObjectNode and changed in place, so only that row needs a refresh.
                    ObjectNode item = (ObjectNode) adapter.getData().get(intentIndex);
                    item.put("op", comp);
                    item.put("sw", value);
                    adapter.notifyItemChanged(intentIndex);

                    modified = true;
                    break;
                }
                case REQUEST_CODE_NEW_ACTION: {
                    int intentIndex = data.getIntExtra("index", -1);
                    String dataString = data.getStringExtra("data");
                    // If the JSON cannot be parsed, the stack trace is printed and the list is
                    // left unchanged, but modified is still set below.
                    if (!TextUtils.isEmpty(dataString)) {
                        try {
                            JsonNode config = JsonUtils.readTree(dataString);
                            if (intentIndex == -1) {
                                adapter.addData(config);
                            } else {
                                adapter.setData(intentIndex, config);
                            }
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                    modified = true;
                    break;
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Choosing "no" leaves without returning a result. Choosing "yes" runs saveResult, which
        // may stay on this screen if validation fails.
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), (dialog, which) -> super.onBackPressed())
                    .setPositiveButton(getString(R.string.text_yes), (dialog, which) -> saveResult())
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_high_order_mode_detail, null, false);

        // Every required child view must be present in the inflated layout
        ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.button_add);
        if (addButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_add)));
        }
        Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_cancel)));
        }
        Button saveButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_save);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_save)));
        }
        LinearLayout keepTimeLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_keep_time);
        if (keepTimeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_keep_time)));
        }
        LinearLayout timeLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_time);
        if (timeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_time)));
        }
        LinearLayout weekLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_week);
        if (weekLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_week)));
        }
        LinearLayout workFlagLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_work_flag);
        if (workFlagLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_work_flag)));
        }
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler)));
        }
        TextView keepTimeText = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_keep_time);
        if (keepTimeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_keep_time)));
        }
        TextView timeText = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_time);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_time)));
        }
        TextView weekText = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_week);
        if (weekText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_week)));
        }
        TextView workFlagText = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_work_flag);
        if (workFlagText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_work_flag)));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }

        LinearLayout contentRoot = (LinearLayout) rootView;
        binding = new RecordPanelBinding(contentRoot, addButton, cancelButton, saveButton, keepTimeLayout,
                timeLayout, weekLayout, workFlagLayout, recyclerView, keepTimeText, timeText,
                weekText, workFlagText, 0);
        setContentView(contentRoot);

        // Opens a seconds picker from 1 to 100 seeded with the current keep time; confirming
        // stores the picked number back into keepTime.
        binding.firstLayout.setOnClickListener(view -> {
            NumberPicker picker = new NumberPicker(this);
            setupPicker(picker, 1, 100, (Integer) keepTime.get(), value -> getString(R.string.fmt_seconds, value));

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.mode_keep_timeLabel))
                    .setView(picker)
                    .setNegativeButton(getString(R.string.text_cancel), null)
                    .setPositiveButton(getString(R.string.text_done), (dialog, which) -> keepTime.set(picker.getValue()))
                    .show();
        });

        // Starts the action editor with index -1 and null data, so its result reaches
        // REQUEST_CODE_NEW_ACTION and is appended. Brand and model are forwarded from this
        // activity's own intent.
        binding.backButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, ActivityDeviceInfraredHighOrderModeSetAction.class);
            intent.putExtra("index", -1);
            intent.putExtra("data", (String) null);
            intent.putExtra("brand", getIntent().getStringExtra("brand"));
            intent.putExtra("model", getIntent().getStringExtra("model"));
            startActivityForResult(intent, REQUEST_CODE_NEW_ACTION);
        });

        binding.secondLayout.setOnClickListener(view -> {
            Pair<Integer, Integer> time = (Pair<Integer, Integer>) timeRange.get();

            // The minutes are split into hours and minutes; for example, 1020 gives 17 and 0. The
            // default end of 1440 gives hour 24, which is why the hour pickers reach 24.
            int h1 = time.first / 60;
            int h2 = time.second / 60;
            int m1 = time.first % 60;
            int m2 = time.second % 60;

            // 开关机时间
            View layout = getLayoutInflater().inflate(R.layout.view_infrared_ac_timing_picker, null, false);

            NumberPicker hourPicker1 = layout.findViewById(R.id.number_hour_1);
            NumberPicker minPicker1 = layout.findViewById(R.id.number_min_1);
            setupPicker(hourPicker1, 0, 24, h1, null);
            setupPicker(minPicker1, 0, 59, m1, null);

            NumberPicker hourPicker2 = layout.findViewById(R.id.number_hour_2);
            NumberPicker minPicker2 = layout.findViewById(R.id.number_min_2);
            setupPicker(hourPicker2, 0, 24, h2, null);
            setupPicker(minPicker2, 0, 59, m2, null);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.text_type_author_tiger_time_range))
                    .setNegativeButton(getString(R.string.text_cancel), null)
                    .setPositiveButton(getString(R.string.text_done), (dialog, which) -> {
                        // The pickers are converted back to minutes, so 17:00 becomes 17*60+0 =
                        // 1020. No check is made that the start comes before the end.
                        int minutes1 = hourPicker1.getValue() * 60 + minPicker1.getValue();
                        int minutes2 = hourPicker2.getValue() * 60 + minPicker2.getValue();
                        timeRange.set(Pair.create(minutes1, minutes2));
                    })
                    .setView(layout)
                    .show();
        });

        binding.secondButton.setOnClickListener(view -> saveResult());

        LinearLayout layoutWeek = binding.thirdLayout;
        // Turns the week mask into checkboxes: bit x sets item x, for x from 0 to 6. For example,
        // a mask of 5 checks items 0 and 2. A mask of -1 has every bit set, so all seven start
        // checked.
        layoutWeek.setOnClickListener(view -> {
            int value = (Integer) this.week.get();
            // The array has room for 8 entries while the loops cover indexes 0 to 6. The dialog
            // toggles the array in place, and the mask is rebuilt only when the user confirms.
            boolean checked[] = new boolean[8];
            Arrays.fill(checked, false);
            for (int x = 0; x < 7; ++x) {
                checked[x] = (value >> x & 1) > 0;
            }

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.music_customWeek))
                    .setNegativeButton(getString(R.string.text_cancel), null)
                    .setPositiveButton(getString(R.string.text_done), (dialog, which) -> {
                        // Rebuilds the mask from the checkboxes, so items 0 and 2 checked gives 1
                        // + 4 = 5. Cancelling leaves week unchanged.
                        int result = 0;
                        for (int x = 0; x < 7; ++x) {
                            if (checked[x]) {
                                result += (1 << x);
                            }
                        }
                        this.week.set(result);
                    })
                    .setMultiChoiceItems(getResources().getStringArray(R.array.count), checked,
                            (dialog, which, isChecked) -> checked[which] = isChecked)
                    .show();
        });

        // Routes through onBackPressed so the unsaved-changes prompt applies here too.
        binding.firstButton.setOnClickListener(view -> onBackPressed());
        // Same bit-mask round trip as the week dialog, but reading and writing workFlag. Its
        // default of 0 starts with nothing checked.
        binding.fourthLayout.setOnClickListener(view -> {
            boolean checked[] = new boolean[8];
            Arrays.fill(checked, false);
            for (int x = 0; x < 7; ++x) {
                checked[x] = ((Integer) this.workFlag.get() >> x & 1) > 0;
            }

            new AlertDialog.Builder(ActivityDeviceInfraredHighOrderModeDetail.this)
                    .setTitle(getString(R.string.text_set_workdays))
                    .setNegativeButton(getString(R.string.text_cancel), null)
                    .setPositiveButton(getString(R.string.text_done), (dialog, which) -> {
                        int result = 0;
                        for (int x = 0; x < 7; ++x) {
                            if (checked[x]) {
                                result += (1 << x);
                            }
                        }
                        this.workFlag.set(result);
                    })
                    .setMultiChoiceItems(getResources().getStringArray(R.array.count), checked,
                            (dialog, which, isChecked) -> checked[which] = isChecked)
                    .show();
        });

//将给定数据集放到recycler中做展示
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ActionAdapter();
        binding.recyclerView.setAdapter(adapter);


        // Long clicks and clicks on an entry's child views go to listeners built with this
        // activity and the constants 0 and 2.
        adapter.setOnItemChildLongClickListener(new DetailItemListener(this, 0));
        adapter.setOnItemChildClickListener(new DetailItemListener(this, 2));

        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        String data = intent.getStringExtra("data");
        // A missing or unparseable "data" extra leaves a null node. Every path lookup below then
        // falls back to its default: 0 to 1440 minutes, disabled, week -1, keep time 1, work flag
        // 0 and no rules.
        JsonNode root = JsonUtils.nullNode();
        if (!TextUtils.isEmpty(data)) {
            try {
                root = JsonUtils.readTree(data);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        int startMinutes = root.path("start_t").asInt(0);
        int endMinutes = root.path("end_t").asInt(24 * 60);


        enabled = root.path("enable").asBoolean(false);
        timeRange = new ObservableValue(Pair.create(startMinutes, endMinutes));
        // Each ObservableValue stream is mapped and handed to a consumer through the converter
        // from bindUntilDestroy. Any later set() from a dialog then sends the new value through
        // the same chain.
        ObservableMap timeRangeConverted = new ObservableMap<>(timeRange.observable(), ValueConverter.HIGH_ORDER_TIME_RANGE_TEXT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timeRangeConverted))
                .subscribe(new CallbackDispatcher(this, 3));
        // A second subscription on the time range first passes each value through a filter built
        // with this activity and 23, then maps the survivors.
        ObservableFilter timeRangeCombined = new ObservableFilter<>(timeRange.observable(), new DispatchHandler(this, 23));
        ObservableMap timeRangeLabel = new ObservableMap<>(timeRangeCombined, ValueMapper.CELSIUS_LABEL);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timeRangeLabel))
                .subscribe(new DetailTextConsumer(this, 2));

        week = new ObservableValue(root.path("week").asInt(-1));
        ObservableMap weekLabel = new ObservableMap<>(week.observable(), ValueMapper.CELSIUS_LABEL_ALT);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(weekLabel))
                .subscribe(new DetailTextConsumer(this, 3));

        keepTime = new ObservableValue(root.path("keep_t").asInt(1));
        ObservableMap keepTimeLabel = new ObservableMap<>(keepTime.observable(), new DetailItemListener(this, 3));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(keepTimeLabel))
                .subscribe(new DetailTextConsumer(this, 0));

        workFlag = new ObservableValue(root.path("work_flag").asInt(0));
        ObservableMap workFlagLabel = new ObservableMap<>(workFlag.observable(), new DetailItemListener(this, 1));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(workFlagLabel))
                .subscribe(new DetailTextConsumer(this, 1));

        // path never returns null; a missing "rule" gives a node with size 0, so the list is
        // simply empty. Each element is added as is, without copying.
        JsonNode ruleNode = root.path("rule");
        List<JsonNode> ruleList = new ArrayList<>();
        if (ruleNode != null) {
            for (int x = 0; x < ruleNode.size(); ++x) {
                ruleList.add(ruleNode.path(x));
            }
        }
        // The list replaces the adapter's data and becomes what saveResult later reads back
        // through getData.
        adapter.setNewData(ruleList);
        getToolbar().setNavigationIcon(null);

    }


    /**
     * Shows each rule entry as an "if" line (indoor temperature compared with a value) and an
     * "action" line built from the entry's JSON keys.
     */
    public final class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public ActionAdapter() {
            super(R.layout.view_recycler_item_high_order_mode_action, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode node) {
            // Listeners are reattached on every bind. The position is read when the click happens,
            // minus any header rows, so it indexes into getData even after items move.
            holder.getView(R.id.layout_if).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_action).setOnClickListener(v -> setOnItemChildClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_if).setOnLongClickListener(v -> setOnItemChildLongClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));
            holder.getView(R.id.layout_action).setOnLongClickListener(v -> setOnItemChildLongClick(v, holder.getBindingAdapterPosition() - getHeaderLayoutCount()));

            int comp = node.path("op").asInt(0);
            int value = node.path("sw").asInt(0);

            String sign = getString(R.string.common_unknown);
            // The "op" code picks the comparison word: 0 is greater than, 1 is less than, 2 is
            // equal to, and any other value shows the unknown text. For example, op 0 and sw 26
            // gives the indoor-temperature label, the greater-than word and "26℃".
            if (comp == 2)
                sign = getString(R.string.text_equal_to);
            if (comp == 0)
                sign = getString(R.string.text_greater_than);
            if (comp == 1)
                sign = getString(R.string.text_less_than);
            holder.setText(R.id.text_if, String.format(Locale.getDefault(), "%s %s %d℃", getString(R.string.label_status_indoor_temperature), sign, value));

            // 是否开机
            boolean isOff = node.path("k_close").asBoolean(true);
            String action;
            if (!isOff) {
                // When power is on but none of the four air-conditioner keys is present, the
                // action reads as power on with the last configuration restored.
                if (!node.has("ac_mode")
                        && !node.has("ac_fan")
                        && !node.has("ac_temp")
                        && !node.has("ac_bf")) {
                    action = String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                } else {
                    // 模式
                    boolean hasMode = node.has("ac_mode");
                    String modeText = "";
                    if (hasMode) {
                        int mode = node.path("ac_mode").asInt(0);
                        // Modes 0 to 4 each map to a label; a present mode outside that range
                        // leaves modeText empty.
                        if (mode == 0) {
                            modeText = getString(R.string.common_text_auto);
                        } else if (mode == 1) {
                            modeText = getString(R.string.text_refrigeration);
                        } else if (mode == 2) {
                            modeText = getString(R.string.text_dehumidification);
                        } else if (mode == 3) {
                            modeText = getString(R.string.text_air_supply);
                        } else if (mode == 4) {
                            modeText = getString(R.string.text_hot);
                        }
                    }
                    // 温度
                    String temText = "";
                    if (node.has("ac_temp")) {
                        temText = String.format(Locale.getDefault(), "%d℃", node.path("ac_temp").asInt(0));
                    }
                    // 风量
                    String fanText = "";
                    if (node.has("ac_fan")) {
                        int windSpeed = node.path("ac_fan").asInt(0);
                        // Only fan values 0, 1, 3 and 5 have labels; any other value leaves
                        // fanText empty.
                        if (windSpeed == 0) {
                            fanText = getString(R.string.text_auto_wind);
                        } else if (windSpeed == 1) {
                            fanText = getString(R.string.low_speed);
                        } else if (windSpeed == 3) {
                            fanText = getString(R.string.intermediate_speed);
                        } else if (windSpeed == 5) {
                            fanText = getString(R.string.text_high_speed);
                        }
                    }
                    // 风向
                    String bdText = "";
                    if (node.has("ac_bf")) {
                        int windDirection = node.path("ac_bf").asInt(0);
                        // Direction values 0, 1 and 2 map to off, up-and-down and left-and-right;
                        // other values leave bdText empty.
                        if (windDirection == 0) {
                            bdText = getString(R.string.text_close);
                        } else if (windDirection == 1) {
                            bdText = getString(R.string.text_up_and_down);
                        } else if (windDirection == 2) {
                            bdText = getString(R.string.text_left_and_right);
                        }
                    }
                    // Parts that are absent or unmapped become empty strings. trim only removes
                    // the outer spaces, so mode 1 with temperature 24 alone becomes the power-on
                    // text, the cooling label and "24℃", with extra spaces left where the missing
                    // parts would go.
                    action = String.format("%s %s %s %s %s", getString(R.string.text_open_power), modeText, temText, fanText, bdText).trim();
                }
            } else {
                action = getString(R.string.text_close_power);
            }

            holder.setText(R.id.text_action, action.trim());
        }
    }
}
