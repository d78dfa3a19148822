/*
 * Inflates the socket device's pop-up menu and checks that each of its ten buttons exists before
 * wrapping them. inflate looks the buttons up one after another through ViewFinder, stops at the
 * first absent one and throws with that view's resource name. When all ten are found it builds the
 * binding with variant 0. The constructor keeps nine of the buttons and the root, which getRoot
 * returns.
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
public final class SocketMenuBinding {
    /**
     * Tag set by whoever builds the binding; inflate always passes 0 here.
     */
    public final int variant;

    public final LinearLayout rootView;

    public final MaterialButton alarmMsgButton;

    public final MaterialButton alarmSetButton;

    public final MaterialButton cancelButton;

    public final MaterialButton delayShutdownButton;

    public final MaterialButton deviceInfoButton;

    public final MaterialButton electricityButton;

    public final MaterialButton powerOffMemoryButton;

    public final MaterialButton safetyMonitoringButton;

    public final MaterialButton timerButton;

    // The share button is required by inflate() but not kept.
    public SocketMenuBinding(
            LinearLayout rootView,
            MaterialButton alarmMsgButton,
            MaterialButton alarmSetButton,
            MaterialButton cancelButton,
            MaterialButton delayShutdownButton,
            MaterialButton deviceInfoButton,
            MaterialButton electricityButton,
            MaterialButton powerOffMemoryButton,
            MaterialButton safetyMonitoringButton,
            MaterialButton shareDeviceButton,
            MaterialButton timerButton,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.alarmMsgButton = alarmMsgButton;
        this.alarmSetButton = alarmSetButton;
        this.cancelButton = cancelButton;
        this.delayShutdownButton = delayShutdownButton;
        this.deviceInfoButton = deviceInfoButton;
        this.electricityButton = electricityButton;
        this.powerOffMemoryButton = powerOffMemoryButton;
        this.safetyMonitoringButton = safetyMonitoringButton;
        this.timerButton = timerButton;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent and not attached, so the caller must place or show the
     * returned root itself, and layout_ attributes on the root element are not turned into layout
     * parameters.
     */
    public static SocketMenuBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_pop_device_socket_menu, null, false);

        // Holds the ID of the lookup in progress, so the error path after the block can name the
        // exact view that was missing.
        int id;
        // Labelled block: any break skips the return at its end and falls through to the throw
        // below it.
        missingId:
        {
            // Lookups run in a fixed order and the first missing view wins: if both textCancel and
            // textTimer were absent, the message would name textCancel.
            id = R.id.textAlarmMsg;
            MaterialButton alarmMsgButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (alarmMsgButton == null) {
                break missingId;
            }

            id = R.id.textAlarmSet;
            MaterialButton alarmSetButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (alarmSetButton == null) {
                break missingId;
            }

            id = R.id.textCancel;
            MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.text_delay_shutdown;
            MaterialButton delayShutdownButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (delayShutdownButton == null) {
                break missingId;
            }

            id = R.id.textDeviceInfo;
            MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (deviceInfoButton == null) {
                break missingId;
            }

            id = R.id.textElectricity;
            MaterialButton electricityButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (electricityButton == null) {
                break missingId;
            }

            id = R.id.text_power_off_memory;
            MaterialButton powerOffMemoryButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (powerOffMemoryButton == null) {
                break missingId;
            }

            id = R.id.text_safety_monitoring;
            MaterialButton safetyMonitoringButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (safetyMonitoringButton == null) {
                break missingId;
            }

            // Must exist even though the constructor drops it; a layout without it fails inflation
            // here.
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

            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // throws ClassCastException instead of the missing-view error.
            return new SocketMenuBinding((LinearLayout) root, alarmMsgButton, alarmSetButton, cancelButton, delayShutdownButton, deviceInfoButton, electricityButton, powerOffMemoryButton, safetyMonitoringButton, shareDeviceButton, timerButton, 0);
        }

        // getResourceName gives the full package:type/entry form, which becomes the exception
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
