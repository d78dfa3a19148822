/*
 * Builds each page of the scene banner from a layout resource id and binds the page's four scene
 * buttons to listeners that write scene_mode to the activity and close the dialog. The listener
 * class and caseId pair fixes the value sent: sleep sends 0, leave home sends 1, comfortable sends
 * 2 and energy save sends 3.
 */
package pelvoza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.oure.R;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

/** Inflates a scene page into the banner and wires its scene buttons. */
public final class SceneBannerAdapter extends ViewGroupHolder {
    /**
     * Reached by both scene listener classes through this adapter when they write scene_mode.
     */
    public final ActivityDeviceThermostatKP1C12 activity;
    public final ExpandedBottomSheetDialog dialog;

    public SceneBannerAdapter(ActivityDeviceThermostatKP1C12 activity, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The view is cast to ViewGroup, so the banner must pass a container. The item must be an
     * Integer layout id, or the cast throws.
     */
    @Override
    public final void displayImage(Context context, Object item, View view) {
        ViewGroup group = (ViewGroup) view;
        // The item is the layout resource id of the page
        View itemView = View.inflate(context, (Integer) item, null);
        // All four ids must exist in the inflated page, because each button gets a listener below
        // without a null check.
        Button buttonSleep = (Button) itemView.findViewById(R.id.buttonSleep);
        Button buttonLeaveHome = (Button) itemView.findViewById(R.id.buttonLeaveHome);
        Button buttonComfortable = (Button) itemView.findViewById(R.id.buttonComfortable);
        Button buttonEnergySave = (Button) itemView.findViewById(R.id.buttonEnergySave);
        buttonSleep.setOnClickListener(new SceneSetClickListener(this, this.dialog, 0));
        buttonLeaveHome.setOnClickListener(new SceneSetAltClickListener(this, this.dialog, 0));
        buttonComfortable.setOnClickListener(new SceneSetClickListener(this, this.dialog, 1));
        buttonEnergySave.setOnClickListener(new SceneSetAltClickListener(this, this.dialog, 1));
        // The page is inflated with a null parent, so it only joins the banner here.
        group.addView(itemView);
    }
}
