/*
 * Maps tab positions on the statistics screen to the chart fragment shown beneath them, through
 * showFragment on the owning fragment.
 */
package app.device.ui2;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.fragment.HeatAndRunTimeMonthFragment;
import com.fenmedex.app.fragment.YearChartFragment2;
import com.fenmedex.app.fragment.YearLineChartFragment;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final EnergyStatisticsFragment owner;

    public TabSelectListener(EnergyStatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions outside 0 to 2 do nothing.
        switch (tab.getPosition()) {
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
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Left empty, so tapping the current tab keeps the shown child instead of rebuilding it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
