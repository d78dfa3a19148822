/*
 * Inflates a thermostat shortcut layout into a container. Its four shortcut buttons are wired to
 * mode listeners that share the activity and bottom sheet held here. The layout resource id passed
 * in as the item also becomes the mode those listeners test: the winter layout leads to heat-side
 * settings, and any other layout to cool-side ones.
 */
package app.device.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class ShortcutButtonBinder extends ViewGroupHolder {

    public final ActivityDeviceInfraredACKP5C1 activity;

    public final ExpandedBottomSheetDialog dialog;

    public ShortcutButtonBinder(ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1, ExpandedBottomSheetDialog sheetDialog) {
        this.activity = activityDeviceInfraredACKP5C1;
        this.dialog = sheetDialog;
    }

    @Override // app.device.ui.ViewGroupHolder
    public void displayImage(Context context, Object obj, View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        Integer num = (Integer) obj;
        View inflate = View.inflate(context, num.intValue(), null);
        Button button = (Button) inflate.findViewById(R.id.buttonShortCutStrong);
        Button button2 = (Button) inflate.findViewById(R.id.buttonShortCutChild);
        Button button3 = (Button) inflate.findViewById(R.id.buttonShortCutConform);
        Button button4 = (Button) inflate.findViewById(R.id.buttonShortCutSleep);
        int intValue = num.intValue();
        ExpandedBottomSheetDialog sheetDialog = this.dialog;
        // The strong and conform buttons share ThermostatFastModeListener with kinds 0 and 1; the
        // child and sleep buttons share ThermostatFastModeAltListener with kinds 0 and 1.
        button.setOnClickListener(new ThermostatFastModeListener(this, intValue, sheetDialog, 0));
        ExpandedBottomSheetDialog sheetDialog2 = this.dialog;
        button2.setOnClickListener(new ThermostatFastModeAltListener(this, intValue, sheetDialog2, 0));
        ExpandedBottomSheetDialog sheetDialog3 = this.dialog;
        button3.setOnClickListener(new ThermostatFastModeListener(this, intValue, sheetDialog3, 1));
        ExpandedBottomSheetDialog sheetDialog4 = this.dialog;
        button4.setOnClickListener(new ThermostatFastModeAltListener(this, intValue, sheetDialog4, 1));
        // Each call appends a freshly inflated view, so two calls on the same container add two
        // copies.
        viewGroup.addView(inflate);
    }
}
