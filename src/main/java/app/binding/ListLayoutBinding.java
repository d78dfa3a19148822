package app.binding;

import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Plain holder: views and variant are stored exactly as passed, with no null checks.
 */
public final class ListLayoutBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    public final LinearLayout rootLayout;
    public final ListView listView;

    public ListLayoutBinding(LinearLayout rootLayout2, ListView listView2, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout2;
        this.listView = listView2;
    }
}
