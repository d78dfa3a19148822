/*
 * Drives the control screen for a single thermostat device. onCreate inflates the layout, checks
 * that every required view exists, builds the binding and wires the power, lock, mode and smart
 * buttons and the throttled add and reduce buttons to listener objects. refreshStatus, an override
 * of the base activity, takes a status JsonNode and repaints the buttons, temperatures,
 * animations, icons and schedule line from it. onActivityResult turns results from started screens
 * into set commands through sendSet or a timezone call first. The options menu opens a bottom
 * sheet whose buttons go to dialog listeners. binding, timeTexts and both animations are assigned
 * in onCreate, and refreshStatus dereferences them, so it must not run before onCreate finishes.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c5;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.StatsApi;
import app.binding.ThermostatBottomWindowBinding;
import app.binding.ThermostatKp1c5Binding;
import app.chart.ResultDispatcher;
import app.selraria.ErrorLogConsumer;
import app.update2.AppUtils;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;



import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import extras.IntentExtras;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import kp1c5.DialogNavClickListener;
import kp1c5.DialogOptionClickListener;
import kp1c5.FastModeClickListener;
import kp1c5.ThermostatResultConsumer;
import kp1c5.ToggleClickListener;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ActivityDeviceThermostatKP1C5 extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    // Animation shown while smart mode is on
    public AnimationDrawable smartAnimation;

    // Animation shown while the device is heating
    public AnimationDrawable heatAnimation;

    /**
     * Built in onCreate only after every required view is found, and null before that;
     * refreshStatus and the menu code reach all screen views through it.
     */
    public ThermostatKp1c5Binding binding;

    // Time labels indexed by the bytes of "next_time"
    public String[] timeTexts;

    @Override // com.fenmedex.app.component.DeviceBaseActivity
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override // com.fenmedex.app.component.DeviceBaseActivity
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override // com.fenmedex.app.component.DeviceBaseActivity
    public final void refreshStatus(JsonNode jsonNode) {
        // The flag read for "k_close" is negated, so a true value there means the device is off
        // and every control that depends on power is disabled below.
        boolean isPoweredOn = !IntentExtras.getBoolean("kp1c5 rsp:", jsonNode, "k_close", true);
        // Power stays enabled in every state so the device can be switched back on, while mode and
        // lock follow the power state.
        this.binding.buttonPower.setEnabled(true);
        this.binding.buttonPower.setSelected(isPoweredOn);
        this.binding.buttonMode.setEnabled(isPoweredOn);
        this.binding.buttonMode.setSelected(isPoweredOn);
        this.binding.buttonLock.setEnabled(isPoweredOn);
        // Lock selection is cleared here and then set again from "is_key_lock" further down, so a
        // missing key leaves it unselected.
        this.binding.buttonLock.setSelected(false);
        // A missing "sw" reads as 0.0. It is shown with one decimal in the default locale, so
        // 21.46 is displayed as "21.5", and some locales use a comma as the separator.
        double currentStatus = jsonNode.path("sw").asDouble(0.0);
        this.binding.textCurrentTemp.setText(String.format(Locale.getDefault(), "%.1f", Double.valueOf(currentStatus)));
        // Three bands pick the tip colour: up to 15.0, above 15.0 up to 26.0, and above 26.0. For
        // example, a reading of 20.0 falls in the middle band and 15.0 falls in the first.
        if (currentStatus <= 15.0d) {
            this.binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (currentStatus <= 26.0d) {
            this.binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            this.binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        boolean isSmartOn = jsonNode.path("is_smart_on").asBoolean(false);
        this.binding.buttonSmart.setSelected(isSmartOn);
        // Checking isRunning before start or stop means a status that repeats the current smart
        // state leaves the animation and its layout untouched.
        if (isSmartOn && !this.smartAnimation.isRunning()) {
            this.binding.layoutAnimation.setVisibility(View.VISIBLE);
            this.smartAnimation.start();
        }
        if (!isSmartOn && this.smartAnimation.isRunning()) {
            this.binding.layoutAnimation.setVisibility(View.GONE);
            this.smartAnimation.stop();
        }

        boolean isHeating = jsonNode.path("is_heat").asBoolean(false);
        // The heating animation follows "is_heat" the same way, but its view is never hidden, only
        // started or stopped.
        if (isHeating && !this.heatAnimation.isRunning()) {
            this.heatAnimation.start();
        }
        if (!isHeating && this.heatAnimation.isRunning()) {
            this.heatAnimation.stop();
        }

        // Add and reduce are both disabled while the device is off or smart mode is on. Otherwise
        // the target is kept in range: at 5 or below only add works, at 35 or above only reduce
        // works. For example, a target of 35 with power on and smart off disables add and enables
        // reduce.
        int temperatureTarget = jsonNode.path("temp_status").asInt(0);
        this.binding.textTargetTemp.setText(String.valueOf(temperatureTarget));
        if (!isPoweredOn || isSmartOn) {
            this.binding.buttonAdd.setEnabled(false);
            this.binding.buttonReduce.setEnabled(false);
        } else if (temperatureTarget <= 5) {
            this.binding.buttonReduce.setEnabled(false);
            this.binding.buttonAdd.setEnabled(true);
        } else if (temperatureTarget >= 35) {
            this.binding.buttonAdd.setEnabled(false);
            this.binding.buttonReduce.setEnabled(true);
        } else {
            this.binding.buttonAdd.setEnabled(true);
            this.binding.buttonReduce.setEnabled(true);
        }

        int workMode = jsonNode.path("work_mode").asInt(0);
        // The mode text only tells powered from unpowered; workMode affects only the two image
        // levels.
        this.binding.textMode.setText(getString(isPoweredOn ? R.string.text_hot : R.string.text_close_power));
        this.binding.imageMode.setImageLevel(workMode);
        // When the device is off, the background uses the fixed level 10 in place of workMode.
        this.binding.imageBackground.setImageLevel(isPoweredOn ? workMode : 10);
        boolean isKeyLocked = jsonNode.path("is_key_lock").asBoolean(false);
        this.binding.imageLock.setVisibility(isKeyLocked ? View.VISIBLE : View.GONE);
        this.binding.buttonLock.setSelected(isKeyLocked);
        boolean isAntifreezeOn = jsonNode.path("is_antif_on").asBoolean(false);
        this.binding.imageAntifreeze.setVisibility(isAntifreezeOn ? View.VISIBLE : View.GONE);
        // "next_time" packs three bytes. Bits 8–15 and 16–23 index timeTexts for the start and end
        // labels, and the low byte is the temperature. For example, 0x100814 gives timeTexts[8] ~
        // timeTexts[16] with 20℃. Either index past the array length throws
        // ArrayIndexOutOfBoundsException.
        int nextTime = jsonNode.path("next_time").asInt(0);
        if (nextTime != -1) {
            String nextTimeCh = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeTexts[(nextTime >> 8) & 255], timeTexts[(nextTime >> 16) & 255], nextTime & 255);
            this.binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), nextTimeCh));
            this.binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so other views do
            // not shift when a schedule appears or disappears.
            this.binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK (-1) and a non-null Intent are handled; cancelled or empty
        // results are ignored after the super call.
        if (resultCode == -1 && data != null) {
            // For request 161 the "param_data" JSON is parsed. With no "timezone" extra the node
            // is sent at once; otherwise StatsApi.setTimezone runs first and the node is handed to
            // a ResultDispatcher subscriber together with it.
            if (requestCode == 161) {
                String paramData = data.getStringExtra("param_data");
                int timezone_seconds = data.getIntExtra("timezone", -1);
                try {
                    ObjectNode node = (ObjectNode) JsonUtils.readTree(paramData);
                    if (timezone_seconds == -1) {
                        sendSet(node);
                    } else {
                        StatsApi.setTimezone(device.deviceId, timezone_seconds, 0).to(RxAdapters.autoDispose(this)).subscribe(new ResultDispatcher(this, node, 14), new ThermostatResultConsumer(this, 0));
                    }
                } catch (JsonProcessingException e) {
                    // A parse failure is only printed, so nothing is sent for that result.
                    e.printStackTrace();
                }
            } else if (requestCode == 8) {
                // For request 8 only an "h_s" of 0 leads to a set of "h_s":0; a missing extra (-1)
                // or any other value sends nothing.
                int open_plan = data.getIntExtra("h_s", -1);
                if (open_plan == 0) {
                    sendSet(JsonUtils.newObjectNode().put("h_s", 0));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is cast to ConstraintLayout when the binding is built.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c5, null, false);
        // i always holds the id of the view being looked up, so when a lookup returns null the
        // exception at the end names that view.
        int i = R.id.animationWaterValue;
        ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.animationWaterValue);
        if (imageView != null) {
            i = R.id.buttonAdd;
            ImageButton imageButton = (ImageButton) ViewFinder.findView(inflate, R.id.buttonAdd);
            if (imageButton != null) {
                i = R.id.buttonLock;
                ImageButton imageButton2 = (ImageButton) ViewFinder.findView(inflate, R.id.buttonLock);
                if (imageButton2 != null) {
                    i = R.id.buttonMode;
                    ImageButton imageButton3 = (ImageButton) ViewFinder.findView(inflate, R.id.buttonMode);
                    if (imageButton3 != null) {
                        i = R.id.buttonPower;
                        ImageButton imageButton4 = (ImageButton) ViewFinder.findView(inflate, R.id.buttonPower);
                        if (imageButton4 != null) {
                            i = R.id.buttonReduce;
                            ImageButton imageButton5 = (ImageButton) ViewFinder.findView(inflate, R.id.buttonReduce);
                            if (imageButton5 != null) {
                                i = R.id.buttonSmart;
                                ImageButton imageButton6 = (ImageButton) ViewFinder.findView(inflate, R.id.buttonSmart);
                                if (imageButton6 != null) {
                                    i = R.id.imageAnimation;
                                    ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, R.id.imageAnimation);
                                    if (imageView2 != null) {
                                        i = R.id.imageAntifreeze;
                                        ImageView imageView3 = (ImageView) ViewFinder.findView(inflate, R.id.imageAntifreeze);
                                        if (imageView3 != null) {
                                            i = R.id.imageBackground;
                                            ImageView imageView4 = (ImageView) ViewFinder.findView(inflate, R.id.imageBackground);
                                            if (imageView4 != null) {
                                                i = R.id.imageLock;
                                                ImageView imageView5 = (ImageView) ViewFinder.findView(inflate, R.id.imageLock);
                                                if (imageView5 != null) {
                                                    i = R.id.imageMode;
                                                    ImageView imageView6 = (ImageView) ViewFinder.findView(inflate, R.id.imageMode);
                                                    if (imageView6 != null) {
                                                        i = R.id.layout_animation;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.layout_animation);
                                                        if (relativeLayout != null) {
                                                            i = R.id.textCurrentTemp;
                                                            TextView textView = (TextView) ViewFinder.findView(inflate, R.id.textCurrentTemp);
                                                            if (textView != null) {
                                                                i = R.id.textMode;
                                                                TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.textMode);
                                                                if (textView2 != null) {
                                                                    i = R.id.textNextTime;
                                                                    TextView textView3 = (TextView) ViewFinder.findView(inflate, R.id.textNextTime);
                                                                    if (textView3 != null) {
                                                                        i = R.id.textTargetTemp;
                                                                        TextView textView4 = (TextView) ViewFinder.findView(inflate, R.id.textTargetTemp);
                                                                        if (textView4 != null) {
                                                                            i = R.id.toolbar;
                                                                            // The toolbar is only checked for presence and is
                                                                            // not passed into the binding.
                                                                            if (((MaterialToolbar) ViewFinder.findView(inflate, R.id.toolbar)) != null) {
                                                                                i = R.id.viewTempTip;
                                                                                View findView = ViewFinder.findView(inflate, R.id.viewTempTip);
                                                                                if (findView != null) {
                                                                                    // The argument order must match the binding
                                                                                    // constructor, since most parameters share a type
                                                                                    // and a swap would still compile.
                                                                                    this.binding = new ThermostatKp1c5Binding((ConstraintLayout) inflate, imageView, imageButton, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, imageView2, imageView3, imageView4, imageView5, imageView6, relativeLayout, textView, textView2, textView3, textView4, findView);
                                                                                    setContentView(this.binding.getRoot());
                                                                                    // The int given to each listener object selects
                                                                                    // which action it runs for this activity.
                                                                                    this.binding.buttonPower.setOnClickListener(new FastModeClickListener(this, 0));
                                                                                    this.binding.buttonLock.setOnClickListener(new ToggleClickListener(this, 0));
                                                                                    this.binding.buttonMode.setOnClickListener(new FastModeClickListener(this, 1));
                                                                                    this.binding.buttonSmart.setOnClickListener(new ToggleClickListener(this, 1));
                                                                                    Observable clicks = AppUtils.clicks(this.binding.buttonReduce);
                                                                                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                                                                                    // throttleFirst lets through only the first tap in
                                                                                    // each 500 ms window on the main thread. For
                                                                                    // example, taps at 0, 200 and 600 ms emit at 0 and
                                                                                    // 600. The converter from bindUntilDestroy ties the
                                                                                    // subscription to that scope.
                                                                                    Observable reduceClicks = clicks.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceClicks)).subscribe(new ThermostatResultConsumer(this, 1), ErrorLogConsumer.ON_REDUCE_ERROR);
                                                                                    // Add uses the same 500 ms throttle and its own
                                                                                    // consumer and error handler.
                                                                                    Observable addClicks = AppUtils.clicks(this.binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addClicks)).subscribe(new ThermostatResultConsumer(this, 2), ErrorLogConsumer.ON_ADD_ERROR);
                                                                                    // Loaded once here, so every byte index that
                                                                                    // "next_time" can carry must fall inside this array.
                                                                                    this.timeTexts = getResources().getStringArray(R.array.smart_config_time);
                                                                                    // Both casts assume the layout gives these
                                                                                    // ImageViews AnimationDrawable images; any other
                                                                                    // drawable throws ClassCastException during
                                                                                    // onCreate.
                                                                                    this.smartAnimation = (AnimationDrawable) this.binding.imageAnimation.getDrawable();
                                                                                    this.heatAnimation = (AnimationDrawable) this.binding.animationWaterValue.getDrawable();
                                                                                    // The title comes from the device field of the base
                                                                                    // activity.
                                                                                    getToolbar().setTitle(device.name);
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
        // Reached only when one of the lookups returned null, and i still holds that view's id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; every item, including this one, is still
        // passed to the superclass.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatBottomWindowBinding binding = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();

            // These three buttons are hidden before any listeners are set. alarmMsgButton still
            // gets a listener below, but it cannot be tapped while GONE.
            binding.tempMonitorButton.setVisibility(View.GONE);
            binding.layoutLockButton.setVisibility(View.GONE);
            binding.alarmMsgButton.setVisibility(View.GONE);

            // Each dialog listener receives the dialog along with the activity, and its int
            // selects which option it handles.
            binding.antifreezeConfigButton.setOnClickListener(new DialogNavClickListener(this, dialog, 0));
            binding.smartConfigButton.setOnClickListener(new DialogOptionClickListener(this, dialog, 0));
            binding.paramSetButton.setOnClickListener(new DialogNavClickListener(this, dialog, 1));
            binding.deviceInfoButton.setOnClickListener(new DialogOptionClickListener(this, dialog, 1));
            binding.alarmMsgButton.setOnClickListener(new DialogNavClickListener(this, dialog, 2));
            binding.dataStatisticsButton.setOnClickListener(new DialogOptionClickListener(this, dialog, 2));
            binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 27));
        }
        return super.onOptionsItemSelected(item);
    }
}
