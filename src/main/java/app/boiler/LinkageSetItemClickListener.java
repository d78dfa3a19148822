/*
 * Serves the linkage settings screen in two roles. As an RxJava Function, it maps a mode number to
 * the auto or manual explanatory message. As an item click listener, it toggles a device's checked
 * state in the activity's checkedDevices map, which is then handed to the adapter and later
 * returned by the save button.
 */
package app.boiler;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.oure.R;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;

public final class LinkageSetItemClickListener implements Function, com.chad.library.adapter.base.listener.OnItemClickListener {
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;

    public /* synthetic */ LinkageSetItemClickListener(ActivityDeviceBoilerCompanionKP1C17LinkageSet f) {
        this.activity = f;
    }

    @Override
    public final Object apply(Object obj) {
        Context context = this.activity;
        Integer num = (Integer) obj;
        int i = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
        Objects.requireNonNull(context);
        // 0 gives the auto message, and any other value gives the manual one.
        return context.getString(num.intValue() == 0 ? R.string.text_linkage_auto_message : R.string.text_linkage_manual_message);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
        // Position i indexes the adapter's list of (serial, nickname) pairs built from the devices
        // response.
        Pair data1 = (Pair) activity.adapter.getData().get(i);
        // Clicking toggles the device: a checked serial is removed and an unchecked one is added
        // with true, so the map only ever holds checked serials.
        if (activity.checkedDevices.containsKey(data1.first)) {
            activity.checkedDevices.remove(data1.first);
        } else {
            activity.checkedDevices.put((String) data1.first, true);
        }
        activity.adapter.selectedMap = activity.checkedDevices;
        activity.adapter.notifyDataSetChanged();
    }
}
