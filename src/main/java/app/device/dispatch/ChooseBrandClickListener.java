/*
 * Handles clicks on ActivityDeviceSelraRiaAndStbCustomButton. Mode 0 acts as the back button. Any
 * other mode opens ActivityDeviceInfraredChooseBrand for a result and passes the activity's IR
 * type and device as extras.
 */
package app.device.dispatch;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import java.util.Objects;

public final class ChooseBrandClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbCustomButton button;

    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbCustomButton customButton = this.button;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // Goes through onBackPressed rather than finish, so any override of it in the
                // activity still takes part.
                customButton.onBackPressed();
                return;
            default:
                ActivityDeviceSelraRiaAndStbCustomButton customButton2 = this.button;
                int defaultIrType2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton2);
                Intent intent = new Intent(customButton2, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("ir_type", customButton2.irType);
                intent.putExtra("device", customButton2.device);
                // The reply arrives in the activity's onActivityResult with request code 209,
                // which has to be matched there to recognise it.
                customButton2.startActivityForResult(intent, 209);
                return;
        }
    }

    public ChooseBrandClickListener(ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton, int i) {
        this.mode = i;
        this.button = activityDeviceSelraRiaAndStbCustomButton;
    }
}
