/*
 * Shows a screen for choosing a delay from 0 to 30 on a NumberPicker. onCreate checks that each
 * required view exists, builds the binding and hands picker changes and the save image's click to
 * listeners that get this activity and a numeric code. It then sets the range and starting value
 * and styles the picker.
 */
package com.fenmedex.app.device.led;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.device.dispatch.DeviceClickDispatcher;

import app.json.ViewUtils;

import devicelisteners.DeviceValueChangeListener;

import toolbar.ToolbarHelper;

import viewbinding.ActivityBinding;

public class ActivityDeviceLedK12C1DelaySet extends BaseActivity {
    /**
     * The picker starts at this value each time the screen is created.
     */
    public static final int DEFAULT_DELAY = 0;
    public ActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_delay_set, null, false);
        // missingId tracks the view being looked up, so the first null result reaches the
        // exception below, which names that view.
        int missingId = R.id.imageSave;
        ImageView imageSave = (ImageView) ViewBindings.findChildViewById(root, R.id.imageSave);
        if (imageSave != null) {
            missingId = R.id.numberPicker;
            NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(root, R.id.numberPicker);
            if (numberPicker != null) {
                missingId = R.id.textMsg;
                TextView textMsg = (TextView) ViewBindings.findChildViewById(root, R.id.textMsg);
                if (textMsg != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) root, imageSave, numberPicker, textMsg, toolbar, 12);
                        setContentView(binding.getRoot());

                        ((NumberPicker) binding.secondView).setOnValueChangedListener(new DeviceValueChangeListener(this, 2));
                        ((ImageView) binding.firstView).setOnClickListener(new DeviceClickDispatcher(this, 5));

                        ((NumberPicker) binding.secondView).setMinValue(0);
                        ((NumberPicker) binding.secondView).setMaxValue(30);
                        ((NumberPicker) binding.secondView).setValue(DEFAULT_DELAY);

                        ViewUtils.removeInputFilters((NumberPicker) binding.secondView);
                        ViewUtils.setDividerColor((NumberPicker) binding.secondView, getResources().getColor(R.color.theme_color_grey_light));
                        return;
                    }
                }
            }
        }
        // Reached only when a required view is missing, and names it by resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }
    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }
}
