/*
 * Plain holder for a root LinearLayout, two buttons and a RecyclerView under a caller-chosen
 * variant. It sets no aliases and has no getRoot, so callers read rootLayout directly.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding2 {

    public final int variant;

    public final LinearLayout rootLayout;
    public final Button button;
    public final Button secondButton;
    public final RecyclerView recyclerView;

    public RecyclerBinding2(LinearLayout rootLayout, Button button, Button secondButton,
                                 RecyclerView recyclerView, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.button = button;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
    }

}
