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
        this.contentView = recyclerView;
    }

    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    // The infrared key grid's name for the recycler whose height it sizes the keys by
    // (device.ui.ActivityResultConsumer 0).
    public final RecyclerView contentView;

    public final int variant;

    public LinearLayout getRoot() {
        return
                rootView;
    }
}
