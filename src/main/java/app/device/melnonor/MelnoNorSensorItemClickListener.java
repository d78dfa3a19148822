/*
 * Serves the sensor activity in two roles. As an item click listener it marks the tapped row's sn
 * as selected, and as an Rx Action it hands control back through runOnMainThread.
 */
package app.device.melnonor;

import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import io.reactivex.rxjava3.functions.Action;

public final class MelnoNorSensorItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Action {

    public final ActivityDeviceMelnoNorSystemK01C0500Sensor sensorActivity;

    public MelnoNorSensorItemClickListener(ActivityDeviceMelnoNorSystemK01C0500Sensor sensorActivity) {
        this.sensorActivity = sensorActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row is a Pair whose first element is the sn String; position indexes the activity's
        // adapter data, not the adapter argument.
        Pair snIndexPair = (Pair) sensorActivity.adapter.getData().get(position);
        ActivityDeviceMelnoNorSystemK01C0500Sensor.SensorAdapter.updateSelectedSn(sensorActivity.adapter, (String) snIndexPair.first);
    }

    @Override
    public void run() {
        sensorActivity.runOnMainThread();
    }
}
