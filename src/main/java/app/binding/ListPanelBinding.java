/*
 * Bundles a list screen's root, back button and RecyclerView; the caller supplies all three views
 * and the layoutIndex, which the constructor stores without checking it.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding {
    // Tells which layout this binding holds the views of.
    public final int layoutIndex;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RecyclerView recyclerView;

    public ListPanelBinding(LinearLayout rootView, ImageButton backButton,
                            RecyclerView recyclerView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootView = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}
