/*
 * Serves the TV remote screen in two roles. As an RxJava Function, it maps any input to a fetch of
 * the device's TV and set-top box info. As an adapter child-click listener, it sends the key of
 * the tapped menu item.
 */
package app.selraria;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

import java.util.Objects;

import app.api.IrApi;
import io.reactivex.rxjava3.functions.Function;

public final class TvItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener, Function {
    public final ActivityDeviceSelraRia tvActivity;

    @Override
    public final Object apply(Object obj) {
        // Errors in the fetch are shown as a toast by TvInfoConsumer type 1. onErrorComplete then
        // ends this source quietly, so no error reaches the caller's stream.
        return IrApi.getTvStbInfo(this.tvActivity.device.deviceId).doOnError(new TvInfoConsumer(this.tvActivity, 1)).onErrorComplete();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ActivityDeviceSelraRia activity = this.tvActivity;
        Objects.requireNonNull(activity);
        // Only taps on the image button send a key; clicks on other child views are ignored.
        if (view.getId() == com.fenmedex.oure.R.id.image_button) {
            // Position i must be a valid index into the menu adapter's current data, or get
            // throws.
            activity.sendKey(((ActivityDeviceSelraRia.RemoteKey) activity.menuAdapter.getData().get(i)).key);
        }
    }

    public TvItemChildClickListener(ActivityDeviceSelraRia activityDeviceSelraRia) {
        this.tvActivity = activityDeviceSelraRia;
    }
}
