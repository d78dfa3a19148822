/*
 * Inflates a thermostat pop-up menu and requires its six buttons, following the same find-or-throw
 * path as SocketMenuBinding but with its own layout and variant 1. The root and five of the
 * buttons are kept, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

/**
 * Viewbinding类
 */
public final class ThermostatMenuBinding {
    /**
     * Tag set by whoever builds the binding; inflate always passes 1 here.
     */
    public final int variant;

    public final LinearLayout rootView;

    public final MaterialButton cancelButton;

    public final MaterialButton deviceInfoButton;

    public final MaterialButton paramSetButton;

    public final MaterialButton senorSnButton;

    public final MaterialButton timerButton;

    // The share button is required by inflate() but not kept.
    public ThermostatMenuBinding(
            LinearLayout rootView,
            MaterialButton cancelButton,
            MaterialButton deviceInfoButton,
            MaterialButton paramSetButton,
            MaterialButton senorSnButton,
            MaterialButton shareDeviceButton,
            MaterialButton timerButton,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deviceInfoButton = deviceInfoButton;
        this.paramSetButton = paramSetButton;
        this.senorSnButton = senorSnButton;
        this.timerButton = timerButton;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    public static ThermostatMenuBinding inflate(LayoutInflater inflater) {
        // No parent and no attachment: the caller places the returned root, and root-level layout_
        // attributes are not applied as layout parameters.
        View root = inflater.inflate(R.layout.view_pop_menu_device_thermostat_k9c5, null, false);

        int id;
        // Any break leaves this block early and lands on the throw; only a full pass with every
        // view found reaches the return.
        missingId:
        {
            id = R.id.textCancel;
            MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (cancelButton == null) {
                break missingId;
            }

            // This menu looks up text_device_info, unlike textDeviceInfo in the socket menu, so
            // each layout must use its own ID spelling.
            id = R.id.text_device_info;
            MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (deviceInfoButton == null) {
                break missingId;
            }

            id = R.id.textParamSet;
            MaterialButton paramSetButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (paramSetButton == null) {
                break missingId;
            }

            id = R.id.textSenorSn;
            MaterialButton senorSnButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (senorSnButton == null) {
                break missingId;
            }

            // Required though not stored; a layout without it cannot be inflated through this
            // method.
            id = R.id.textShareDevice;
            MaterialButton shareDeviceButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (shareDeviceButton == null) {
                break missingId;
            }

            id = R.id.textTimer;
            MaterialButton timerButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (timerButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a differently typed top element fails with
            // ClassCastException.
            return new ThermostatMenuBinding((LinearLayout) root, cancelButton, deviceInfoButton, paramSetButton, senorSnButton, shareDeviceButton, timerButton, 1);
        }

        // Turns the stored ID into its package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
