/*
 * Handles several Rx callbacks for the energy page, choosing one by the kind given at
 * construction. The callbacks load a house's banner totals and device stats, show the selected
 * date on a button, toast errors, switch the three toggle states off, and redraw the bar chart
 * from an x/y JSON payload. Each instance keeps the owning fragment and reads or writes its view
 * binding and observable state directly.
 */
package app.chart2;

import android.graphics.Color;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import app.api.HouseApi;
import app.util.ViewUtils;
import app.util.ContentUtils;
import state.ObservableValue;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

public final class BarChartConsumer implements Consumer {

  /**
   * Picks the branch in accept. Kinds 0 to 7 have their own cases, and any other value, such as
   * the 8 passed below as an error handler, falls to the toast branch.
   */
  public final int kind;
  public final EnergyDataFragment owner;

  public BarChartConsumer(EnergyDataFragment energyFragment, int kind) {
    this.kind = kind;
    owner = energyFragment;
  }

  @Override
  public final void accept(Object value) {
    switch (kind) {

      case 0: {
        EnergyDataFragment fragment = owner;
        // The value is a house id. The banner request for that house is wrapped by the converter
        // from bindUntilDestroy before it is subscribed.
        int houseId = (Integer) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        Maybe request = HouseApi.getHouseBanner(houseId);
        AutoDisposeConverter converter = fragment.bindUntilDestroy();
        // On success, ChartDataConsumer kind 7 falls to its default branch and fills the
        // yesterday, week and total texts. On failure, kind 8 here falls to the default branch and
        // toasts the error.
        Objects.requireNonNull(request);
        ((MaybeSubscribeProxy) converter.apply(request)).subscribe(new ChartDataConsumer(fragment, 7), new BarChartConsumer(fragment, 8));
        // Device stats are requested right after subscribing, for the date held in calendarState,
        // without waiting for the banner result.
        Calendar calendar = (Calendar) fragment.calendarState.getValue();
        fragment.loadDeviceStats(calendar);
        break;
      }
      case 1: {
        EnergyDataFragment fragment = owner;
        // The value is the newly selected Calendar, and its formatted date becomes the label of
        // the textMessage button.
        Calendar calendar = (Calendar) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        String dateText = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572);
        ((MaterialButton) fragment.binding.textMessage).setText(dateText);
        break;
      }
      case 2: {
        Fragment fragment = owner;
        // Cases 2, 4, 5, 6 and default do the same thing: each toasts the error's localized
        // message on the fragment's activity.
        Throwable error = (Throwable) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
        break;
      }
      case 3: {
        EnergyDataFragment fragment = owner;
        // The Boolean result is not read. All three states that ToggleClickListener and
        // DatePickerClickListener flip are set back to false.
        Boolean result = (Boolean) value;
        ObservableValue loadingState = fragment.loadingState;
        Boolean off = Boolean.FALSE;
        loadingState.setValue(off);
        fragment.sortState.setValue(off);
        fragment.refreshState.setValue(off);
        break;
      }
      case 4: {
        Fragment fragment = owner;
        Throwable error = (Throwable) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
        break;
      }
      case 5: {
        Fragment fragment = owner;
        Throwable error = (Throwable) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
        break;
      }
      case 6: {
        Fragment fragment = owner;
        Throwable error = (Throwable) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
        break;
      }
      case 7: {
        EnergyDataFragment fragment = owner;
        // The chart is cleared before any check, so a payload missing x or y leaves an empty chart
        // rather than the previous bars.
        JsonNode json = (JsonNode) value;
        ((BarChart) fragment.binding.buttonPrimary).clear();
        JsonNode xValues = json.get("x");
        if (xValues == null) {
          ViewUtils.showInternalError(fragment.getActivity());
        } else if (fragment.getContext() != null) {
          ArrayList dataSets = new ArrayList<>();
          JsonNode yValues = json.get("y");
          if (yValues == null) {
            ViewUtils.showInternalError(fragment.getActivity());
          } else if (xValues.size() != yValues.size()) {
            ContentUtils.showInvalidParameterError(fragment.getActivity());
          } else {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < yValues.size(); i++) {
              // Each y value is multiplied by 0.01 (the float 0.01 widened to double), so 250
              // becomes 2.5 kW·h. A missing or non-numeric element counts as 0, and bars sit at x
              // = 0, 1, 2 and so on, by index.
              float y = (float) (yValues.path(i).asDouble(0.0) * 0.009999999776482582);
              entries.add(new BarEntry(i, y));
            }
            BaseDataSet dataSet = new BarDataSet(entries,
                    String.format("%s (kW·h)", fragment.getString(R.string.text_total_electricity)));
            dataSet.setColor(Color.parseColor("#00a5f0"));
            // The value text takes the bar colour, but setDrawValues(false) keeps values off the
            // chart.
            dataSet.setValueTextColor(dataSet.getColor());
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
            AxisBase xAxis = ((BarChart) fragment.binding.buttonPrimary).getXAxis();
            // By default each bar is half a slot wide. With n data sets each gets 1/(n+1) of a
            // slot, for example a third with two sets, and the x axis is pinned to 0 through the x
            // count with centred labels.
            float barWidth = 0.5F;
            if (dataSets.size() >= 2) {
              barWidth = 1.0F / (dataSets.size() + 1);
              xAxis.setAxisMinimum(0.0F);
              xAxis.setAxisMaximum(xValues.size());
              xAxis.setCenterAxisLabels(true);
            }
            // Axis labels are looked up in the x array by bar position.
            xAxis.setValueFormatter(new IndexAxisFormatter(xValues));
            BarData barData = new BarData(dataSets);
            // notifyDataChanged recomputes the data's bounds before the width and formatter are
            // applied.
            barData.notifyDataChanged();
            barData.setBarWidth(barWidth);
            barData.setValueFormatter(new DecimalAxisFormatter());
            AxisBase axisLeft = ((BarChart) fragment.binding.buttonPrimary).getAxisLeft();
            // The value axis starts at zero, and its top is left to the chart to derive from the
            // data.
            axisLeft.setAxisMinimum(0.0F);
            axisLeft.resetAxisMaximum();
            ((BarChart) fragment.binding.buttonPrimary).setData(barData);
            ((BarChart) fragment.binding.buttonPrimary).notifyDataSetChanged();
            Chart chart = (BarChart) fragment.binding.buttonPrimary;
            ViewPortHandler viewPort = chart.getViewPortHandler();
            // Horizontal zoom may not go below 6×, and limitTransAndScale applies that limit to
            // the current touch matrix at once.
            viewPort.setMinimumScaleX(6.0F);
            viewPort.limitTransAndScale(viewPort.getMatrixTouch(), viewPort.getContentRect());
            ViewPortHandler viewPort1 = chart.getViewPortHandler();
            // A 1× vertical minimum is applied the same way.
            viewPort1.setMinimumScaleY(1.0F);
            // The next two calls keep at least seven x units in view, then fitScreen resets the
            // zoom. This runs after setData and the limits above so the reset uses both.
            viewPort1.limitTransAndScale(viewPort1.getMatrixTouch(), viewPort1.getContentRect());
            ((BarChart) fragment.binding.buttonPrimary).setVisibleXRangeMinimum(7.0F);
            ((BarChart) fragment.binding.buttonPrimary).fitScreen();
          }
        }
        break;
      }
      default: {
        Fragment fragment = owner;
        Throwable error = (Throwable) value;
        int defaultIndex = EnergyDataFragment.DEFAULT_INDEX;
        ToastUtil.show(fragment.getActivity(), error.getLocalizedMessage());
        break;
      }

    }

  }
}
