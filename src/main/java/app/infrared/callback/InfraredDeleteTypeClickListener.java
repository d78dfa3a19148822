package app.infrared.callback;

import android.view.View;

import androidx.appcompat.app.h;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.device.config.InfraredDeviceType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import app.scene.ui.DialogClickListener;
import com.fenmedex.oure.R;

/**
 * A click on the added types list asks before deleting a type; run defers to the activity.
 */
public final class InfraredDeleteTypeClickListener implements BaseQuickAdapter.OnItemClickListener, jc.a {
    public final ActivityDeviceInfraredAddControlType activity;

    public InfraredDeleteTypeClickListener(ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType) {
        this.activity = activityDeviceInfraredAddControlType;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ActivityDeviceInfraredAddControlType addControlType = this.activity;
        InfraredDeviceType infraredDeviceType = (InfraredDeviceType) addControlType.addedAdapter.getData().get(i);
        // The AC type cannot be removed
        if (infraredDeviceType != InfraredDeviceType.AC) {
            h.a aVar = new h.a(addControlType);
            aVar.b(R.string.text_infrared_delete_type_tips);
            // The no button has no listener, so declining changes nothing.
            aVar.d(addControlType.getString(R.string.text_no), null);
            // The clicked type and its position go to the yes handler.
            aVar.g(addControlType.getString(R.string.text_yes), new DialogClickListener(addControlType, infraredDeviceType, i, 1));
            aVar.j();
        }
    }

    /**
     * Delegates to runOnMainThread.
     */
    @Override
    public void run() {
        this.activity.runOnMainThread();
    }

}
