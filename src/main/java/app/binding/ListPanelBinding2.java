/*
 * Holds a list panel's root, two buttons, an icon button and a RecyclerView under a caller-chosen
 * variant; getRoot returns the root.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding2 {

    public final int variant;

    public final LinearLayout rootLayout;
    public final Button leftButton;
    public final Button rightButton;
    public final ImageButton iconButton;
    public final RecyclerView listView;

    public ListPanelBinding2(LinearLayout rootLayout, Button button, Button secondButton,
                            ImageButton imageButton, RecyclerView recyclerView, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.leftButton = button;
        this.rightButton = secondButton;
        this.iconButton = imageButton;
        this.listView = recyclerView;
    }

    /**
     * All five branches return rootLayout, so the variant never changes the view returned, and
     * values above 3 take the default.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
