/*
 * Inflates the scene layout, checks that the recycler and toolbar children exist, and shows the
 * root; a missing child stops creation with an exception naming it.
 */
package com.fenmedex.app.device.led;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import toolbar.ToolbarHelper;

public class ActivityDeviceLedK12C1Scene extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_scene, null, false);
        // missingId names the view being checked, so the exception reports which one the layout
        // lacks.
        int missingId = R.id.recycler;
        if ((RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler) != null) {
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                // The layout root must be a FrameLayout, or this cast throws ClassCastException.
                setContentView((FrameLayout) root);
                return;
            }
        }
        // Reached only when a lookup returned null.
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
