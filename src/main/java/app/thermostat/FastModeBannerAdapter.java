/*
 * Renders banner pages for the fast-mode sheet. Each page's data is a layout resource id: that
 * layout is inflated into the page, and its four preset buttons get listeners that send settings
 * and then close the shared dialog. The same layout id goes to every listener so it can tell the
 * winter page from the other one.
 */
package app.thermostat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.oure.R;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModeBannerAdapter extends ViewGroupHolder
{
    public final ActivityDeviceThermostatKP1C4 activity;
    public final ExpandedBottomSheetDialog dialog;

    public FastModeBannerAdapter(ActivityDeviceThermostatKP1C4 activity, ExpandedBottomSheetDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    // Inflates the page layout given as data and wires its preset buttons
    @Override
    public final void displayImage(Context context, Object data, View v)
    {
        final ViewGroup group = (ViewGroup) v;
        // data must be an Integer layout id, as ThermostatFastModeClickListener supplies; any
        // other type makes this cast throw.
        final int layout = (int) data;
        // The page view is inflated without a parent and only added to the page group at the end,
        // after its buttons are wired.
        final View view = View.inflate(context, layout, null);

        // Every page layout must contain all four buttons, or the lookup returns null and setting
        // a listener throws.
        final Button buttonSleep = view.findViewById(R.id.buttonSleep);
        final Button buttonLeaveHome = view.findViewById(R.id.buttonLeaveHome);
        final Button buttonComfortable = view.findViewById(R.id.buttonComfortable);
        final Button buttonEnergySave = view.findViewById(R.id.buttonEnergySave);

        // Sleep and comfortable use FastModeSceneClickListener modes 0 and 1; leave-home and
        // energy-save use FastModeButtonClickListener modes 0 and 1.
        buttonSleep.setOnClickListener(new FastModeSceneClickListener(this, layout, dialog, 0));
        buttonLeaveHome.setOnClickListener(new FastModeButtonClickListener(this, layout, dialog, 0));
        buttonComfortable.setOnClickListener(new FastModeSceneClickListener(this, layout, dialog, 1));
        buttonEnergySave.setOnClickListener(new FastModeButtonClickListener(this, layout, dialog, 1));
        group.addView(view);
    }

}
