package com.fenmedex.app.device.melnoNorSystem.k9c5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;


import app.binding.PickerDialogBinding;
import app.data.DeviceCache;
import app.device.listener2.ActionClickListener;
import app.json.JsonUtils;

import views.ViewFinder;

/**
 * Shows the device's sensor_out serial when one is set, and otherwise shows the controls for
 * adding one.
 */
public class ActivityDeviceMelnoNorSystemK9C5Sensor extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;
    public PickerDialogBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5_sensor, null, false);
        // id of the view that is looked up, reported if it is missing
        int missingId = R.id.addLayout;
        LinearLayout addLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.addLayout);
        if (addLayout != null) {
            missingId = R.id.addSn;
            ImageView addSn = (ImageView) ViewFinder.findChildViewById(view, R.id.addSn);
            if (addSn != null) {
                missingId = R.id.delete;
                Button delete = (Button) ViewFinder.findChildViewById(view, R.id.delete);
                if (delete != null) {
                    missingId = R.id.edit_text;
                    EditText editText = (EditText) ViewFinder.findChildViewById(view, R.id.edit_text);
                    if (editText != null) {
                        missingId = R.id.layoutSn;
                        LinearLayout layoutSn = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutSn);
                        if (layoutSn != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new PickerDialogBinding((LinearLayout) view, addLayout, addSn, delete,
                                        editText, layoutSn, toolbar);
                                setContentView(binding.getRootLayout());
                                // A device that is not cached reads as an empty node, so it always
                                // takes the "no serial" branch.
                                JsonNode data = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.newObjectNode());
                                String sns = data.path("sensor_out").asText("");
                                // sensor_out counts as present only when it is non-empty. A
                                // missing key and "" are treated the same.
                                final boolean hsns = !sns.equals("");
                                ((LinearLayout) binding.titleText).setVisibility(hsns ? View.VISIBLE : View.GONE);
                                if (hsns) {
                                    ((EditText) binding.actionText).setText(sns);
                                }
                                ((LinearLayout) binding.okButton).setVisibility(hsns ? View.GONE : View.VISIBLE);
                                ((LinearLayout) binding.okButton).setOnClickListener(new app.camera.ActionClickListener(this, 4));
                                ((Button) binding.closeButton).setOnClickListener(new ActionClickListener(this, 12));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
