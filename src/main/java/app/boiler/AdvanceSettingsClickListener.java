/*
 * Handles two clicks on the advance settings screen, chosen by type. Type 0 opens the linkage
 * setup screen with the current mode and device under request code 177. Any other type packs the
 * screen's relay switch, antifreeze value and mode into a result and closes the screen. The result
 * keys are the same ones ModeSelectClickListener sends when it opens this screen under request
 * code 162.
 */
package app.boiler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;

import java.io.Serializable;

public final class AdvanceSettingsClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17Advance advanceActivity;

    public AdvanceSettingsClickListener(ActivityDeviceBoilerCompanionKP1C17Advance advanceActivity, int type) {
        this.type = type;
        this.advanceActivity = advanceActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                Intent intent = new Intent(advanceActivity, ActivityDeviceBoilerCompanionKP1C17LinkageSet.class);
                intent.putExtra("active_mode", (Serializable) advanceActivity.modeValue.getValue());
                intent.putExtra("device", advanceActivity.device);
                advanceActivity.startActivityForResult(intent, 177);
                break;

            default:
                boolean isActiveRelay = ((SwitchCompat) advanceActivity.binding.switchActiveRelay).isChecked();
                // The Integer casts unbox, so a null value here throws NullPointerException before
                // any result is set.
                int antiFreazeTemp = (Integer) advanceActivity.antifreezeValue.getValue();
                int followingMode = (Integer) advanceActivity.modeValue.getValue();

                Intent resultIntent = new Intent();
                resultIntent.putExtra("active_relay", isActiveRelay);
                resultIntent.putExtra("antif", antiFreazeTemp);
                resultIntent.putExtra("active_mode", followingMode);
                // Only a nonzero mode carries bind_sn: mode 0 gives a result with three extras,
                // and mode 2 gives four.
                if (followingMode != 0) {
                    resultIntent.putExtra("bind_sn", advanceActivity.selectedData);
                }
                advanceActivity.setResult(Activity.RESULT_OK, resultIntent);
                advanceActivity.finish();
        }
    }

}
