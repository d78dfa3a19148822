/*
 * Handles the K5C2 power button and the mode sheet. Type 0 toggles power based on the button's
 * selected state. Any other type inflates the mode layout, looks up its four buttons and shows
 * them in a bottom sheet whose taps send mode 0 to 3 through the two dialog listener classes. If
 * any button is missing from the layout, the lookups stop and a NullPointerException names the
 * absent view.
 */
package zalravan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.oure.R;

import app.common.AppUtils;
import app.json.JsonUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c2ModeClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C2 activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonPower);
                    // The k_close sent equals the button's selected state. Selected gives open
                    // false and so k_close true; unselected gives k_close false.
                    boolean open = !((ImageButton) activity.binding.buttonPower).isSelected();
                    activity.sendSet(JsonUtils.createObjectNode().put("k_close", !open));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    View root = LayoutInflater.from(activity).inflate(R.layout.view_thermostat_k5c2_set_mode, null, false);
                    // missingId is set to each ID just before it is looked up, so a null result
                    // leaves the failing ID in place. For example, if buttonFanHeat is absent, the
                    // message names it and the buttonWaterHeat lookup never runs.
                    int missingId = R.id.buttonCool;
                    View buttonCool = (Button) ViewFinder.findChildViewById(root, R.id.buttonCool);
                    if (buttonCool != null) {
                        missingId = R.id.buttonFanAndWater;
                        View buttonFanAndWater = (Button) ViewFinder.findChildViewById(root, R.id.buttonFanAndWater);
                        if (buttonFanAndWater != null) {
                            missingId = R.id.buttonFanHeat;
                            View buttonFanHeat = (Button) ViewFinder.findChildViewById(root, R.id.buttonFanHeat);
                            if (buttonFanHeat != null) {
                                missingId = R.id.buttonWaterHeat;
                                View buttonWaterHeat = (Button) ViewFinder.findChildViewById(root, R.id.buttonWaterHeat);
                                if (buttonWaterHeat != null) {
                                    // The layout's root must be a LinearLayout for this cast.
                                    LinearLayout layout = (LinearLayout) root;
                                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                    dialog.setContentView(layout);
                                    dialog.makeBackgroundTransparent();
                                    dialog.show();
                                    // Mode values by button are cool 0, fan heat 1, water heat 2,
                                    // and fan and water 3. This is the same order that
                                    // K5c6LabelFormatter type 1 labels.
                                    buttonCool.setOnClickListener(new K5c2DialogActionListener(activity, dialog, 4));
                                    buttonFanHeat.setOnClickListener(new K5c2DialogChoiceListener(activity, dialog, 3));
                                    buttonWaterHeat.setOnClickListener(new K5c2DialogActionListener(activity, dialog, 5));
                                    buttonFanAndWater.setOnClickListener(new K5c2DialogChoiceListener(activity, dialog, 4));
                                    return;
                                }
                            }
                        }
                    }
                    // Reached only after a failed lookup. getResourceName turns the numeric ID
                    // into a readable resource name for the message.
                    String resourceName = root.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
        }
    }

    public K5c2ModeClickListener(ActivityDeviceThermostatK5C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
