/*
 * Shows the screen shown before infrared learning begins. It inflates a layout and checks that
 * four required views exist, then wraps them in an ActivityBinding. It picks an image and tip text
 * from the "ir_type" intent extra. Only the value 1 selects the air-conditioner image and three
 * joined tip lines; any other value, including the -1 used when the extra is absent, selects the
 * other image and a single tip string. The next button's click goes to ActionClickListener with
 * selector 18.
 */
package com.fenmedex.app.device.infrared;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.device.listener2.ActionClickListener;
import viewbinding.ActivityBinding;
import views.ViewFinder;

public class ActivityDeviceInfraredReadyLearn extends BaseActivity {
    public static final int NO_IR_TYPE = 0;

    public int irType;

    public ActivityBinding binding;

    @Override
    public final void onToolbarReady() {

        // API 23 (M) is the first level with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark
        // status-bar icons so they stay visible over a transparent bar. Older levels cannot change
        // the icon colour, so they get a half-tinted colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Lets the toolbar take padding for the status bar, since the bar is transparent or
        // translucent and the toolbar would otherwise sit beneath it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each required child is looked up in turn. A missing one aborts onCreate with the
        // NullPointerException from missingView, so a layout change that drops an id fails here
        // rather than later at a cast or a click.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ready_learn, null, false);
        MaterialButton buttonNext = (MaterialButton) ViewFinder.findChildViewById(root, R.id.buttonNext);
        if (buttonNext == null) {
            throw missingView(root, R.id.buttonNext);
        }
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(root, R.id.image_view);
        if (imageView == null) {
            throw missingView(root, R.id.image_view);
        }
        TextView textTips = (TextView) ViewFinder.findChildViewById(root, R.id.text_tips);
        if (textTips == null) {
            throw missingView(root, R.id.text_tips);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(root, R.id.toolbar);
        }
        binding = new ActivityBinding((LinearLayout) root, buttonNext, imageView, textTips, toolbar, 11);
        setContentView(binding.getRoot());

        ((MaterialButton) binding.firstView).setOnClickListener(new ActionClickListener(this, 18));
        // Kept in a field as well as used here. The value is -1 when the caller passed no extra,
        // which falls to the else branch. In the first branch the three tip strings are joined
        // with "\n", giving three lines in one TextView.
        irType = getIntent().getIntExtra("ir_type", -1);
        if (irType == 1) {
            ((ImageView) binding.secondView).setImageResource(R.drawable.air_conditioner_image_ready_learn);
            ((TextView) binding.thirdView).setText(getString(R.string.text_ready_learn_tips_1) + "\n" + getString(R.string.text_ready_learn_tips_2) + "\n" + getString(R.string.text_ready_learn_tips_3));

        } else {
            ((ImageView) binding.secondView).setImageResource(R.drawable.ac_socket_image_tv_ready_learn);
            ((TextView) binding.thirdView).setText(getString(R.string.text_tv_or_stb_learn_ready_tips));
        }

    }

    // Builds the error thrown when a required child view is absent from the inflated layout.
    private static NullPointerException missingView(View root, int id) {
        // getResourceName returns the full "package:type/entry" form, so the message names the
        // exact id, such as one ending in ":id/toolbar".
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
