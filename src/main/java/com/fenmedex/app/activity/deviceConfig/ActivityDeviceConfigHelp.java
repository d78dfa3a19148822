/*
 * Shows the device configuration help screen. onCreate checks that the feedback button and toolbar
 * exist and throws NullPointerException naming the first one missing. It then hides the feedback
 * button when the is_feedback_enabled resource is false.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import toolbar.ToolbarHelper;
import views.ViewFinder;

public class ActivityDeviceConfigHelp extends BaseActivity {
    public static final int CLASS_INIT = 0;

    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = LayoutInflater.from(this).inflate(R.layout.activity_device_config_help, null, false);
        // missingId moves forward before each lookup, so the exception names the view that was not
        // found.
        int missingId = R.id.feedback;
        Button feedback = (Button) ViewFinder.findChildView(v, R.id.feedback);
        if (feedback != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildView(v, R.id.toolbar) != null) {
                setContentView((LinearLayout) v);

                feedback.setOnClickListener((View view) -> {
                });

                boolean b = getResources().getBoolean(R.bool.is_feedback_enabled);
                if (!b) {
                    feedback.setVisibility(View.GONE);
                }
                // Returning here skips the throw below, which runs only when a lookup fails.
                return;
            }
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);

    }

}
