/*
 * Builds the popup view for a three-channel switch panel sub-device and keeps it in step with
 * status reports. onCreateView inflates the layout, checks every required child and wraps them in
 * the binding that the other methods read. onViewCreated then wires click listeners onto four of
 * the binding's views, so it depends on onCreateView having succeeded. applyStatus writes the
 * device name, the IEEE address and the on/off state of each channel, and setGroupSelected shows
 * each state through the selected flag of a layout and its children.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.binding.DoorWindowScreenPopupBinding;
import app.device.config.SecurityDeviceType;
import app.device.ui.SubdevStatusFragment;

/**
 * 开关面板
 */
public final class DeviceSwitchPanelFragment extends SubdevStatusFragment {

    /**
     * Set only in onCreateView; onViewCreated and applyStatus both dereference it, so they must
     * run after a successful inflate.
     */
    public DoorWindowScreenPopupBinding binding;

    /**
     * Passes the device, its index and its display name straight to SubdevStatusFragment; this
     * class keeps no other constructor state.
     */
    public DeviceSwitchPanelFragment(Device device, int index, String name) {
        super(device, index, name);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.view_pop_kp11c4_switch_panel_control, container, false);
        // missingId is updated before each lookup, so when a lookup returns null it already names
        // the view that failed, and the fallthrough below reports exactly that one.
        int missingId = R.id.closePop;
        TextView closePop = (TextView) ViewBindings.findChildViewById(view, R.id.closePop);
        if (closePop != null) {
            missingId = R.id.image1;
            ImageView image1 = (ImageView) ViewBindings.findChildViewById(view, R.id.image1);
            if (image1 != null) {
                missingId = R.id.image2;
                ImageView image2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image2);
                if (image2 != null) {
                    missingId = R.id.image3;
                    ImageView image3 = (ImageView) ViewBindings.findChildViewById(view, R.id.image3);
                    if (image3 != null) {
                        missingId = R.id.imageLamp1;
                        ImageView imageLamp1 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageLamp1);
                        if (imageLamp1 != null) {
                            missingId = R.id.imageLamp2;
                            ImageView imageLamp2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageLamp2);
                            if (imageLamp2 != null) {
                                missingId = R.id.imageLamp3;
                                ImageView imageLamp3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageLamp3);
                                if (imageLamp3 != null) {
                                    missingId = R.id.layout1;
                                    RelativeLayout layout1 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout1);
                                    if (layout1 != null) {
                                        missingId = R.id.layout2;
                                        RelativeLayout layout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout2);
                                        if (layout2 != null) {
                                            missingId = R.id.layout3;
                                            RelativeLayout layout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout3);
                                            if (layout3 != null) {
                                                missingId = R.id.protectorIEEEAddr;
                                                TextView protectorIEEEAddr = (TextView) ViewBindings.findChildViewById(view, R.id.protectorIEEEAddr);
                                                if (protectorIEEEAddr != null) {
                                                    missingId = R.id.protectorName;
                                                    TextView protectorName = (TextView) ViewBindings.findChildViewById(view, R.id.protectorName);
                                                    if (protectorName != null) {
                                                        // The root is cast to LinearLayout, so the layout's
                                                        // top element must be a LinearLayout or this throws
                                                        // ClassCastException.
                                                        this.binding = new DoorWindowScreenPopupBinding((LinearLayout) view, closePop, image1, image2, image3, imageLamp1, imageLamp2, imageLamp3, layout1, layout2, layout3, protectorIEEEAddr, protectorName);
                                                        return this.binding.getRoot();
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
            }
        }

        // Reached only when some required child is absent; for example, if image1 was found but
        // image2 was not, the message carries the full resource name of image2.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener receives this fragment and a channel index, 0 or 1; the two listener
        // classes alternate, so each index is wired to two views.
        this.binding.textView.setOnClickListener(new SubdevConfigToggleClickListener(this, 0));
        ((RelativeLayout) this.binding.firstView).setOnClickListener(new SubdevConfToggleListener(this, 0));
        ((RelativeLayout) this.binding.fifthView).setOnClickListener(new SubdevConfigToggleClickListener(this, 1));
        ((RelativeLayout) this.binding.sixthView).setOnClickListener(new SubdevConfToggleListener(this, 1));
    }

    @Override
    public final void applyStatus(JsonNode status) {
        // A missing or non-numeric zonetype reads as 0 and goes to SecurityDeviceType.fromCode
        // like any other code.
        SecurityDeviceType deviceType = SecurityDeviceType.fromCode(status.path("zonetype").asInt(0));
        String name = status.path("name").asText("");
        // An absent or empty name falls back to the device type's own name, so a nameless report
        // still shows a title.
        if (TextUtils.isEmpty(name)) {
            name = deviceType.getName();
        }
        ((TextView) this.binding.secondView).setText(name);
        // An absent IEEE_addr writes an empty string, which clears the previously shown address.
        String ieeeAddr = status.path("IEEE_addr").asText("");
        ((TextView) this.binding.eleventhView).setText(ieeeAddr);

        // A missing status reads as 0, which turns every channel off.
        int switchStatus = status.path("status").asInt(0);

        // One bit per switch channel
        boolean switch1 = ((switchStatus >> 0) & 0x01) == 0x01;
        // Bit 1 drives the second channel and bit 2 the third; for status 5 (binary 101), channels
        // one and three are on and two is off. Bits above bit 2 are ignored.
        boolean switch2 = ((switchStatus >> 1) & 0x01) == 0x01;
        boolean switch3 = ((switchStatus >> 2) & 0x01) == 0x01;
        // The selected state is pushed to each layout and its children, so their selected-state
        // drawables change together.
        this.setGroupSelected((RelativeLayout) this.binding.firstView, switch1);
        this.setGroupSelected((RelativeLayout) this.binding.fifthView, switch2);
        this.setGroupSelected((RelativeLayout) this.binding.sixthView, switch3);

    }

    /**
     * Sets the selected flag on the group, then again on each direct child; a group with no
     * children only updates itself.
     */
    public final void setGroupSelected(ViewGroup group, boolean selected) {
        group.setSelected(selected);

        for (int index = 0; index < group.getChildCount(); ++index) {
            group.getChildAt(index).setSelected(selected);
        }

    }

    @Override
    public final void onDestroyView() {
        // Adds nothing to the superclass teardown.
        super.onDestroyView();
    }

}
