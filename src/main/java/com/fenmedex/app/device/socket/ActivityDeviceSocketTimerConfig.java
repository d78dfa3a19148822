/*
 * Shows two timer rows for a socket device and opens the matching timer editor when one is tapped.
 * onCreate inflates the layout, checks that every required child view exists and wraps them in a
 * PickerBinding. It then attaches click listeners that pass the incoming "device" parcelable and a
 * timer type to the editor. Each onResume fetches the device's service data again, and the success
 * callback sets each row's status text from the loop_time_flag and delay_time_flag values.
 * onCreate assigns binding before any resume, so the callback can rely on it.
 */
package com.fenmedex.app.device.socket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceApi;

import app.binding.PickerBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import views.ViewFinder;

public class ActivityDeviceSocketTimerConfig extends AbstractDeviceActivity {

    public static final int defaultValue = 0;

    public PickerBinding binding;

    /**
     * From API 23 (M) onward, this asks for dark status-bar icons over a transparent bar. Older
     * versions lack the light-status-bar flag, so they get the color_translate_half color instead.
     * Marking the toolbar as fitting system windows pads it below the status bar.
     */
    @Override
    public final void onToolbarReady() {
        // 设置状态栏透明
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

        // The layout is inflated without a parent. The root is attached to the window only by
        // setContentView below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_timer_config, null, false);
        // id always names the view being looked up next. When a lookup returns null, control falls
        // to the throw at the end, which reports that id. For example, if text_loop_message is
        // absent, id is R.id.text_loop_message when the message is built.
        int id = R.id.layout_timer_loop;
        LinearLayout layoutTimerLoop = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_timer_loop);
        if (layoutTimerLoop != null) {
            id = R.id.layout_timer_normal;
            LinearLayout layoutTimerNormal = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_timer_normal);
            if (layoutTimerNormal != null) {
                id = R.id.text_loop_message;
                TextView textLoopMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_loop_message);
                if (textLoopMessage != null) {
                    id = R.id.text_normal_message;
                    TextView textNormalMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_normal_message);
                    if (textNormalMessage != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, layoutTimerLoop, layoutTimerNormal,
                                    textLoopMessage, textNormalMessage, (View) toolbar, 8);
                            setContentView(binding.getRoot());

                            binding.editUrl.setOnClickListener(v -> {
                                        Intent intent = new Intent(ActivityDeviceSocketTimerConfig.this, ActivityDeviceLoopTimer.class);
                                        // The device parcelable is passed through unchanged. Only
                                        // the timer type differs: 2 from the loop row, 1 from
                                        // the normal row.
                                        intent.putExtra("device", (android.os.Parcelable) getIntent().getParcelableExtra("device"));
                                        intent.putExtra("INTENT_KEY_TIMER_TYPE", 2);
                                        startActivity(intent);
                                    }
                            );

                            // This is the same hand-off as the listener above, but it targets
                            // ActivityDeviceTimerV1.
                            binding.editMessag.setOnClickListener(v -> {
                                        Intent intent = new Intent(ActivityDeviceSocketTimerConfig.this, ActivityDeviceTimerV1.class);
                                        intent.putExtra("device", (android.os.Parcelable) getIntent().getParcelableExtra("device"));
                                        intent.putExtra("INTENT_KEY_TIMER_TYPE", 1);
                                        startActivity(intent);
                                    }
                            );
                            // Returning here is the only way to skip the missing-view exception
                            // below.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the fully qualified "package:type/entry" name, so the message
        // identifies the missing view exactly.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, so returning from a timer editor reloads the flags. device
        // comes from the base class and must be set before this point. The request is converted by
        // bindUntilDestroy(). Successes go to onDataLoadSuccess and errors to onDataLoadFailed.
        DeviceApi.getServiceData(device.deviceId).to(bindUntilDestroy()).subscribe(
                this::onDataLoadSuccess,
                this::onDataLoadFailed
        );
    }

    /**
     * A missing or non-numeric flag becomes 0 and is shown as "no timer configured". Any other
     * value, for example 1 or 3, is shown as configured. The loop flag drives buttonSend, and the
     * delay flag drives contentView.
     */
    private void onDataLoadSuccess(JsonNode data) {
        int loopTimer = data.path("loop_time_flag").asInt(0);
        int delayTimer = data.path("delay_time_flag").asInt(0);

        if (loopTimer == 0) {
            ((TextView) binding.buttonSend).setText(R.string.text_no_timer_configured);
        } else {
            ((TextView) binding.buttonSend).setText(R.string.text_this_timer_has_been_configured);
        }

        if (delayTimer == 0) {
            ((TextView) binding.contentView).setText(R.string.text_no_timer_configured);
        } else {
            ((TextView) binding.contentView).setText(R.string.text_this_timer_has_been_configured);
        }
    }

    private void onDataLoadFailed(Throwable throwable) {

    }
}
