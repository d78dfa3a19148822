/*
 * Settings screen for an infrared device's temperature correction and, when the launcher asks for
 * it, an LED on/off option. onCreate reads the led_off flag and the bg_cfg JSON array from the
 * intent, shows a temperature read from that array in ℃, and wires the two rows and two buttons to
 * ParamTemperatureClickListener and ParamLedClickListener. showNumberPickerDialog opens a
 * bottom-sheet picker whose confirm icon goes to DialogClickListener. saveAndFinish returns
 * paramData, holding bgConfig under bg_cfg, as a JSON string with RESULT_OK. onBackPressed asks
 * about saving only while modified is true.
 */
package com.fenmedex.app.device.infrared;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.binding.PickerBinding;
import app.binding.SummaryPanelBinding;
import app.chart2.PickerFormatter;
import com.fenmedex.app.component.BaseActivity;
import app.device.listener2.DialogClickListener;
import app.device.dialog.DismissClickListener;
import app.device.listener2.PickerFormatter2;
import app.infrared.callback.ParamLedClickListener;
import app.infrared.callback.ParamTemperatureClickListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import extras.IntentExtras;

import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceInfraredParamSetting extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public int tempCorrection = -9;

    public SummaryPanelBinding binding;
    /**
     * Created empty in onCreate; saveAndFinish adds bg_cfg to it before returning it.
     */
    public ObjectNode paramData;
    /**
     * Either a deep copy of the bg_cfg extra or a new empty array when the extra is missing or
     * empty.
     */
    public ArrayNode bgConfig;

    /**
     * 是否状态有变化
     */
    public boolean modified = false;
    /**
     * Inverse of the led_off extra: true makes the LED row read text_open_2, false makes it read
     * text_close.
     */
    public boolean ledOff;

    public final PickerFormatter2 unitType = PickerFormatter2.INFRARED_OFFSET;
    public final PickerFormatter saveListener = new PickerFormatter(this, 11);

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
     * set replaces any earlier bg_cfg in paramData, so the result always carries the current
     * array. The caller gets it as a string under param_data, for example {"bg_cfg":[...]}, and
     * must parse it itself.
     */
    public final void saveAndFinish() {
        paramData.set("bg_cfg", bgConfig);
        Intent intent = new Intent();
        intent.putExtra("param_data", paramData.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_param_setting, null, false);
        // missingId follows each lookup, so the exception names the first view that returned null.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layoutCorrectionTemp;
                LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.find(view, R.id.layoutCorrectionTemp);
                if (layoutCorrectionTemp != null) {
                    missingId = R.id.layout_led_off;
                    LinearLayout layoutLedOff = (LinearLayout) ViewFinder.find(view, R.id.layout_led_off);
                    if (layoutLedOff != null) {
                        missingId = R.id.text_led_off;
                        TextView textLedOff = (TextView) ViewFinder.find(view, R.id.text_led_off);
                        if (textLedOff != null) {
                            missingId = R.id.textTempCorrection;
                            TextView textTempCorrection = (TextView) ViewFinder.find(view, R.id.textTempCorrection);
                            if (textTempCorrection != null) {
                                missingId = R.id.toolbar;
                                // The toolbar only has to exist; it is not kept in the binding,
                                // and getToolbar from the base class is used later.
                                if ((MaterialToolbar) ViewFinder.find(view, R.id.toolbar) != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    // Field names follow the argument order: firstLayout and
                                    // secondText belong to temperature correction, and
                                    // secondLayout and firstText to the LED option, as their use
                                    // below shows.
                                    binding = new SummaryPanelBinding(root, buttonCancel, buttonSave, layoutCorrectionTemp,
                                            layoutLedOff, textLedOff, textTempCorrection, 0);
                                    setContentView(root);

                                    binding.firstLayout.setOnClickListener(new ParamTemperatureClickListener(this, 0));
                                    binding.secondLayout.setOnClickListener(new ParamLedClickListener(this, 0));
                                    // Each listener class is used twice, once for a row (code 0)
                                    // and once for a button (code 1).
                                    binding.secondButton.setOnClickListener(new ParamTemperatureClickListener(this, 1));
                                    binding.firstButton.setOnClickListener(new ParamLedClickListener(this, 1));

                                    paramData = JsonUtils.newObjectNode();

                                    Intent intent = getIntent();
                                    intent.getIntExtra("type", -1);
                                    // The LED row is made visible only when the extra is present;
                                    // otherwise it keeps the layout's own visibility. The true
                                    // default is never used, because hasExtra was already checked.
                                    if (intent.hasExtra("led_off")) {
                                        binding.secondLayout.setVisibility(View.VISIBLE);
                                        ledOff = !intent.getBooleanExtra("led_off", true);
                                        binding.firstText.setText( getString( ledOff? R.string.text_open_2:R.string.text_close));

                                    }
                                    String bgCfg = intent.getStringExtra("bg_cfg");
                                    // A missing or empty extra starts a new empty array, so the
                                    // screen still opens without saved settings.
                                    if (TextUtils.isEmpty(bgCfg)) {
                                        bgConfig = JsonUtils.newArrayNode();
                                    } else {
                                        try {
                                            // The parsed tree is deep-copied, so edits to bgConfig
                                            // do not touch the parsed source. If parsing throws,
                                            // the exception is only printed and bgConfig stays
                                            // null.
                                            bgConfig = (ArrayNode) JsonUtils.readTree(bgCfg).deepCopy();
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The value read by IntentExtras.readInt is shown as a whole
                                    // number using the default locale, for example 3 as "3 ℃".
                                    int temperature = IntentExtras.readInt(bgConfig, 0, 0);
                                    binding.secondText.setText(String.format(Locale.getDefault(), "%d ℃", temperature));

                                    // Unlike the other infrared screens, this one keeps a
                                    // navigation icon: the cancel icon.
                                    getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    /**
     * Picker values are indices from 0 to maxValue; the optional formatter, when given, decides
     * the text shown for each index. type is passed unchanged to the confirm listener.
     */
    public final void showNumberPickerDialog(int maxValue, int value, String dialogTitle, NumberPicker.Formatter formatter, String type) {
        LayoutInflater inflater = LayoutInflater.from(this);

        // buttonSend is the dialog's title text and contentView the NumberPicker in this inflated
        // layout.
        PickerBinding pickerBinding = PickerBinding.inflateNumberPicker(inflater);
        ((TextView) pickerBinding.buttonSend).setText(dialogTitle);
        NumberPicker numberPicker = (NumberPicker) pickerBinding.contentView;
        // The starting value is clamped into 0..maxValue. For example, with maxValue 10, 15
        // becomes 10 and -3 becomes 0.
        if (value < 0) {
            value = 0;
        }
        if (value > maxValue) {
            value = maxValue;
        }

        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(value);
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        // Blocking descendant focus stops the picker's text field from taking focus and opening
        // the keyboard, so values are chosen only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(numberPicker);

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(pickerBinding.getRoot());
        // editUrl dismisses the dialog. editMessag passes the dialog, the picker binding and type
        // to DialogClickListener.
        dialog.show();

        ((ImageView) pickerBinding.editUrl).setOnClickListener(new DismissClickListener(dialog, 13));
        ((ImageView) pickerBinding.editMessag).setOnClickListener(new DialogClickListener(this, dialog, pickerBinding, type, 2));
    }


    @Override
    public final void onBackPressed() {
        // When modified is true, the dialog offers to save. No goes to DialogClickDispatcher and
        // Yes to MultiClickListener, both given this activity. When it is false, the screen closes
        // at once.
        if (modified) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 14));
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 15));
            builder.show();

        } else {
            super.onBackPressed();
        }
    }
}
