/*
 * Edits one automation. It reads a JSON config from the launching intent, shows its conditions and
 * tasks in two lists, and keeps the condition relation, time window and weekdays in three
 * ObservableValue objects. Each of these values is mapped and handed to a handler, and the
 * subscription lasts until the activity is destroyed. Child screens return rows through
 * onActivityResult: the request code picks the branch, and an optional position picks append or
 * replace. Delays are edited in a bottom sheet with two number pickers, and the add menus are
 * bottom sheets whose buttons hand control to listener objects built with this activity. onCreate
 * must run first, because it creates the adapters and state values that every other method reads.
 */
package com.fenmedex.app.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.account.DialogDismissListener2;

import app.binding.DeviceUpgradeBinding;
import app.binding.PickerDialogBinding;

import app.callback.ValueMapper;

import app.chart2.DismissClickListener;
import app.chart2.PickerFormatter;

import app.device.type.AcSocketGatewayStatus;
import app.device.type.DeviceTypeRegistry;



import app.json.JsonUtils;
import app.json.ViewUtils;

import state.ObservableValue;


import app.scene.ui.ActivityClickListener;
import app.scene.ui.AutoAddRowClickListener;
import app.scene.ui.SceneClickListener;
import app.scene.ui.AutoSaveClickListener;
import app.scene.ui.AutoItemClickHandler;
import app.scene.ui.AutoItemLongClickHandler;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.SceneDialogClickListener;
import app.scene.ui.ValueChangeHandler;

import app.util.ContentUtils;

