/*
 * Shows a temperature correction passed in through the tempCorrection extra and attaches click
 * listeners to the two buttons and the correction row. The extra key is the same one that the
 * companion screen's onActivityResult reads back under its edit request code.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.boiler.ParamSetClickListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import app.config.DalleRaDayBinding;
import app.device.listener2.ActionClickListener;
import views.ViewFinder;

import java.util.Locale;

public class ActivityDeviceBoilerCompanionKP1C14ParamSet extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public DalleRaDayBinding viewBinding;

    /**
     * Whole-degree correction read from the intent and shown in the fourth bound view.
     */
    public int tempCorrection;

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag needs API 23. Older versions get a half-translucent bar colour
        // instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c14_param_set, null, false);
        // missingId tracks the view about to be looked up, so the exception names the first
        // missing one.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_correction_temp;
                LinearLayout correctionTempLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_correction_temp);
                if (correctionTempLayout != null) {
                    missingId = R.id.text_temp_correction;
                    TextView tempCorrectionText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_correction);
                    if (tempCorrectionText != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            viewBinding = new DalleRaDayBinding((LinearLayout) view, cancelButton, saveButton,
                                    correctionTempLayout, tempCorrectionText, toolbar, 3);
                            setContentView(viewBinding.getRoot());
                            ((Button) viewBinding.firstView).setOnClickListener(new ParamSetClickListener(this, DEFAULT_VALUE));
                            ((Button) viewBinding.secondView).setOnClickListener(new ActionClickListener(this, 3));
                            ((LinearLayout) viewBinding.thirdView).setOnClickListener(new ParamSetClickListener(this, 1));
                            // Defaults to 0 when the extra is absent.
                            tempCorrection = getIntent().getIntExtra("tempCorrection", 0);

                            ((TextView) viewBinding.fourthView).setText(String.format(Locale.getDefault(), "%d ℃", tempCorrection));

                            // Removes the navigation icon from the toolbar.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
