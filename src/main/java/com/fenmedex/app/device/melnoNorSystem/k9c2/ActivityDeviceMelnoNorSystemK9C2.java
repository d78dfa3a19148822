/*
 * Drives the control screen for a K9C2 unit. onCreate inflates the layout, checks that each
 * required view exists, builds the binding, attaches listeners to the five buttons, and prepares a
 * ring rotation animator without starting it. refreshStatus maps each JSON status object onto the
 * views: power state, PM2.5 reading and its air-quality band, supply and exhaust fan levels, key
 * lock and target value. It also starts the ring animation or sets flags on its listener.
 * onActivityResult turns results from other screens into JSON objects for sendSet, comparing the
 * timers against the inherited lastStatus first. onCreate must run first, because refreshStatus
 * and onDestroy use the binding and animator it creates.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.PopupClickListener;
import app.binding.MenuBinding;
import app.binding.ActivityDeviceFreshAirSystemK9c2Binding;
import app.chart.ActionClickListener;
import app.common.TimezoneSchedule;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.ui.widget.AnimationLoopListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import melnonor.MelnoNorButtonListener;
import melnonor.MelnoNorFanClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import extras.IntentExtras;
import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceMelnoNorSystemK9C2 extends DeviceBaseActivity {

    /**
     * Serves both as the fallback for integer status fields and as the base for the listener
     * indexes 0, 1 and 2 given to the button listeners.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set once in onCreate, and every later method reads its views through it, so they rely on
     * onCreate having completed.
     */
    public ActivityDeviceFreshAirSystemK9c2Binding binding;

    /**
     * Built in onCreate with an infinite repeat count, started only by refreshStatus when k_close
     * is false, and cancelled in onDestroy.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Update listener attached to the animator; refreshStatus writes its enabled and
     * interpolatorSet flags depending on k_close.
     */
    public AnimationLoopListener rotationListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with no parent and without attaching, so setContentView attaches the root
        // later. Each lookup below throws a NullPointerException naming the resource when the
        // layout lacks that view, so a broken layout fails here instead of inside refreshStatus.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c2, null, false);
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
        if (buttonAdd == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonAdd));
        }
        ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonFan);
        if (buttonFan == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonFan));
        }
        ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonLock);
        if (buttonLock == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonLock));
        }
        ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonPower);
        if (buttonPower == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonPower));
        }
        ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonReduce);
        if (buttonReduce == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonReduce));
        }
        ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRing);
        if (imageRing == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageRing));
        }
        RelativeLayout numberLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.numberLinearLayout);
        if (numberLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.numberLinearLayout));
        }
        TextView textAirQuality = (TextView) ViewFinder.findChildViewById(view, R.id.textAirQuality);
        if (textAirQuality == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textAirQuality));
        }
        TextView textAirSupply = (TextView) ViewFinder.findChildViewById(view, R.id.textAirSupply);
        if (textAirSupply == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textAirSupply));
        }
        TextView textExhaustAir = (TextView) ViewFinder.findChildViewById(view, R.id.textExhaustAir);
        if (textExhaustAir == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textExhaustAir));
        }
        TextView textPlaceZero = (TextView) ViewFinder.findChildViewById(view, R.id.textPlaceZero);
        if (textPlaceZero == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textPlaceZero));
        }
        TextView textPm25 = (TextView) ViewFinder.findChildViewById(view, R.id.textPm25);
        if (textPm25 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textPm25));
        }
        TextView textTargetPm25 = (TextView) ViewFinder.findChildViewById(view, R.id.textTargetPm25);
        if (textTargetPm25 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textTargetPm25));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar));
        }

        // The layout root must be a LinearLayout, or this cast throws ClassCastException. The same
        // root is passed to setContentView, so the bound views are the ones on screen.
        LinearLayout root = (LinearLayout) view;
        binding = new ActivityDeviceFreshAirSystemK9c2Binding(root, buttonAdd, buttonFan, buttonLock, buttonPower, buttonReduce,
                imageRing, textAirQuality, textAirSupply, textExhaustAir, textPlaceZero, textPm25, textTargetPm25);
        setContentView(root);

        ((ImageButton) binding.buttonReduce).setOnClickListener(new MelnoNorFanClickListener(this, DEFAULT_VALUE));
        ((ImageButton) binding.buttonPower).setOnClickListener(new MelnoNorButtonListener(this, DEFAULT_VALUE));
        ((ImageButton) binding.buttonAdd).setOnClickListener(new MelnoNorFanClickListener(this, DEFAULT_VALUE + 1));
        ((ImageButton) binding.buttonLock).setOnClickListener(new MelnoNorButtonListener(this, DEFAULT_VALUE + 1));
        ((ImageButton) binding.buttonFan).setOnClickListener(new MelnoNorFanClickListener(this, DEFAULT_VALUE + 2));

        // The ring turns one full circle, 0 to 360 degrees, every 12,000 ms and repeats
        // indefinitely. It is only configured here; refreshStatus decides when it starts.
        rotationListener = new AnimationLoopListener();
        rotateAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0f, 360f);
        rotateAnimator.setDuration(12_000L);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.addUpdateListener(rotationListener);

        // Reads the inherited device field, so a null device would throw at this line.
        getToolbar().setTitle(device.name);
    }

    /**
     * The only method that reads the status fields. Missing integer fields fall back to
     * DEFAULT_VALUE through path().asInt, so an empty object shows a PM2.5 of 0, fan levels of 0
     * and a target of 0.
     */
    @Override
    public final void refreshStatus(JsonNode r) {
        // The power button stays enabled in every state and appears selected only when k_close is
        // false. The reduce, add and fan buttons are enabled only when k_close is false, though
        // add and reduce are checked again further down.
        boolean kClose = IntentExtras.getBoolean("k9c2 rsp:", r, "k_close", true);

        ((ImageButton) binding.buttonPower).setEnabled(true);
        ((ImageButton) binding.buttonPower).setSelected(!kClose);

        ((ImageButton) binding.buttonReduce).setEnabled(!kClose);
        ((ImageButton) binding.buttonAdd).setEnabled(!kClose);
        ((ImageButton) binding.buttonFan).setEnabled(!kClose);


        // The isStarted check keeps repeated status updates from restarting a ring that is already
        // turning. interpolatorSet is cleared together with enabled only when it was set. When
        // closed, the animator is not cancelled here; only the listener's enabled flag is set.
        if (!kClose) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
            if (rotationListener.interpolatorSet) {
                rotationListener.enabled = false;
                rotationListener.interpolatorSet = false;
            }
        } else {
            rotationListener.enabled = true;
        }

        // The low 16 bits of var_cur are the PM2.5 value shown, e.g. 0x00010023 shows 35. The
        // air-quality band below uses the same value.
        int var_cur = r.path("var_cur").asInt(DEFAULT_VALUE);
        int pm25Value = var_cur & 0xffff;

        String pm25ValueStr = String.format(Locale.getDefault(), "%d", pm25Value);
        ((TextView) binding.textPm25).setText(pm25ValueStr);
        // Pads the reading to three digits with a separate zero label: 7 shows "00" before it, 42
        // shows "0". Three or more digits clear the label.
        if (((TextView) binding.textPm25).length() == 1) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%02d", 0));
        } else if (((TextView) binding.textPm25).length() == 2) {
            binding.textPlaceZero.setText(String.format(Locale.getDefault(), "%d", 0));
        } else {
            binding.textPlaceZero.setText("");
        }

        // fan_cur packs two fan levels: the low byte is the supply fan and the next byte the
        // exhaust fan. Because >> binds tighter than &, the second call takes bits 8-15. For
        // example, 0x0281 gives supply 0x81 (low) and exhaust 0x02 (middle).
        int fan_cur = r.path("fan_cur").asInt(DEFAULT_VALUE);
        binding.textAirSupply.setText(getString(R.string.text_air_supply_status, fanLevelText(fan_cur & 0xff)));
        binding.textExhaustAir.setText(getString(R.string.text_exhaust_air_status, fanLevelText(fan_cur >> 8 & 0xff)));


        // Bands by reading: 0-34 good, 35-74 normal, 75-114 light, 115-149 moderate, 150-249 high,
        // and 250 and above serious. For example, 80 falls in the light band. pm25Value is masked
        // to 16 bits, so it is never negative.
        String airQualityLevel =
                pm25Value >= 0 && pm25Value < 35 ? getString(R.string.label_status_air_quality_good) :
                        pm25Value > 34 && pm25Value < 75 ? getString(R.string.label_status_air_quality_normal) :
                                pm25Value > 74 && pm25Value < 115 ? getString(R.string.light_pollution) :
                                        pm25Value > 114 && pm25Value < 150 ? getString(R.string.moderate_pollution) :
                                                pm25Value > 149 && pm25Value < 250 ? getString(R.string.high_levels_of_pollution) :
                                                        pm25Value > 249 ? getString(R.string.serious_pollution) :
                                                                "--";
        binding.textAirQuality.setText(airQualityLevel);

        // 锁
        boolean keyLock = r.path("is_key_lock").asBoolean(false);
        ((ImageButton) binding.buttonLock).setSelected(keyLock);

        // 目标PM2.5
        int var_set = r.path("var_set").asInt(DEFAULT_VALUE) & 0xff;

        // PM2.5值等于0调节按键不可用
        if (var_cur == 0) {
            ((ImageButton) binding.buttonAdd).setEnabled(false);
            ((ImageButton) binding.buttonReduce).setEnabled(false);
        } else if (!kClose) {
            // Reached only when var_cur is nonzero and k_close is false. The var_cur test above
            // uses the whole field, not the 16-bit pm25Value. var_set was masked to its low byte,
            // so it lies in 0-255 and "<= 0" means exactly 0. At 0x3C (60) or more only reduce
            // stays enabled, at 0 only add does, and otherwise both do; a target of 60 disables
            // add.
            if (var_set >= 0x3C) {
                ((ImageButton) binding.buttonAdd).setEnabled(false);
                ((ImageButton) binding.buttonReduce).setEnabled(true);
            } else if (var_set <= 0) {
                ((ImageButton) binding.buttonReduce).setEnabled(false);
                ((ImageButton) binding.buttonAdd).setEnabled(true);
            } else {
                ((ImageButton) binding.buttonReduce).setEnabled(true);
                ((ImageButton) binding.buttonAdd).setEnabled(true);
            }
        }

        ((TextView) binding.textTargetPm25).setText(String.valueOf(var_set));
    }

    /**
     * Maps one fan byte to a label. Levels 0-3 give the no, low, middle and high labels whether or
     * not bit 7 (0x80) is set, so 0x03 and 0x83 both read high. 4 means automatic only without bit
     * 7. Any other value, such as 0x84 or 5, gives the unknown label.
     */
    public final String fanLevelText(int fanLevel) {
        if (fanLevel == 0 || fanLevel == 0x80) {
            return getString(R.string.text_no_fan);
        } else if (fanLevel == 0x1 || fanLevel == 0x81) {
            return getString(R.string.text_low_fan);
        } else if (fanLevel == 0x2 || fanLevel == 0x82) {
            return getString(R.string.text_middle_fan);
        } else if (fanLevel == 0x3 || fanLevel == 0x83) {
            return getString(R.string.text_high_fan);
        } else if (fanLevel == 0x4) {
            return getString(R.string.text_power_level_automatic);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    /**
     * Cancels the infinitely repeating rotation before the base teardown so it stops updating the
     * ring view. The null check covers an animator that was never built.
     */
    @Override
    public void onDestroy() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * In this hook only the status bar color is set, taken from the primary theme color resource.
     */
    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color_primary));
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * Only select_info_op opens the bottom sheet. Every selection, that one included, still
     * returns the base class's result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            MenuBinding menuBinding = MenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();

            // Each listener gets the dialog and a distinct code (7, 8 and 12). Attaching them
            // after show() is harmless, since clicks are dispatched on this same main thread only
            // after the method returns.
            menuBinding.linLightAdd.setOnClickListener(new PopupClickListener(this, dialog, 7));
            menuBinding.deviceInfo.setOnClickListener(new ActionClickListener(this, dialog, 8));
            menuBinding.cancle.setOnClickListener(new DismissClickListener(dialog, 12));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores anything but RESULT_OK with a non-null intent. The request codes are tested with
     * separate ifs, but 161 and 162 differ, so at most one block runs.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == 161) {
            // -1 marks a missing fan_set extra, and then nothing is sent. Any other value, 0
            // included, is sent as fan_set.
            int fan_set = data.getIntExtra("fan_set", -1);
            if (fan_set == -1) {
                return;
            }
            ObjectNode set = JsonUtils.newObjectNode();
            set.put("fan_set", fan_set);
            sendSet(set);
        }

        if (requestCode == 162) {
            // Each schedule is packed into one int starting from 0, so the mask expressions
            // contribute only the day bits. Missing hour and minute extras default to 0, and
            // missing enabled flags to false.
            int openSchedule = 0;
            int powerOnHour = data.getIntExtra("power_on_hour", 0);
            int powerOnMinute = data.getIntExtra("power_on_minute", 0);
            boolean[] powerOnSchedulerOfDayOfWeek = data.getBooleanArrayExtra("power_on_day");
            boolean powerOnEnabled = data.getBooleanExtra("power_on_enabled", false);

            TimezoneSchedule timezoneSchedulePowerOn = new TimezoneSchedule(powerOnHour, powerOnMinute, 0);
            int minutesOfDay = timezoneSchedulePowerOn.getMinutesOfDay();
            int dayMask = timezoneSchedulePowerOn.toMask(powerOnSchedulerOfDayOfWeek);
            // Bits 16+: minutes of day, bits 8-15: day mask, bit 0: enabled
            openSchedule = (minutesOfDay << 16) | ((dayMask << 8 | openSchedule & ~0xff00) & 0xffff);
            // Bit 0 is cleared and then set from the enabled flag, and only the low 8 bits of
            // dayMask survive the 0xffff mask. Assuming minutesOfDay 450 and dayMask 0x1F with
            // power-on enabled, the result is 0x01C20000 | 0x1F00 | 1 = 0x01C21F01.
            openSchedule &= ~(1 << 0);
            if (powerOnEnabled) {
                openSchedule |= (1 << 0);
            }

            int powerOffHour = data.getIntExtra("power_off_hour", 0);
            int powerOffMinute = data.getIntExtra("power_off_minute", 0);
            boolean[] powerOffSchedulerOfDayOfWeek = data.getBooleanArrayExtra("power_off_day");
            boolean powerOffEnabled = data.getBooleanExtra("power_off_enabled", false);

            int closeSchedule = 0;
            TimezoneSchedule timezoneSchedulePowerOff = new TimezoneSchedule(powerOffHour, powerOffMinute, 0);
            minutesOfDay = timezoneSchedulePowerOff.getMinutesOfDay();
            dayMask = timezoneSchedulePowerOff.toMask(powerOffSchedulerOfDayOfWeek);
            // Same packing as the power-on value. The operands of | are in another order, but
            // closeSchedule is 0 here, so the layout is identical.
            closeSchedule = (minutesOfDay << 16) | ((closeSchedule & ~0xff00 | dayMask << 8) & 0xffff);
            closeSchedule &= ~(1 << 0);
            if (powerOffEnabled) {
                closeSchedule |= (1 << 0);
            }

            // Only fields that differ from the inherited lastStatus go into the set, with a
            // missing timer field counting as 0. If both match, nothing is sent, so an all-zero
            // schedule is not sent when lastStatus lacks that field.
            ObjectNode set = JsonUtils.newObjectNode();
            if (lastStatus.path("timer_open").asInt(0) != openSchedule) {
                set.put("timer_open", openSchedule);
            }
            if (lastStatus.path("timer_close").asInt(0) != closeSchedule) {
                set.put("timer_close", closeSchedule);
            }

            if (set.size() > 0) {
                sendSet(set);
            }
        }
    }
}
