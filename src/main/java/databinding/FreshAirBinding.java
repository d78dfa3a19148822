/*
 * Holds the fresh air system screen's views in final fields that the constructor fills once from
 * views the caller has already found, so nothing here inflates or searches the layout. Besides one
 * field per view, four alias fields point at objects already held under another name: toggleView
 * is the timer button, and headerLayout, expandedTitle and collapsedTitle are the power-off mask
 * image, the head layout and the data status row. Arguments are stored without checks, so a null
 * argument leaves its field and any alias of it null. getRoot hands back the root constraint
 * layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * The views of R.layout.activity_device_fresh_air_system_system_kp01c1530 that
 * ActivityDeviceMelnoNorSystemKP01C1530 looks up; it constructs this binding itself.
 */
public final class FreshAirBinding {

    /**
     * The top of the screen's view tree; getRoot returns it unchanged.
     */
    public final ConstraintLayout rootLayout;
    public final RelativeLayout bottomSheet;
    public final ImageButton buttonFanAdd;
    public final ImageButton buttonFanReduce;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonTimer;
    public final ImageView imageDelayTime;
    public final ImageView imageFanStatus;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final ImageView imagePowerOffMask;
    public final ImageView imageRing;
    public final ImageView imageStrainerWarn;
    public final LinearLayout layoutCh2o;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    public final LinearLayout layoutHead;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutTemp;
    public final LinearLayout layoutTvoc;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textCh2o;
    public final TextView textMainKey;
    public final TextView textMainValue;
    public final TextView textNextTime;
    public final TextView textTemp;
    public final TextView textTvoc;
    public final View viewCh2oTip;
    public final View viewTempTip;
    public final View viewTvocTip;

    // The timer button under the name the timer-state consumer uses.
    public final ImageButton toggleView;
    // Names the scroll listener (app.chart.DispatchHandler) reads: the header image it resizes
    // (image_power_off_mask, as the thermostat screens), the head that fades out and the data
    // status row that fades in.
    public final View headerLayout;
    public final View expandedTitle;
    public final View collapsedTitle;

    /**
     * The 33 parameters follow the field order above, and Java matches them only by position, so
     * two views of the same type passed in the wrong order still compile and end up swapped
     * (textTemp and textTvoc, for example).
     */
    public FreshAirBinding(ConstraintLayout rootLayout, RelativeLayout bottomSheet, ImageButton buttonFanAdd, ImageButton buttonFanReduce, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonTimer, ImageView imageDelayTime, ImageView imageFanStatus, ImageView imageLock, ImageView imageMode, ImageView imagePowerOffMask, ImageView imageRing, ImageView imageStrainerWarn, LinearLayout layoutCh2o, LinearLayout layoutControl, LinearLayout layoutDataStatus, LinearLayout layoutHead, LinearLayout layoutPull, LinearLayout layoutTemp, LinearLayout layoutTvoc, FullRecyclerView recyclerView, NestedScrollView scrollView, TextView textCh2o, TextView textMainKey, TextView textMainValue, TextView textNextTime, TextView textTemp, TextView textTvoc, View viewCh2oTip, View viewTempTip, View viewTvocTip) {
        // The aliases read the parameters rather than the fields, so setting them before the plain
        // fields is harmless; each alias and its field are the same object, so a change made
        // through one shows through the other.
        this.headerLayout = imagePowerOffMask;
        this.expandedTitle = layoutHead;
        this.collapsedTitle = layoutDataStatus;
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.buttonFanAdd = buttonFanAdd;
        this.buttonFanReduce = buttonFanReduce;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonTimer = buttonTimer;
        this.imageDelayTime = imageDelayTime;
        this.imageFanStatus = imageFanStatus;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.imagePowerOffMask = imagePowerOffMask;
        this.imageRing = imageRing;
        this.imageStrainerWarn = imageStrainerWarn;
        this.layoutCh2o = layoutCh2o;
        this.layoutControl = layoutControl;
        this.layoutDataStatus = layoutDataStatus;
        this.layoutHead = layoutHead;
        this.layoutPull = layoutPull;
        this.layoutTemp = layoutTemp;
        this.layoutTvoc = layoutTvoc;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.textCh2o = textCh2o;
        this.textMainKey = textMainKey;
        this.textMainValue = textMainValue;
        this.textNextTime = textNextTime;
        this.textTemp = textTemp;
        this.textTvoc = textTvoc;
        this.viewCh2oTip = viewCh2oTip;
        this.viewTempTip = viewTempTip;
        this.viewTvocTip = viewTvocTip;
        // toggleView and buttonTimer are one ImageButton: a click listener set under either name
        // replaces the one set under the other, and they share one enabled state.
        this.toggleView = buttonTimer;
    }

    /**
     * Returns the stored root as a ConstraintLayout; the class does not implement ViewBinding, so
     * callers use this typed getter directly.
     */
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }
}
