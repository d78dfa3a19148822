/*
 * Holds a layout's root, one button and a RecyclerView, with the variant supplied by the caller;
 * the constructor only stores its arguments.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding {
    // Tells which of the layouts sharing this class the views come from
    public final int variant;
    public final LinearLayout rootLayout;
    public final Button button;
    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(LinearLayout rootLayout2, Button button2, RecyclerView recyclerView2, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout2;
        this.button = button2;
        this.recyclerView = recyclerView2;
    }
}
