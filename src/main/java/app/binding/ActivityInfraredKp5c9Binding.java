/*
 * Holds the widgets of an infrared air conditioner control screen in final fields: a bottom sheet,
 * a pull layout, socket power, timer and delay buttons, a power-off mask, two lists, and four
 * reading rows with their value texts and tip views. The constructor stores each argument and then
 * points four more TextView fields at those value texts, giving them names in a fixed order.
 * getRoot returns the CoordinatorLayout given first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * The views of R.layout.activity_device_infrared_ac_kp5c9_control_type that
 * ActivityDeviceInfraredACKP5C9ControlType looks up; it constructs this binding itself.
 */
public final class ActivityInfraredKp5c9Binding {

    public final CoordinatorLayout coordinatorLayout;
    public final RelativeLayout bottomSheet;
    public final ImageButton buttonSocketDelayed;
    public final ImageButton buttonSocketPower;
    public final ImageButton buttonSocketTime;
    public final ImageView imagePowerOffMask;
    public final LinearLayout layoutCh2o;
    public final LinearLayout layoutCh2o1;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutSocket;
    public final LinearLayout layoutTvoc;
    /**
     * recyclerChart is a plain RecyclerView while recyclerType is typed FullRecyclerView, so
     * callers reach FullRecyclerView's own methods on recyclerType without a cast.
     */
    public final RecyclerView recyclerChart;
    public final FullRecyclerView recyclerType;
    public final TextView textCh2o;
    public final TextView textCh2o1;
    public final TextView textTemp;
    public final TextView textTvoc;
    public final View viewCh2oTip;
    public final View viewCh2oTip1;
    public final View viewTempTip;
    public final View viewTvocTip;

    // The four value texts the header scroll listener resizes together.
    public final TextView textPrimaryValue;
    public final TextView textSecondaryValue;
    public final TextView textTertiaryValue;
    public final TextView textQuaternaryValue;

    /**
     * Four TextView and four View arguments sit side by side, so swapping two of one type compiles
     * yet binds each field to the other widget.
     */
    public ActivityInfraredKp5c9Binding(CoordinatorLayout coordinatorLayout, RelativeLayout bottomSheet, ImageButton buttonSocketDelayed, ImageButton buttonSocketPower, ImageButton buttonSocketTime, ImageView imagePowerOffMask, LinearLayout layoutCh2o, LinearLayout layoutCh2o1, LinearLayout layoutPull, LinearLayout layoutSocket, LinearLayout layoutTvoc, RecyclerView recyclerChart, FullRecyclerView recyclerType, TextView textCh2o, TextView textCh2o1, TextView textTemp, TextView textTvoc, View viewCh2oTip, View viewCh2oTip1, View viewTempTip, View viewTvocTip) {
        this.coordinatorLayout = coordinatorLayout;
        this.bottomSheet = bottomSheet;
        this.buttonSocketDelayed = buttonSocketDelayed;
        this.buttonSocketPower = buttonSocketPower;
        this.buttonSocketTime = buttonSocketTime;
        this.imagePowerOffMask = imagePowerOffMask;
        this.layoutCh2o = layoutCh2o;
        this.layoutCh2o1 = layoutCh2o1;
        this.layoutPull = layoutPull;
        this.layoutSocket = layoutSocket;
        this.layoutTvoc = layoutTvoc;
        this.recyclerChart = recyclerChart;
        this.recyclerType = recyclerType;
        this.textCh2o = textCh2o;
        this.textCh2o1 = textCh2o1;
        this.textTemp = textTemp;
        this.textTvoc = textTvoc;
        this.viewCh2oTip = viewCh2oTip;
        this.viewCh2oTip1 = viewCh2oTip1;
        this.viewTempTip = viewTempTip;
        this.viewTvocTip = viewTvocTip;
        // Alias order does not follow argument order: the constructor takes textCh2o, textCh2o1,
        // textTemp, textTvoc, but primary is textTemp, secondary textCh2o, tertiary textTvoc and
        // quaternary textCh2o1. Each alias is the same object as its source, so a size change
        // through one shows under the other name.
        this.textPrimaryValue = textTemp;
        this.textSecondaryValue = textCh2o;
        this.textTertiaryValue = textTvoc;
        this.textQuaternaryValue = textCh2o1;
    }

    public final CoordinatorLayout getRoot() {
        return coordinatorLayout;
    }
}
