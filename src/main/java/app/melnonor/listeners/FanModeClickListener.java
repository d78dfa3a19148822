/*
 * Handles two buttons of the fan setting screen. Kind 0 makes the first fan group active: it
 * enables buttonFifth's group, disables imageRight's, shows that group's auto switch and picker,
 * and hides the other pair. FanConfirmClickListener's kind 0 does the reverse. Any other kind
 * leaves through onBackPressed.
 */
package app.melnonor.listeners;

public final class FanModeClickListener implements android.view.View.OnClickListener {
    // 0: select the first fan group, otherwise go back
    public final int kind;
    public final com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan target;

    public FanModeClickListener(com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan activityDeviceMelnoNorSystemSetFan;
        switch (this.kind) {
            case 0:
                activityDeviceMelnoNorSystemSetFan = this.target;
                // The enabled groups are swapped before visibilities change, matching the order
                // used by the confirm listener's kind 0.
                activityDeviceMelnoNorSystemSetFan.setGroupEnabled((android.widget.RelativeLayout) activityDeviceMelnoNorSystemSetFan.binding.buttonFifth, true);
                activityDeviceMelnoNorSystemSetFan.setGroupEnabled((android.widget.RelativeLayout) activityDeviceMelnoNorSystemSetFan.binding.imageRight, false);
                ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.iconSecond).setVisibility(0);
                ((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.textTitle).setVisibility(8);
                ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.layoutSecond).setVisibility(((androidx.appcompat.widget.SwitchCompat) activityDeviceMelnoNorSystemSetFan.binding.iconSecond).isChecked() ? 8 : 0);
                ((android.widget.NumberPicker) activityDeviceMelnoNorSystemSetFan.binding.iconFirst).setVisibility(8);
                // The layoutSecond picker appears only while the iconSecond switch is off, and
                // iconFirst is hidden, so at most one picker is on screen after this click.
                return;
            default:
                activityDeviceMelnoNorSystemSetFan = this.target;
                // This branch sets no result itself; the confirm listener's default branch is the
                // path that returns fan_set.
                activityDeviceMelnoNorSystemSetFan.onBackPressed();
                return;
        }
    }
}
