/*
 * Shows the remote-learning screen for a K9C3 unit and mirrors the learning state that each status
 * reports. onCreate inflates and checks the layout, builds the binding, and takes the device from
 * the intent. It also collects three status views in a fixed order, keeps the learn button's
 * original background tint, and attaches one shared listener to two buttons. Each refreshStatus
 * call reads rf433_study, restyles the learn button for state 0, 1 or 2, and shows only the status
 * view whose index equals that state.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c3;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.DialogViewsBinding;
import app.device.listener2.ActionClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceMelnoNorSystemK9C3RemoteLearning extends DeviceBaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Index order matters: refreshStatus shows the view at index rf433_study, so gifView belongs
     * to state 0, textTip to state 1 and buttonSecondary to state 2.
     */
    public final ArrayList<ImageView> statusViews = new ArrayList<>();
    /**
     * One listener instance with code 10 serves both the learn button and buttonPrimary. It is
     * created with the activity, before onCreate runs.
     */
    public final ActionClickListener learnClickListener = new ActionClickListener(this, 10);
    public DialogViewsBinding binding;
    /**
     * Captured in onCreate before any restyling, so states 0 and 1 can undo the solid fill that
     * state 2 applies.
     */
    private ColorStateList defaultLearnTint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c3_remote_learning, null, false);
        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // view.
        LinearLayout bottom = (LinearLayout) ViewFinder.findChildViewById(view, R.id.bottom);
        if (bottom == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.bottom));
        }
        MaterialButton buttonLearning = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonLearning);
        if (buttonLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonLearning));
        }
        Button buttonReLearning = (Button) ViewFinder.findChildViewById(view, R.id.buttonReLearning);
        if (buttonReLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.buttonReLearning));
        }
        ImageView imageFinishLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageFinishLearning);
        if (imageFinishLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageFinishLearning));
        }
        ImageView imageHintLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageHintLearning);
        if (imageHintLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageHintLearning));
        }
        ImageView imageIsLearning = (ImageView) ViewFinder.findChildViewById(view, R.id.imageIsLearning);
        if (imageIsLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imageIsLearning));
        }
        TextView textLearning = (TextView) ViewFinder.findChildViewById(view, R.id.textLearning);
        if (textLearning == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textLearning));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar));
        }

        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        binding = new DialogViewsBinding((RelativeLayout) view, bottom, buttonLearning, buttonReLearning,
                imageFinishLearning, imageHintLearning, imageIsLearning, textLearning, toolbar);
        setContentView(binding.getRelativeRoot());

        // Assigned after super.onCreate has returned, from the "device" parcelable extra; a
        // missing extra leaves device null.
        device = (Device) getIntent().getParcelableExtra("device");

        statusViews.add((ImageView) binding.gifView);
        statusViews.add((ImageView) binding.textTip);
        statusViews.add((ImageView) binding.buttonSecondary);

        setTitle(getResources().getString(R.string.text_telecontrol_learning));

        // binding.imageView is cast to MaterialButton here and in refreshStatus, so the bound view
        // must be one.
        defaultLearnTint = ((MaterialButton) binding.imageView).getBackgroundTintList();
        ((MaterialButton) binding.imageView).setOnClickListener(learnClickListener);
        ((Button) binding.buttonPrimary).setOnClickListener(learnClickListener);
    }

    /**
     * A missing rf433_study reads as 0 and gives the idle state. A value such as 3 leaves the
     * button and message as they were and hides all three status views.
     */
    @Override
    public final void refreshStatus(JsonNode r) {
        int rfStudy = r.path("rf433_study").asInt(DEFAULT_VALUE);
        // Idle state: grey text and border, the original tint, the learn button enabled and
        // buttonPrimary hidden.
        if (rfStudy == 0) {
            binding.textMessage.setText(getString(R.string.text_k9c3_learn_tips));
            ((MaterialButton) binding.imageView).setText(getString(R.string.text_learn_remote_control));
            ((MaterialButton) binding.imageView).setTextColor(Color.parseColor("#5F5F5F"));  // 文字颜色
            ((MaterialButton) binding.imageView).setStrokeColor(ColorStateList.valueOf(Color.parseColor("#ABABAB")));  //边框颜色
            ((MaterialButton) binding.imageView).setBackgroundTintList(defaultLearnTint);
            ((MaterialButton) binding.imageView).setEnabled(true);
            ((Button) binding.buttonPrimary).setVisibility(View.GONE);
        } else if (rfStudy == 1) {
            // Learning state: blue text and border on the original tint, with the learn button
            // disabled and buttonPrimary hidden.
            binding.textMessage.setText(getString(R.string.text_learning_operation_device_to_finish));
            ((MaterialButton) binding.imageView).setText(getString(R.string.text_learning));
            ((MaterialButton) binding.imageView).setTextColor(Color.parseColor("#00a5f0"));
            ((MaterialButton) binding.imageView).setBackgroundTintList(defaultLearnTint);
            ((MaterialButton) binding.imageView).setStrokeColor(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
            ((MaterialButton) binding.imageView).setEnabled(false);
            ((Button) binding.buttonPrimary).setVisibility(View.GONE);
        } else if (rfStudy == 2) {
            // Finished state: white text on a solid blue fill, the learn button disabled and
            // buttonPrimary shown.
            binding.textMessage.setText(getString(R.string.text_learn_success_return_main));
            ((MaterialButton) binding.imageView).setText(getString(R.string.text_finish_learn));
            ((MaterialButton) binding.imageView).setTextColor(getResources().getColor(R.color.theme_color_white));  // 文字颜色
            ((MaterialButton) binding.imageView).setStrokeColor(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
            ((MaterialButton) binding.imageView).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00a5f0")));
            ((MaterialButton) binding.imageView).setEnabled(false);
            ((Button) binding.buttonPrimary).setVisibility(View.VISIBLE);
        }

        // With three views, at most one index matches. For example, rf433_study 1 shows textTip
        // and hides the other two.
        for (int i = 0; i < statusViews.size(); i++) {
            if (i == rfStudy) {
                statusViews.get(i).setVisibility(View.VISIBLE);
            } else {
                statusViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there is the bar made
     * transparent with dark icons. The call replaces the flags with that single value. Older
     * versions get the color_translate_half resource instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // fitsSystemWindows makes the toolbar take the status bar inset, so its content sits below
        // the bar on either path.
        getToolbar().setFitsSystemWindows(true);
    }
}
