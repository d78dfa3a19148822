package app.device.ui2;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.fragment.HeatAndRunTimeMonthFragment;
import com.fenmedex.app.fragment.YearChartFragment2;
import com.fenmedex.app.fragment.YearLineChartFragment;

/**
 * Tab indices follow the order EnergyStatisticsFragment.W adds the tabs: month, year, then years.
 */
public final class TabSelectListener implements TabLayout.d_2 {

    public final EnergyStatisticsFragment owner;

    public TabSelectListener(EnergyStatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void t(TabLayout.g_2 tab) {
        // Indices other than 0, 1 and 2 are ignored.
        switch (tab.e) {
            case 0:
                owner.showFragment(HeatAndRunTimeMonthFragment.class);
                break;
            case 1:
                owner.showFragment(YearLineChartFragment.class);
                break;
            case 2:
                owner.showFragment(YearChartFragment2.class);
                break;
        }
    }

    @Override
    public void o(TabLayout.g_2 tab) {

    }

    @Override
    public void i(TabLayout.g_2 tab) {

    }
}
