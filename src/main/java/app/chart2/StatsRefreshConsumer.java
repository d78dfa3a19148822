/*
 * Consumer for EnvironmentalDataFragment with three modes. Mode 0 reloads data for the emitted
 * Calendar. Mode 1 reloads data for the fragment's selected date whenever a metric arrives. Any
 * other mode ends the pull-to-refresh as failed and shows the error text. ResultConsumer uses mode
 * 2 as the error handler for its per-item chart loads.
 */
package app.chart2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.device.property.MetricType;
import app.ui.widget.ToastUtil;

import java.util.Calendar;
import io.reactivex.rxjava3.functions.Consumer;


public final class StatsRefreshConsumer implements Consumer {
    public final int switching_field;
    public final EnvironmentalDataFragment container;

    public StatsRefreshConsumer(EnvironmentalDataFragment environmentalDataFragment, int n) {
        this.switching_field = n;
        this.container = environmentalDataFragment;
    }

    @Override
    public final void accept(Object object) {
        switch (this.switching_field) {
            case 0: {
                EnvironmentalDataFragment fragment = this.container;
                Calendar calendar = (Calendar) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                fragment.loadData(calendar);
                return;
            }
            case 1: {
                EnvironmentalDataFragment fragment = this.container;
                MetricType metricType = (MetricType) object;
                // The emitted metric is not used directly: loadData reads the current
                // selectedDate, so switching metric keeps the chosen date.
                fragment.loadData((Calendar) fragment.selectedDate.getValue());
                return;
            }
            default: {
                EnvironmentalDataFragment fragment = this.container;
                Throwable throwable = (Throwable) object;
                ((SmartRefreshLayout) fragment.binding.secondView).finishRefresh(false);
                ToastUtil.show(fragment.getActivity(), throwable.getLocalizedMessage());
                return;
            }
        }
    }
}
