/*
 * Shows a pop-up for a two-track curtain device, with open, stop and close buttons for each track,
 * and keeps the buttons' selected state in step with a status integer. onCreateView looks up every
 * required child view and builds the binding. onViewCreated then gives each control a
 * SubdevStatusClickListener or SubdevModeClickListener, whose mode picks the request it sends.
 * applyStatus fills the name and IEEE address labels from a JSON node and splits its status into
 * one nibble per track. binding is null until onCreateView runs, so the other methods depend on it
 * having run first.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.device.ui.SubdevStatusFragment;
import app.device.config.SecurityDeviceType;
import databinding.ViewPopKp5c3DoubleTrackCurtainBinding;
import com.orhanobut.logger.Logger;

public final class DoubleTrackCurtainFragment extends SubdevStatusFragment {
    public ViewPopKp5c3DoubleTrackCurtainBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned root itself.
        View view = layoutInflater.inflate(R.layout.view_pop_kp5c3_double_track_curtain, viewGroup, false);
        // Holds the ID currently being looked up, so the exception at the end names the first
        // missing view; for example, a missing buttonStop leaves i at R.id.buttonStop.
        int i = R.id.buttonClose;
        Button buttonClose = ViewBindings.findChildViewById(view, R.id.buttonClose);
        if (buttonClose != null) {
            i = R.id.buttonClose1;
            Button buttonClose1 = ViewBindings.findChildViewById(view, R.id.buttonClose1);
            if (buttonClose1 != null) {
                i = R.id.buttonOpen;
                Button buttonOpen = ViewBindings.findChildViewById(view, R.id.buttonOpen);
                if (buttonOpen != null) {
                    i = R.id.buttonOpen1;
                    Button buttonOpen1 = ViewBindings.findChildViewById(view, R.id.buttonOpen1);
                    if (buttonOpen1 != null) {
                        i = R.id.buttonStop;
                        Button buttonStop = ViewBindings.findChildViewById(view, R.id.buttonStop);
                        if (buttonStop != null) {
                            i = R.id.buttonStop1;
                            Button buttonStop1 = ViewBindings.findChildViewById(view, R.id.buttonStop1);
                            if (buttonStop1 != null) {
                                i = R.id.closePop;
                                TextView closePop = ViewBindings.findChildViewById(view, R.id.closePop);
                                if (closePop != null) {
                                    i = R.id.imageCurtainStatus;
                                    ImageView imageCurtainStatus = ViewBindings.findChildViewById(view, R.id.imageCurtainStatus);
                                    if (imageCurtainStatus != null) {
                                        i = R.id.protectorIEEEAddr;
                                        TextView protectorIEEEAddr = ViewBindings.findChildViewById(view, R.id.protectorIEEEAddr);
                                        if (protectorIEEEAddr != null) {
                                            i = R.id.protectorName;
                                            TextView protectorName = ViewBindings.findChildViewById(view, R.id.protectorName);
                                            if (protectorName != null) {
                                                // Reached only when all ten views exist. The root is
                                                // cast to LinearLayout, so the layout must have one
                                                // as its root.
                                                this.binding = new ViewPopKp5c3DoubleTrackCurtainBinding((LinearLayout)view, buttonClose, buttonClose1, buttonOpen, buttonOpen1, buttonStop, buttonStop1, closePop, imageCurtainStatus, protectorIEEEAddr, protectorName, 3);
                                                return binding.getRoot();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Request values per button: buttonStop 0x00, buttonOpen 0x01, buttonClose 0x02,
        // buttonStop1 0x10, buttonOpen1 0x11, buttonClose1 0x12, and closePop dismisses. The low
        // nibble of each value equals the status code on which applyStatus selects that button.
        super.onViewCreated(view, bundle);
        ((TextView)binding.closePop).setOnClickListener(new SubdevStatusClickListener(this, 0));
        ((Button)binding.buttonOpen).setOnClickListener(new SubdevModeClickListener(this, 0));
        ((Button)binding.buttonStop).setOnClickListener(new SubdevStatusClickListener(this, 1));
        ((Button)binding.buttonClose).setOnClickListener(new SubdevModeClickListener(this, 1));
        ((Button)binding.buttonOpen1).setOnClickListener(new SubdevStatusClickListener(this, 2));
        ((Button)binding.buttonStop1).setOnClickListener(new SubdevModeClickListener(this, 2));
        ((Button)binding.buttonClose1).setOnClickListener(new SubdevStatusClickListener(this, 3));
    }

    @Override
    public final void applyStatus(JsonNode node) {
        Logger.d("xxxxxxxxxxxxxx:" + node);
        JsonNode zoneType = node.path("zonetype");
        // A missing zonetype reads as 0 and is still passed to fromCode; the type is used only as
        // the fallback for the name.
        SecurityDeviceType type = SecurityDeviceType.fromCode(zoneType.asInt(0));
        String name = node.path("name").asText("");
        // An absent or empty name shows the device type's name instead.
        if (TextUtils.isEmpty(name)) {
            name = type.getName();
        }
        String displayName = name;
        ((TextView)binding.protectorName).setText(displayName);
        // An absent IEEE_addr shows as an empty label.
        String ieeeAddr = node.path("IEEE_addr").asText("");
        ((TextView)binding.protectorIEEEAddr).setText(ieeeAddr);
        int status = node.path("status").asInt(0);
        // Low nibble drives the first set of buttons, high nibble the second
        int lowStatus = status & 0xf;
        // Not masked after the shift: status 0x21 gives low 1 and high 2, which selects buttonOpen
        // and buttonClose1, while any status above 0xFF gives a high value over 15 and selects no
        // second-track button. A low nibble outside 0 to 2 likewise selects none of the first
        // three buttons, and the curtain image level follows the low nibble only.
        int highStatus = status >> 4;
        ((Button)binding.buttonStop).setSelected(lowStatus == 0);
        ((Button)binding.buttonOpen).setSelected(lowStatus == 1);
        ((Button)binding.buttonClose).setSelected(lowStatus == 2);
        ((Button)binding.buttonStop1).setSelected(highStatus == 0);
        ((Button)binding.buttonOpen1).setSelected(highStatus == 1);
        ((Button)binding.buttonClose1).setSelected(highStatus == 2);
        ((ImageView)binding.imageCurtainStatus).setImageLevel(lowStatus);
    }

    /**
     * Passes device, i and str to SubdevStatusFragment unchanged.
     */
    public DoubleTrackCurtainFragment(Device device, int i, String str) {
        super(device, i, str);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
