/*
 * Holds the widgets of one thermostat control screen in final fields: seven image buttons, six
 * status images, two ConstraintLayouts and the current temperature, target temperature, mode and
 * next time texts. The constructor only stores each argument in the field of the same name; it
 * finds no views, adds no alias and checks none for null. getRoot returns rootLayout, the first
 * argument.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_k5c6 that ActivityDeviceThermostatK5C6 looks
 * up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatK5c6Binding {

    public final ConstraintLayout rootLayout;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTimer;
    public final ImageView imageFan;
    public final ImageView imageHot;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final ImageView imageRefrigeration;
    public final ImageView imageTimer;
    /**
     * Second ConstraintLayout, stored apart from rootLayout; getRoot never returns it, so code
     * that needs this layout must read the field directly.
     */
    public final ConstraintLayout rootLayout2;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;

    /**
     * Both layouts share a type, as do the buttons, the images and the texts, so swapping two
     * arguments of one type compiles but binds each field to the other widget.
     */
    public ActivityDeviceThermostatK5c6Binding(ConstraintLayout rootLayout, ImageButton buttonAdd, ImageButton buttonFan, ImageButton buttonLock, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonTimer, ImageView imageFan, ImageView imageHot, ImageView imageLock, ImageView imageMode, ImageView imageRefrigeration, ImageView imageTimer, ConstraintLayout rootLayout2, TextView textCurrentTemp, TextView textMode, TextView textNextTime, TextView textTargetTemp) {
        this.rootLayout = rootLayout;
        this.buttonAdd = buttonAdd;
        this.buttonFan = buttonFan;
        this.buttonLock = buttonLock;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonTimer = buttonTimer;
        this.imageFan = imageFan;
        this.imageHot = imageHot;
        this.imageLock = imageLock;
        this.imageMode = imageMode;
        this.imageRefrigeration = imageRefrigeration;
        this.imageTimer = imageTimer;
        this.rootLayout2 = rootLayout2;
        this.textCurrentTemp = textCurrentTemp;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textTargetTemp = textTargetTemp;
    }

    public final ConstraintLayout getRoot() {
        return rootLayout;
    }
}
