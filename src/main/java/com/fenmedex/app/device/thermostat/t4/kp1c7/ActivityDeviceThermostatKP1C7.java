/*
 * Drives one thermostat's control screen. onCreate binds the views and connects the power, lock,
 * fan, mode and target-temperature controls to listeners, and refreshStatus redraws everything
 * from each JSON status the base class delivers. The options menu opens a bottom sheet whose
 * entries receive the "sys_lock" value from the last status. A result for request 18 is parsed
 * into the inherited pendingSetNode. putAndSend pushes a single key/value change through sendSet.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c7;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import app.binding.ThermostatKp1c7Binding;

import app.ui.widget.ExpandedBottomSheetDialog;

import listeners3.PopupOptionListener;
import listeners3.ThermostatControlListener;
import listeners3.ThermostatPopupListener;

import app.house.handlers.DialogActionListener;

import java.util.Locale;

import extras.IntentExtras;

import com.orhanobut.logger.Logger;

import app.thermostat.ui.DialogDismissClickListener;

import app.scene.ui.DeviceActionClickListener;

import toolbar.ToolbarHelper;

import views.ViewFinder;

import app.json.JsonUtils;
import app.json.ViewUtils;

/**
 * 温控器
 */
public class ActivityDeviceThermostatKP1C7 extends DeviceBaseActivity {

    public static final int ZERO;

    public ThermostatKp1c7Binding binding;

