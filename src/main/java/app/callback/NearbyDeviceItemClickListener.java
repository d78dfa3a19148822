/*
 * Serves the nearby-device list in two roles. It is a click handler that forwards the tapped
 * device to the activity, and an RxJava function that returns the adapter's current data.
 */
package app.callback;

import android.view.View;

import io.reactivex.rxjava3.functions.Function;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.adapter.Device;

public final class NearbyDeviceItemClickListener
        implements Function, com.chad.library.adapter.base.listener.OnItemClickListener {

    public final NearbyDeviceActivity activity;

    public NearbyDeviceItemClickListener(NearbyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, so an out-of-range index throws
        // IndexOutOfBoundsException.
        this.activity.onDeviceClick((Device)this.activity.adapter.getData().get(position));
    }

    @Override
    public final Object apply(Object v0) {
        NearbyDeviceActivity nearbyDeviceActivity = this.activity;

        // The Long input is ignored; each call returns the adapter's current list.
        Long n = (Long)v0;
        {
            return nearbyDeviceActivity.adapter.getData() ;
        }
    }
}
