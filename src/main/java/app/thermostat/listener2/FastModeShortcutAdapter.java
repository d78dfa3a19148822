/*
 * Builds one page of the fast-mode shortcut sheet. displayImage inflates the layout resource
 * passed as obj, attaches preset click listeners to the page's four shortcut buttons, and adds the
 * page to the given container. When clicked, the listeners reach the thermostat through this
 * adapter.
 */
package app.thermostat.listener2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModeShortcutAdapter extends ViewGroupHolder {
    public final ActivityDeviceThermostatKP1C1900 thermostat;
    public final ExpandedBottomSheetDialog dialog;

    public FastModeShortcutAdapter(ActivityDeviceThermostatKP1C1900 thermostat2, ExpandedBottomSheetDialog bottomSheetDialog) {
        this.thermostat = thermostat2;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void displayImage(Context context, Object obj, View view) {
        // obj is the layout resource of the shortcut page to inflate
        View inflate = View.inflate(context, (Integer) obj, null);
        Button button = inflate.findViewById(R.id.buttonShortCutStrong);
        Button button2 = inflate.findViewById(R.id.buttonShortCutChild);
        Button button3 = inflate.findViewById(R.id.buttonShortCutConform);
        Button button4 = inflate.findViewById(R.id.buttonShortCutSleep);
        // The four buttons cover every pairing of listener class and variant. Strong and Conform
        // use FastModePresetListener with variants 0 and 1, and Child and Sleep use
        // FastModeAltPresetListener with variants 0 and 1.
        button.setOnClickListener(new FastModePresetListener(this, (Integer) obj, this.dialog, 0));
        button2.setOnClickListener(new FastModeAltPresetListener(this, (Integer) obj, this.dialog, 0));
        button3.setOnClickListener(new FastModePresetListener(this, (Integer) obj, this.dialog, 1));
        button4.setOnClickListener(new FastModeAltPresetListener(this, (Integer) obj, this.dialog, 1));
        ((ViewGroup) view).addView(inflate);
    }
}
