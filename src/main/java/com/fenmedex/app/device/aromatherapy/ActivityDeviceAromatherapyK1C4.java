/*
 * Renders a device status delivered as a JSON payload and sends setting changes back through
 * sendSet. refreshStatus, overridden from DeviceBaseActivity, copies the on/off flag, fan and
 * diffusion flags, liquid level, active timer slot with its start/end time and work/rest
 * intervals, and power level into the views held by binding, and may open a one-time low-liquid
 * warning. onCreate has to run first, since it builds binding, wires click listeners that receive
 * this activity, titles the screen with device.name and creates deviceHelper. The options menu
 * opens a bottom sheet, and results for request code 161 are parsed from JSON and forwarded to
 * sendSet.
 */
package com.fenmedex.app.device.aromatherapy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.chart.ActionClickListener;

import devicelisteners.AromatherapyActionClickListener;
import devicelisteners.AromatherapyToggleClickListener;

import app.binding.DeviceCardBinding;
import app.binding.SimplePopMenuBinding;

import app.account.DialogDismissListener;

import app.json.JsonUtils;

import app.device.dialog.DismissClickListener;

import extras.IntentExtras;

import app.common.TimerSetting;

import app.ui.widget.ExpandedBottomSheetDialog;

import toolbar.ToolbarHelper;

import androidx.viewbinding.ViewBindings;

import java.util.Locale;

