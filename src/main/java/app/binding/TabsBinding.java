/*
 * Holds a root LinearLayout, a TabLayout and five TextViews, all final and set once by the
 * constructor in argument order, plus the variant the caller passes. getRoot returns the root for
 * adding to a view tree.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    public TabsBinding(LinearLayout rootView, TextView text, TabLayout tlDeviceGroupTab, TextView deviceClassify,
                       TextView last7Day, TextView currentMonth, TextView currentYear, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.text = text;
        this.tlDeviceGroupTab = tlDeviceGroupTab;
        this.deviceClassify = deviceClassify;
        this.last7Day = last7Day;
        this.currentMonth = currentMonth;
        this.currentYear = currentYear;
    }

    public final LinearLayout rootView;

    public final TextView text;

    public final TabLayout tlDeviceGroupTab;

    public final TextView deviceClassify;

    public final TextView last7Day;

    public final TextView currentMonth;

    public final TextView currentYear;

    /**
     * Stored as given; nothing here checks it against the views.
     */
    public final int variant;

    public LinearLayout getRoot() {
        return rootView;
    }
}
