/*
 * Holds a root LinearLayout, a TabLayout and four statistic TextViews under a caller-chosen
 * variant. It has no getRoot or aliases, so callers read each field directly.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class TabStatsBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final TextView statOne;
    public final TextView statTwo;
    public final TextView statThree;
    public final TextView statFour;

    /**
     * Stores each argument unchanged in the field of the same name. Nothing is checked, so a null
     * argument leaves its field null.
     */
    public TabStatsBinding(LinearLayout rootLayout, TabLayout tabLayout, TextView statOne, TextView statTwo,
                             TextView statThree, TextView statFour, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.statOne = statOne;
        this.statTwo = statTwo;
        this.statThree = statThree;
        this.statFour = statFour;
    }

}
