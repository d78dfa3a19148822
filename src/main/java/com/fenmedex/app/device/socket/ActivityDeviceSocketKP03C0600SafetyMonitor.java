/*
 * Lets the user review and edit five integer safety settings for a socket device, then hands them
 * back to the caller. onCreate reads the settings from the "data" int-array extra and wraps each
 * one in an ObservableValue. Each holder is also stored under a second field name, and its stream
 * is subscribed with a lifecycle-bound converter so the matching rows update. Listeners from the
 * socket package handle clicks on the rows and buttons. returnResult later packs the current
 * values into an array with the same order and finishes with RESULT_OK. onBackPressed asks first
 * when the modified flag is set.
 */
package com.fenmedex.app.device.socket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.SafetyMonitorBinding;

import socket.SafetyMonitorCallback;
import socket.SafetyMonitorMenuClickListener;
import socket.SafetyMonitorOptionClickListener;
import socket.SafetyMonitorValueConsumer;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.ui.handlers.SwitchFunction;


import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.device.ui2.ValueMapper;

import state.ObservableValue;


import androidx.viewbinding.ViewBindings;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class ActivityDeviceSocketKP03C0600SafetyMonitor extends BaseActivity {

    /**
     * Selector given to the cancel and save listeners; in onCreate every view gets a listener
     * class and number pair that no other view shares.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Holders for indices 0 to 4 of the settings array, in the order onCreate reads them and
     * returnResult writes them back; they stay null when the "data" extra is absent.
     */
    public ObservableValue<Integer> maxPowerValue;
    public ObservableValue<Integer> maxTempValue;
    public ObservableValue<Integer> maxVoltageValue;
    public ObservableValue<Integer> minVoltageValue;
    public ObservableValue<Integer> securityValue;

    public SafetyMonitorBinding binding;

    /**
     * Fixed limits; two of them are copied into the caps declared further down when the activity
     * object is built.
     */
    public int defaultMaxPower = 250;
    public int defaultMaxVoltage = 3600;
    public int defaultMaxTemp = 80;

    // The same holders and caps under the names the socket.* dialog listeners read (set in onCreate
    // with the holders; the caps by value: 80 for the overheat input, 3600 for the overload power).
    public ObservableValue<Integer> overloadPowerValue;
    public ObservableValue<Integer> overheatTempValue;
    public ObservableValue<Integer> highVoltageValue;
    public ObservableValue<Integer> lowVoltageValue;
    public ObservableValue<Integer> safeguardValue;
    /**
     * Field initializers run top to bottom, so defaultMaxTemp and defaultMaxVoltage already hold
     * 80 and 3600 here; being ints they are copied, so a later change to the defaults leaves these
     * caps as they were.
     */
    public int upperLimit = defaultMaxTemp;
    public int secondUpperLimit = defaultMaxVoltage;

    /**
     * Starts false, so a back press before anything sets it closes the screen with no save prompt.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists from API 23 and gives dark icons over the now
        // transparent bar; older releases get the color_translate_half colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Builds the result in the same index order as the incoming extra (0 power, 1 temperature, 2
     * high voltage, 3 low voltage, 4 power-on safety), so the caller reads it the way it wrote it;
     * each getValue is unboxed into the int array.
     */
    public final void returnResult() {

        int[] settings = new int[]{
                // 下标0 保护功率
                maxPowerValue.getValue(),
                // 下标1 最高限温
                maxTempValue.getValue(),
                // 下标2 最高限压
                maxVoltageValue.getValue(),
                // 下标3 最低限压
                minVoltageValue.getValue(),
                // 下标4 开机安全
                securityValue.getValue()
        };

        Intent intent = new Intent();
        intent.putExtra("data", settings);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // With changes pending, the back press only shows the dialog; the negative and positive
        // buttons go to the dispatchers with codes 25 and 26, and this method does not finish the
        // activity itself in that case.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 25));
            builder.setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 26));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; every view is then fetched through requireView, so a layout
        // missing any of these ids fails here with its resource name.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_socket_kp03c0600_safety_moniter, null, false);
        Button buttonCancel = (Button) requireView(view, R.id.button_cancel);
        Button buttonSave = (Button) requireView(view, R.id.button_save);
        ConstraintLayout layoutMaxP = (ConstraintLayout) requireView(view, R.id.layout_max_p);
        ConstraintLayout layoutMaxTemp = (ConstraintLayout) requireView(view, R.id.layout_max_temp);
        ConstraintLayout layoutMaxVoltage = (ConstraintLayout) requireView(view, R.id.layout_max_voltage);
        ConstraintLayout layoutMinVoltage = (ConstraintLayout) requireView(view, R.id.layout_min_voltage);
        ConstraintLayout layoutSecurity = (ConstraintLayout) requireView(view, R.id.layout_security);
        TextView textMaxP = (TextView) requireView(view, R.id.text_max_p);
        TextView textMaxPTips = (TextView) requireView(view, R.id.text_max_p_tips);
        TextView textMaxTemp = (TextView) requireView(view, R.id.text_max_temp);
        TextView textMaxTempTips = (TextView) requireView(view, R.id.text_max_temp_tips);
        TextView textMaxVoltage = (TextView) requireView(view, R.id.text_max_voltage);
        TextView textMaxVoltageTips = (TextView) requireView(view, R.id.text_max_voltage_tips);
        TextView textMinVoltage = (TextView) requireView(view, R.id.text_min_voltage);
        TextView textMinVoltageTips = (TextView) requireView(view, R.id.text_min_voltage_tips);
        TextView textSecurity = (TextView) requireView(view, R.id.text_security);
        // The toolbar is looked up only to prove it exists; it is not passed into the binding.
        requireView(view, R.id.toolbar);

        LinearLayout root = (LinearLayout) view;
        binding = new SafetyMonitorBinding(root, buttonCancel, buttonSave,
                layoutMaxP, layoutMaxTemp, layoutMaxVoltage, layoutMinVoltage,
                layoutSecurity, textMaxP, textMaxPTips, textMaxTemp, textMaxTempTips,
                textMaxVoltage, textMaxVoltageTips, textMinVoltage, textMinVoltageTips, textSecurity);
        setContentView(root);

        ((Button) binding.buttonCancel).setOnClickListener(new SafetyMonitorOptionClickListener(this, DEFAULT_FLAG));
        ((Button) binding.buttonSave).setOnClickListener(new SafetyMonitorMenuClickListener(this, DEFAULT_FLAG));
        ((ConstraintLayout) binding.layoutMaxTemp).setOnClickListener(new SafetyMonitorOptionClickListener(this, 1));
        ((ConstraintLayout) binding.layoutMinVoltage).setOnClickListener(new SafetyMonitorMenuClickListener(this, 1));
        // The integer picks the behaviour within one listener class; for example both cancel and
        // save use DEFAULT_FLAG but different classes, so no two views share a class and number
        // pair.
        binding.layoutMaxP.setOnClickListener(new SafetyMonitorOptionClickListener(this, 2));
        ((ConstraintLayout) binding.layoutSecurity).setOnClickListener(new SafetyMonitorMenuClickListener(this, 2));
        ((ConstraintLayout) binding.layoutMaxVoltage).setOnClickListener(new SafetyMonitorOptionClickListener(this, 3));

        Intent data = getIntent();
        // Must hold at least five entries, since indices 0 to 4 are read below; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        int[] settings = data.getIntArrayExtra("data");

        // Without the extra, no holders or subscriptions are made and every row keeps its layout
        // defaults.
        if (settings != null) {
            // When the extra is absent, the max temperature row stays visible.
            boolean hideOverHeatProtect = data.getBooleanExtra("isHideOverHeatProtect", false);
            ((ConstraintLayout) binding.layoutMaxTemp).setVisibility(hideOverHeatProtect ? View.GONE : View.VISIBLE);

            // 保护功率
            maxPowerValue = new ObservableValue<>(settings[0]);
            // The alias points at the same holder, so a change made through either field reaches
            // the subscriptions below; each of them maps the holder's stream, and the
            // bindUntilDestroy converter disposes it when the activity is destroyed.
            overloadPowerValue = maxPowerValue;

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxPowerValue.observe(), ValueMapper.VOLTAGE_LABEL)))
                    .subscribe(new SafetyMonitorValueConsumer(this, 0));

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxPowerValue.observe(), new SafetyMonitorValueConsumer(this, 0))))
                    .subscribe(new SafetyMonitorValueConsumer(this, 1));

            // 最高限温
            maxTempValue = new ObservableValue<>(settings[1]);
            // Same pattern for index 1, with the second field name overheatTempValue.
            overheatTempValue = maxTempValue;

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxTempValue.observe(), ValueMapper.VOLTAGE_LABEL_B)))
                    .subscribe(new SafetyMonitorValueConsumer(this, 2));

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxTempValue.observe(), new SafetyMonitorValueConsumer(this, 1))))
                    .subscribe(new SafetyMonitorValueConsumer(this, 3));

            // 最高限压
            maxVoltageValue = new ObservableValue<>(settings[2]);
            // Same pattern for index 2, here subscribed through SafetyMonitorCallback.
            highVoltageValue = maxVoltageValue;

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxVoltageValue.observe(), ValueMapper.POWER_LABEL)))
                    .subscribe(new SafetyMonitorValueConsumer(this, 4));

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(maxVoltageValue.observe(), new SafetyMonitorCallback(this, 0))))
                    .subscribe(new SafetyMonitorCallback(this, 0));


            // 最低限压
            minVoltageValue = new ObservableValue<>(settings[3]);
            // Same pattern for index 3, first mapped through SwitchFunction.VARIANT_3.
            lowVoltageValue = minVoltageValue;

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(minVoltageValue.observe(), SwitchFunction.VARIANT_3)))
                    .subscribe(new SafetyMonitorCallback(this, 1));

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(minVoltageValue.observe(), new SafetyMonitorCallback(this, 1))))
                    .subscribe(new SafetyMonitorCallback(this, 2));


            //开机安全
            securityValue = new ObservableValue<>(settings[4]);
            // Index 4 gets a single subscription, unlike the two per value above.
            safeguardValue = securityValue;

            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(securityValue.observe(), new SafetyMonitorCallback(this, 2))))
                    .subscribe(new SafetyMonitorCallback(this, 3));
        }

        // Cleared after setup, so the toolbar shows no navigation button and a system back press
        // goes through onBackPressed.
        getToolbar().setNavigationIcon(null);
    }

    // Looks up a view of the inflated layout and fails when the layout lacks it
    private static View requireView(View root, int id) {
        // Searches the inflated root for the id; a null result means the layout lacks that view.
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // The resource name makes the exception say which id is missing.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }
}
