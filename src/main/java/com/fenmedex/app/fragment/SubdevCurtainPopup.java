/*
 * Popup fragment for a curtain sub-device that inflates its own layout into a MultiLayoutBinding,
 * shows the device's name, IEEE address and state, and wires its buttons to send commands.
 * onCreateView must run before applyStatus and onViewCreated, since both read the binding it
 * creates. applyStatus copies one status JSON onto the views, and the click listeners send
 * requests through the inherited sendSubdevRequest.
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

import app.binding.MultiLayoutBinding;
import app.device.config.SecurityDeviceType;
import app.device.ui.SubdevStatusFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

public final class SubdevCurtainPopup extends SubdevStatusFragment {
    /**
     * Set only by onCreateView and null until then.
     */
    public MultiLayoutBinding binding;

    public SubdevCurtainPopup(Device device, int type, String str) {
        super(device, type, str);
    }

    @Override
    public void applyStatus(JsonNode jsonNode) {
        // A missing zonetype reads as 0 before the type lookup.
        SecurityDeviceType deviceType = SecurityDeviceType.fromCode(jsonNode.path("zonetype").asInt(0));
        String name = jsonNode.path("name").asText("");
        // A missing or empty name falls back to the device type's own name.
        if (TextUtils.isEmpty(name)) {
            name = deviceType.getName();
        }
        ((TextView) this.binding.smartView).setText(name);
        String ieeeAddr = jsonNode.path("IEEE_addr").asText("");
        ((TextView) this.binding.messageView).setText(ieeeAddr);
        // Only the low four bits of status are used, giving 0 to 15, so 0x12 yields 2.
        int status = jsonNode.path("status").asInt(0) & 15;
        ((Button) this.binding.holidayView).setSelected(status == 0);
        ((Button) this.binding.devInfoView).setSelected(status == 1);
        ((Button) this.binding.cancelButton).setSelected(status == 2);
        ((ImageView) this.binding.paramView).setImageLevel(status);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.view_pop_kp5c3_monorail_curtain, viewGroup, false);
        // id tracks the view being looked up, so the exception names the first one missing from
        // the layout.
        int id = R.id.buttonClose;
        Button buttonClose = (Button) ViewBindings.findChildViewById(view, R.id.buttonClose);
        if (buttonClose != null) {
            id = R.id.buttonOpen;
            Button buttonOpen = (Button) ViewBindings.findChildViewById(view, R.id.buttonOpen);
            if (buttonOpen != null) {
                id = R.id.buttonStop;
                Button buttonStop = (Button) ViewBindings.findChildViewById(view, R.id.buttonStop);
                if (buttonStop != null) {
                    id = R.id.closePop;
                    TextView closePop = (TextView) ViewBindings.findChildViewById(view, R.id.closePop);
                    if (closePop != null) {
                        id = R.id.imageCurtainStatus;
                        ImageView imageCurtainStatus = (ImageView) ViewBindings.findChildViewById(view, R.id.imageCurtainStatus);
                        if (imageCurtainStatus != null) {
                            id = R.id.protectorIEEEAddr;
                            TextView protectorIEEEAddr = (TextView) ViewBindings.findChildViewById(view, R.id.protectorIEEEAddr);
                            if (protectorIEEEAddr != null) {
                                id = R.id.protectorName;
                                TextView protectorName = (TextView) ViewBindings.findChildViewById(view, R.id.protectorName);
                                if (protectorName != null) {
                                    // The binding is stored and its root returned only when all
                                    // seven child views exist.
                                    return (this.binding = new MultiLayoutBinding((LinearLayout) view, buttonClose, buttonOpen,
                                            buttonStop, closePop, imageCurtainStatus, protectorIEEEAddr, protectorName)).getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((TextView) this.binding.shareView).setOnClickListener(new ConfigClickListener(this, 0));
        ((Button) this.binding.cancelButton).setOnClickListener(new CurtainModeClickListener(this, 0));
        ((Button) this.binding.devInfoView).setOnClickListener(new ConfigClickListener(this, 1));
        ((Button) this.binding.holidayView).setOnClickListener(new CurtainModeClickListener(this, 1));
    }
}
