/*
 * Serves as an RxJava Action that, when run, calls postHideHud on the owning house chart fragment.
 */
package app.chart2;

import app.device.ui.BaseFragment;
import io.reactivex.rxjava3.functions.Action;

public final class ReloadTask implements Action, EnergyDataFragment.Callback {

    public final HouseChartFragment owner;

    public ReloadTask(HouseChartFragment houseChartFragment) {
        this.owner = houseChartFragment;
    }

    @Override
    public final void run() {

        BaseFragment baseFragment = this.owner;

        baseFragment.postHideHud();
    }
}
