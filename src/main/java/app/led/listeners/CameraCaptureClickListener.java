/*
 * Handles clicks on the colour selection screen, with the int given at construction choosing the
 * action. Type 0 opens the camera and has it save a photo into a new file under the DCIM Camera
 * folder. Type 1 selects the second colour slot and any other type selects the fourth. Selecting
 * writes the activity's selectedIndex and shows only the matching mark, the same scheme
 * ColorSelectClickListener uses for slots 0 and 2.
 */
package app.led.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

import java.io.File;
import java.util.Objects;

public final class CameraCaptureClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 and 1 pick their cases, and every other value falls to the default
     * branch.
     */
    public final int type;
    public final ActivityDeviceLedK12C1SelectColor activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                int i = ActivityDeviceLedK12C1SelectColor.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Built from the external storage root plus /DCIM/Camera/, and created only
                    // when missing. If the folder still cannot be made, createNewFile below throws
                    // and the catch reports it.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Kept on the activity rather than in a local, so the path outlives this call.
                    // The file name comes from the activity's createImageName.
                    activity.photoFile = new File(file.getAbsolutePath() + "/" + activity.createImageName());
                    // The file is made first: the shared URI is only given for a file that exists.
                    activity.photoFile.createNewFile();
                    intent.putExtra("output", UriUtils.file2Uri(activity.photoFile));
                    // Request code 2 keeps camera results apart from the gallery pick, which uses
                    // 1.
                    activity.startActivityForResult(intent, 2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "打开相机失败", 1).show();
                    return;
                }
            }
            case 1: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                // Visibility 0 is VISIBLE and 8 is GONE, so only selectedMark2, the mark for
                // selectedIndex 1, stays shown.
                activity.selectedIndex = 1;
                activity.binding.selectedMark1.setVisibility(8);
                activity.binding.selectedMark2.setVisibility(0);
                activity.binding.selectedMark3.setVisibility(8);
                activity.binding.selectedMark4.setVisibility(8);
                return;
            }
            default: {
                ActivityDeviceLedK12C1SelectColor activity = this.activity;
                activity.selectedIndex = 3;
                activity.binding.selectedMark1.setVisibility(8);
                activity.binding.selectedMark2.setVisibility(8);
                activity.binding.selectedMark3.setVisibility(8);
                activity.binding.selectedMark4.setVisibility(0);
                return;
            }
        }
    }

    public CameraCaptureClickListener(ActivityDeviceLedK12C1SelectColor activityDeviceLedK12C1SelectColor, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1SelectColor;
    }
}
