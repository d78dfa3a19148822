package viewbinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout root with four view slots, shared by several screens and popups. Which view each
 * slot holds depends on the layout (variant); the slots follow the constructor's argument order,
 * and callers cast them to the type their layout has.
 */
public final class ActivityBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;

    public ActivityBinding(LinearLayout rootLayout, View firstView, View secondView, View thirdView, View fourthView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public final LinearLayout getRoot() {
        return rootLayout;
    }
}
