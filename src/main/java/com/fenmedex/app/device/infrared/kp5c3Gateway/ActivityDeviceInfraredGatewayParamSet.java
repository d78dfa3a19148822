/*
 * Shows the gateway parameter screen. It inflates the layout and checks that the start button, the
 * power and work-mode rows, their text labels and the toolbar are all present. If any is missing
 * it throws with that view's resource name; otherwise it wraps them in a WeekConfigDialogBinding,
 * shows the root, attaches a click listener to the start button and reads the "device" extra.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.WeekConfigDialogBinding;
import toolbar.ToolbarHelper;
import views.ViewFinder;

public class ActivityDeviceInfraredGatewayParamSet extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public WeekConfigDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.configure(this, DEFAULT_VALUE, getToolbar());
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_gateway_param_set, null, false);
        int id;
        // id is set before each lookup, so a break leaves it naming the first view whose lookup
        // returned null.
        missingId:
        {
            id = R.id.button_start_config;
            Button buttonStartConfig = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonStartConfig == null) {
                break missingId;
            }
            id = R.id.layout_power;
            ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutPower == null) {
                break missingId;
            }
            id = R.id.layout_work_mode;
            ConstraintLayout layoutWorkMode = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutWorkMode == null) {
                break missingId;
            }
            id = R.id.text_power;
            TextView textPower = (TextView) ViewFinder.findChildViewById(root, id);
            if (textPower == null) {
                break missingId;
            }
            id = R.id.text_work_mode;
            TextView textWorkMode = (TextView) ViewFinder.findChildViewById(root, id);
            if (textWorkMode == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // buttonStartConfig comes back out of the binding as groupView, which the click
            // listener below casts to Button.
            binding = new WeekConfigDialogBinding((LinearLayout) root, buttonStartConfig, layoutPower, layoutWorkMode,
                    textPower, textWorkMode, toolbar, 3);
            setContentView(binding.getRootLinear());

            ((Button) binding.groupView).setOnClickListener(v -> {


            });

            Device device = getIntent().getParcelableExtra("device");
            return;
        }
        // Reached only through a break; for example, a layout without R.id.text_power reports that
        // resource name in the NullPointerException.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
