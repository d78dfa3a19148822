/*
 * Shows a thermostat parameter screen. It inflates a fixed layout, checks that each required view
 * exists, and fills the labels from two Intent extras: a JSON array string under "bg_cfg" and an
 * int "season" flag. Each editable row gets a ParamClickListener and a ToggleClickListener built
 * with this activity and an index from 0 to 3, so the editing logic for those rows sits in those
 * listener classes. Values are picked through showNumberPicker, which clamps the start value,
 * shows a NumberPicker in a bottom sheet and hands it to a DialogClickListener. The binding, the
 * parsed config, the season and an empty settings node are stored in public fields during
 * onCreate, before the activity can receive any click.
 */
package com.fenmedex.app.device.thermostat.t8;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import toolbar.ToolbarHelper;
import app.binding.DeviceCardBinding;
import app.binding.PickerBinding;
import app.thermostat.ui.DialogDismissClickListener;
import extras.IntentExtras;
import app.device.listener2.DialogClickListener;
import app.device.listener2.PickerFormatter2;
import params.ParamChangeListener;
import params.ParamClickListener;
import params.ToggleClickListener;
import app.scene.ui.PickerFormatter;
import app.json.JsonUtils;
import app.json.ViewUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Locale;

/**
 * Public fields are written only in onCreate within this class; the listener objects receive this
 * activity, so renaming or retyping a field can affect them as well.
 */
public class ActivityDeviceThermostatT8ParamSetting extends BaseActivity {

    /**
     * Set to 0 by the static initializer below rather than at its declaration.
     */
    public static final int DEFAULT_MODE;
    /**
     * Built once in onCreate from the inflated views. Its field names, such as panelA, iconView
     * and cardView, do not match the layout ids, so which row a field refers to follows the
     * positional order of the DeviceCardBinding constructor call.
     */
    public DeviceCardBinding binding;
    /**
     * Replaced with a new empty ObjectNode on every onCreate, so nothing from a previous instance
     * survives recreation.
     */
    public ObjectNode settings;
    /**
     * 0 selects the summer label and any other value selects the winter label; taken from the
     * "season" extra, which gives 0 when the extra is absent.
     */
    public int season;
    /**
     * Parsed from the "bg_cfg" string and read by position; indices 0, 1, 4, 5, 6 and 7 are shown
     * on screen. It keeps its previous value, null on a fresh instance, if parsing throws.
     */
    public ArrayNode config;
    public final PickerFormatter2 thermostatConstants = PickerFormatter2.T8_OFFSET;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false, so the root is a standalone view that
        // setContentView attaches later. The root must be a LinearLayout because of the cast where
        // the binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_t8_param_setting, null, false);

