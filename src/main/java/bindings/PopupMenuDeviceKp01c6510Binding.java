/*
 * Holds the LinearLayout root of a device popup menu and its five buttons: cancel, delay, device
 * info, param set and timer. It also keeps a variant number as it is given. Every field is final
 * and set once by the constructor.
 */
package bindings;

import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of R.layout.view_pop_menu_device_kp01c5610 that ActivityDeviceThermostatKP01C5610
 * looks up; it constructs this binding itself.
 */
public final class PopupMenuDeviceKp01c6510Binding {

    /**
     * The variant is the last constructor argument, and nothing in this class reads it.
     */
    public final int variant;
    public final LinearLayout view;
    public final MaterialButton buttonCancel;
    public final MaterialButton buttonDelay;
    public final MaterialButton buttonDeviceInfo;
    public final MaterialButton buttonParamSet;
    public final MaterialButton buttonTimer;

    public PopupMenuDeviceKp01c6510Binding(LinearLayout view, MaterialButton buttonCancel, MaterialButton buttonDelay, MaterialButton buttonDeviceInfo, MaterialButton buttonParamSet, MaterialButton buttonTimer, int variant) {
        this.variant = variant;
        this.view = view;
        this.buttonCancel = buttonCancel;
        this.buttonDelay = buttonDelay;
        this.buttonDeviceInfo = buttonDeviceInfo;
        this.buttonParamSet = buttonParamSet;
        this.buttonTimer = buttonTimer;
    }

    /**
     * Returns the LinearLayout passed first.
     */
    public final LinearLayout getRoot() {
        return view;
    }
}
