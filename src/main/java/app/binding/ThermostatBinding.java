/*
 * Gathers one set of view fields that serves two thermostat layouts, with a null in each field the
 * built layout lacks. The public constructor takes KP1C11's 19 views and forwards them to the
 * private 22-argument constructor, with nulls for imageFan, imageLock and textNextTime. inflate
 * looks up KP1C4's 18 ids and forwards them with nulls for imageAntifreeze, smallWindSpeed and
 * textLock. Code reading any of those six fields must check for null or know which entry point
 * built the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * The main views of the T5/T8 thermostat screens. ActivityDeviceThermostatKP1C11 builds it itself
 * from R.layout.activity_device_thermostat_kp1c11 (imageAntifreeze, smallWindSpeed and textLock are
 * its own); ActivityDeviceThermostatKP1C4 inflates R.layout.activity_device_thermostat_kp1c4
 * through inflate (imageFan, imageLock and textNextTime are its own). A view the screen's layout
 * lacks stays null.
 */
public final class ThermostatBinding {
    public final ConstraintLayout rootView;
    public final ImageView animationWaterValue;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageAnimation;
    /**
     * Set only through the public constructor; inflate passes null here.
     */
    public final ImageView imageAntifreeze;
    public final ImageView imageBackground;
    /**
     * imageFan and imageLock are set only by inflate; the public constructor passes null for both.
     */
    public final ImageView imageFan;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final RelativeLayout layoutAnimation;
    /**
     * smallWindSpeed and textLock come only from the public constructor and are null after
     * inflate.
     */
    public final ImageView smallWindSpeed;
    public final TextView textCurrentTemp;
    public final TextView textLock;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;
    /**
     * Typed as a plain View: inflate passes views[17] without a cast, so any view type under
     * R.id.viewTempTip is accepted.
     */
    public final View viewTempTip;

    // The lock button under the name the KP1C11 click listener uses.
    public final ImageButton buttonKeyLock;

    /** KP1C11's views, in the order its onCreate passes them. */
    public ThermostatBinding(ConstraintLayout rootView, ImageView animationWaterValue, ImageButton buttonAdd,
            ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower,
            ImageButton buttonReduce, ImageView imageAnimation, ImageView imageAntifreeze,
            ImageView imageBackground, ImageView imageMode, RelativeLayout layoutAnimation,
            ImageView smallWindSpeed, TextView textCurrentTemp, TextView textLock, TextView textMode,
            TextView textTargetTemp, View viewTempTip) {
        // Forwards in the private constructor's order, inserting null, null after imageBackground
        // for imageFan and imageLock, and null after textMode for textNextTime. The other 19
        // arguments keep their relative order.
        this(rootView, animationWaterValue, buttonAdd, buttonFan, buttonLock, buttonMode, buttonPower,
                buttonReduce, imageAnimation, imageAntifreeze, imageBackground, null, null, imageMode,
                layoutAnimation, smallWindSpeed, textCurrentTemp, textLock, textMode, null, textTargetTemp,
                viewTempTip);
    }

    /**
     * Field order is alphabetical, and both entry points must match it position by position. Many
     * neighbouring parameters share a type, so a shifted argument compiles and binds the wrong
     * view.
     */
    private ThermostatBinding(ConstraintLayout rootView, ImageView animationWaterValue, ImageButton buttonAdd,
            ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower,
            ImageButton buttonReduce, ImageView imageAnimation, ImageView imageAntifreeze,
            ImageView imageBackground, ImageView imageFan, ImageView imageLock, ImageView imageMode,
            RelativeLayout layoutAnimation, ImageView smallWindSpeed, TextView textCurrentTemp,
            TextView textLock, TextView textMode, TextView textNextTime, TextView textTargetTemp,
            View viewTempTip) {
        this.rootView = rootView;
        this.animationWaterValue = animationWaterValue;
        this.buttonAdd = buttonAdd;
        this.buttonFan = buttonFan;
        this.buttonLock = buttonLock;
        // buttonKeyLock is the same ImageButton as buttonLock, so a click listener set through
        // either name replaces the one set through the other.
        this.buttonKeyLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageAnimation = imageAnimation;
        this.imageAntifreeze = imageAntifreeze;
        this.imageBackground = imageBackground;
        this.imageFan = imageFan;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.layoutAnimation = layoutAnimation;
        this.smallWindSpeed = smallWindSpeed;
        this.textCurrentTemp = textCurrentTemp;
        this.textLock = textLock;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textTargetTemp = textTargetTemp;
        this.viewTempTip = viewTempTip;
    }

    /** KP1C4's screen. */
    @NonNull
    public static ThermostatBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_device_thermostat_kp1c4, null, false);
        int[] ids = {R.id.animationWaterValue, R.id.buttonAdd, R.id.buttonFan, R.id.buttonLock,
                R.id.buttonMode, R.id.buttonPower, R.id.buttonReduce, R.id.imageAnimation,
                R.id.imageBackground, R.id.imageFan, R.id.imageLock, R.id.imageMode, R.id.layout_animation,
                R.id.textCurrentTemp, R.id.textMode, R.id.textNextTime, R.id.textTargetTemp, R.id.viewTempTip};
        // views[i] holds the view for ids[i]; the constructor call below reads the array by these
        // indices.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // The loop stops at the first missing id in array order, so the message names that
            // view even if later ones are missing too.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The index map runs as follows. 0 to 7 fill animationWaterValue through imageAnimation,
        // then null for imageAntifreeze. 8 to 12 fill imageBackground through layoutAnimation,
        // then null for smallWindSpeed. 13 is textCurrentTemp, then null for textLock. 14 to 17
        // fill textMode, textNextTime, textTargetTemp and viewTempTip. Adding an id means updating
        // this map as well.
        return new ThermostatBinding((ConstraintLayout) root, (ImageView) views[0], (ImageButton) views[1],
                (ImageButton) views[2], (ImageButton) views[3], (ImageButton) views[4], (ImageButton) views[5],
                (ImageButton) views[6], (ImageView) views[7], null, (ImageView) views[8], (ImageView) views[9],
                (ImageView) views[10], (ImageView) views[11], (RelativeLayout) views[12], null,
                (TextView) views[13], null, (TextView) views[14], (TextView) views[15], (TextView) views[16],
                views[17]);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
