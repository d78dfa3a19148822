/*
 * Handles long presses for two screens, chosen by the int given at construction. Types 0 and 1
 * give haptic feedback on a swatch of the colour selection activity and open its edit popup for
 * slot 4 or slot 1. Any other type builds a bottom-sheet menu on the infrared AC activity with two
 * study buttons and a cancel button. Each branch casts the stored activity, so the type must match
 * the activity that was passed in or the cast throws ClassCastException.
 */
package app.led.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.oure.R;

import app.device.callback.DialogDismissListener;
import app.device.dialog.MenuClickListener;
import app.device.dialog.OptionClickListener;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class ColorPopupLongClickListener implements View.OnLongClickListener {
    public final int type;
    /**
     * Stored as the common base type, and each branch casts it to the activity it needs.
     */
    public final BaseActivity activity;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SelectColor activity = (ActivityDeviceLedK12C1SelectColor) this.activity;
                // Feedback constant 0 is LONG_PRESS and flag 2 ignores the global haptic setting,
                // so the device buzzes even when the user has turned touch feedback off.
                activity.binding.viewColor4.performHapticFeedback(0, 2);
                activity.showColorEditPopup(4);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            case 1: {
                ActivityDeviceLedK12C1SelectColor activity = (ActivityDeviceLedK12C1SelectColor) this.activity;
                activity.binding.viewColor1.performHapticFeedback(0, 2);
                activity.showColorEditPopup(1);
                return true;
            }
            default: {
                ActivityDeviceInfraredACKP5C1 activity = (ActivityDeviceInfraredACKP5C1) this.activity;
                int i = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                // Inflated without a parent and left unattached, then handed to the dialog as its
                // content.
                View popupView = LayoutInflater.from(activity).inflate(R.layout.view_pop_menu_infrared_power_custom, null, false);
                // missingId always names the view about to be looked up. When a lookup returns
                // null, the exception below reports that view: a null cancel button reports
                // button_cancel, and a null power-off button reports button_power_off_study.
                int missingId = R.id.button_cancel;
                Button buttonCancel = (Button) ViewFinder.findChildViewById(popupView, R.id.button_cancel);
                if (buttonCancel != null) {
                    missingId = R.id.button_power_off_study;
                    Button buttonPowerOffStudy = (Button) ViewFinder.findChildViewById(popupView, R.id.button_power_off_study);
                    if (buttonPowerOffStudy != null) {
                        missingId = R.id.button_power_on_study;
                        Button buttonPowerOnStudy = (Button) ViewFinder.findChildViewById(popupView, R.id.button_power_on_study);
                        if (buttonPowerOnStudy != null) {
                            // The layout's root must be a LinearLayout for this cast to succeed.
                            LinearLayout linearLayout = (LinearLayout) popupView;
                            ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                            expandedBottomSheetDialog.setContentView(linearLayout);
                            expandedBottomSheetDialog.show();
                            // The buttons are wired after show(), and each listener receives the
                            // dialog along with its own type code.
                            buttonPowerOnStudy.setOnClickListener(new OptionClickListener(activity, expandedBottomSheetDialog, 3));
                            buttonPowerOffStudy.setOnClickListener(new MenuClickListener(activity, expandedBottomSheetDialog, 3));
                            buttonCancel.setOnClickListener(new DialogDismissListener(expandedBottomSheetDialog, 10));
                            // Unlike the swatch branches, this returns false and leaves the long
                            // press unconsumed.
                            return false;
                        }
                    }
                }
                // Reached only when one of the three required buttons is absent from the inflated
                // layout.
                String resourceName = popupView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    public ColorPopupLongClickListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }
}