        // i always holds the id of the lookup just attempted. When any lookup returns null, the
        // nested ifs fall through to the throw at the end, which turns i into a resource name. For
        // example, a layout without layoutCoolMinTemp leaves i at R.id.layoutCoolMinTemp, and the
        // message names that id.
        int i = R.id.imageComplete;
        ImageView imageComplete = (ImageView) ViewFinder.findRequiredView(view, i);
        if (imageComplete != null) {
            i = R.id.layoutAntifreezeTemp;
            LinearLayout layoutAntifreezeTemp = (LinearLayout) ViewFinder.findRequiredView(view, i);
            if (layoutAntifreezeTemp != null) {
                i = R.id.layoutCoolMinTemp;
                LinearLayout layoutCoolMinTemp = (LinearLayout) ViewFinder.findRequiredView(view, i);
                if (layoutCoolMinTemp != null) {
                    i = R.id.layoutCorrectionTemp;
                    LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findRequiredView(view, i);
                    if (layoutCorrectionTemp != null) {
                        i = R.id.layoutFanCloseDelay;
                        LinearLayout layoutFanCloseDelay = (LinearLayout) ViewFinder.findRequiredView(view, i);
                        if (layoutFanCloseDelay != null) {
                            i = R.id.layoutHeatMaxTemp;
                            LinearLayout layoutHeatMaxTemp = (LinearLayout) ViewFinder.findRequiredView(view, i);
                            if (layoutHeatMaxTemp != null) {
                                i = R.id.layoutScreenLight;
                                LinearLayout layoutScreenLight = (LinearLayout) ViewFinder.findRequiredView(view, i);
                                if (layoutScreenLight != null) {
                                    i = R.id.layoutScreenRestLight;
                                    LinearLayout layoutScreenRestLight = (LinearLayout) ViewFinder.findRequiredView(view, i);
                                    if (layoutScreenRestLight != null) {
                                        i = R.id.layoutSeasonSelection;
                                        LinearLayout layoutSeasonSelection = (LinearLayout) ViewFinder.findRequiredView(view, i);
                                        if (layoutSeasonSelection != null) {
                                            i = R.id.layoutSleepTime;
                                            LinearLayout layoutSleepTime = (LinearLayout) ViewFinder.findRequiredView(view, i);
                                            if (layoutSleepTime != null) {
                                                i = R.id.layoutTempAlw;
                                                LinearLayout layoutTempAlw = (LinearLayout) ViewFinder.findRequiredView(view, i);
                                                if (layoutTempAlw != null) {
                                                    i = R.id.textAntifreezeTemp;
                                                    TextView textAntifreezeTemp = (TextView) ViewFinder.findRequiredView(view, i);
                                                    if (textAntifreezeTemp != null) {
                                                        i = R.id.textCoolMinTemp;
                                                        TextView textCoolMinTemp = (TextView) ViewFinder.findRequiredView(view, i);
                                                        if (textCoolMinTemp != null) {
                                                            i = R.id.textFanCloseDelay;
                                                            TextView textFanCloseDelay = (TextView) ViewFinder.findRequiredView(view, i);
                                                            if (textFanCloseDelay != null) {
                                                                i = R.id.textHeatMaxTemp;
                                                                TextView textHeatMaxTemp = (TextView) ViewFinder.findRequiredView(view, i);
                                                                if (textHeatMaxTemp != null) {
                                                                    i = R.id.textScreenLight;
                                                                    TextView textScreenLight = (TextView) ViewFinder.findRequiredView(view, i);
                                                                    if (textScreenLight != null) {
                                                                        i = R.id.textScreenRestLight;
                                                                        TextView textScreenRestLight = (TextView) ViewFinder.findRequiredView(view, i);
                                                                        if (textScreenRestLight != null) {
                                                                            i = R.id.textSeasonSelection;
                                                                            TextView textSeasonSelection = (TextView) ViewFinder.findRequiredView(view, i);
                                                                            if (textSeasonSelection != null) {
                                                                                i = R.id.textSleepTimer;
                                                                                TextView textSleepTimer = (TextView) ViewFinder.findRequiredView(view, i);
                                                                                if (textSleepTimer != null) {
                                                                                    i = R.id.textTempAlw;
                                                                                    TextView textTempAlw = (TextView) ViewFinder.findRequiredView(view, i);
                                                                                    if (textTempAlw != null) {
                                                                                        i = R.id.textTempCorrection;
                                                                                        TextView textTempCorrection = (TextView) ViewFinder.findRequiredView(view, i);
                                                                                        if (textTempCorrection != null) {
                                                                                            i = R.id.toolbar;
                                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findRequiredView(view, i);
                                                                                            if (toolbar != null) {
                                                                                                // Views are passed by position, and the binding
                                                                                                // exposes them under its own field names, so the
                                                                                                // listener wiring below depends on this argument
                                                                                                // order and not on the layout ids.
                                                                                                this.binding = new DeviceCardBinding((LinearLayout) view,
                                                                                                    imageComplete,
                                                                                                    layoutAntifreezeTemp,
                                                                                                    layoutCoolMinTemp,
                                                                                                    layoutCorrectionTemp,
                                                                                                    layoutFanCloseDelay,
                                                                                                    layoutHeatMaxTemp,
                                                                                                    layoutScreenLight,
                                                                                                    layoutScreenRestLight,
                                                                                                    layoutSeasonSelection,
                                                                                                    layoutSleepTime,
                                                                                                    layoutTempAlw,
                                                                                                    textAntifreezeTemp,
                                                                                                    textCoolMinTemp,
                                                                                                    textFanCloseDelay,
                                                                                                    textHeatMaxTemp,
                                                                                                    textScreenLight,
                                                                                                    textScreenRestLight,
                                                                                                    textSeasonSelection,
                                                                                                    textSleepTimer,
                                                                                                    textTempAlw,
                                                                                                    textTempCorrection);
                                                                                                // Every required view has been found at this point,
                                                                                                // so the binding's root can become the content view.
                                                                                                setContentView(binding.getRoot());

                                                                                                ((LinearLayout) binding.panelC).setOnClickListener(new ParamClickListener(this, 0));
                                                                                                ((LinearLayout) binding.panelI).setOnClickListener(new ToggleClickListener(this, 0));

                                                                                                // iconView needs no cast, unlike the other targets,
                                                                                                // because the binding already declares it with a
                                                                                                // type that has setOnClickListener.
                                                                                                binding.iconView.setOnClickListener(new ParamClickListener(this, 1));
                                                                                                ((LinearLayout) binding.panelD).setOnClickListener(new ToggleClickListener(this, 1));

                                                                                                ((LinearLayout) binding.panelB).setOnClickListener(new ParamClickListener(this, 2));
                                                                                                ((LinearLayout) binding.buttonA).setOnClickListener(new ToggleClickListener(this, 2));

                                                                                                ((LinearLayout) binding.panelA).setOnClickListener(new ParamClickListener(this, 3));
                                                                                                ((LinearLayout) binding.panelG).setOnClickListener(new ToggleClickListener(this, 3));
                                                                                                // Created after the listeners are attached but still
                                                                                                // inside onCreate, so no click can see the old
                                                                                                // value.
                                                                                                settings = JsonUtils.newObjectNode();
                                                                                                Intent intent = getIntent();
                                                                                                // This local string shadows the config field, which
                                                                                                // is why the parsed array is written and read
                                                                                                // through this.config.
                                                                                                String config = intent.getStringExtra("bg_cfg");
                                                                                                season = intent.getIntExtra("season", 0);
                                                                                                // A missing "season" extra reads as 0 and so shows
                                                                                                // the summer text.
                                                                                                binding.infoText.setText(getString(season == 0 ? R.string.text_summer : R.string.text_winter));
                                                                                                // A JsonProcessingException is only printed and
                                                                                                // leaves this.config unchanged. A string that parses
                                                                                                // to something other than an array would instead
                                                                                                // fail the ArrayNode cast with a ClassCastException,
                                                                                                // which this catch does not handle.
                                                                                                try {
                                                                                                    this.config = (ArrayNode) JsonUtils.readTree(config);
                                                                                                } catch (JsonProcessingException e) {
                                                                                                    e.printStackTrace();
                                                                                                }
                                                                                                ((TextView) binding.cardView).setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getIntValue(this.config, 0, 0)));
                                                                                                ((TextView) binding.panelJ).setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getIntValue(this.config, 1, 0)));

                                                                                                // Values below 5 show the close text instead of a
                                                                                                // number. For example, 3 shows close and 5 shows "5
                                                                                                // ℃". An array too short to have index 4 gives 0
                                                                                                // here, so it also shows close.
                                                                                                int screenRestLight = this.config.path(4).asInt(0);
                                                                                                binding.nameText.setText(screenRestLight < 5 ? getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", screenRestLight));
                                                                                                // Indices 5 and 6 are formatted with the default
                                                                                                // locale, like the first two, so each label reads as
                                                                                                // a plain integer followed by ℃.
                                                                                                binding.timeText.setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getIntValue(this.config, 5, 0)));
                                                                                                binding.valueText.setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getIntValue(this.config, 6, 0)));

                                                                                                int fanCloseDelay = this.config.path(7).asInt(0);
                                                                                                // Both 0 and 1 show the close text. Any other value
                                                                                                // picks a plural form of text_second for that count
                                                                                                // and formats the same number into it. For example,
                                                                                                // 30 selects the plural entry for 30 with 30
                                                                                                // inserted.
                                                                                                binding.unitText.setText(fanCloseDelay == 1 || fanCloseDelay == 0 ? getString(R.string.text_close) : getResources().getQuantityString(R.plurals.text_second, fanCloseDelay, fanCloseDelay));

                                                                                                // Replaces the toolbar's navigation icon with the
                                                                                                // cancel drawable.
                                                                                                getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);

                                                                                                // Returning here on success keeps control from
                                                                                                // reaching the throw below, which only runs when a
                                                                                                // view is missing.
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last attempted id into its full resource name for the
        // exception message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    // 工具栏初始化
    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    /**
     * Field initializers like this run when the activity object is constructed, before onCreate.
     * The formatter therefore holds a reference to an activity whose binding and config are still
     * null at that point.
     */
    public final PickerFormatter onTempChange = new PickerFormatter(this, 27);

    /**
     * The two ParamChangeListener fields differ only by their index: 0 here and 1 for
     * onSleepChange.
     */
    public final ParamChangeListener onSeasonChange = new ParamChangeListener(this, 0);

    public final ParamChangeListener onSleepChange = new ParamChangeListener(this, 1);

    //显示;NumberPicker
    public final void showNumberPicker(String title, int minValue, int maxValue, int currentValue, NumberPicker.Formatter formatter, String input) {
        // Clamps currentValue into [minValue, maxValue] before it reaches the picker. With a range
        // of 5 to 35, 40 becomes 35 and 2 becomes 5. The lower bound is applied first, so if
        // minValue exceeded maxValue the result would be maxValue.
        currentValue = currentValue < minValue ? minValue : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The picker's title, range and value are set on this freshly inflated binding, in that
        // order. Because of the clamp above, the value already lies inside the range set just
        // before it.
        PickerBinding viewBinding = PickerBinding.inflateNumberPicker(layoutInflater);

        ((TextView) viewBinding.buttonSend).setText(title);
        ((NumberPicker) viewBinding.contentView).setMinValue(minValue);
        ((NumberPicker) viewBinding.contentView).setMaxValue(maxValue);

        ((NumberPicker) viewBinding.contentView).setValue(currentValue);
        // With a null formatter, the picker keeps showing plain integers. A formatter changes only
        // the displayed text, not the stored value.
        if (formatter != null) ((NumberPicker) viewBinding.contentView).setFormatter(formatter);

        // The focus blocking that follows stops the picker's inner text field from taking focus,
        // so the soft keyboard does not open and the value changes only by scrolling.
        ViewUtils.removeInputFilters(((NumberPicker) viewBinding.contentView));

        ((NumberPicker) viewBinding.contentView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The dialog is shown before its buttons are wired. This works because click events are
        // delivered on the UI thread only after this method returns.
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(viewBinding.getRoot());
        // editUrl then gets a DialogDismissClickListener bound to the dialog. editMessag gets a
        // DialogClickListener holding this activity, the dialog, the picker binding and the input
        // string. Nothing in this method reads the chosen value, so any use of it happens in
        // DialogClickListener.
        dialog.show();

        ((ImageView) viewBinding.editUrl).setOnClickListener(new DialogDismissClickListener(dialog, 24));

        ((ImageView) viewBinding.editMessag).setOnClickListener(new DialogClickListener(this, dialog, viewBinding, input, 6));
    }

}