    /**
     * Holds the "sys_lock" value from the most recent refreshStatus call, or 0 before the first
     * status arrives.
     */
    public int sysLock = ZERO;

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookups run in a fixed order, and the first view that is missing decides the exception
        // message at the end.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c7, null, false);
        // Tracks the id reported if a required child view is missing
        int missingId = R.id.buttonFan;
        Button buttonFan = (Button) ViewFinder.findChildViewById(view, R.id.buttonFan);
        if (buttonFan != null) {
            missingId = R.id.buttonLock;
            Button buttonLock = (Button) ViewFinder.findChildViewById(view, R.id.buttonLock);
            if (buttonLock != null) {
                missingId = R.id.buttonMode;
                Button buttonMode = (Button) ViewFinder.findChildViewById(view, R.id.buttonMode);
                if (buttonMode != null) {
                    missingId = R.id.buttonPower;
                    Button buttonPower = (Button) ViewFinder.findChildViewById(view, R.id.buttonPower);
                    if (buttonPower != null) {
                        missingId = R.id.imageRing;
                        ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRing);
                        if (imageRing != null) {
                            missingId = R.id.imageringRelative;
                            // imageringRelative and the toolbar are only checked for presence and
                            // are never stored, so a layout without them still fails here.
                            if ((RelativeLayout) ViewFinder.findChildViewById(view, R.id.imageringRelative) != null) {
                                missingId = R.id.layoutActualWet;
                                LinearLayout layoutActualWet = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutActualWet);
                                if (layoutActualWet != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    // From this lookup onward, missingId is set in the else branch
                                    // after a failed lookup instead of before it, which reports
                                    // the same id as the earlier pattern.
                                    LinearLayout layoutTargetTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutTargetTemp);
                                    if (layoutTargetTemp != null) {
                                        TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textTargetTemp);
                                        if (textTargetTemp != null) {
                                            TextView textActualTemperature = (TextView) ViewFinder.findChildViewById(view, R.id.textViewActualTemperature);
                                            if (textActualTemperature != null) {
                                                TextView textActualWet = (TextView) ViewFinder.findChildViewById(view, R.id.textViewActualWet);
                                                if (textActualWet != null) {
                                                    TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.textViewMode);
                                                    if (textMode != null) {
                                                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                            // root is passed twice: as the binding root and
                                                            // again in the slot after layoutActualWet.
                                                            // refreshStatus later colors that second slot
                                                            // through layoutBackground.
                                                            binding = new ThermostatKp1c7Binding(root, buttonFan, buttonLock, buttonMode, buttonPower,
                                                                    imageRing, layoutActualWet, root, layoutTargetTemp, textTargetTemp,
                                                                    textActualTemperature, textActualWet, textMode);
                                                            setContentView(root);
                                                            ((LinearLayout) binding.layoutTargetTemp).setOnClickListener(new ThermostatControlListener(this, 0));
                                                            ((Button) binding.buttonFan).setOnClickListener(new ThermostatPopupListener(this, 0));
                                                            ((Button) binding.buttonLock).setOnClickListener(new ThermostatControlListener(this, 1));
                                                            ((Button) binding.buttonMode).setOnClickListener(new ThermostatPopupListener(this, 1));
                                                            ((Button) binding.buttonPower).setOnClickListener(new ThermostatControlListener(this, 2));
                                                            // device is not declared in this class, so it comes
                                                            // from DeviceBaseActivity and has to be non-null by
                                                            // this point, or setTitle throws.
                                                            setTitle(device.name);
                                                            return;
                                                        }
                                                        missingId = R.id.toolbar;
                                                    } else {
                                                        missingId = R.id.textViewMode;
                                                    }
                                                } else {
                                                    missingId = R.id.textViewActualWet;
                                                }
                                            } else {
                                                missingId = R.id.textViewActualTemperature;
                                            }
                                        } else {
                                            missingId = R.id.textTargetTemp;
                                        }
                                    } else {
                                        missingId = R.id.layoutTargetTemp;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // k_close defaults to true, so a status without that key is treated as powered off. Then b
        // is false and lock, fan and mode are disabled.
        boolean k_close = IntentExtras.getBoolean("kd5p5 rsp:", status, "k_close", true);
        boolean b = !k_close;

        ((Button) binding.buttonPower).setEnabled(true);
        ((Button) binding.buttonPower).setSelected(b);
        ((Button) binding.buttonLock).setEnabled(b);
        ((Button) binding.buttonLock).setSelected(false);
        ((Button) binding.buttonFan).setEnabled(b);
        ((Button) binding.buttonMode).setEnabled(b);
        ((Button) binding.buttonMode).setSelected(b);
        ((LinearLayout) binding.layoutTargetTemp).setEnabled(false);

        sysLock = status.path("sys_lock").asInt(ZERO);

        int mode = status.path("mode").asInt(ZERO);
        // Values other than 0 and 1 fall through to UNKNOWN, so the label is never null.
        binding.textMode.setText(Mode.fromValue(mode).label);
        if (mode == ZERO) {
            ((LinearLayout) binding.layoutTargetTemp).setEnabled(true);
        }

        //tag 指示锁定状态
        boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        int selected = isKeyLock ? 1 : 0;
        ((Button) binding.buttonLock).setSelected(isKeyLock);
        // The drawable level is 1 when locked and 0 otherwise, matching the selected state.
        ViewUtils.setDrawableLevel(((Button) binding.buttonLock), selected);
        // 目标温度
        double targetTemp = status.path("temp_status").asDouble(0);
        // The value is truncated, not rounded: 22.7 shows as "22".
        binding.textTargetTemp.setText(String.valueOf((int) targetTemp));
        // 实际温度
        int actualTemp = status.path("sw").asInt(0);
        // "sw" is read as an int and shown with a degree sign, so 24 becomes "24 ℃". A missing key
        // shows "0 ℃".
        binding.textActualTemp.setText(String.format(Locale.getDefault(), "%d ℃", actualTemp));

        //风扇
        int fanShow = status.path("fan_speed").asInt(0);
        // fan_speed is used directly as the drawable level, so the button's level-list drawable
        // must have an entry for each speed the device reports.
        ViewUtils.setDrawableLevel((Button) binding.buttonFan, fanShow);

        //冷暖调试
        int coolHeat = status.path("cool_heat").asInt(0);
        // cool_heat 0, which is also the result when the key is missing, paints the background
        // fixed orange. Any other value uses the theme primary color.
        if (coolHeat == 0) {
            ((LinearLayout) binding.layoutBackground).setBackgroundColor(Color.parseColor("#eb6d00"));
        } else {
            ((LinearLayout) binding.layoutBackground).setBackgroundColor(getResources().getColor(R.color.theme_color_primary));
        }
    }


    /**
     * Labels are read from App.instance once, when the enum class loads, so they do not follow a later
     * language change while the process lives.
     */
    public enum Mode {

        // 0 正常模式 1 智能模式
        CONSTANT(0, App.instance.getString(R.string.text_constant_temp)),
        INTELLIGENT(1, App.instance.getString(R.string.mode_smart)),
        /**
         * The value -1 belongs to UNKNOWN, so fromValue(-1) returns it without logging.
         */
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;

        Mode(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Linear search over all constants. For example, 1 returns INTELLIGENT, while 2 matches
         * none, logs a warning and returns UNKNOWN.
         */
        public static Mode fromValue(int value) {
            for (Mode m : values()) {
                if (m.value == value) {
                    return m;
                }
            }
            Logger.w("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Builds a one-key object and hands it to sendSet. For example, putAndSend("mode", 1) sends
     * {"mode":1}.
     */
    public final void putAndSend(String key, int value) {
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or came without data are ignored, so pendingSetNode keeps
        // its previous value.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 18) {
            String args = data.getStringExtra("args");
            try {
                // If parsing throws, the stack trace is printed and pendingSetNode is left
                // unchanged.
                pendingSetNode = (ObjectNode) JsonUtils.readTree(args);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            // The cancel and message buttons of the shared sheet layout are hidden, so only the
            // four option buttons below remain.
            MultiLayoutBinding multiLayoutBinding = MultiLayoutBinding.inflateThermostatMenu(LayoutInflater.from(this));
            ((MaterialButton) multiLayoutBinding.cancelButton).setVisibility(View.GONE);
            ((MaterialButton) multiLayoutBinding.messageView).setVisibility(View.GONE);
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(multiLayoutBinding.getRoot());
            dialog.show();
            // Lock state is read from the inherited lastStatus when the item is tapped, not from
            // the sysLock field, and the same value goes to the smart and param listeners.
            int lock_value = lastStatus.path("sys_lock").asInt(ZERO);
            ((MaterialButton) multiLayoutBinding.holidayView).setOnClickListener(new PopupOptionListener(this, dialog, 0));
            ((MaterialButton) multiLayoutBinding.smartView).setOnClickListener(new DeviceActionClickListener(this, lock_value, dialog, 10));
            ((MaterialButton) multiLayoutBinding.paramView).setOnClickListener(new DialogActionListener(this, lock_value, dialog, 17));
            ((MaterialButton) multiLayoutBinding.devInfoView).setOnClickListener(new DialogDismissClickListener(dialog, 22));
        }
        // Control always reaches super, even after the sheet has been shown for select_info_op.
        return super.onOptionsItemSelected(item);
    }

}
