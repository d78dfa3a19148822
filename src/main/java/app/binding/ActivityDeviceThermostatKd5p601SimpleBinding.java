/*
 * Holds the widgets of a simple thermostat screen in final fields: power, lock, add and reduce
 * image buttons, the lock and ring images, the alarm message and floor temperature rows with their
 * texts, the current and target temperature texts and a MaterialToolbar. The constructor stores
 * each argument and then gives the lock button and the target temperature text a second name each.
 * getRoot returns view, the first argument.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of R.layout.activity_device_thermostat_kd5p601_simple that
 * ActivityDeviceThermostatKD5P601Simple looks up; it constructs this binding itself.
 */
public final class ActivityDeviceThermostatKd5p601SimpleBinding {

    /**
     * Root LinearLayout, named view; getRoot returns it.
     */
    public final LinearLayout view;
    public final ImageButton buttonAdd;
    public final ImageButton buttonLock;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageLock;
    public final ImageView imageRing;
    public final LinearLayout layoutAlarmMsg;
    public final LinearLayout layoutFloorTemp;
    public final TextView textCurrentTemp;
    public final TextView textFloorTemp;
    public final TextView textMsg;
    public final TextView textTargetTemp;
    public final MaterialToolbar toolbar;

    // The lock button and the target temperature text (pending and antifreeze set point) under
    // the names the screen's helpers use.
    public final ImageButton buttonKeyLock;
    public final TextView textTemperature;

    public ActivityDeviceThermostatKd5p601SimpleBinding(LinearLayout view, ImageButton buttonAdd, ImageButton buttonLock, ImageButton buttonPower, ImageButton buttonReduce, ImageView imageLock, ImageView imageRing, LinearLayout layoutAlarmMsg, LinearLayout layoutFloorTemp, TextView textCurrentTemp, TextView textFloorTemp, TextView textMsg, TextView textTargetTemp, MaterialToolbar toolbar) {
        this.view = view;
        this.buttonAdd = buttonAdd;
        this.buttonLock = buttonLock;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.imageLock = imageLock;
        this.imageRing = imageRing;
        this.layoutAlarmMsg = layoutAlarmMsg;
        this.layoutFloorTemp = layoutFloorTemp;
        this.textCurrentTemp = textCurrentTemp;
        this.textFloorTemp = textFloorTemp;
        this.textMsg = textMsg;
        this.textTargetTemp = textTargetTemp;
        this.toolbar = toolbar;
        // Read from the parameters, so buttonKeyLock is buttonLock and textTemperature is
        // textTargetTemp: a click listener set or text written under either name replaces the one
        // set under the other.
        this.buttonKeyLock = buttonLock;
        this.textTemperature = textTargetTemp;
    }

    public final LinearLayout getRoot() {
        return view;
    }
}
