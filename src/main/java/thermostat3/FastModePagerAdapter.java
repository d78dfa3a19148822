/*
 * Builds each page of the fast-mode carousel from a layout id and wires its four preset buttons to
 * listeners that send the settings for that page and then close the sheet.
 */
package thermostat3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class FastModePagerAdapter extends ViewGroupHolder {

    public final ActivityDeviceThermostatKP1C3 activity;
    public final ExpandedBottomSheetDialog dialog;

    /**
     * img is the boxed layout id from the carousel's data list, and any other type fails the
     * casts. The same id goes to each listener so it can tell the winter page from the summer
     * page. Sleep and comfortable use PresetModeClickListener kinds 0 and 1, and leave-home and
     * energy-save use FastModeSetClickListener kinds 0 and 1.
     */
    @Override
    public final void displayImage(Context context, Object img, View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        View view1 = View.inflate(context, (Integer) img, null);
        Button buttonSleep = view1.findViewById(R.id.buttonSleep);
        Button buttonLeaveHome = view1.findViewById(R.id.buttonLeaveHome);
        Button buttonComfortable = (Button) view1.findViewById(R.id.buttonComfortable);
        Button buttonEnergySave = (Button) view1.findViewById(R.id.buttonEnergySave);
        View.OnClickListener presetModeListener = new PresetModeClickListener(this, (int) img, dialog, 0);
        buttonSleep.setOnClickListener(presetModeListener);
        buttonLeaveHome.setOnClickListener(new FastModeSetClickListener(this, (int) img, dialog, 0));
        buttonComfortable.setOnClickListener(new PresetModeClickListener(this, (int) img, dialog, 1));
        buttonEnergySave.setOnClickListener(new FastModeSetClickListener(this, (int) img, dialog, 1));
        viewGroup.addView(view1);
    }

    public FastModePagerAdapter(ActivityDeviceThermostatKP1C3 activity, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
