/*
 * Builds the mode-configuration screen. onCreate inflates the layout and checks each required
 * child view in a fixed order, wraps them in a ToolbarBinding and attaches click listeners. It
 * then reads three int extras from the launching Intent. Each extra seeds one of the three
 * ObservableValue fields, and each field's stream is mapped and fed to a text consumer for as long
 * as the activity lives. showModePicker opens a bottom sheet with a 0 to 100 picker for whichever
 * ObservableValue it is given. Because it reads that value as an Integer, it relies on onCreate
 * having filled the fields first.
 */
package com.fenmedex.app.device.welteTra;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.binding.ToolbarBinding;
import app.chart2.PickerFormatter;
import app.melnonor.paramdialog.DialogDismissClick;
import app.json.ViewUtils;
import app.scene.ui.ValueChangeHandler;

import weltetra.WelteTraModeClickListener;
import weltetra.WelteTraModeSaveClickListener;
import weltetra.WelteTraPercentMapper;
import weltetra.WelteTraTextConsumer;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import state.ObservableValue;

import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceWelteTraKP09C0200ModeConfig extends AbstractDeviceActivity {

    public ToolbarBinding binding;
    /**
     * Fallback for each of the three mode extras when the launching Intent lacks it, so a missing
     * extra shows as mode 0.
     */
    public static final int DEFAULT_MODE = 0;


    /**
     * Holds the value read from the mode_SM_conf extra and is created in onCreate, so it is null
     * before then; the two fields below follow the same pattern for mode_MN_conf and mode_BK_conf.
     */
    public ObservableValue smModeValue;

    public ObservableValue mnModeValue;

    public ObservableValue bkModeValue;

    @Override
    public final void onToolbarReady() {
        // On API 23 and above the light-status-bar flag gives the status bar dark icons, which
        // allows a fully transparent bar (color 0). Older versions lack that flag, so a
        // half-transparent color resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the status bar's inset as padding, since the status bar is
        // transparent or translucent in both branches above.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and without attaching; the root must be a LinearLayout because
        // it is cast to one when the binding is built.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp09c0200_mode_config, null, false);
        // 当前查找的控件 ID，缺失时用于报错
        int missingId = R.id.button_cancel;
        // missingId is advanced before each lookup, so when a lookup returns null the nested ifs
        // fall through to the throw carrying that first missing ID. For example, if text_light is
        // absent the error names text_light and the later views are never looked up.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_half_open;
                LinearLayout layoutHalfOpen = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_half_open);
                if (layoutHalfOpen != null) {
                    missingId = R.id.layout_light;
                    LinearLayout layoutLight = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_light);
                    if (layoutLight != null) {
                        missingId = R.id.layout_sleep;
                        LinearLayout layoutSleep = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_sleep);
                        if (layoutSleep != null) {
                            missingId = R.id.text_half_open;
                            TextView textHalfOpen = (TextView) ViewFinder.findChildViewById(view, R.id.text_half_open);
                            if (textHalfOpen != null) {
                                missingId = R.id.text_light;
                                TextView textLight = (TextView) ViewFinder.findChildViewById(view, R.id.text_light);
                                if (textLight != null) {
                                    missingId = R.id.text_sleep;
                                    TextView textSleep = (TextView) ViewFinder.findChildViewById(view, R.id.text_sleep);
                                    if (textSleep != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // Built only after every lookup has succeeded;
                                            // setContentView comes after it so the bound views are
                                            // the ones placed on screen.
                                            binding = new ToolbarBinding((LinearLayout) view, buttonCancel, buttonSave,
                                                    layoutHalfOpen, layoutLight, layoutSleep, textHalfOpen, textLight,
                                                    textSleep, toolbar);
                                            setContentView(binding.getRoot());
                                            // Clears the toolbar's navigation icon, so this screen
                                            // shows no navigation button in the toolbar.
                                            getToolbar().setNavigationIcon(null);

                                            ((LinearLayout) binding.editNewDevicePwd2).setOnClickListener(new WelteTraModeSaveClickListener(this, 0));

                                            ((LinearLayout) binding.editNewDevicePwd).setOnClickListener(new WelteTraModeClickListener(this, 0));

                                            // The three layouts and two buttons share two listener
                                            // classes; each instance receives this activity and an
                                            // int (0, 1 or 2) that tells apart the instances of
                                            // the same class.
                                            binding.layoutToolbar.setOnClickListener(new WelteTraModeSaveClickListener(this, 1));

                                            binding.button.setOnClickListener(new WelteTraModeClickListener(this, 1));

                                            ((Button) binding.editTitle).setOnClickListener(new WelteTraModeSaveClickListener(this, 2));

//        抓取数据
                                            Intent intent = getIntent();
                                            // getIntExtra returns DEFAULT_MODE when the extra is
                                            // absent, so each mode starts at 0 instead of failing.
                                            int mode_SM_conf = intent.getIntExtra("mode_SM_conf", DEFAULT_MODE);
                                            int mode_MN_conf = intent.getIntExtra("mode_MN_conf", DEFAULT_MODE);
                                            int mode_BK_conf = intent.getIntExtra("mode_BK_conf", DEFAULT_MODE);

//        绑定百分比显示
                                            smModeValue = new ObservableValue(mode_SM_conf);
                                            // The value's stream goes through
                                            // WelteTraPercentMapper and then, via the converter
                                            // from bindUntilDestroy, into WelteTraTextConsumer.
                                            // The subscription is disposed when the activity is
                                            // destroyed, so later value changes stop reaching the
                                            // views.
                                            ObservableMap smOperator = new ObservableMap<>(smModeValue.observe(), new WelteTraPercentMapper(this, 0));
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(smOperator)).subscribe(new WelteTraTextConsumer(this, 0));

                                            mnModeValue = new ObservableValue(mode_MN_conf);
                                            // Same chain as above with index 1 for the
                                            // mode_MN_conf value.
                                            ObservableMap mnOperator = new ObservableMap<>(mnModeValue.observe(), new WelteTraPercentMapper(this, 1));
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(mnOperator)).subscribe(new WelteTraTextConsumer(this, 1));

                                            bkModeValue = new ObservableValue(mode_BK_conf);
                                            // Same chain with index 2 for the mode_BK_conf value.
                                            ObservableMap bkOperator = new ObservableMap<>(bkModeValue.observe(), new WelteTraPercentMapper(this, 2));
                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(bkOperator)).subscribe(new WelteTraTextConsumer(this, 2));
                                            // Returning here is the only path that skips the
                                            // exception below.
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
        // getResourceName gives the full package:type/entry name of the missing ID, so the
        // NullPointerException message names the view the layout lacks and activity creation
        // aborts.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Maps the ends of the range to named strings and everything else to a number: 0 gives
     * text_all_off, 100 gives text_full_open and 45 gives "45%". Values outside 0 to 100 are not
     * rejected, so 120 gives "120%". The %% in the pattern produces the literal percent sign.
     */
    public final String formatPercent(int percent) {
        if (percent == 0) {
            return getString(R.string.text_all_off);
        } else if (percent == 100) {
            return getString(R.string.text_full_open);
        } else {
            return String.format(Locale.getDefault(), "%d%%", percent);
        }
    }


    /**
     * 模式配置弹窗，通用
     * 构建一个数字选择器
     * @param valueMode 模式的数据值
     * @param desc      描述，例如明眸模式
     */
    public final void showModePicker(ObservableValue valueMode, String desc) {

        // The dialog layout comes from MultiLayoutBinding; the dialog is shown first and its views
        // are filled in afterward.
        MultiLayoutBinding binding_dialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(binding_dialog.getRoot());
        dialog.show();


        // valueMode must hold an Integer. A null value fails on unboxing with a
        // NullPointerException and any other type fails the cast, in both cases after the dialog
        // is already visible.
        int percentInitial = (Integer) valueMode.getValue();
        // 设置描述
        ((TextView) binding_dialog.smartView).setText(desc);
        ((TextView) binding_dialog.shareView).setText(formatPercent(percentInitial));


        // Initialize the numberPicker of BottomSheetDialog
        NumberPicker pickerWorkPercent = (NumberPicker) binding_dialog.messageView;
        // Reads the same value again to seed the picker, so the picker and the label start equal;
        // for example 30 shows "30%" and selects 30.
        int value = (Integer) valueMode.getValue();
        NumberPicker.Formatter formatterPercent = new PickerFormatter(this, 21);

        // Minimum and maximum are set before setValue, so the initial value is placed into the 0
        // to 100 range already configured.
        pickerWorkPercent.setMinValue(0);
        pickerWorkPercent.setMaxValue(100);
        pickerWorkPercent.setValue(value);

        ViewUtils.styleNumberPicker(pickerWorkPercent);
        // Blocking descendant focus keeps the picker's internal text field from taking focus, so
        // the value changes by scrolling rather than by typing.
        pickerWorkPercent.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerWorkPercent.setFormatter(formatterPercent);

        // Setting handler of picker value change event
        pickerWorkPercent.setOnValueChangedListener(new ValueChangeHandler(this, binding_dialog, 14));

        // Setting handler of cancel button
        ((Button) binding_dialog.cancelButton).setOnClickListener(new DialogDismissClick(dialog, 1));

        // Setting handler of confirm button
        ((Button) binding_dialog.holidayView).setOnClickListener(new DialogConfirmListener(binding_dialog, valueMode, dialog, 20));

    }



}
