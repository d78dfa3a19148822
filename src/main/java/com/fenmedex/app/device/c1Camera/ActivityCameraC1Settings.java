/*
 * Camera settings screen. onCreate inflates the layout, and if any of the four required views is
 * missing it throws an exception that names that view. Otherwise it attaches click handlers to the
 * binding's first two views and presets the binding's switch from the launching intent's
 * "tfAutoRecord" extra. onToolbarReady makes the status bar transparent with dark icons on API 23
 * and later, and half-transparent on older versions.
 */
package com.fenmedex.app.device.c1Camera;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.device.listener2.ActionClickListener;
import views.ViewFinder;
import viewbinding.ActivityBinding;

public class ActivityCameraC1Settings extends BaseActivity  {

    public static final int DEFAULT_CODE = 0;

    public ActivityBinding binding;

    @Override
    public final void onToolbarReady() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            //android >= 6.0 ，状态栏透明，黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //低版本：半透明状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the transparent status bar set just above.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is cast to LinearLayout when the binding is built, so the layout's top element
        // must be one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_camera_c1_settings, null, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // view rather than a generic one.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, id);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonSave != null) {
                id = R.id.switch_tf_card_auto;
                SwitchCompat switchTfCardAuto = (SwitchCompat) ViewFinder.findChildViewById(view, id);
                if (switchTfCardAuto != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) view, buttonCancel, buttonSave, switchTfCardAuto, toolbar, 7);
                        setContentView(binding.getRoot());

                        ((Button) binding.secondView).setOnClickListener(new ActionClickListener(this, 6));
                        ((Button) binding.firstView).setOnClickListener(new app.camera.ActionClickListener(this, 1));
                        Intent intent = getIntent();
                        // Defaults to false, so the switch starts unchecked when the caller passes
                        // no "tfAutoRecord" extra.
                        boolean tfAutoRecord = intent.getBooleanExtra("tfAutoRecord", false);
                        ((SwitchCompat) binding.thirdView).setChecked(tfAutoRecord);


                        // Removes the toolbar's navigation icon, so the page shows no back arrow
                        // in the toolbar.
                        getToolbar().setNavigationIcon(null);
                        return;
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(id);
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
