/*
 * Inflates one of two device pop-up menus and checks that all six of its buttons are present
 * before wrapping them with the root in a binding, whose classId records which menu it is: 0 for
 * the boiler menu, 1 for the plants menu. Both factories share one constructor, so the six button
 * fields are filled by position, and their names match only the boiler menu's views. Inflation
 * passes no parent and does not attach the view, so callers must place the root themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class DevicePopMenuBinding {
    public final MaterialButton advanceSetButton;
    public final int classId;
    public final MaterialButton cancelButton;
    public final MaterialButton dataStatisticsButton;
    public final MaterialButton deviceInfoButton;
    public final MaterialButton powerStatisticsButton;
    public final LinearLayout root;
    public final MaterialButton tempCorrectionButton;

    /**
     * The lookups run in a fixed order, and each is guarded by a null check, so the first missing
     * view ends the chain and the exception below names it.
     */
    public static DevicePopMenuBinding inflateBoilerMenu(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_pop_menu_device_boiler_comanion, null, false);
        // i always holds the ID of the view being looked up, so on failure it names the first
        // missing one; for example, a layout without text_cancel reports text_cancel.
        int i = R.id.text_advance_set;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findView(view, R.id.text_advance_set);
        if (materialButton != null) {
            i = R.id.text_cancel;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findView(view, R.id.text_cancel);
            if (materialButton2 != null) {
                i = R.id.textDataStatistics;
                MaterialButton materialButton3 = (MaterialButton) ViewFinder.findView(view, R.id.textDataStatistics);
                if (materialButton3 != null) {
                    i = R.id.textDeviceInfo;
                    MaterialButton materialButton4 = (MaterialButton) ViewFinder.findView(view, R.id.textDeviceInfo);
                    if (materialButton4 != null) {
                        i = R.id.textPowerDataStatistics;
                        MaterialButton materialButton5 = (MaterialButton) ViewFinder.findView(view, R.id.textPowerDataStatistics);
                        if (materialButton5 != null) {
                            i = R.id.text_temp_correction;
                            MaterialButton materialButton6 = (MaterialButton) ViewFinder.findView(view, R.id.text_temp_correction);
                            if (materialButton6 != null) {
                                // The layout root must be a LinearLayout, or this cast throws
                                // ClassCastException; classId 0 marks the boiler menu.
                                return new DevicePopMenuBinding((LinearLayout) view, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, 0);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of ID i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Runs the same checked lookup chain as the boiler menu, over the six buttons of the plants
     * layout.
     */
    public static DevicePopMenuBinding inflatePlantsMenu(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_pop_menu_device_simgle_plants_k10c1, null, false);
        int i = R.id.textAlarmMsg;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findView(view, R.id.textAlarmMsg);
        if (materialButton != null) {
            i = R.id.textArg;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findView(view, R.id.textArg);
            if (materialButton2 != null) {
                i = R.id.textCancel;
                MaterialButton materialButton3 = (MaterialButton) ViewFinder.findView(view, R.id.textCancel);
                if (materialButton3 != null) {
                    i = R.id.textDeviceInfo;
                    MaterialButton materialButton4 = (MaterialButton) ViewFinder.findView(view, R.id.textDeviceInfo);
                    if (materialButton4 != null) {
                        i = R.id.textShareDevice;
                        MaterialButton materialButton5 = (MaterialButton) ViewFinder.findView(view, R.id.textShareDevice);
                        if (materialButton5 != null) {
                            i = R.id.textTimer;
                            MaterialButton materialButton6 = (MaterialButton) ViewFinder.findView(view, R.id.textTimer);
                            if (materialButton6 != null) {
                                // Filled by position: advanceSetButton gets textAlarmMsg,
                                // cancelButton textArg, dataStatisticsButton textCancel,
                                // deviceInfoButton textDeviceInfo, powerStatisticsButton
                                // textShareDevice and tempCorrectionButton textTimer.
                                return new DevicePopMenuBinding((LinearLayout) view, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, 1);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Every classId returns the same root layout.
     */
    public final LinearLayout getRootLayout() {
        switch (this.classId) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Stores the views as given without checking them; only the factories above do the null
     * checks, so a direct caller must pass views that are present.
     */
    public DevicePopMenuBinding(LinearLayout root, MaterialButton advanceSetButton, MaterialButton cancelButton, MaterialButton dataStatisticsButton, MaterialButton deviceInfoButton, MaterialButton powerStatisticsButton, MaterialButton tempCorrectionButton, int classId) {
        this.classId = classId;
        this.root = root;
        this.advanceSetButton = advanceSetButton;
        this.cancelButton = cancelButton;
        this.dataStatisticsButton = dataStatisticsButton;
        this.deviceInfoButton = deviceInfoButton;
        this.powerStatisticsButton = powerStatisticsButton;
        this.tempCorrectionButton = tempCorrectionButton;
    }
}
