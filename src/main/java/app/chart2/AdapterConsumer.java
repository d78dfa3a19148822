/*
 * RxJava consumer that applies one of three updates to an EnvironmentalDataFragment, picked by the
 * mode number given at construction. Mode 0 takes a Boolean and stores it in the chart adapter's
 * markVisible flag. Mode 1 clears both the fragment's selected device and the adapter's selected
 * row. Any other mode treats the value as a Throwable, ends the pull-to-refresh as failed and
 * shows the error text. Modes 0 and 1 finish by re-notifying every adapter row with a "payload"
 * partial update.
 */
package app.chart2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Optional;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;


public final class AdapterConsumer implements Consumer {
    /**
     * Chooses the branch in accept: 0 and 1 are distinct cases, and every other value goes to the
     * error branch.
     */
    public final int switching_field;
    public final EnvironmentalDataFragment container;

    public AdapterConsumer(EnvironmentalDataFragment environmentalDataFragment, int n) {
        this.switching_field = n;
        this.container = environmentalDataFragment;
    }

    @Override
    public final void accept(Object object) {
        switch (this.switching_field) {
            case 0: {
                EnvironmentalDataFragment fragment = this.container;
                Boolean visible = (Boolean) object;
                EnvironmentalDataFragment.ChartAdapter adapter = fragment.adapter;
                adapter.markVisible = visible;
                // The non-null payload lets RecyclerView pass it to a partial bind, so rows can
                // refresh the mark in place instead of being fully rebound.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
                return;
            }
            case 1: {
                EnvironmentalDataFragment fragment = this.container;
                Boolean value = (Boolean) object;
                fragment.selectedDevice.setValue(Optional.empty());
                EnvironmentalDataFragment.ChartAdapter adapter = fragment.adapter;
                // -1 is the "nothing selected" position, set together with the empty
                // selectedDevice so fragment state and adapter agree before the redraw.
                adapter.selectedPosition = -1;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
                return;
            }
            default: {
                EnvironmentalDataFragment fragment = this.container;
                Throwable throwable = (Throwable) object;
                ((SmartRefreshLayout) fragment.binding.secondView).finishRefresh(false);
                String message = throwable.getLocalizedMessage();
                ToastUtil.show(fragment.getView(), message, -1);
                return;
            }
        }
    }
}
