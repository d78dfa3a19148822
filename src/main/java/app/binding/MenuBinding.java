/*
 * Inflates one of two bottom-menu layouts and looks up five MaterialButtons in each, failing as
 * soon as one is absent. It then packs them with the root into a MenuBinding whose variant is 1
 * for the infrared menu and 2 for the socket menu. Both factories pass their buttons to the same
 * constructor, which stores them by argument position, so each field holds a different id in each
 * variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class MenuBinding {

    public final LinearLayout rootView;

    public final MaterialButton cancle;

    public final MaterialButton linLightAdd;

    public final MaterialButton llStatistics;

    public final MaterialButton ivIconlsl;

    public final MaterialButton deviceInfo;

    public final int variant;

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the view tree comes back detached and the
     * root's own XML layout params are not applied.
     */
    public static MenuBinding inflateInfraredMenu(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_menu_infrared_kp5c9_bottom_window, null, false);
        int viewId = R.id.textCancel;
        // The cast runs before the null check, so a view of another type under this id throws
        // ClassCastException rather than the missing-view error.
        MaterialButton cancle = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
        if (cancle != null) {
            viewId = R.id.textDataStatistics;
            MaterialButton llStatistics = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
            if (llStatistics != null) {
                viewId = R.id.textDeviceInfo;
                MaterialButton deviceInfo = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                if (deviceInfo != null) {
                    viewId = R.id.textParamSet;
                    MaterialButton linLightAdd = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                    if (linLightAdd != null) {
                        viewId = R.id.textPowerDataStatistics;
                        MaterialButton ivIconlsl = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                        if (ivIconlsl != null) {
                            // By position, the fields get: cancle textCancel, linLightAdd
                            // textDataStatistics, llStatistics textDeviceInfo, ivIconlsl
                            // textParamSet and deviceInfo textPowerDataStatistics.
                            return new MenuBinding(((LinearLayout) rootView), cancle, llStatistics, deviceInfo,
                                    linLightAdd, ivIconlsl, 1);
                        }
                    }
                }
            }
        }
        // viewId still holds the id whose lookup returned null, because each step sets it before
        // searching and stops at the first miss, so the message names the first missing button.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    public static MenuBinding inflateSocketMenu(LayoutInflater inflater) {
        final View rootView = inflater.inflate(R.layout.view_pop_menu_device_socket_kp8, null, false);
        int viewId = R.id.textCancel;
        final MaterialButton cancle = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
        if (cancle != null) {
            viewId = R.id.textDeviceInfo;
            final MaterialButton deviceInfo = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
            if (deviceInfo != null) {
                viewId = R.id.textNoPwdControl;
                final MaterialButton linLightAdd = ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                if (linLightAdd != null) {
                    viewId = R.id.textShareDevice;
                    final MaterialButton llStatistics =
                            ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                    if (llStatistics != null) {
                        viewId = R.id.textTimer;
                        final MaterialButton linWarrantyCard =
                                ((MaterialButton) ViewFinder.findChildViewById(rootView, viewId));
                        if (linWarrantyCard != null) {
                            // By position, the fields get: cancle textCancel, linLightAdd
                            // textDeviceInfo, llStatistics textNoPwdControl, ivIconlsl
                            // textShareDevice and deviceInfo textTimer.
                            return new MenuBinding(((LinearLayout) rootView), cancle, deviceInfo, linLightAdd,
                                    llStatistics, linWarrantyCard, 2);

                        }
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    /**
     * Stores the five buttons by position, not by parameter name, into cancle, linLightAdd,
     * llStatistics, ivIconlsl and deviceInfo, and i becomes variant.
     */
    public MenuBinding(LinearLayout rootView, MaterialButton textCancel, MaterialButton textTimer, MaterialButton
            textNoPwdControl, MaterialButton textShareDevice,
                       MaterialButton deviceInfo, int i) {
        this.variant = i;
        this.rootView = rootView;
        this.cancle = textCancel;
        this.linLightAdd = textTimer;
        this.llStatistics = textNoPwdControl;
        this.ivIconlsl = textShareDevice;
        this.deviceInfo = deviceInfo;
    }
}
