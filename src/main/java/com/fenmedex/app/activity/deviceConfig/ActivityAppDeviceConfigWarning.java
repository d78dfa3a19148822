/*
 * Shown when device network configuration fails, it offers three ways on: open the manual add
 * form, start configuration again in smart mode, or go to the home screen. onCreate checks that
 * every required view exists and then wires one click handler per button. Each handler starts its
 * target and finishes this screen, so back from the target does not return here. The add and
 * smart-config buttons are hidden unless the is_feedback_enabled boolean resource is true; the
 * home button is always shown.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.PickerBinding;
import app.device.config.ConfigMode;

/**
 * 配网错误页
 */
public class ActivityAppDeviceConfigWarning extends BaseActivity {

    /**
     * Non-null once onCreate has found every required view.
     */
    public PickerBinding binding;

    public final static int ZERO = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_device_config_warning, null, false);
        // 依次查找布局中必需的控件，缺失时抛出异常
        int missingId = R.id.button_home;
        // missingId is moved on before each lookup, so the exception below names the first absent
        // view; for example, a missing feedback button reports R.id.feedback.
        Button buttonHome = (Button) ViewBindings.findChildViewById(view, R.id.button_home);
        if (buttonHome != null) {
            missingId = R.id.faqConfig;
            MaterialButton faqConfig = (MaterialButton) ViewBindings.findChildViewById(view, R.id.faqConfig);
            if (faqConfig != null) {
                missingId = R.id.feedback;
                MaterialButton feedback = (MaterialButton) ViewBindings.findChildViewById(view, R.id.feedback);
                if (feedback != null) {
                    missingId = R.id.text_no_find;
                    TextView textNoFind = (TextView) ViewBindings.findChildViewById(view, R.id.text_no_find);
                    if (textNoFind != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // Reached only after all five lookups returned a view.
                            this.binding = new PickerBinding((LinearLayout) view, (View) buttonHome, (View) faqConfig,
                                    (View) feedback, (View) textNoFind, (ViewGroup) toolbar, 0);
                            setContentView(this.binding.getRoot());

                            ((MaterialButton) this.binding.contentView).setOnClickListener(__ -> {
                                // Started with no extras, so the add form opens in its normal mode
                                // with no preset serial and no room.
                                Intent intent = new Intent(this, ActivityAppDeviceAdd.class);
                                this.startActivity(intent);
                                finish();
                            });
                            ((MaterialButton) this.binding.editMessag).setOnClickListener(v -> {
                                Intent intent = new Intent(this, ActivityAppConfigNewDeviceV2.class);
                                // The target activity receives the smart configuration mode's code
                                // under networkMethod.
                                intent.putExtra("networkMethod", ConfigMode.Smart.code);
                                this.startActivity(intent);
                                finish();
                            });
                            ((Button) this.binding.editUrl).setOnClickListener(v -> {
                                // Home is reached from this button whatever the feedback flag.
                                Intent intent = new Intent(this, ActivityAppHome.class);
                                this.startActivity(intent);
                                finish();
                            });
                            // When the resource is false both buttons are GONE, which leaves only
                            // the home button; when it is true all three are shown.
                            boolean isFeedbackEnabled = this.getResources().getBoolean(R.bool.is_feedback_enabled);
                            ((MaterialButton) binding.contentView).setVisibility(isFeedbackEnabled ? View.VISIBLE : View.GONE);
                            ((MaterialButton) binding.editMessag).setVisibility(isFeedbackEnabled ? View.VISIBLE : View.GONE);
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in package:id/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 and draws the icons dark over the
        // transparent bar; older versions get the color_translate_half colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
    }
}
