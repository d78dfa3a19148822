/*
 * Shows one thermostat message: it builds the layout's views, fills them from the launching
 * Intent's "title", "content", "t" and "device" extras, and renders the "t" value as a local date
 * and time. onToolbarReady styles the status bar according to the platform version. If any
 * required view is absent from the layout, onCreate stops with a NullPointerException naming that
 * view's resource.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewbinding.ActivityBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.ui.handlers.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import views.ViewFinder;

/**
 * 温控消息详情
 */
public class ActivityDeviceThermostatKP1C6MsgDetail extends BaseActivity {

    public static final int ZERO;

    /**
     * Read from the "device" Parcelable extra in onCreate; nothing else in this class reads it,
     * and it is null when the extra is absent.
     */
    public Device device;

    public ActivityBinding binding;

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        // Light status-bar icons need API 23 (M), so only there is the bar made transparent with
        // dark icons. Older versions get a half-tone color instead, so their white icons stay
        // readable.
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

        // Inflated with no parent, so the root gets no parent layout params and is attached only
        // by setContentView below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_msg_detail, null, false);
        // Tracks the id reported if a required child view is missing
        int missingId = R.id.buttonRelieve;
        Button button = (Button) ViewFinder.findChildViewById(view, R.id.buttonRelieve);
        if (button != null) {
            missingId = R.id.textContent;
            TextView textContent = (TextView) ViewFinder.findChildViewById(view, R.id.textContent);
            if (textContent != null) {
                missingId = R.id.textDate;
                TextView textDate = (TextView) ViewFinder.findChildViewById(view, R.id.textDate);
                if (textDate != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) view, button, textContent, textDate, toolbar, 16);
                        setContentView(binding.getRoot());

                        ((Button) binding.firstView).setOnClickListener(new ClickDispatcher(this, 13));
                        Intent intent = getIntent();
                        String title = intent.getStringExtra("title");
                        String content = intent.getStringExtra("content");
                        long time = intent.getLongExtra("t", ZERO);
                        device = intent.getParcelableExtra("device");
                        setTitle(title);
                        ((TextView) binding.secondView).setText(content);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        // Seconds are multiplied by 1000 as a long, so large values do not
                        // overflow. For example, t = 60 becomes 60000 ms, which is one minute
                        // after the epoch.
                        String format = sdf.format(new Date(time * 1000));
                        ((TextView) binding.thirdView).setText(format);
                        return;
                    }
                }
            }
        }
        // Each lookup stores its id in missingId before it runs, so here missingId is the first
        // view that was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
