/*
 * Dialog button listener that finishes ActivityDeviceSelraRiaAndStbLearnMatch. Both branches do
 * the same, so neither the mode nor the pressed button changes the outcome.
 */
package app.device.dispatch;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;

public final class FinishActivityClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;

    /**
     * LearnMatchClickListener sets mode 0 as the negative button of the dialog shown after the
     * last code, so choosing no closes the matching screen.
     */
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Activity learnMatch = this.activity;
                int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                learnMatch.finish();
                return;
            default:
                Activity learnMatch2 = this.activity;
                int defaultIrType2 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                learnMatch2.finish();
                return;
        }
    }

    public FinishActivityClickListener(ActivityDeviceSelraRiaAndStbLearnMatch activityDeviceSelraRiaAndStbLearnMatch, int i) {
        this.mode = i;
        this.activity = activityDeviceSelraRiaAndStbLearnMatch;
    }
}
