/*
 * Serves the set-top-box remote screen in two roles. As an RxJava Function it maps each incoming
 * Long to a request for the device's TV and set-top-box info. As a child-click listener it sends
 * the key of the tapped menu entry.
 */
package app.infrared.remote;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;

import java.util.Objects;

import app.api.IrApi;
import io.reactivex.rxjava3.functions.Function;

public final class StbClickListener implements Function, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final ActivityDeviceInfraredStb stb;

    public StbClickListener(ActivityDeviceInfraredStb stb) {
        this.stb = stb;
    }

    @Override
    public Object apply(Object o) {
        ActivityDeviceInfraredStb value0 = stb;
        Long aLong = (Long)o;

        int defaultType = ActivityDeviceInfraredStb.DEFAULT_TYPE;
        // Errors are shown by StbInfraredConsumer kind 1 and then swallowed by onErrorComplete, so
        // the returned source completes empty instead of failing. The Long only triggers the call.
        return IrApi.getTvStbInfo(value0.device.deviceId)
                .doOnError(new StbInfraredConsumer(value0, 1)).onErrorComplete();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityDeviceInfraredStb activity = stb;
        int defaultType = ActivityDeviceInfraredStb.DEFAULT_TYPE;
        Objects.requireNonNull(activity);
        // Only the image_button child sends a key. position indexes menuAdapter's data and must
        // lie within it.
        if (view.getId() == com.fenmedex.oure.R.id.image_button) {
            activity.sendKeyCode(activity.menuAdapter.getData().get(position).key);
        }
    }

}
