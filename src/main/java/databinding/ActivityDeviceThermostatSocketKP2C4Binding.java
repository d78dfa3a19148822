/*
 * Holds final references to thirty views of the thermostat socket screen; layoutRoot is the root
 * that getRoot returns. The constructor stores each argument and adds two alias fields, headerView
 * and toolbarView, which point at layoutHead and layoutHeadBackground. There is no inflate method,
 * so the views must be found before the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * The views of R.layout.activity_device_thermostat_socket_kp2c4 that
 * ActivityDeviceThermostatSocketKP2C4 looks up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatSocketKP2C4Binding {

    public final CoordinatorLayout layoutRoot;
    public final CardView bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonHighOrderMode;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTimer;
    /**
     * layoutAnimation and imageAnimation are only stored here; this class starts no animation on
     * them.
     */
    public final ImageView imageAnimation;
    public final RelativeLayout layoutAnimation;
    /**
     * This is a second CoordinatorLayout, a separate object from layoutRoot, and getRoot never
     * returns it.
     */
    public final CoordinatorLayout layoutRoot2;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    /**
     * Unlike the head in the other thermostat bindings, this one is an androidx GridLayout rather
     * than a LinearLayout.
     */
    public final GridLayout layoutHead;
    public final LinearLayout layoutHeadBackground;
    public final LinearLayout layoutPull;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textPower;
    public final TextView textPower0;
    public final TextView textTargetTemp;
    public final TextView textTargetTemp0;
    public final TextView textTemp0;
    /**
     * These tips are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    public final View viewPowerTip;
    public final View viewPowerTip0;
    public final View viewTempTip;
    public final View viewTempTip0;
    // Names SubDeviceSelectListener's scroll fade reads: the header that fades out (layoutHead) and
    // the title-bar background that fades in (layoutHeadBackground).
    public final View headerView;
    /**
     * Typed as View, so the GridLayout and LinearLayout behind them are reached without their own
     * methods.
     */
    public final View toolbarView;

    /**
     * Takes thirty positional parameters and stores them without null checks. layoutRoot comes
     * first and layoutRoot2 eleventh; since both are CoordinatorLayouts, swapping them compiles
     * but changes what getRoot returns.
     */
    public ActivityDeviceThermostatSocketKP2C4Binding(CoordinatorLayout layoutRoot, CardView bottomSheet, ImageButton buttonAdd, ImageButton buttonHighOrderMode, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonTimer, ImageView imageAnimation, RelativeLayout layoutAnimation, CoordinatorLayout layoutRoot2, LinearLayout layoutControl, LinearLayout layoutDataStatus, GridLayout layoutHead, LinearLayout layoutHeadBackground, LinearLayout layoutPull, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textCurrentTemp, TextView textMode, TextView textNextTime, TextView textPower, TextView textPower0, TextView textTargetTemp, TextView textTargetTemp0, TextView textTemp0, View viewPowerTip, View viewPowerTip0, View viewTempTip, View viewTempTip0) {
        this.layoutRoot = layoutRoot;
        this.bottomSheet = bottomSheet;
        this.buttonAdd = buttonAdd;
        this.buttonHighOrderMode = buttonHighOrderMode;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonTimer = buttonTimer;
        this.imageAnimation = imageAnimation;
        this.layoutAnimation = layoutAnimation;
        this.layoutRoot2 = layoutRoot2;
        this.layoutControl = layoutControl;
        this.layoutDataStatus = layoutDataStatus;
        this.layoutHead = layoutHead;
        this.layoutHeadBackground = layoutHeadBackground;
        this.layoutPull = layoutPull;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textCurrentTemp = textCurrentTemp;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textPower = textPower;
        this.textPower0 = textPower0;
        this.textTargetTemp = textTargetTemp;
        this.textTargetTemp0 = textTargetTemp0;
        this.textTemp0 = textTemp0;
        this.viewPowerTip = viewPowerTip;
        this.viewPowerTip0 = viewPowerTip0;
        this.viewTempTip = viewTempTip;
        this.viewTempTip0 = viewTempTip0;
        // The aliases share the view objects, so fading headerView changes layoutHead itself.
        // Either is null when its argument is.
        this.headerView = layoutHead;
        this.toolbarView = layoutHeadBackground;
    }

    /**
     * Returns layoutRoot, the first constructor argument.
     */
    public final CoordinatorLayout getRoot() {
        return layoutRoot;
    }
}
