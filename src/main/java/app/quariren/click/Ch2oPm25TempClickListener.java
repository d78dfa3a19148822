/*
 * Click handler that opens the activity's environmental data view on one metric, chosen by the
 * type given at construction.
 */
package app.quariren.click;

import android.view.View;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;

public final class Ch2oPm25TempClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceQuariRenKP6C2 activity;

    public Ch2oPm25TempClickListener(ActivityDeviceQuariRenKP6C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 opens ch2o, 1 opens pm25 and any other value opens temp; these keys match the tab tags
        // used by EnvironmentalDataFragment.
        switch (type) {
            case 0:
                activity.openEnvironmentalData("ch2o");
                break;
            case 1:
                activity.openEnvironmentalData("pm25");
                break;
            default:
                activity.openEnvironmentalData("temp");
        }
    }
}
