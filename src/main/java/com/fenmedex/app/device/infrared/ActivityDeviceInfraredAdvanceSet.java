/*
 * Screen with one switch and a pair of buttons for an infrared advanced setting. onCreate inflates
 * the layout, checks each required view and throws naming the first missing one. The switch's
 * starting state comes from the launching intent, and both buttons are handled by listener classes
 * that receive this activity.
 */
package com.fenmedex.app.device.infrared;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.PriceSetDateBinding;
import com.fenmedex.app.component.BaseActivity;
import app.device.listener2.ActionClickListener;
import com.fenmedex.oure.R;

import views.ViewFinder;

public class ActivityDeviceInfraredAdvanceSet extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public PriceSetDateBinding binding;

    @Override
    public final void onToolbarReady() {
        // Dark status-bar icons need API 23, so older versions get the color_translate_half color
        // instead of a transparent bar.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else  {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_advance_set, null, false);
        // Tracks the ID currently being looked up, so the exception at the end names the first
        // view that was not found.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.switch_compat;
                SwitchCompat switchCompat = (SwitchCompat) ViewFinder.find(view, R.id.switch_compat);
                if (switchCompat != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The binding's field names do not match this screen: buttonCancel and
                        // buttonComplete are the two buttons, and datePickerEnd holds the switch.
                        binding = new PriceSetDateBinding((LinearLayout) view, buttonCancel, buttonSave, switchCompat, toolbar, 4);
                        setContentView(binding.getRoot());


                        ((Button) binding.buttonCancel).setOnClickListener(new app.camera.ActionClickListener(this, 8));
                        ((Button) binding.buttonComplete).setOnClickListener(new ActionClickListener(this,16));

                        // The extra holds the inverse of the switch. If ir_ac_recv_close is absent
                        // or false, the switch starts on; if it is true, the switch starts off.
                        boolean isDeadlineChecked=!getIntent().getBooleanExtra("ir_ac_recv_close",false);

                        ((SwitchCompat) binding.datePickerEnd).setChecked(isDeadlineChecked);

                        // With no navigation icon, the screen is left through its buttons or the
                        // back key.
                        getToolbar().setNavigationIcon(null);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
