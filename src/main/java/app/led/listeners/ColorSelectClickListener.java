/*
 * Handles clicks on the colour selection screen. Type 0 opens the system image picker, type 1
 * selects colour slot 0 and any other type selects slot 2. The slot cases write selectedIndex and
 * show only the matching mark, the same scheme CameraCaptureClickListener uses for slots 1 and 3.
 * Across these shown listeners, selectedIndex n pairs with selectedMark n+1.
 */
package app.led.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

import java.util.Objects;

public final class ColorSelectClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceLedK12C1SelectColor activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                int i = ActivityDeviceLedK12C1SelectColor.DEFAULT_INDEX;
                // Throws NullPointerException if the listener was built without an activity.
                Objects.requireNonNull(activity);
                Intent intent = new Intent("android.intent.action.PICK", null);
                // Limits the pick to images in external media storage. Request code 1 keeps this
                // result apart from the camera's code 2.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                activity.selectedIndex = 0;
                // 0 is VISIBLE and 8 is GONE, so only selectedMark1 stays shown for index 0.
                activity.binding.selectedMark1.setVisibility(0);
                activity.binding.selectedMark2.setVisibility(8);
                activity.binding.selectedMark3.setVisibility(8);
                activity.binding.selectedMark4.setVisibility(8);
                return;
            }
            default: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                // Index 2 pairs with selectedMark3, the only mark left visible below.
                activity.selectedIndex = 2;
                activity.binding.selectedMark1.setVisibility(8);
                activity.binding.selectedMark2.setVisibility(8);
                activity.binding.selectedMark3.setVisibility(0);
                activity.binding.selectedMark4.setVisibility(8);
                return;
            }
        }
    }

    public ColorSelectClickListener(ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1SelectColor;
    }
}
