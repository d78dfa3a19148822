/*
 * Routes clicks on sensor tiles of the device control activity by index. Index 0 opens tvoc
 * statistics, 1 and 3 both open ch2o, and 2 starts the timer screen with the device as an extra.
 * Any other index opens co2 statistics.
 */
package app.device.click;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

public final class SensorClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceInfraredACKP5C9ControlType device;

    public SensorClickListener(ActivityDeviceInfraredACKP5C9ControlType device, int index) {
        this.index=index;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch(index){
            case 0:
                device.openStatistics("tvoc");
                break;
            case 1:
                device.openStatistics("ch2o");
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(device, ActivityDeviceTimerV1.class);
                // The timer screen receives only the device object, nothing from the last status.
                intent.putExtra("device", device.device);
                device.startActivity(intent);
                break;
            case 3:
                device.openStatistics("ch2o");
                break;
            default:
                device.openStatistics("co2");
        }
    }
}
