/*
 * Serves two roles for the high-order mode list screen. As an Rx function it maps an integer state
 * to display text through `getStateText`. As an item click listener it opens the detail for the
 * tapped position.
 */
package thermostat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import io.reactivex.rxjava3.functions.Function;

public final class ModeItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Function {
    public final ActivityDeviceThermostatHighOrderMode mode;

    public ModeItemClickListener(ActivityDeviceThermostatHighOrderMode highOrderMode) {
        this.mode = highOrderMode;
    }

    @Override // functions.Function2
    public final Object apply(Object obj) {
        ActivityDeviceThermostatHighOrderMode highOrderMode = this.mode;
        Integer num = (Integer) obj;
        int defaultIndex = ActivityDeviceThermostatHighOrderMode.defaultIndex;
        // A null Integer would throw on unboxing.
        return highOrderMode.getStateText(num.intValue());
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int detect) {
        ActivityDeviceThermostatHighOrderMode highOrderMode = this.mode;
        int defaultIndex = ActivityDeviceThermostatHighOrderMode.defaultIndex;
        // The adapter position is passed straight through as the mode index.
        highOrderMode.openDetail(detect);
    }
}
