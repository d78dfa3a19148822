/*
 * Toggles two aromatherapy device switches by sending a one-field JSON set command through the
 * activity. Type 0 handles the close button and every other type handles the diffusion button.
 */
package devicelisteners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;

import app.json.JsonUtils;

public final class AromatherapyToggleClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceAromatherapyK1C4 activity;

    public AromatherapyToggleClickListener(ActivityDeviceAromatherapyK1C4 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                // A liquid level of 1 or less, or a missing level read as 0, shows the low-liquid
                // dialog. The command below is still sent either way.
                if (activity.lastStatus.path("liquid_measure").asInt(0) <= 1) {
                    activity.showLiquidLackDialog();
                }
                boolean bl = !((ImageButton) activity.binding.closeButton).isSelected();
                activity.sendSet(JsonUtils.newObjectNode()
                        .put("k_close", !bl));
            }
            default -> {
                // The value sent is the inverse of the button's current selection. The button's
                // selected state is not changed here.
                boolean bl = ((Button) activity.binding.diffusionButton).isSelected();
                activity.sendSet(JsonUtils.newObjectNode()
                        .put("difussion", !bl));
            }
        }
    }
}
