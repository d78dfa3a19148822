/*
 * Binds a five-button preset sheet whose LinearLayout root holds child, comfortable, leave-home,
 * sleep and strong Buttons. inflate finds each button by id, throwing if one is missing, and
 * builds variant 1. The constructor then exposes every button under two more names, one by
 * shortcut number and one by temperature, all pointing at the same five objects, and getRoot
 * returns the root for any variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.oure.R;

import views.ViewFinder;

public final class ThermostatFastModeBinding {
    /**
     * Passed in by the caller; inflate uses 1, and nothing in this class behaves differently by
     * it.
     */
    public final int variant;

    public final LinearLayout rootView;

    public final Button buttonChild;

    public final Button buttonComfortable;

    public final Button buttonLeaveHome;

    public final Button buttonSleep;

    public final Button buttonStrong;
    // The buttons by the shortcut number their listeners send (ThermostatSettingsClickListener):
    // the KP01C1520 twin of this sheet sends child 2, sleep 3, comfortable 4, strong 5, which
    // leaves 1 for leave home.
    public final Button shortcut1View;
    public final Button shortcut2View;
    public final Button shortcut3View;
    public final Button shortcut4View;
    public final Button shortcut5View;
    // The buttons by the temperature each sends (PowerClickListener, KP1C1800): the fast-mode
    // sheet's leave home 5, sleep 20, child 22, comfortable 24 and strong 26 (as on the KP01C1520
    // sheet, DeviceClickDispatcher 28).
    public final Button buttonTemp5;
    public final Button buttonTemp20;
    public final Button buttonTemp22;
    public final Button buttonTemp24;
    public final Button buttonTemp26;

    /**
     * Unlike the other bindings, these aliases are final and set for every variant, so each of the
     * ten alias fields holds whatever button was passed for it.
     */
    public ThermostatFastModeBinding(LinearLayout rootView, Button buttonChild, Button buttonComfortable, Button buttonLeaveHome, Button buttonSleep, Button buttonStrong,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.buttonChild = buttonChild;
        this.buttonComfortable = buttonComfortable;
        this.buttonLeaveHome = buttonLeaveHome;
        this.buttonSleep = buttonSleep;
        this.buttonStrong = buttonStrong;
        // Since the aliases share objects, buttonSleep, shortcut3View and buttonTemp20 are one
        // Button, and a click listener set through any of them replaces one set through another.
        this.shortcut1View = buttonLeaveHome;
        this.shortcut2View = buttonChild;
        this.shortcut3View = buttonSleep;
        this.shortcut4View = buttonComfortable;
        this.shortcut5View = buttonStrong;
        this.buttonTemp5 = buttonLeaveHome;
        this.buttonTemp20 = buttonSleep;
        this.buttonTemp22 = buttonChild;
        this.buttonTemp24 = buttonComfortable;
        this.buttonTemp26 = buttonStrong;
    }

    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    public static ThermostatFastModeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_thermostat_kp01c1630_fast_mode, null, false);
        int id;
        // id is assigned before each lookup so the exception below names the first missing button.
        missingId: {
            id = R.id.button_child;
            Button buttonChild = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonChild == null) {
                break missingId;
            }

            id = R.id.button_comfortable;
            Button buttonComfortable = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonComfortable == null) {
                break missingId;
            }

            id = R.id.button_leave_home;
            Button buttonLeaveHome = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonLeaveHome == null) {
                break missingId;
            }

            id = R.id.button_sleep;
            Button buttonSleep = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonSleep == null) {
                break missingId;
            }

            id = R.id.button_strong;
            Button buttonStrong = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonStrong == null) {
                break missingId;
            }

            // Variant 1 is hard-coded here, and the cast requires the layout's root to be a
            // LinearLayout.
            return new ThermostatFastModeBinding((LinearLayout) root, buttonChild, buttonComfortable, buttonLeaveHome, buttonSleep, buttonStrong, 1);
        }
        // getResourceName turns the recorded id into its resource name for the
        // NullPointerException message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
