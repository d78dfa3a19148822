/*
 * Handles two buttons of the K1C3 device screen, chosen by kind. Kind 0 drives the wind button
 * through the activity's setLevel, and any other kind flips the JG switch through sendSet. In both
 * cases the button is first passed to disableClickBriefly, and the new value comes from the
 * button's current selected state.
 */
package app.dallera.listeners;

public final class DalleRaClickListener implements android.view.View.OnClickListener {
    // 0: wind button, otherwise the JG switch
    public final int kind;
    public final com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target;

    public DalleRaClickListener(com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 activityDeviceDalleRaK1C3;
        switch (this.kind) {
            case 0:
                activityDeviceDalleRaK1C3 = this.target;
                app.common.AppUtils.disableClickBriefly((android.widget.Button) activityDeviceDalleRaK1C3.binding.buttonWind);
                // A selected wind button calls setLevel(0) and an unselected one calls
                // setLevel(5); the button's selection is not changed here.
                if (((android.widget.Button) activityDeviceDalleRaK1C3.binding.buttonWind).isSelected()) {
                    activityDeviceDalleRaK1C3.setLevel(0);
                } else {
                    activityDeviceDalleRaK1C3.setLevel(5);
                }
                return;
            default:
                activityDeviceDalleRaK1C3 = this.target;
                app.common.AppUtils.disableClickBriefly((android.widget.Button) activityDeviceDalleRaK1C3.binding.buttonJg);
                // Sends the inverse of the JG button's selection; for example, an unselected
                // button yields {"JG_on":true}.
                activityDeviceDalleRaK1C3.sendSet(app.json.JsonUtils.newObjectNode().put("JG_on", !((android.widget.Button) activityDeviceDalleRaK1C3.binding.buttonJg).isSelected()));
                return;
        }
    }
}
