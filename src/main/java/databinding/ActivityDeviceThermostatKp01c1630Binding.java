/*
 * Holds final references to thirty-three views of the thermostat screen; the CoordinatorLayout in
 * the field view is the root that getRoot returns. The constructor stores each argument and also
 * fills five alias fields that point at views already held: the power-off mask, the expanded and
 * collapsed headers, and the two target temperature texts. There is no inflate method, so all
 * views must be looked up before the binding is built. Any alias is null exactly when its source
 * argument is.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * The views of R.layout.activity_device_thermostat_kp01c1630 that
 * ActivityDeviceThermostatKP01C1630 looks up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatKp01c1630Binding {

    public final CoordinatorLayout view;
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
    public final ConstraintLayout layoutBackground;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    public final LinearLayout layoutHead;
    public final LinearLayout layoutHeadBackground;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutTargetTemp0;
    public final LinearLayout layoutTemp0;
    public final LinearLayout layoutTvoc0;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textCurrentTemp;
    public final TextView textTargetTemp;
    public final TextView textTargetTemp0;
    public final TextView textTemp0;
    public final TextView textTvoc0;
    /**
     * These tips are plain Views rather than TextViews, so only View methods such as visibility or
     * background are available on them without a cast.
     */
    public final View viewTempTip;
    public final View viewTempTip0;
    public final View viewTvocTip0;

    // The target temperature texts (large and in the collapsed bar), as the pending and set
    // temperature consumers name them.
    public final TextView textTitle;
    public final TextView textCollapsedTitle;
    // Names ThermostatCallbacks' scroll listener reads: the header image it resizes
    // (imagePowerOffMask, as KD5P602/KP01C1510/KP01C1501 do), the expanded header that fades out (layoutHead) and the collapsed bar
    // that fades in (layoutHeadBackground, which carries the navigation bar background).
    public final View layoutHeader;
    /**
     * These are declared as View, so readers get the header ImageView and the two LinearLayouts
     * without their specific methods. Use imagePowerOffMask, layoutHead and layoutHeadBackground
     * when those methods are needed.
     */
    public final View layoutExpanded;
    public final View layoutCollapsed;

    /**
     * Takes thirty-three positional parameters and stores them without checks. Many ImageButton,
     * ImageView and LinearLayout parameters share types, so a swapped pair compiles and binds the
     * wrong view.
     */
    public ActivityDeviceThermostatKp01c1630Binding(CoordinatorLayout view, CardView bottomSheet, ImageButton buttonAdd, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonTimer, ImageView imageDelay, ImageView imageHeat, ImageView imageHighOrder, ImageView imageLock, ImageView imagePowerOffMask, ImageView imageTimer, ConstraintLayout layoutBackground, LinearLayout layoutControl, LinearLayout layoutDataStatus, LinearLayout layoutHead, LinearLayout layoutHeadBackground, LinearLayout layoutPull, LinearLayout layoutTargetTemp0, LinearLayout layoutTemp0, LinearLayout layoutTvoc0, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textCurrentTemp, TextView textTargetTemp, TextView textTargetTemp0, TextView textTemp0, TextView textTvoc0, View viewTempTip, View viewTempTip0, View viewTvocTip0) {
        // The aliases are assigned from the constructor parameters, not from fields, so setting
        // them before the other fields gives the same result as setting them after.
        this.layoutHeader = imagePowerOffMask;
        this.layoutExpanded = layoutHead;
        this.layoutCollapsed = layoutHeadBackground;
        this.view = view;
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
        this.layoutBackground = layoutBackground;
        this.layoutControl = layoutControl;
        this.layoutDataStatus = layoutDataStatus;
        this.layoutHead = layoutHead;
        this.layoutHeadBackground = layoutHeadBackground;
        this.layoutPull = layoutPull;
        this.layoutTargetTemp0 = layoutTargetTemp0;
        this.layoutTemp0 = layoutTemp0;
        this.layoutTvoc0 = layoutTvoc0;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textCurrentTemp = textCurrentTemp;
        this.textTargetTemp = textTargetTemp;
        this.textTargetTemp0 = textTargetTemp0;
        this.textTemp0 = textTemp0;
        this.textTvoc0 = textTvoc0;
        this.viewTempTip = viewTempTip;
        this.viewTempTip0 = viewTempTip0;
        this.viewTvocTip0 = viewTvocTip0;
        // These are the same objects as the target temperature texts, so text written through
        // textTitle is what textTargetTemp shows, and text written through textCollapsedTitle is
        // what textTargetTemp0 shows.
        this.textTitle = textTargetTemp;
        this.textCollapsedTitle = textTargetTemp0;
    }

    /**
     * Returns the CoordinatorLayout passed first to the constructor.
     */
    public final CoordinatorLayout getRoot() {
        return view;
    }
}
