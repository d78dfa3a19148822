/*
 * Click handler for the water heater's temperature buttons and shower-mode picker, chosen by kind.
 * Kinds 0 and 1 read temper_water_set from activity.lastStatus and send it one lower or one higher
 * through sendSet. Any other kind inflates the shower-mode sheet and binds its three buttons to
 * BathModeSelectListener or WarmModeSelectListener. Those listeners send bath_mode and close the
 * sheet.
 */
package listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class WaterHeaterTempListener implements View.OnClickListener {

    // 0: lower the water temperature, 1: raise it, otherwise: pick the shower mode
    public final int kind;
    public final ActivityDeviceWaterHeaterK4C2 activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;

                // A missing temper_water_set reads as 0, so a press then sends -1; otherwise, for
                // example, 45 becomes 44. No bounds are applied here.
                int temperWaterSet = activity.lastStatus.path("temper_water_set").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("temper_water_set", temperWaterSet - 1));
                return;
            }
            case 1: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;

                int temperWaterSet = activity.lastStatus.path("temper_water_set").asInt(0);
                // Same read as above, sending one more; for example, 45 becomes 46.
                activity.sendSet(JsonUtils.newObjectNode().put("temper_water_set", temperWaterSet + 1));
                return;
            }
            default: {
                ActivityDeviceWaterHeaterK4C2 activity = this.activity;
                int DEFAULT_INDEX = ActivityDeviceWaterHeaterK4C2.DEFAULT_INDEX;

                Objects.requireNonNull(activity);
                // Inflated without a parent; its root is cast to LinearLayout and becomes the
                // sheet's content.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_water_heater_k4c2_select_shower_mode, null, false);
                // id of the view that is checked, reported if it is missing
                int i = R.id.buttonAdultBathing;
                Button button = (Button) ViewFinder.findView(inflate, R.id.buttonAdultBathing);
                if (button != null) {
                    // Unlike the heat-mode listener, i takes a later id only after a lookup fails,
                    // through the else branch or the assignment below, so the exception names the
                    // missing view; for example, a layout without buttonChildrenBathing reports
                    // that id.
                    int i2 = R.id.buttonChildrenBathing;
                    Button button2 = (Button) ViewFinder.findView(inflate, R.id.buttonChildrenBathing);
                    if (button2 != null) {
                        int i3 = R.id.buttonOldManBathing;
                        Button button3 = (Button) ViewFinder.findView(inflate, R.id.buttonOldManBathing);
                        if (button3 != null) {
                            LinearLayout linearLayout = (LinearLayout) inflate;
                            ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog
                                    (activity);
                            bottomSheetDialog.setContentView(linearLayout);
                            bottomSheetDialog.show();
                            // Adult bathing sends bath_mode 2, old-man bathing sends bath_mode 3
                            // through WarmModeSelectListener's default, and children bathing sends
                            // bath_mode 1 through BathModeSelectListener's default.
                            button.setOnClickListener(new BathModeSelectListener
                                    (activity, bottomSheetDialog, 3));
                            button3.setOnClickListener(new WarmModeSelectListener
                                    (activity, bottomSheetDialog, 5));
                            button2.setOnClickListener(new BathModeSelectListener
                                    (activity, bottomSheetDialog, 4));
                            return;
                        }
                        i = i3;
                    } else {
                        i = i2;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
        }
    }

    /**
     * No dialog is taken: only the default kind needs one, and it builds a new sheet on each
     * press.
     */
    public WaterHeaterTempListener(ActivityDeviceWaterHeaterK4C2 activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
