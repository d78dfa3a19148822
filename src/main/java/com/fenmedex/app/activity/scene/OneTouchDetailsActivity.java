/*
 * Edits one one-touch task, which is a named list of device actions and delay steps kept as
 * JsonNode rows in DeviceActionAdapter. onCreate binds the layout and reads "oneTouchId" and
 * "oneTouchName" from the intent. For an existing task it requests the task through
 * NetworkObservables and hands the result to TaskListConsumer and OneTouchResultConsumer. Tapping
 * a row opens showDelayDialog for delay rows, and opens SmartSelectDeviceActionActivity with the
 * row's config and position for every other row. onActivityResult parses the returned "action"
 * JSON and appends it or replaces a row. A long press opens a delete/cancel sheet.
 */
package com.fenmedex.app.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import app.account.DialogDismissListener2;
import app.account.PopupClickListener;
import app.binding.PickerDialogBinding;
import app.binding.PopupMenuBinding;
import app.binding.WeekConfigDialogBinding;
import app.chart.ActionClickListener;
import app.chart2.PickerFormatter;
import app.chart2.DismissClickListener;
import app.device.type.DeviceTypeRegistry;
import app.house.handlers.DialogActionListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.network.NetworkObservables;
import app.scene.ui.ClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.MultiClickListener;
import app.scene.ui.OneTouchResultConsumer;
import app.scene.ui.OneTouchSaveListener;
import app.scene.ui.TaskListConsumer;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public class OneTouchDetailsActivity extends BaseActivity implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemLongClickListener {
    public static final int REQUEST_NONE = 0;

    /**
     * Results under this code carry a new action as JSON in the "action" extra, and
     * onActivityResult appends it to the end of the list.
     */
    private static final int REQUEST_SELECT_DEVICE = 162;
    /**
     * onItemClick uses this code to open an existing row for editing, and the result's "position"
     * extra tells onActivityResult which row to replace.
     */
    private static final int REQUEST_EDIT_DEVICE_ACTION = 164;

    /**
     * The binding's generic field names stand for this screen's views. groupView is the only
     * ImageButton, titleText is the name EditText, extraView is the action list, and messageText
     * and frameRoot are the two text buttons.
     */
    public WeekConfigDialogBinding binding;


    /**
     * Holds one JsonNode per action row, and the list order is the order the rows are shown in.
     * Delay rows are told apart from device rows only by their "sn" value.
     */
    public DeviceActionAdapter adapter;
    /**
     * Set to -1 when the intent has no id, which means a new task is being created. Ids below 5
     * keep their name field disabled.
     */
    public int oneTouchId;
    /**
     * Formats the hour picker in showDelayDialog. The field below is the minute picker's
     * formatter, although it is named valueChangeListener.
     */
    public final PickerFormatter formatter = new PickerFormatter(this, 2);
    public final app.scene.ui.PickerFormatter valueChangeListener = new app.scene.ui.PickerFormatter(this, 1);

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        //设置状态栏透明，做成全透明效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Older versions get the
            // half-translucent colour resource instead of a transparent bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * The picker's range always starts at 0. For example, maxValue 59 gives 0..59, and
     * NumberPicker clamps a value outside the range to its nearest end.
     */
    public final void setupPicker(NumberPicker picker, int maxValue, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so the
        // value changes only by scrolling or tapping.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    /**
     * 添加event/action
     */
    public final void showAddActionMenu() {
        // The sheet needs all three buttons. missingId holds the id being looked up, so the
        // exception below names the first one missing.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_scene_add_action_menu, null, false);
        int missingId = R.id.text_add_device;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.text_add_device);
        if (materialButton != null) {
            missingId = R.id.text_add_timer;
            MaterialButton materialButton2 = ViewBindings.findChildViewById(inflate, R.id.text_add_timer);
            if (materialButton2 != null) {
                missingId = R.id.text_cancel;
                MaterialButton materialButton3 = ViewBindings.findChildViewById(inflate, R.id.text_cancel);
                if (materialButton3 != null) {
                    // The cast needs the menu layout's root to be a LinearLayout.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this);
                    expandedBottomSheetDialog.setContentView(linearLayout);
                    expandedBottomSheetDialog.show();
                    materialButton.setOnClickListener(new ActionClickListener(this, expandedBottomSheetDialog, 4));
                    materialButton2.setOnClickListener(new PopupClickListener(this, expandedBottomSheetDialog, 3));
                    materialButton3.setOnClickListener(new DialogDismissListener2(expandedBottomSheetDialog, 8));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups above returned null. The message names the
        // resource stored in missingId at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * A position of -1 opens the picker for a new delay, with both pickers at 0. Any other
     * position prefills the pickers from that row. For example, a row with "delay_hour" 1 and
     * "delay_mins" 30 gives hour 1 and minute 30.
     */
    public final void showDelayDialog(final int position) {
        int delaySeconds = 0;
        int delayHour = 0;
        if (position != -1) {
            JsonNode at = adapter.getData().get(position);
            // The minute value read here is held in delaySeconds, which feeds the 0–59 picker.
            // Each missing key falls back to 0.
            delaySeconds = at.path("delay_mins").asInt(0);
            delayHour = at.path("delay_hour").asInt(0);
        }

        // In this binding, actionText is the minute NumberPicker and pickerOne is the hour
        // NumberPicker. titleText shows the summary and messageText shows the heading.
        final PickerDialogBinding j = PickerDialogBinding.inflateTwoNumberPicker(LayoutInflater.from(this));
        // 底部样式弹窗
        final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this);
        expandedBottomSheetDialog.setContentView(j.getRootLayout());
        expandedBottomSheetDialog.show();
        ((TextView) j.messageText).setText(getString(R.string.text_delayed));

        // The plural quantity is forced to 2 above one and to 1 otherwise, so 0 takes the singular
        // form. With hour 0 and minute 30, the summary is built from quantity 1 for hours and
        // quantity 2 for minutes.
        String quantityString = getResources().getQuantityString(R.plurals.text_hour, (delayHour > 1) ? 2 : 1, delayHour);
        String quantityString2 = getResources().getQuantityString(R.plurals.text_minute2, (delaySeconds > 1) ? 2 : 1, delaySeconds);
        ((TextView) j.titleText).setText(String.format("%s %s", quantityString, quantityString2));

        // The minute picker runs from 0 to 59 and the hour picker from 0 to 24.
        setupPicker((NumberPicker) j.actionText, 59, delaySeconds, valueChangeListener);
        setupPicker((NumberPicker) j.pickerOne, 24, delayHour, formatter);

        ((NumberPicker) j.pickerOne).setOnValueChangedListener(new ValueChangeHandler(this, j, 1));
        ((NumberPicker) j.actionText).setOnValueChangedListener(new DevicePickerValueListener(this, j, 1));

        ((Button) j.closeButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 9));
        ((Button) j.okButton).setOnClickListener(new MultiClickListener(this, j, position, expandedBottomSheetDialog, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_DEVICE) {
                String config = data.getStringExtra("action");
                try {
                    // The returned "action" extra is parsed as a whole JSON row and appended after
                    // the current rows.
                    JsonNode at = JsonUtils.readTree(config);
                    adapter.addData(at);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_EDIT_DEVICE_ACTION) {
                String config = data.getStringExtra("action");
                // The position is the one onItemClick put into the editor's intent, and the editor
                // is expected to echo it back.
                int position = data.getIntExtra("position", -1);
                try {
                    JsonNode at = JsonUtils.readTree(config);
                    adapter.setData(position, at);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_one_touch_details, null, false);
        int i = R.id.button_add;
        ImageButton imageButton = ViewBindings.findChildViewById(inflate, R.id.button_add);
        if (imageButton != null) {

            i = R.id.button_cancel;
            Button button = ViewBindings.findChildViewById(inflate, R.id.button_cancel);
            if (button != null) {
                i = R.id.button_ok;
                Button button2 = ViewBindings.findChildViewById(inflate, R.id.button_ok);
                if (button2 != null) {
                    i = R.id.edit_name;
                    EditText editText = ViewBindings.findChildViewById(inflate, R.id.edit_name);
                    if (editText != null) {
                        i = R.id.recycler_action;
                        FullRecyclerView fullRecyclerView = ViewBindings.findChildViewById(inflate, R.id.recycler_action);
                        if (fullRecyclerView != null) {
                            i = R.id.toolbar;
                            MaterialToolbar materialToolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                            if (materialToolbar != null) {
                                // setContentView must use the binding's root, because all
                                // listeners below are attached to views inside that inflated tree.
                                binding = new WeekConfigDialogBinding((LinearLayout) inflate, imageButton, button, button2, editText, fullRecyclerView, materialToolbar, 9);
                                setContentView(binding.getRootLinear());

                                ((Button) binding.messageText).setOnClickListener(new ClickListener(this, 0));

                                ((Button) binding.frameRoot).setOnClickListener(new OneTouchSaveListener(this, 1));

                                ((ImageButton) binding.groupView).setOnClickListener(new ClickListener(this, 1));

                                adapter = new DeviceActionAdapter();

                                ((FullRecyclerView) binding.extraView).setLayoutManager(new LinearLayoutManager(((FullRecyclerView) binding.extraView).getContext()));
                                ((FullRecyclerView) binding.extraView).setItemAnimator(new DefaultItemAnimator());

                                ((FullRecyclerView) binding.extraView).setAdapter(adapter);
                                // The footer has its own add button, which is looked up inside
                                // inflate2 and not in the main layout.
                                View inflate2 = View.inflate(this, R.layout.view_recycler_footer_scene_add, null);
                                inflate2.findViewById(R.id.button_add).setOnClickListener(new OneTouchSaveListener(this, 0));
                                adapter.setFooterView(inflate2);
                                Intent intent = getIntent();
                                // The id defaults to -1 when the extra is absent, which takes the
                                // new-task branch and its default title.
                                oneTouchId = intent.getIntExtra("oneTouchId", -1);
                                if (oneTouchId != -1) {
                                    String stringExtra = intent.getStringExtra("oneTouchName");

                                    setTitle(stringExtra);
                                    ((EditText) binding.titleText).setText(stringExtra);

                                    // For these low ids the name is shown but cannot be edited.
                                    if (oneTouchId < 5) {
                                        ((EditText) binding.titleText).setEnabled(false);
                                    }

                                    // Requests the stored task for this single id. The
                                    // subscription is scoped by bindUntilDestroy, and its success
                                    // and error go to the two consumer objects.
                                    Maybe request = NetworkObservables.buildRequest(new int[]{oneTouchId});
                                    AutoDisposeConverter scope = bindUntilDestroy();
                                    // Fails fast if the request builder returned null, before the
                                    // converter is applied.
                                    Objects.requireNonNull(request);
                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) scope).apply(request)).subscribe(new TaskListConsumer(this, 0), new OneTouchResultConsumer(this, 0));

                                } else {
                                    setTitle(getString(R.string.smart_title_add_onetouch));
                                }

                                // This activity handles both taps and long presses on rows,
                                // through onItemClick and onItemLongClick.
                                adapter.setOnItemClickListener(this);
                                adapter.setOnItemLongClickListener(this);

                                // Removes the toolbar navigation icon. The cancel button is the
                                // way to leave this screen.
                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only if a required view is missing from the layout.
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }


    /**
     * 打开操作编辑界面
     *
     * @param pos 设备列表的位置
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        JsonNode at = adapter.getData().get(pos);
        String text = at.path("sn").asText("");
        // 延时动作使用的固定 sn
        if ("000100000000".equals(text)) {
            showDelayDialog(pos);
        } else {
            Intent intent = new Intent(this, SmartSelectDeviceActionActivity.class);
            intent.putExtra("sn", text);
            // A "zonetype" key marks a sub-device row, so the editor also receives the row's
            // "IEEE_addr", or an empty string when it is absent.
            if (at.has("zonetype")) {
                intent.putExtra("subDevice", true);
                intent.putExtra("IEEEAddr", at.path("IEEE_addr").asText(""));
            }
            // This screen edits actions, so the editor is always told that this is not a condition
            // selection.
            intent.putExtra("isSelectCondition", false);
            intent.putExtra("config", at.toString());
            intent.putExtra("position", pos);
            startActivityForResult(intent, REQUEST_EDIT_DEVICE_ACTION);
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflatePopupMenu(LayoutInflater.from(this));
        final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this);
        expandedBottomSheetDialog.setContentView(popupMenuBinding.getRoot());
        expandedBottomSheetDialog.show();
        popupMenuBinding.deleteButton.setOnClickListener(new DialogActionListener(this, i, expandedBottomSheetDialog, 3));
        popupMenuBinding.cancelButton.setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 8));
        return true;
    }

    public static class DeviceActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        private DeviceActionAdapter() {
            // The adapter starts with no rows, and rows are added later through addData or
            // setData.
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, JsonNode at) {
            // The delay sn gets the fixed delay icon. Every other row takes its icon from
            // DeviceTypeRegistry by "type", at drawable level 2.
            final String sn = at.path("sn").asText("");
            ImageView imageView = baseViewHolder.getView(R.id.image);
            if ("000100000000".equals(sn)) {
                imageView.setImageResource(R.drawable.smart_auto_icon_delay);
            } else {
                imageView.setImageResource(DeviceTypeRegistry.forCode(at.path("type").asInt()).getIconRes());
                imageView.setImageLevel(2);
            }
            String name = at.path("nickname").asText();
            // The nickname is removed from the state text. For example, nickname "Lamp" with
            // showstr "Lamp On" shows "Lamp" over "On". A missing showstr gives an empty second
            // line.
            String state = at.path("showstr").asText("").replace(name, "").trim();
            baseViewHolder.setText(R.id.text1, name);
            baseViewHolder.setText(R.id.text2, state);
        }
    }

    /** The add button of OneTouchSaveListener 0: opens the add-action menu. */
    public final void addTask() {
        showAddActionMenu();
    }
}