import views.ViewFinder;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class IntelAutoDetailActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Each request code selects exactly one branch in onActivityResult: a one-touch task, a new
     * condition or task, a replacement at a given position, or a time-and-week condition.
     */
    private static final int REQUEST_CODE_ONE_TOUCH = 0x100;
    private static final int REQUEST_CODE_DEFAULT = 0x101;
    private static final int REQUEST_CODE_UPDATE_DEFAULT = 0x102;
    private static final int REQUEST_TIME_AND_WEEK_CONFIG = 0x103;

    public DeviceUpgradeBinding binding;

    /**
     * Set to -1 when the intent has no "intel_auto_id"; onCreate then treats the screen as adding
     * a new automation instead of showing a saved name.
     */
    public int intelAutoId;

    /**
     * Taken from the config's "enable" key, and stays true when that key is absent or the config
     * is missing or unparsable.
     */
    public boolean enabled = true;

    /**
     * 条件关系
     */
    public ObservableValue relationState;

    /**
     * 时间段
     */
    public ObservableValue timePeriodState;

    /**
     * 星期
     */
    public ObservableValue weekState;

    /**
     * Both adapters own the JsonNode rows; onActivityResult, showDelayPicker and
     * startTimeAndWeekConfig index into their data lists by the same position values.
     */
    public ConditionAdapter conditionAdapter;
    public ActionAdapter actionAdapter;


    /**
     * Passed to setupNumberPicker for the hour and minute pickers of the delay dialog.
     */
    public final PickerFormatter hourFormatter = new PickerFormatter(this, 1);
    public final app.scene.ui.PickerFormatter minuteFormatter = new app.scene.ui.PickerFormatter(this, 0);


    /**
     * 适配器
     */
    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public ConditionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        /**
         * The icon is chosen in this order: an "sn" equal to the timer literal below, then any row
         * with an "IEEE_addr" key, then the registry icon for the numeric "type" (0 when missing).
         * Level 2 is applied to every icon. The second line is "showstr" with the nickname cut
         * out, so nickname "Lamp" and showstr "Lamp on" give "on".
         */
        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {

            String sn = item.path("sn").asText("");
            ImageView imageView = helper.getView(R.id.image);
            if (TextUtils.equals("000200000000", sn)) {
                imageView.setImageResource(R.drawable.smart_auto_icon_timer);
            } else if (item.has("IEEE_addr")) {
                // Throws NullPointerException when the registry has no entry for this class; the
                // icon itself is a fixed drawable.
                Objects.requireNonNull(DeviceTypeRegistry.forClass(AcSocketGatewayStatus.class));
                imageView.setImageResource(R.drawable.device_icon_air_conditioner_socket);
            } else {
                imageView.setImageResource(DeviceTypeRegistry.forCode(item.path("type").asInt()).getIconRes());
            }
            imageView.setImageLevel(2);


            String name = item.path("nickname").asText();
            String description = item.path("showstr").asText("").replace(name, "").trim();
            helper.setText(R.id.text1, name);
            helper.setText(R.id.text2, description);
        }
    }

    public final class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ActionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        /**
         * Type 0 with subtype 1 is a delay and type 0 with subtype 3 is a one-touch task; both get
         * fixed icons. All other rows take the registry icon for their type, and only those rows
         * get image level 2.
         */
        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {

            int deviceType = item.path("type").asInt();
            ImageView imageView = helper.getView(R.id.image);
            int type = item.path("subtype").asInt();
            if ((deviceType == 0 && type == 1)) {
                //延时
                imageView.setImageResource(R.drawable.smart_auto_icon_delay);
            } else if (deviceType == 0 && type == 3) {
                imageView.setImageResource(R.drawable.smart_auto_icon_one_touch);
            } else {
                imageView.setImageResource(DeviceTypeRegistry.forCode(deviceType).getIconRes());
                imageView.setImageLevel(2);
            }

            //名称
            String name;
            // One-touch rows show the localized label instead of a nickname, so the description
            // below strips that label rather than a device name, and the one-touch name kept in
            // "showstr" stays visible.
            if (deviceType == 0 && type == 3) {
                name = getString(R.string.smart_text_one_click);
            } else {
                name = item.path("nickname").asText();
            }

            // replace removes every occurrence of the name, not only a leading one, before
            // trimming the spaces around it.
            String description = item.path("showstr").asText("").replace(name, "").trim();
            helper.setText(R.id.text1, name);
            helper.setText(R.id.text2, description);
        }
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    /**
     * From API 23 the light-status-bar flag gives dark icons over a transparent bar. Older
     * versions lack that flag, so they fall back to a half-translucent colour to keep the icons
     * readable.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's top
        // element must be one.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_detail, null, false);
        int missingId;
        TextView buttonAdd;
        TextView buttonAddCdt;
        Button buttonCancel;
        Button buttonSave;
        EditText editName;
        ImageButton imageButtonAddAction;
        ImageButton imageButtonAddCdt;
        ConstraintLayout layoutTimePeriod;
        ConstraintLayout layoutWeek;
        FullRecyclerView recyclerAction;
        FullRecyclerView recyclerCondition;
        TextView textCdtType;
        TextView textTimePeriod;
        TextView textWeek;
        MaterialToolbar toolbar;
        // 查找布局中的控件，缺失时报告第一个缺失的ID
        if ((buttonAdd = (TextView) ViewFinder.find(root, missingId = R.id.button_add)) == null
                || (buttonAddCdt = (TextView) ViewFinder.find(root, missingId = R.id.button_add_cdt)) == null
                || (buttonCancel = (Button) ViewFinder.find(root, missingId = R.id.button_cancel)) == null
                || (buttonSave = (Button) ViewFinder.find(root, missingId = R.id.button_save)) == null
                || (editName = (EditText) ViewFinder.find(root, missingId = R.id.edit_name)) == null
                || (imageButtonAddAction = (ImageButton) ViewFinder.find(root, missingId = R.id.image_button_add_action)) == null
                || (imageButtonAddCdt = (ImageButton) ViewFinder.find(root, missingId = R.id.image_button_add_cdt)) == null
                || (layoutTimePeriod = (ConstraintLayout) ViewFinder.find(root, missingId = R.id.layout_time_period)) == null
                || (layoutWeek = (ConstraintLayout) ViewFinder.find(root, missingId = R.id.layout_week)) == null
                || (recyclerAction = (FullRecyclerView) ViewFinder.find(root, missingId = R.id.recycler_action)) == null
                || (recyclerCondition = (FullRecyclerView) ViewFinder.find(root, missingId = R.id.recycler_condition)) == null
                || (textCdtType = (TextView) ViewFinder.find(root, missingId = R.id.text_cdt_type)) == null
                || (textTimePeriod = (TextView) ViewFinder.find(root, missingId = R.id.text_time_period)) == null
                || (textWeek = (TextView) ViewFinder.find(root, missingId = R.id.text_week)) == null
                || (toolbar = (MaterialToolbar) ViewFinder.find(root, missingId = R.id.toolbar)) == null) {
            // missingId holds the ID of the last lookup attempted, and because || stops at the
            // first null, that is the first view that was not found.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        binding = new DeviceUpgradeBinding((LinearLayout) root, buttonAdd, buttonAddCdt, buttonCancel, buttonSave,
                editName, imageButtonAddAction, imageButtonAddCdt, layoutTimePeriod, layoutWeek, recyclerAction,
                recyclerCondition, textCdtType, textTimePeriod, textWeek, toolbar);
        // Must come after the binding is built, because the listeners and lists below are reached
        // only through binding fields.
        setContentView(binding.getRoot());

        ((Button) binding.layoutCheckUpdate).setOnClickListener(new SceneClickListener(this, 0));
        ((Button) binding.layoutUpdate).setOnClickListener(new AutoSaveClickListener(this, 0));
        ((ImageButton) binding.buttonUpgrade).setOnClickListener(new SceneClickListener(this, 1));
        ((ImageButton) binding.buttonUpdateSuccess).setOnClickListener(new AutoSaveClickListener(this, 1));
        ((TextView) binding.textNoNewVersion).setOnClickListener(new SceneClickListener(this, 2));
        ((TextView) binding.textCheck).setOnClickListener(new AutoSaveClickListener(this, 2));
        ((TextView) binding.textUpdateLog).setOnClickListener(new SceneClickListener(this, 3));
        ((ConstraintLayout) binding.textVersion).setOnClickListener(new AutoSaveClickListener(this, 3));
        ((ConstraintLayout) binding.layoutUpgrading).setOnClickListener(new SceneClickListener(this, 4));

        //触发条件
        ((FullRecyclerView) binding.textUpdateSuccessTips).setLayoutManager(new LinearLayoutManager(this));
        conditionAdapter = new ConditionAdapter();
        ((FullRecyclerView) binding.textUpdateSuccessTips).setAdapter(conditionAdapter);
        // The same handler classes serve both lists; the integer argument (0 here, 1 for actions)
        // is the only difference between them.
        conditionAdapter.setOnItemClickListener(new AutoItemClickHandler(this, 0));
        conditionAdapter.setOnItemLongClickListener(new AutoItemLongClickHandler(this, 0));

        //执行任务
        ((FullRecyclerView) binding.layoutVersion).setLayoutManager(new LinearLayoutManager(this));
        actionAdapter = new ActionAdapter();
        ((FullRecyclerView) binding.layoutVersion).setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener(new AutoItemClickHandler(this, 1));
        actionAdapter.setOnItemLongClickListener(new AutoItemLongClickHandler(this, 1));

        Intent intent = getIntent();
        // -1 is the default when the extra is absent and marks a new automation in the title logic
        // below.
        intelAutoId = intent.getIntExtra("intel_auto_id", -1);

        String configStr = intent.getStringExtra("config");
        JsonNode configNode = JsonUtils.nullNode();
        // An empty or missing "config" extra and unparsable JSON both leave the fallback node in
        // place, so every lookup below falls back to its default.
        if (!TextUtils.isEmpty(configStr)) {
            try {
                configNode = JsonUtils.readTree(configStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                configNode = JsonUtils.nullNode();
            }
        }
        enabled = configNode.path("enable").asBoolean(true);

        if (intelAutoId == -1) {
            setTitle(getString(R.string.smart_title_add_auto));
        } else {
            String name = configNode.path("intel_auto_name").asText("");
            setTitle(name);
            ((EditText) binding.layoutUpdateSuccess).setText(name);
        }

        //条件关系
        Integer relationValue = ContentUtils.getIntValue(configNode, "condition_relation", 1);
        // Starts from "condition_relation", or 1 when that key is missing. Each emitted value
        // passes through AutoItemClickHandler 2 as the map function and then reaches
        // AutoItemClickHandler 0, and bindUntilDestroy ends the subscription with the activity.
        relationState = new ObservableValue(relationValue);
        Observable relationObservable = relationState.observe();
        ObservableMap resultObservable = new ObservableMap<>(relationObservable, new AutoItemClickHandler(this, 2));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(resultObservable)).subscribe(new AutoItemClickHandler(this, 0));


        //触发条件
        JsonNode jsonArray = configNode.path("condition_array");
        List<JsonNode> jsonNodes = new ArrayList<>();
        // path on an absent key gives a node of size 0, so a config without "condition_array"
        // leaves the condition list empty.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonNode item = jsonArray.path(i);
            jsonNodes.add(item);
        }
        conditionAdapter.setNewData(jsonNodes);

        //执行任务
        JsonNode tasks = configNode.path("tasks");
        List<JsonNode> actionNodes = new ArrayList<>();
        // Copies "tasks" in order; a missing key yields an empty task list, as with conditions.
        for (int i = 0; i < tasks.size(); i++) {
            JsonNode jsonNode = tasks.path(i);
            actionNodes.add(jsonNode);
        }
        actionAdapter.setNewData(actionNodes);

        //时间段
        JsonNode validTime = configNode.path("valid_time");
        // Defaults cover all seven weekday indexes 0 to 6 and the whole day, from 00:00 to 23:59.
        JsonNode w_day = JsonUtils.newArrayNode().add(0).add(1).add(2).add(3).add(4).add(5).add(6);
        int startHour = 0;
        int startMin = 0;
        int endHour = 23;
        int endMin = 59;
        // A "valid_time" object with fewer than two fields is ignored and all defaults stay.
        // Otherwise "w_day" is taken from it as is, and each time field falls back to its own
        // default.
        if (validTime.size() > 1) {
            w_day = validTime.path("w_day");

            startHour = validTime.path("start_hour").asInt(0);
            startMin = validTime.path("start_mins").asInt(0);
            endHour = validTime.path("end_hour").asInt(23);
            endMin = validTime.path("end_mins").asInt(59);
        }

        // Both ends are stored as minutes since midnight: 7:30 to 22:15 becomes (450, 1335), and
        // the default window becomes (0, 1439).
        Pair<Integer, Integer> integerIntegerPair = Pair.create(startHour * 60 + startMin, endHour * 60 + endMin);
        timePeriodState = new ObservableValue(integerIntegerPair);
        Observable timePeriodObservable = timePeriodState.observe();
        // The pair goes through ValueMapper.MAPPER_14 before reaching AutoItemClickHandler 1.
        ObservableMap operator1 = new ObservableMap<>(timePeriodObservable, ValueMapper.MAPPER_14);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(operator1)).subscribe(new AutoItemClickHandler(this, 1));

        //星期
        weekState = new ObservableValue(w_day);
        Observable weekObservable = weekState.observe();
        // The weekday array goes through ValueMapper.MAPPER_15 before reaching
        // AutoItemClickHandler 2.
        ObservableMap operator2 = new ObservableMap<>(weekObservable, ValueMapper.MAPPER_15);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(operator2)).subscribe(new AutoItemClickHandler(this, 2));

        // Removes the toolbar's navigation icon.
        getToolbar().setNavigationIcon(null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent change nothing. After that, each request
        // code is tested in its own if, and at most one matches.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Builds a task with type 0 and subtype 3, which ActionAdapter draws with the one-touch
        // icon. The chosen name goes into "showstr" so it shows as the description.
        if (requestCode == REQUEST_CODE_ONE_TOUCH) {

            String name = data.getStringExtra("name");
            // The id falls back to 0 when the extra is absent.
            int onetouch_id = data.getIntExtra("id", 0);
            int position = data.getIntExtra("position", -1);

            ObjectNode objectNode = JsonUtils.newObjectNode();
            objectNode.put("type", 0);
            objectNode.put("subtype", 3);
            objectNode.put("onetouch_id", onetouch_id);
            objectNode.put("showstr", name);
            objectNode.put("sn", "000300000000");

            // A position of -1 appends a new task; any other value replaces the task at that
            // index.
            if (position == -1) actionAdapter.addData(objectNode);
            else actionAdapter.setData(position, objectNode);
        }

        // The returned "action" JSON string becomes a new row, added to conditions when
        // "isSelectCondition" is true and to tasks otherwise (including when the flag is absent).
        // A parse failure is only logged and nothing is added.
        if (requestCode == REQUEST_CODE_DEFAULT) {
            boolean isSelectCondition = data.getBooleanExtra("isSelectCondition", false);
            String action = data.getStringExtra("action");
            try {
                JsonNode jsonNode = JsonUtils.readTree(action);
                if (isSelectCondition) {
                    conditionAdapter.addData(jsonNode);
                } else actionAdapter.addData(jsonNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // Like the branch above, but the parsed row replaces the one at the returned position
        // instead of being appended.
        if (requestCode == REQUEST_CODE_UPDATE_DEFAULT) {
            boolean isSelectCondition = data.getBooleanExtra("isSelectCondition", false);
            String action = data.getStringExtra("action");
            int position = data.getIntExtra("position", -1);
            try {
                JsonNode jsonNode = JsonUtils.readTree(action);
                if (isSelectCondition) {
                    conditionAdapter.setData(position, jsonNode);
                } else actionAdapter.setData(position, jsonNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        // Time-and-week results always go to the condition list: a position of -1 appends, and any
        // other value replaces that condition.
        if (requestCode == REQUEST_TIME_AND_WEEK_CONFIG) {

            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");

            try {
                JsonNode jsonNode = JsonUtils.readTree(action);
                if (position == -1) conditionAdapter.addData(jsonNode);
                else conditionAdapter.setData(position, jsonNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the row position and the current one-touch id, which the selection screen reads back
     * from its intent.
     */
    public final void startOneTouchSelect(int position, int oneTouchId) {
        Intent intent = new Intent(this, IntelAutoSelectOneTouchActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("onetouch_id", oneTouchId);
        startActivityForResult(intent, REQUEST_CODE_ONE_TOUCH);
    }

    /**
     * The range is always 0 to max, and a negative value is raised to 0 before it is set. The
     * formatter is optional and is applied only when given.
     */
    public final void setupNumberPicker(NumberPicker numberPicker, int max, int value, @Nullable NumberPicker.Formatter formatter) {
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(Math.max(value, 0));
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        ViewUtils.removeInputFilters((numberPicker));
    }

    /**
     * 添加执行任务
     */
    public final void showAddActionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_action_menu, null, false);
        int missingId;
        MaterialButton addDelay;
        MaterialButton addDevice;
        MaterialButton addOneKey;
        MaterialButton cancel;
        if ((addDelay = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_add_delay)) == null
                || (addDevice = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_add_device)) == null
                || (addOneKey = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_add_onekey)) == null
                || (cancel = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_cancel)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        ExpandedBottomSheetDialog bottomSheet = new ExpandedBottomSheetDialog(this);
        bottomSheet.setContentView((LinearLayout) view);
        bottomSheet.show();
        addOneKey.setOnClickListener(new SceneDialogClickListener(this, bottomSheet, 1));
        addDelay.setOnClickListener(new AutoAddRowClickListener(this, bottomSheet, 1));
        addDevice.setOnClickListener(new SceneDialogClickListener(this, bottomSheet, 2));
        cancel.setOnClickListener(new DismissClickListener(bottomSheet, 7));

    }

    /**
     * 添加执行条件
     */
    public final void showAddConditionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_condition_menu, null, false);
        int missingId;
        MaterialButton addDevice;
        MaterialButton addTimer;
        MaterialButton cancel;
        if ((addDevice = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_add_device)) == null
                || (addTimer = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_add_timer)) == null
                || (cancel = (MaterialButton) ViewFinder.find(view, missingId = R.id.text_cancel)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        ExpandedBottomSheetDialog bottomSheet = new ExpandedBottomSheetDialog(this);
        bottomSheet.setContentView((LinearLayout) view);
        bottomSheet.show();
        addTimer.setOnClickListener(new AutoAddRowClickListener(this, bottomSheet, 0));
        addDevice.setOnClickListener(new SceneDialogClickListener(this, bottomSheet, 0));
        cancel.setOnClickListener(new DismissClickListener(bottomSheet, 6));

    }

    /**
     * 延时时间选择
     */
    public final void showDelayPicker(int position) {

        int delay_mins = 0;
        int delay_hour = 0;
        // Position -1 starts a new delay at 0 h 0 min; otherwise the current values are read from
        // that task row, each defaulting to 0.
        if (position != -1) {
            JsonNode jsonNode = actionAdapter.getData().get(position);
            delay_mins = jsonNode.path("delay_mins").asInt(0);
            delay_hour = jsonNode.path("delay_hour").asInt(0);
        }

        PickerDialogBinding pickerDialogBinding = PickerDialogBinding.inflateTwoNumberPicker(LayoutInflater.from(this));

        ExpandedBottomSheetDialog bottomSheet = new ExpandedBottomSheetDialog(this);
        bottomSheet.setContentView(pickerDialogBinding.getRootLayout());
        bottomSheet.show();

        ((TextView) pickerDialogBinding.messageText).setText(getString(R.string.text_delayed));


        // The quantity is forced to 1 for 0 or 1 and to 2 for anything larger, while the real
        // count is still formatted in. A delay of 2 h 5 min therefore uses quantity 2 for both
        // parts.
        String hourUnit = getResources().getQuantityString(R.plurals.text_hour, delay_hour <= 1 ? 1 : 2, delay_hour);
        String minuteUnit = getResources().getQuantityString(R.plurals.text_minute2, delay_mins <= 1 ? 1 : 2, delay_mins);
        String title = String.format("%s %s", hourUnit, minuteUnit);
        ((TextView) pickerDialogBinding.titleText).setText(title);

        // The minute picker runs from 0 to 59 and the hour picker below from 0 to 24. The OK
        // listener gets the same position, so it knows whether to add a row or edit one.
        setupNumberPicker((NumberPicker) pickerDialogBinding.actionText, 59, delay_mins, minuteFormatter);
        setupNumberPicker((NumberPicker) pickerDialogBinding.pickerOne, 24, delay_hour, hourFormatter);

        ((NumberPicker) pickerDialogBinding.pickerOne).setOnValueChangedListener(new DevicePickerValueListener(this, pickerDialogBinding, 0));
        ((NumberPicker) pickerDialogBinding.actionText).setOnValueChangedListener(new ValueChangeHandler(this, pickerDialogBinding, 0));
        ((Button) pickerDialogBinding.closeButton).setOnClickListener(new DialogDismissListener2(bottomSheet, 7));
        ((Button) pickerDialogBinding.okButton).setOnClickListener(new ActivityClickListener(this, pickerDialogBinding, position, bottomSheet, 0));

    }

    /**
     * When editing, the existing condition is sent as a JSON string. The result comes back through
     * REQUEST_TIME_AND_WEEK_CONFIG.
     */
    public final void startTimeAndWeekConfig(int position) {
        Intent intent = new Intent(this, IntelAutoConfigTimeAndWeekActivity.class);
        intent.putExtra("position", position);
        if (position != -1)
            intent.putExtra("action", conditionAdapter.getData().get(position).toString());
        startActivityForResult(intent, REQUEST_TIME_AND_WEEK_CONFIG);
    }


    /** The name the action row handlers use for showDelayPicker (-1 adds a new delay). */
    public final void startDelayConfig(int position) {
        showDelayPicker(position);
    }
}