public class ActivityDeviceAromatherapyK1C4 extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts true and is cleared by showLiquidLackDialog; this class never sets it back, so the
     * low-liquid prompt appears at most once per activity instance.
     */
    public boolean liquidAlertPending = true;

    public TimerSetting deviceHelper;
    /**
     * Most recent dialog built by showLiquidLackDialog, or null before the first one.
     */
    public AlertDialog alertDialog;
    /**
     * Set in onCreate; refreshStatus dereferences it directly, so a status update has to arrive
     * after onCreate has finished.
     */
    public DeviceCardBinding binding;


    @Override
    public final void refreshStatus(JsonNode payload) {

        // k_close is inverted, so lightsOn is true when the payload reports the device as not
        // closed.
        boolean lightsOn = !IntentExtras.logAndReadBoolean("k1c4 rsp:", payload, "k_close", true);

        // buttonA is the one control enabled whatever lightsOn is; its selected state mirrors
        // lightsOn.
        binding.buttonA.setEnabled(true);
        binding.buttonA.setSelected(lightsOn);

        // These first values for panelB are provisional: both its enabled and selected state are
        // overwritten below once air_fan and difussion are read.
        binding.panelB.setEnabled(lightsOn);
        binding.panelB.setSelected(false);

        binding.panelC.setSelected(lightsOn);

        binding.panelA.setEnabled(lightsOn);
        binding.panelA.setSelected(lightsOn);


        // Mode and info texts start hidden on every refresh and are shown again only inside the
        // active-timer branch.
        binding.modeText.setVisibility(View.GONE);
        binding.infoText.setVisibility(View.GONE);


        int spreader = payload.path("air_fan").asInt(0);
        // Final enabled state: panelB works only when the device is on and air_fan equals 2;
        // air_fan 1, or a missing key read as 0, disables it.
        binding.panelB.setEnabled(lightsOn && spreader == 2);


        boolean mistEnabled = payload.path("difussion").asBoolean(false);
        // difussion is the key as the payload spells it; a missing key reads false and deselects
        // panelB.
        binding.panelB.setSelected(mistEnabled);

        // Levels 0 and 1 both render as low, 2 as high, and anything else, such as 3 or a negative
        // value, as unknown.
        int liquidLevel = payload.path("liquid_measure").asInt(0);
        binding.statusText.setText(String.format(Locale.getDefault(), "%s:%s",
                getString(R.string.text_liquid_level),
                liquidLevel == 0
                        ? getString(R.string.low)
                        : liquidLevel == 1
                        ? getString(R.string.low)
                        : liquidLevel == 2
                        ? getString(R.string.high)
                        : getString(R.string.common_unknown)));


        ((ImageView) binding.panelE).setImageLevel(liquidLevel);

        // Warns when the level is 0 or 1 and no warning has been shown yet; the null and isShowing
        // checks also keep a second dialog from stacking on a visible one.
        if (liquidLevel <= 1 && liquidAlertPending) {
            if (alertDialog == null) {
                showLiquidLackDialog();
            } else if (!alertDialog.isShowing()) {
                showLiquidLackDialog();
            }
        }

        // timer_set_run is a 1-based slot number; 0 or a missing key means no timer, and timer
        // details are shown only when the device is also on.
        int timerIndex = payload.path("timer_set_run").asInt(0);
        JsonNode timers = payload.path("timer_set");

        if (timerIndex > 0 && lightsOn) {

            binding.modeText.setVisibility(View.VISIBLE);
            binding.infoText.setVisibility(View.VISIBLE);

            // each timer takes three entries: start time, end time, work/rest interval
            int offset = (timerIndex - 1) * 3;
            // For slot 2 the offset is 3, so entries 3, 4 and 5 are read; path on an absent or
            // too-short timer_set yields a missing node, and asInt(0) turns it into 0.
            int timerStartValue = timers.path(offset).asInt(0);
            int timerEndValue = timers.path(offset + 1).asInt(0);
            int timerIntervalValue = timers.path(offset + 2).asInt(0);

            // Start and end values pack the minute in bits 7-12 (six bits) and the hour in bits
            // 13-17 (five bits); the low seven bits are not read here. For example 69376 = (8 <<
            // 13) | (30 << 7) decodes to 08:30.
            int startMinute = (timerStartValue >> 7) & 0x003F;
            int startHour = (timerStartValue >> 13) & 0x001F;

            int endMinute = (timerEndValue >> 7) & 0x003F;
            int endHour = (timerEndValue >> 13) & 0x001F;

            // The low byte is the work interval and the next byte the rest interval, shown below
            // in steps of five seconds: 0x0C06 gives work 6 (30s) and rest 12 (60s).
            int workTime = (timerIntervalValue) & 0xFF;
            int restTime = (timerIntervalValue >> 8) & 0xFF;


            // Only statuses 1, 2 and 3 change the countdown texts; any other status leaves them as
            // the previous refresh set them, while the selection flags below all turn off.
            int workStatus = payload.path("work_status").asInt(0);

            // Both values are printed as seconds without scaling.
            int runTimeBfb = payload.path("run_time_bfb").asInt(0);
            int pass_time_bfb = payload.path("pass_time_bfb").asInt(0);

            // Status 1 shows pass_time_bfb in nameText and zeroes valueText; statuses 2 and 3 do
            // the reverse with run_time_bfb.
            if (workStatus == 1) {
                binding.valueText.setText(String.format(Locale.getDefault(), "%ds", 0));
                binding.nameText.setText(String.format(Locale.getDefault(), "%ds", pass_time_bfb));
            } else if (workStatus == 2 || workStatus == 3) {
                binding.valueText.setText(String.format(Locale.getDefault(), "%ds", runTimeBfb));
                binding.nameText.setText(String.format(Locale.getDefault(), "%ds", 0));
            }

            // Selection highlights follow the same split: valueText and panelF for statuses 2 or
            // 3, nameText and panelD for status 1.
            binding.valueText.setSelected(workStatus == 2 || workStatus == 3);
            binding.panelF.setSelected(workStatus == 2 || workStatus == 3);


            binding.nameText.setSelected(workStatus == 1);
            binding.panelD.setSelected(workStatus == 1);


            ((TextView) binding.extraView).setText(String.format(Locale.getDefault(), "%ds", workTime * 5));
            // Both intervals are multiplied by five before display, so a raw work value of 6
            // appears in extraView as 30s and a raw rest value of 12 here as 60s.
            binding.timeText.setText(String.format(Locale.getDefault(), "%ds", restTime * 5));

            // modeText shows the window as zero-padded HH:MM - HH:MM, e.g. 08:30 - 22:00.
            binding.modeText.setText(String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                    startHour,
                    startMinute,
                    endHour,
                    endMinute
            ));

        } else {
            // With no active slot or the device off, the timer texts are hidden and all four
            // second counters reset to 0s.
            binding.modeText.setVisibility(View.GONE);
            binding.infoText.setVisibility(View.GONE);

            ((TextView) binding.extraView).setText(String.format(Locale.getDefault(), "%ds", 0));
            binding.timeText.setText(String.format(Locale.getDefault(), "%ds", 0));
            binding.valueText.setText(String.format(Locale.getDefault(), "%ds", 0));
            binding.nameText.setText(String.format(Locale.getDefault(), "%ds", 0));
        }


        // A missing power key reads 0 and therefore shows as unknown; the same level also selects
        // the icon's drawable level.
        int power = payload.path("power").asInt(0);

        binding.unitText.setText(String.format("%s:%s",
                getString(R.string.text_density),
                getDensityText(power)));

        binding.iconView.setImageLevel(power);
    }

    /**
     * Maps 1, 2 and 3 to low, medium and high; 0, negatives and values above 3 fall through to
     * unknown.
     */
    public final String getDensityText(int densityLevel) {
        switch (densityLevel) {
            case 1:
                return getString(R.string.low);
            case 2:
                return getString(R.string.text_medium);
            case 3:
                return getString(R.string.high);
            default:
                return getString(R.string.common_unknown);
        }
    }

    public final void showLiquidLackDialog() {
        // Cleared before the dialog is built, so later refreshes with a low level do not reopen
        // it, even after it is dismissed.
        liquidAlertPending = false;

        String message = getString(R.string.text_liquid_lack_please_add);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_warm_prompt));
        builder.setMessage(message);

        // A null listener still closes the dialog, since AlertDialog buttons dismiss it by
        // default; the positive button gets the shared NO_OP_LISTENER.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, DialogDismissListener.NO_OP_LISTENER);

        alertDialog = builder.create();
        // Back press and outside taps cannot close it, so one of the two buttons is the only way
        // out.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu visible; item taps then arrive in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; every item, that one included, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.select_info_op) {

            SimplePopMenuBinding popBinding = SimplePopMenuBinding.inflateSimpleMenu(LayoutInflater.from(this));

            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(popBinding.getRootLayout());
            dialog.show();

            // Listeners are attached right after show; both receive the dialog, tagged 5 and 2.
            popBinding.deviceInfoButton.setOnClickListener(new ActionClickListener(this, dialog, 5));
            popBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 2));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.applyTranslucentStatusBar(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_aromatherapy_k1c4, null, false);
        // missingId is moved forward before each lookup, so the exception at the end names the
        // first child that was not found.
        int missingId = R.id.buttonDensity;
        Button densityButton = (Button) ViewBindings.findChildViewById(root, R.id.buttonDensity);
        if (densityButton != null) {
            missingId = R.id.buttonPower;
            ImageButton powerButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.buttonPower);
            if (powerButton != null) {
                missingId = R.id.buttonSpread;
                Button spreadButton = (Button) ViewBindings.findChildViewById(root, R.id.buttonSpread);
                if (spreadButton != null) {
                    missingId = R.id.buttonTimer;
                    Button timerButton = (Button) ViewBindings.findChildViewById(root, R.id.buttonTimer);
                    if (timerButton != null) {
                        missingId = R.id.imageDensity;
                        ImageView densityImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageDensity);
                        if (densityImage != null) {
                            missingId = R.id.image_pause_background;
                            ImageView pauseBackgroundImage = (ImageView) ViewBindings.findChildViewById(root, R.id.image_pause_background);
                            if (pauseBackgroundImage != null) {
                                missingId = R.id.imageRemainLiquid;
                                ImageView remainLiquidImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imageRemainLiquid);
                                if (remainLiquidImage != null) {
                                    missingId = R.id.image_work_background;
                                    ImageView workBackgroundImage = (ImageView) ViewBindings.findChildViewById(root, R.id.image_work_background);
                                    if (workBackgroundImage != null) {
                                        missingId = R.id.layout_density;
                                        RelativeLayout densityLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.layout_density);
                                        if (densityLayout != null) {
                                            missingId = R.id.layout_liquid;
                                            RelativeLayout liquidLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.layout_liquid);
                                            if (liquidLayout != null) {
                                                missingId = R.id.layout_pause_time;
                                                RelativeLayout pauseTimeLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                        R.id.layout_pause_time);
                                                if (pauseTimeLayout != null) {
                                                    missingId = R.id.layoutPower;
                                                    RelativeLayout powerLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                            R.id.layoutPower);
                                                    if (powerLayout != null) {
                                                        missingId = R.id.layout_work_time;
                                                        RelativeLayout workTimeLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                                R.id.layout_work_time);
                                                        if (workTimeLayout != null) {
                                                            missingId = R.id.text_current_pause_time;
                                                            TextView currentPauseTimeText = (TextView) ViewBindings.findChildViewById(root,
                                                                    R.id.text_current_pause_time);
                                                            if (currentPauseTimeText != null) {
                                                                missingId = R.id.text_current_work_time;
                                                                TextView currentWorkTimeText = (TextView) ViewBindings.findChildViewById(root,
                                                                        R.id.text_current_work_time);
                                                                if (currentWorkTimeText != null) {
                                                                    missingId = R.id.textDensity;
                                                                    TextView densityText = (TextView) ViewBindings.findChildViewById(root,
                                                                            R.id.textDensity);
                                                                    if (densityText != null) {
                                                                        missingId = R.id.text_pause_time;
                                                                        TextView pauseTimeText = (TextView) ViewBindings.findChildViewById(root,
                                                                                R.id.text_pause_time);
                                                                        if (pauseTimeText != null) {
                                                                            missingId = R.id.textRemainLiquid;
                                                                            TextView remainLiquidText = (TextView) ViewBindings.findChildViewById(root,
                                                                                    R.id.textRemainLiquid);
                                                                            if (remainLiquidText != null) {
                                                                                missingId = R.id.textRunTime;
                                                                                TextView runTimeText = (TextView) ViewBindings.findChildViewById(root,
                                                                                        R.id.textRunTime);
                                                                                if (runTimeText != null) {
                                                                                    missingId = R.id.textRunTimeTips;
                                                                                    TextView runTimeTipsText = (TextView) ViewBindings.findChildViewById(root,
                                                                                            R.id.textRunTimeTips);
                                                                                    if (runTimeTipsText != null) {
                                                                                        missingId = R.id.text_work_time;
                                                                                        TextView workTimeText = (TextView) ViewBindings.findChildViewById(root,
                                                                                                R.id.text_work_time);
                                                                                        if (workTimeText != null) {
                                                                                            missingId = R.id.toolbar;
                                                                                            // The toolbar only has to exist; it is not kept in
                                                                                            // the binding.
                                                                                            if ((MaterialToolbar) ViewBindings.findChildViewById(root,
                                                                                                    R.id.toolbar) != null) {
                                                                                                // The binding exposes these views under names such
                                                                                                // as buttonA, panelA, statusText and modeText, which
                                                                                                // refreshStatus writes to.
                                                                                                binding = new DeviceCardBinding(
                                                                                                        (LinearLayout) root,
                                                                                                        densityButton, powerButton,
                                                                                                        spreadButton, timerButton,
                                                                                                        densityImage, pauseBackgroundImage,
                                                                                                        remainLiquidImage, workBackgroundImage,
                                                                                                        densityLayout, liquidLayout,
                                                                                                        pauseTimeLayout, powerLayout,
                                                                                                        workTimeLayout, currentPauseTimeText,
                                                                                                        currentWorkTimeText, densityText,
                                                                                                        pauseTimeText, remainLiquidText,
                                                                                                        runTimeText, runTimeTipsText,
                                                                                                        workTimeText);

                                                                                                setContentView(binding.getRoot());

                                                                                                // Two listener classes cover the four controls, each
                                                                                                // instance given this activity and told apart by the
                                                                                                // tag 0 or 1.
                                                                                                binding.buttonA.setOnClickListener(new AromatherapyToggleClickListener(this, 0));

                                                                                                binding.panelA.setOnClickListener(new AromatherapyActionClickListener(this, 0));
                                                                                                binding.panelB.setOnClickListener(new AromatherapyToggleClickListener(this, 1));
                                                                                                binding.panelC.setOnClickListener(new AromatherapyActionClickListener(this, 1));

                                                                                                // device is the inherited field, and its name
                                                                                                // becomes the screen title.
                                                                                                setTitle(device.name);

                                                                                                // Created last, after the binding and listeners,
                                                                                                // with this activity as its argument.
                                                                                                deviceHelper = new TimerSetting(this);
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
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and a null Intent are ignored, and only request code 161 is handled.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == 161) {

                try {
                    // The "data" extra carries JSON text; readTree parses it, and the cast
                    // requires its top level to be an object.
                    String payload = data.getStringExtra("data");

                    ObjectNode updatedData = (ObjectNode) JsonUtils.readTree(payload);
                    // The parsed object is handed to sendSet unchanged.
                    sendSet(updatedData);

                } catch (JsonProcessingException e) {
                    // A JSON parse failure is only printed, and nothing is sent.
                    e.printStackTrace();
                }

            }
        }
    }
}
