/*
 * Shows one thermostat's status and turns taps into device commands. onCreate inflates the layout,
 * requires every control to exist, wraps the controls in a K5c1Binding and wires the power, lock,
 * mode and smart buttons to listeners. The minus and plus buttons instead go through Rx click
 * streams throttled to one tap per 500 ms. refreshStatus redraws all controls from a status JSON
 * object (k_close, sw, temp_status, mode, is_heat, is_key_lock, bg_cfg) and keeps temp_status in
 * tempStatus. openSmartConfig opens a second screen seeded from lastStatus, and onActivityResult
 * turns the JSON returned under request codes 161, 162 and 163 into sendSet calls, while the
 * options menu opens a bottom sheet with its own listeners.
 */
package com.fenmedex.app.device.thermostat.k5c1;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.K5c1Binding;
import app.binding.MultiLayoutBinding;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceSmartConfigV2;
import com.fenmedex.oure.R;

import extras.IntentExtras;



import java.util.concurrent.TimeUnit;

import app.json.JsonUtils;

import app.thermostat.ui.DialogActionClickListener;
import app.thermostat.ui.DialogDismissClickListener;
import app.thermostat.ui.DialogModeClickListener;
import app.thermostat.ui.KeyLockClickListener;
import app.thermostat.ui.ModeDialogClickListener;
import app.thermostat.ui.ResultConsumer;
import app.thermostat.ui.SetpointClickListener;

import toolbar.ToolbarHelper;

import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Keeps the binding and the last target value between onCreate, refreshStatus and the listeners
 * that receive this activity, and relies on device, lastStatus, sendSet, getToolbar and
 * bindUntilDestroy from DeviceBaseActivity.
 */
public class ActivityDeviceThermostatK5C1 extends DeviceBaseActivity {
    /**
     * Starting value of tempStatus, used until the first status has been drawn.
     */
    public static final int INIT_VALUE = 0;

    /**
     * Target value last drawn by refreshStatus, copied from temp_status; it stays 0 until a status
     * arrives.
     */
    public int tempStatus = INIT_VALUE;

