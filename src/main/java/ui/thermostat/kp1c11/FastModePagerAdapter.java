/*
 * Builds each page of the quick-mode Banner from a layout id and hooks that page's four scene
 * buttons to listeners that send a season and a scene_mode to the device. The page's layout id is
 * passed into every listener. That is how a scene tapped on the winter page differs from the same
 * scene tapped on the summer page.
 */
package ui.thermostat.kp1c11;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device.ui.ViewGroupHolder;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import com.fenmedex.oure.R;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class FastModePagerAdapter extends ViewGroupHolder {
    /**
     * Both the activity and the dialog are handed to every listener: the activity sends the
     * command, and the dialog is closed after it.
     */
    public final ActivityDeviceThermostatKP1C11 activity;
    public final ExpandedBottomSheetDialog dialog;

    public FastModePagerAdapter(ActivityDeviceThermostatKP1C11 activity, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void displayImage(Context context, Object item, View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        // The item must be an Integer layout id, as supplied by the list the quick-mode handler
        // sets on the Banner. Any other type fails this cast.
        Integer layoutId = (Integer) item;
        View pageView = View.inflate(context, layoutId, null);
        // Each page layout must contain all four button ids. A missing one yields null here, and
        // the setOnClickListener call below would then throw.
        Button buttonSleep = pageView.findViewById(R.id.buttonSleep);
        Button buttonLeaveHome = pageView.findViewById(R.id.buttonLeaveHome);
        Button buttonComfortable = pageView.findViewById(R.id.buttonComfortable);
        Button buttonEnergySave = pageView.findViewById(R.id.buttonEnergySave);
        int pageLayoutId = layoutId;
        ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
        // Scene mapping: sleep sends scene_mode 0, leave-home 1, comfortable 2 and energy-save 3.
        // The four buttons are split across two listener classes by their action codes.
        buttonSleep.setOnClickListener(new FastModeSceneClickListener(this,
                pageLayoutId, expandedBottomSheetDialog, 0));
        ExpandedBottomSheetDialog leaveHomeDialog = this.dialog;
        buttonLeaveHome.setOnClickListener(new FastModeSceneAltClickListener(this,
                pageLayoutId, leaveHomeDialog, 0));
        ExpandedBottomSheetDialog comfortableDialog = this.dialog;
        buttonComfortable.setOnClickListener(new FastModeSceneClickListener(this,
                pageLayoutId, comfortableDialog, 1));
        ExpandedBottomSheetDialog energySaveDialog = this.dialog;
        buttonEnergySave.setOnClickListener(new FastModeSceneAltClickListener(this,
                pageLayoutId, energySaveDialog, 1));
        // The page was inflated with no parent, so it only becomes visible once it is added here.
        viewGroup.addView(pageView);
    }
}
