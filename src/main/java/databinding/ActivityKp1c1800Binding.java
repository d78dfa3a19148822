/*
 * Holds final references to twenty-six views of the KP1C1800 thermostat screen, rooted at
 * rootLayout. Sixteen alias fields give the same view objects the names that the screen's updaters
 * and scroll handler read. Fifteen aliases copy constructor arguments; the sixteenth,
 * layoutToolbar, is looked up in rootLayout by id when the binding is built. There is no inflate
 * method, so the views must already be in rootLayout's hierarchy before construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * The views of R.layout.activity_kp1c1800 that KP1C1800Activity looks up; it constructs this
 * binding itself.
 */
public final class ActivityKp1c1800Binding {

    public final CoordinatorLayout rootLayout;
    public final CardView bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTimer;
    public final ImageView imageDelay;
    public final ImageView imageHeat;
    public final ImageView imageHighOrder;
    public final ImageView imageLock;
    public final ImageView imagePowerOffMask;
    public final ImageView imageTimer;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    public final LinearLayout layoutHead;
    public final LinearLayout layoutPull;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textTargetTemp;
    public final TextView textTargetTemp0;
    public final TextView textTemp;
    public final TextView textTemp0;
    public final View viewTempTip;
    public final View viewTempTip0;

    // Names the screen's updaters read, each the view that shows the value the activity
    // subscribes that updater case to: target temperature in the toolbar, current temperature
    // texts and tips, the heat/timer/delay/lock/high-order images, the power-off mask, and the
    // reduce, add, lock and power buttons.
    public final TextView textTempToolbar;
    public final TextView textStatus;
    public final TextView textStatusToolbar;
    public final View viewStatus;
    public final View viewStatusToolbar;
    /**
     * These are typed as View, but the objects behind them are the ImageViews and ImageButtons
     * assigned in the constructor, so image methods on them need a cast.
     */
    public final View layoutHeating;
    public final View layoutOffline;
    public final View layoutFault;
    public final View layoutOnline;
    public final View layoutRunning;
    public final View layoutHeader;
    public final View buttonTempUp;
    public final View buttonTempDown;
    public final View buttonHeat;
    // The scroll handler (KP1C1800Updater): the header content that fades out, and the toolbar
    // (R.id.toolbar, which the activity checks but does not keep) that fades in.
    public final View layoutHeaderContent;
    public final View layoutToolbar;

    /**
     * Takes twenty-six positional parameters and stores them unchanged. Same-typed neighbours,
     * such as the six ImageButtons, still compile when swapped, but the swap also changes every
     * alias that points at them.
     */
    public ActivityKp1c1800Binding(CoordinatorLayout rootLayout, CardView bottomSheet, ImageButton buttonAdd, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonTimer, ImageView imageDelay, ImageView imageHeat, ImageView imageHighOrder, ImageView imageLock, ImageView imagePowerOffMask, ImageView imageTimer, LinearLayout layoutControl, LinearLayout layoutDataStatus, LinearLayout layoutHead, LinearLayout layoutPull, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textTargetTemp, TextView textTargetTemp0, TextView textTemp, TextView textTemp0, View viewTempTip, View viewTempTip0) {
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.buttonAdd = buttonAdd;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonTimer = buttonTimer;
        this.imageDelay = imageDelay;
        this.imageHeat = imageHeat;
        this.imageHighOrder = imageHighOrder;
        this.imageLock = imageLock;
        this.imagePowerOffMask = imagePowerOffMask;
        this.imageTimer = imageTimer;
        this.layoutControl = layoutControl;
        this.layoutDataStatus = layoutDataStatus;
        this.layoutHead = layoutHead;
        this.layoutPull = layoutPull;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textTargetTemp = textTargetTemp;
        this.textTargetTemp0 = textTargetTemp0;
        this.textTemp = textTemp;
        this.textTemp0 = textTemp0;
        this.viewTempTip = viewTempTip;
        this.viewTempTip0 = viewTempTip0;
        // Each alias is the same object as its source. For example, text set through textStatus
        // shows in textTemp, and hiding viewStatusToolbar hides viewTempTip0.
        this.textTempToolbar = textTargetTemp0;
        this.textStatus = textTemp;
        this.textStatusToolbar = textTemp0;
        this.viewStatus = viewTempTip;
        this.viewStatusToolbar = viewTempTip0;
        this.layoutHeating = imageHeat;
        this.layoutOffline = imageTimer;
        this.layoutFault = imageDelay;
        this.layoutOnline = imageLock;
        this.layoutRunning = imageHighOrder;
        this.layoutHeader = imagePowerOffMask;
        this.buttonTempUp = buttonLock;
        this.buttonTempDown = buttonReduce;
        this.buttonHeat = buttonPower;
        this.layoutHeaderContent = layoutHead;
        // findViewById searches rootLayout and its descendants once, at construction, and returns
        // null when no view has R.id.toolbar, so layoutToolbar can be null. A toolbar added to the
        // hierarchy later is not picked up. R is written fully qualified because this file does
        // not import it.
        this.layoutToolbar = rootLayout.findViewById(com.fenmedex.oure.R.id.toolbar);
    }

    /**
     * Returns rootLayout, the same CoordinatorLayout that was searched for the toolbar.
     */
    public final CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
