package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a root and one RecyclerView. The variant comes from the caller, and nothing here checks
 * it.
 */
public final class RecyclerBinding {
    public RecyclerBinding(LinearLayout rootView, RecyclerView recyclerView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final int variant;

    public LinearLayout getRoot() {
        return
                rootView;
    }
}
