/*
 * Holds every view of a scrolling page with a CoordinatorLayout root, each slot typed as its real
 * widget, plus a caller-supplied variant. The constructor stores all twenty-six child slots and,
 * only when variant is 0, copies sixteen of them into named aliases; any other variant leaves the
 * aliases null. layoutTitleBar is the one alias the constructor never sets.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.fenmedex.app.widget.FullRecyclerView;

public final class ScrollPageBinding {
    /**
     * Caller-chosen; only 0 changes behaviour here, by turning on the aliases.
     */
    public final int variant;

    public final CoordinatorLayout rootView;

    public final CardView cardView;

    public final ImageButton buttonFirst;

    public final ImageButton buttonSecond;

    public final ImageButton buttonThird;

    public final ImageButton buttonFourth;

    public final ImageButton buttonFifth;

    public final ImageButton buttonSixth;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final ImageView imageThird;

    public final ImageView imageFourth;

    public final ImageView imageFifth;

    public final ImageView imageSixth;

    public final ImageView imageSeventh;

    public final LinearLayout layoutFirst;

    public final LinearLayout layoutSecond;

    public final LinearLayout layoutThird;

    public final LinearLayout layoutFourth;

    public final FullRecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final TextView textFourth;

    public final View viewFirst;

    public final View viewSecond;

    // Names the KP01C1510 screen's updaters read (variant 0), set from the slot that shows the
    // value each updater case is subscribed to (null under other variants): current and target
    // temperature texts, valve/delay/lock/timer/high-order/power-off images, the lock and reduce
    // buttons, the mode image and the temperature tips.
    public TextView textTemp;
    public TextView textTempBar;
    public TextView textTempSet;
    public TextView textTempSetBar;
    public View layoutHeating;
    public View layoutTimer;
    public View layoutLock;
    public View layoutValve;
    public View layoutFault;
    public View layoutHeader;
    public View buttonTempUp;
    public View buttonTempDown;
    public ImageView imageFan;
    // ActivityBinder's scroll fade (variant 0): the expanded header content (layout_head) that fades
    // out, and the title bar (layout_head_background, which the activity sets) that fades in.
    public View layoutHeaderContent;
    public View layoutTitleBar;
    public View viewBackgroundTop;
    public View viewBackgroundBottom;

    /**
     * Takes the root and all twenty-six child views in field order, followed by variant; the slots
     * are assigned unconditionally.
     */
    public ScrollPageBinding(CoordinatorLayout rootView, CardView cardView, ImageButton buttonFirst, ImageButton buttonSecond, ImageButton buttonThird, ImageButton buttonFourth, ImageButton buttonFifth, ImageButton buttonSixth, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth, ImageView imageFifth, ImageView imageSixth, ImageView imageSeventh, LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird, LinearLayout layoutFourth, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, View viewFirst, View viewSecond, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.cardView = cardView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
        this.buttonSixth = buttonSixth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        // Worked mapping for variant 0: textTemp is textFirst and textTempBar textFourth,
        // textTempSet is textSecond and textTempSetBar textThird, and the up and down buttons are
        // buttonThird and buttonSixth.
        if (variant == 0) {
            this.textTemp = textFirst;
            this.textTempBar = textFourth;
            this.textTempSet = textSecond;
            this.textTempSetBar = textThird;
            // These layout-named aliases hold ImageViews: imageSeventh, imageFirst, imageThird,
            // imageSixth, imageSecond and imageFifth, in that order.
            this.layoutHeating = imageSeventh;
            this.layoutTimer = imageFirst;
            this.layoutLock = imageThird;
            this.layoutValve = imageSixth;
            this.layoutFault = imageSecond;
            this.layoutHeader = imageFifth;
            this.buttonTempUp = buttonThird;
            this.buttonTempDown = buttonSixth;
            this.imageFan = imageFourth;
            // layoutHeaderContent is the third LinearLayout, and the two background views are
            // viewFirst (top) and viewSecond (bottom).
            this.layoutHeaderContent = layoutThird;
            this.viewBackgroundTop = viewFirst;
            this.viewBackgroundBottom = viewSecond;
        }
    }
}