    /**
     * Built once in onCreate and read by refreshStatus, so a status must not be drawn before
     * onCreate has run.
     */
    public K5c1Binding binding;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate goes first because device, used for the title at the end, comes from the
        // base class.
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be handed whole to setContentView; each
        // required child is then looked up by id, and a missing one stops creation with a
        // NullPointerException naming that id.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c1, null, false);
        ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_add);
        if (buttonAdd == null) {
            throw missingView(view, R.id.button_add);
        }
        ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_lock);
        if (buttonLock == null) {
            throw missingView(view, R.id.button_lock);
        }
        ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_mode);
        if (buttonMode == null) {
            throw missingView(view, R.id.button_mode);
        }
        ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
        if (buttonPower == null) {
            throw missingView(view, R.id.button_power);
        }
        ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_reduce);
        if (buttonReduce == null) {
            throw missingView(view, R.id.button_reduce);
        }
        ImageButton buttonSmart = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_smart);
        if (buttonSmart == null) {
            throw missingView(view, R.id.button_smart);
        }
        ImageView imageHeat = (ImageView) ViewBindings.findChildViewById(view, R.id.image_heat);
        if (imageHeat == null) {
            throw missingView(view, R.id.image_heat);
        }
        ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, R.id.image_lock);
        if (imageLock == null) {
            throw missingView(view, R.id.image_lock);
        }
        ImageView imageModeStatus = (ImageView) ViewBindings.findChildViewById(view, R.id.image_mode_status);
        if (imageModeStatus == null) {
            throw missingView(view, R.id.image_mode_status);
        }
        LinearLayout layoutMode = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_mode);
        if (layoutMode == null) {
            throw missingView(view, R.id.layout_mode);
        }
        LinearLayout layoutTargetTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_target_temp);
        if (layoutTargetTemp == null) {
            throw missingView(view, R.id.layout_target_temp);
        }
        TextView textCurrentSmartConfig = (TextView) ViewBindings.findChildViewById(view, R.id.text_current_smart_config);
        if (textCurrentSmartConfig == null) {
            throw missingView(view, R.id.text_current_smart_config);
        }
        TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_current_temp);
        if (textCurrentTemp == null) {
            throw missingView(view, R.id.text_current_temp);
        }
        TextView textModeStatusTips = (TextView) ViewBindings.findChildViewById(view, R.id.text_mode_status_tips);
        if (textModeStatusTips == null) {
            throw missingView(view, R.id.text_mode_status_tips);
        }
        TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_target_temp);
        if (textTargetTemp == null) {
            throw missingView(view, R.id.text_target_temp);
        }
        TextView textTargetTempTips = (TextView) ViewBindings.findChildViewById(view, R.id.text_target_temp_tips);
        if (textTargetTempTips == null) {
            throw missingView(view, R.id.text_target_temp_tips);
        }
        // The toolbar is only checked for presence; it is not passed to the binding.
        if (ViewBindings.findChildViewById(view, R.id.toolbar) == null) {
            throw missingView(view, R.id.toolbar);
        }
        // The cast needs the layout's root to be a ConstraintLayout; any other root type fails
        // here with a ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new K5c1Binding(root, buttonAdd, buttonLock, buttonMode, buttonPower, buttonReduce, buttonSmart,
                imageHeat, imageLock, imageModeStatus, layoutMode, layoutTargetTemp, textCurrentSmartConfig,
                textCurrentTemp, textModeStatusTips, textTargetTemp, textTargetTempTips);
        setContentView(root);
        ((ImageButton) binding.buttonPower).setOnClickListener(new ModeDialogClickListener(this, 0));
        ((ImageButton) binding.buttonLock).setOnClickListener(new KeyLockClickListener(this, 0));
        ((ImageButton) binding.buttonMode).setOnClickListener(new ModeDialogClickListener(this, 1));
        ((ImageButton) binding.buttonSmart).setOnClickListener(new KeyLockClickListener(this, 1));
        // The step buttons use Rx click streams so throttleFirst can drop extra taps: a tap at 0
        // ms passes, taps up to 500 ms later are ignored, and the next tap after that passes
        // again.
        final Observable reduceClicks = RxView.clicks((ImageButton) binding.buttonReduce);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The throttle window is timed on the main-thread scheduler, and the subscription is
        // wrapped by the AutoDispose converter from bindUntilDestroy.
        final Observable reduceObservable = reduceClicks.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceObservable)).subscribe(new SetpointClickListener(this, 0), ResultConsumer.PRINT_STACK);
        // The plus stream matches the minus stream except for the listener index (1 instead of 0)
        // and the error consumer.
        final Observable addObservable = RxView.clicks((ImageButton) binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addObservable)).subscribe(new SetpointClickListener(this, 1), ResultConsumer.ON_ERROR);
        // device is inherited and must be non-null once super.onCreate has returned, or this line
        // throws.
        setTitle(device.name);
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setUp(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode values) {
        // enabled is the inverse of the k_close flag. Every control below except the power button
        // follows it, so a closed device leaves only power usable.
        final boolean enabled = !IntentExtras.readBoolean("k5c1 rsp:", values, "k_close", true);
        ((ImageButton) this.binding.buttonPower).setEnabled(true);
        ((ImageButton) this.binding.buttonPower).setSelected(enabled);
        ((ImageButton) this.binding.buttonLock).setEnabled(enabled);
        ((ImageButton) this.binding.buttonLock).setSelected(enabled);
        ((ImageButton) this.binding.buttonMode).setEnabled(enabled);
        ((ImageButton) this.binding.buttonMode).setSelected(enabled);
        ((ImageButton) this.binding.buttonSmart).setEnabled(enabled);
        ((ImageButton) this.binding.buttonSmart).setSelected(false);
        ((ImageButton) this.binding.buttonAdd).setEnabled(enabled);
        ((ImageButton) this.binding.buttonReduce).setEnabled(enabled);
        this.binding.layoutMode.setEnabled(enabled);
        this.binding.layoutTargetTemp.setEnabled(enabled);
        this.binding.textCurrentTemp.setEnabled(enabled);
        // sw is printed as a number unless its low byte is one of two marker codes. For example,
        // sw = 382 masks to 382 & 0xFF = 126 and shows "F", while sw = 25 masks to 25 and shows
        // "25". In the number case the unmasked sw is what gets printed.
        final int sw = values.path("sw").asInt(0);
        final int swCode = 0xFF & sw;
        if (swCode == 126) {
            this.binding.textCurrentTemp.setText("F");
        } else if (swCode == 127) {
            this.binding.textCurrentTemp.setText("N");
        } else {
            this.binding.textCurrentTemp.setText(String.valueOf(sw));
        }
        // Kept in the field as well as drawn, so code holding this activity can see the current
        // target.
        this.tempStatus = values.path("temp_status").asInt(0);
        this.binding.textTargetTemp.setText(String.valueOf(this.tempStatus));
        // mode becomes the drawable level, so the image's level-list picks the icon; mode 1 also
        // marks the smart button selected, replacing the false set above.
        final int mode = values.path("mode").asInt(0);
        ((ImageView) this.binding.imageModeStatus).setImageLevel(mode);
        ((ImageView) this.binding.imageModeStatus).setSelected(enabled);
        ((ImageButton) this.binding.buttonSmart).setSelected(mode == 1);
        // The heat and lock indicators light only when the device is enabled and their flag is
        // set; the lock button's own selection follows is_key_lock alone and replaces the value
        // set from enabled above.
        final boolean isHeat = values.path("is_heat").asBoolean(false);
        ((ImageView) this.binding.imageHeat).setSelected(enabled && isHeat);
        final boolean isKeyLock = values.path("is_key_lock").asBoolean(false);
        ((ImageButton) this.binding.buttonLock).setSelected(isKeyLock);
        ((ImageView) this.binding.imageLock).setSelected(enabled && isKeyLock);
        // The upper limit is the second element of bg_cfg; if that element is absent, tempMax is
        // 0.
        final int tempMax = values.path("bg_cfg").path(1).asInt(0);
        // These checks run after the buttons were enabled above, so they can only turn a button
        // off. With temp_status 2 the minus button is disabled, and with tempMax 30 and
        // temp_status 30 the plus button is. Without bg_cfg, tempMax is 0 and any temp_status of 0
        // or more disables plus.
        if (this.tempStatus <= 2) {
            ((ImageButton) this.binding.buttonReduce).setEnabled(false);
        }
        if (this.tempStatus >= tempMax) {
            ((ImageButton) this.binding.buttonAdd).setEnabled(false);
        }
    }

    /**
     * Needs lastStatus from an earlier status. The smart_cfg subtree travels as JSON text and the
     * upper limit as an int, and request code 163 routes the result back to onActivityResult.
     */
    public final void openSmartConfig() {
        final int tempMax = this.lastStatus.path("bg_cfg").path(1).asInt(0);
        final Intent intent = new Intent(this, ActivityDeviceSmartConfigV2.class);
        intent.putExtra("args", this.lastStatus.path("smart_cfg").toString());
        intent.putExtra("tempMax", tempMax);
        this.startActivityForResult(intent, 163);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled results are ignored, and so are results without
        // data.
        if (resultCode != -1) {
            return;
        }
        if (intent == null) {
            return;
        }
        // Codes 162 and 161 return JSON objects that are sent unchanged, while 163 returns the
        // smart_cfg array, which is wrapped as {"smart_cfg": [...]} before sending. A parse error
        // is printed and nothing is sent. Valid JSON of the wrong shape fails the cast with a
        // ClassCastException, which is not caught here.
        if (requestCode == 162) {
            final String args = intent.getStringExtra("args");
            try {
                this.sendSet((ObjectNode) JsonUtils.readTree(args));
            } catch (final JsonProcessingException ex) {
                ex.printStackTrace();
            }
            return;
        }
        // This branch has no return, but with requestCode 161 the 163 check below is false, so
        // only one send happens.
        if (requestCode == 161) {
            final String setting = intent.getStringExtra("setting");
            try {
                this.sendSet((ObjectNode) JsonUtils.readTree(setting));
            } catch (final JsonProcessingException ex2) {
                ex2.printStackTrace();
            }
        }
        if (requestCode == 163) {
            final String args = intent.getStringExtra("args");
            try {
                final ArrayNode smartConfig = (ArrayNode) JsonUtils.readTree(args);
                final ObjectNode node = JsonUtils.newObjectNode();
                node.set("smart_cfg", smartConfig);
                this.sendSet(node);
            } catch (final JsonProcessingException ex3) {
                ex3.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true makes the inflated menu show.
        this.getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only select_info_op opens the bottom sheet; every item, that one included, still goes to
        // super, and super's result is returned.
        if (menuItem.getItemId() == R.id.select_info_op) {
            final MultiLayoutBinding menuBinding = MultiLayoutBinding.inflateThermostatMenu(LayoutInflater.from(this));
            ((MaterialButton) menuBinding.messageView).setVisibility(View.GONE);
            final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            ((MaterialButton) menuBinding.holidayView).setOnClickListener(new DialogModeClickListener(this, dialog, 0));
            ((MaterialButton) menuBinding.cancelButton).setOnClickListener(new DialogActionClickListener(this, dialog, 0));
            ((MaterialButton) menuBinding.smartView).setOnClickListener(new DialogModeClickListener(this, dialog, 1));
            ((MaterialButton) menuBinding.paramView).setOnClickListener(new DialogActionClickListener(this, dialog, 1));
            ((MaterialButton) menuBinding.devInfoView).setOnClickListener(new DialogDismissClickListener(dialog, 0));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Error raised when a required view is absent from the inflated layout.
    private static NullPointerException missingView(View view, int id) {
        // getResourceName gives the package:type/entry form, so the message names the exact id
        // that is missing.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
