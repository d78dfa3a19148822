package binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout root with two child slots. For variant 6 (SubDeviceFragment) the first child is
 * the sub-device RecyclerView and the second the search TextView; callers cast each slot to the
 * type their layout has.
 */
public final class MergedViewBinding {

    public final int variant;

    public final FrameLayout root;
    public final View firstChild;
    public final View secondChild;

    public MergedViewBinding(FrameLayout root, View firstChild, View secondChild, int variant) {
        this.variant = variant;
        this.root = root;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
    }

    public final FrameLayout getRoot() {
        return root;
    }
}
