/*
 * Holds a root LinearLayout and its TabLayout under a caller-chosen variant.
 */
package app.binding;

import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final TabLayout tabLayout;

    public TabLayoutBinding(LinearLayout rootLayout, TabLayout tabLayout, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
    }

    /**
     * Returns rootLayout in every case, so the variant does not change the result.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
