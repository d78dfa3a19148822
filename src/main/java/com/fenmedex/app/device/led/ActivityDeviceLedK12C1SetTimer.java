/*
 * Shows a screen with a list view, an add text view and a toolbar. onCreate inflates and checks
 * the three views, wraps them in a binding, and attaches a click listener through the binding's
 * second view.
 */
package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.camera.ActionClickListener;
import app.binding.RadioDialogBinding;
import toolbar.ToolbarHelper;
import views.ViewFinder;

public class ActivityDeviceLedK12C1SetTimer extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public RadioDialogBinding binding;

    /**
     * Builds, but does not throw, an exception that names the missing view by its resource name.
     * onCreate throws it.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, null);
    }

    /**
     * Every required view is checked before the binding is built, so a layout without any of them
     * fails here with a named exception rather than later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_set_timer, null, false);
        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
        if (listView == null) {
            throw missingView(view, R.id.listView);
        }
        TextView textAdd = (TextView) ViewFinder.findChildViewById(view, R.id.textAdd);
        if (textAdd == null) {
            throw missingView(view, R.id.textAdd);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(view, R.id.toolbar);
        }
        // The binding gets the root cast to LinearLayout, the three checked views and the integer
        // 3.
        binding = new RadioDialogBinding((LinearLayout) view, listView, textAdd, toolbar, 3);
        // The click listener is attached through binding.secondView after the content is set. It
        // therefore goes to whichever view the binding exposes as its second view.
        setContentView(binding.getRoot());
        ((TextView) binding.secondView).setOnClickListener(new ActionClickListener(this, 26));
    }
}
