/*
 * Builds the quick-mode sheet content. Given a layout id, it inflates that layout, binds its four
 * shortcut buttons to preset listeners, and appends the result to the target group. The layout id
 * travels with each listener, which uses it to choose winter or other presets. Each listener
 * dismisses the stored dialog after sending.
 */
package app.thermostat.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;

public final class ShortcutButtonAdapter extends app.device.ui.ViewGroupHolder {
    public final KP01C1510Activity activity;
    public final ExpandedBottomSheetDialog dialogFactory;
    @Override
    public final void displayImage(Context context, Object obj, View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        Integer num = (Integer) obj;
        // obj must be a layout id whose layout holds all four shortcut buttons; otherwise
        // findViewById returns null and setOnClickListener throws.
        View inflate = View.inflate(context, num.intValue(), null);
        Button button = (Button) inflate.findViewById(R.id.buttonShortCutStrong);
        Button button2 = (Button) inflate.findViewById(R.id.buttonShortCutChild);
        Button button3 = (Button) inflate.findViewById(R.id.buttonShortCutConform);
        Button button4 = (Button) inflate.findViewById(R.id.buttonShortCutSleep);
        int intValue = num.intValue();
        ExpandedBottomSheetDialog dialog = this.dialogFactory;
        // Strong and Conform use ModePresetClickListener kinds 0 and 1; Child and Sleep use
        // FanPresetClickListener kinds 0 and 1.
        button.setOnClickListener(new ModePresetClickListener(this, intValue, dialog, 0));
        ExpandedBottomSheetDialog dialog2 = this.dialogFactory;
        button2.setOnClickListener(new FanPresetClickListener(this, intValue, dialog2, 0));
        ExpandedBottomSheetDialog dialog3 = this.dialogFactory;
        button3.setOnClickListener(new ModePresetClickListener(this, intValue, dialog3, 1));
        ExpandedBottomSheetDialog dialog4 = this.dialogFactory;
        button4.setOnClickListener(new FanPresetClickListener(this, intValue, dialog4, 1));
        // Each call appends one more inflated view, and nothing is removed first.
        viewGroup.addView(inflate);
    }

    public ShortcutButtonAdapter(KP01C1510Activity kP01C1510Activity, ExpandedBottomSheetDialog expandedBottomSheetDialog) {
        this.activity = kP01C1510Activity;
        this.dialogFactory = expandedBottomSheetDialog;
    }
}
