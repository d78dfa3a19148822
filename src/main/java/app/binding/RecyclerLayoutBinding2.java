/*
 * Pairs a LinearLayout root with its RecyclerView and a caller-supplied variant number, which
 * getRoot switches on.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding2 {
    public final int variant;

    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Stores its arguments as given; the variant value is not checked.
     */
    public RecyclerLayoutBinding2(LinearLayout rootView, RecyclerView recyclerView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
