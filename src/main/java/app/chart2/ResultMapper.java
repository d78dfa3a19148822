/*
 * Maps each MetricType in an RxJava stream to its label text, resolved with the owning house chart
 * fragment's context.
 */
package app.chart2;

import app.device.property.MetricType;
import io.reactivex.rxjava3.functions.Function;

public final class ResultMapper implements Function, EnvironmentalDataFragment.ClickListener {

    public final HouseChartFragment owner;

    public ResultMapper(HouseChartFragment houseChartFragment) {
        this.owner = houseChartFragment;
    }

    @Override
    public final Object apply(Object value) {
        HouseChartFragment houseChartFragment = this.owner;

        MetricType metricType = (MetricType) value;

        // requireContext throws IllegalStateException if the fragment is not attached when the
        // mapping runs.
        return metricType.getLabel(houseChartFragment.requireContext());
    }
}
