/*
 * Fills a ViewGroup with a preset shortcut panel. displayImage receives a layout resource id as
 * its item and inflates that layout. It then wires the strong and conform buttons to
 * ModePresetClickListener and the child and sleep buttons to FanPresetClickListener, with kinds 0
 * and 1, and appends the panel. Every listener created here shares this holder's activity and
 * dialog, so all four buttons send through the same activity and close the same sheet.
 */
package app.thermostat.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.oure.R;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class PresetShortcutAdapter extends ViewGroupHolder {
    public final ActivityDeviceThermostatKP01C5610 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void displayImage(Context context, Object a, View believeView) {
        ViewGroup believeGroup = (ViewGroup) believeView;
        Integer viewId = (Integer) a;
        int layoutViewId = viewId;
        // Each listener also gets the layout id, which decides between the winter and non-winter
        // values. The inflated layout must contain all four button ids; otherwise findViewById
        // returns null and the setOnClickListener call throws.
        View layoutView = View.inflate(context, layoutViewId, null);
        Button strongView = (Button) layoutView.findViewById(R.id.buttonShortCutStrong);
        Button conformView = (Button) layoutView.findViewById(R.id.buttonShortCutConform);
        Button childView = (Button) layoutView.findViewById(R.id.buttonShortCutChild);
        Button sleepView = (Button) layoutView.findViewById(R.id.buttonShortCutSleep);
        strongView.setOnClickListener(new ModePresetClickListener(this, layoutViewId, dialog, 0));
        conformView.setOnClickListener(new ModePresetClickListener(this, layoutViewId, dialog, 1));
        childView.setOnClickListener(new FanPresetClickListener(this, layoutViewId, dialog, 0));
        sleepView.setOnClickListener(new FanPresetClickListener(this, layoutViewId, dialog, 1));
        believeGroup.addView(layoutView);
    }

    public PresetShortcutAdapter(ActivityDeviceThermostatKP01C5610 activity, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
