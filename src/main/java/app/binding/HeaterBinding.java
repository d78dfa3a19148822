/*
 * Holds the widgets of a water heater control screen in final fields: six image buttons, six
 * images, and texts for heat status, heat temperature, inner temperature, mode and shower mode.
 * The constructor only stores each argument under the field of the same name, with no alias and no
 * null check. getRoot returns root, the first argument.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.activity_device_water_heater_k4c2 that ActivityDeviceWaterHeaterK4C2 looks
 * up; it constructs this binding itself.
 */
public final class HeaterBinding {

    public final LinearLayout root;
    public final ImageButton buttonAdd;
    public final ImageButton buttonHeatMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonShowerMode;
    public final ImageButton buttonTimer;
    public final ImageView imageMode;
    public final ImageView imageRssi;
    public final ImageView imageShowerMode;
    /**
     * imageTemp1 and imageTemp2 are distinct ImageViews told apart only by the digit; neither is
     * the same object as imageTempLevel.
     */
    public final ImageView imageTemp1;
    public final ImageView imageTemp2;
    public final ImageView imageTempLevel;
    public final TextView textHeatStatus;
    public final TextView textHeatTemp;
    public final TextView textInnerTemp;
    public final TextView textMode;
    public final TextView textShowerMode;

    /**
     * Six ImageButton arguments come first and six ImageView arguments next, so swapping two of
     * one type compiles yet binds each field to the other widget.
     */
    public HeaterBinding(LinearLayout root, ImageButton buttonAdd, ImageButton buttonHeatMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonShowerMode, ImageButton buttonTimer, ImageView imageMode, ImageView imageRssi, ImageView imageShowerMode, ImageView imageTemp1, ImageView imageTemp2, ImageView imageTempLevel, TextView textHeatStatus, TextView textHeatTemp, TextView textInnerTemp, TextView textMode, TextView textShowerMode) {
        this.root = root;
        this.buttonAdd = buttonAdd;
        this.buttonHeatMode = buttonHeatMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonShowerMode = buttonShowerMode;
        this.buttonTimer = buttonTimer;
        this.imageMode = imageMode;
        this.imageRssi = imageRssi;
        this.imageShowerMode = imageShowerMode;
        this.imageTemp1 = imageTemp1;
        this.imageTemp2 = imageTemp2;
        this.imageTempLevel = imageTempLevel;
        this.textHeatStatus = textHeatStatus;
        this.textHeatTemp = textHeatTemp;
        this.textInnerTemp = textInnerTemp;
        this.textMode = textMode;
        this.textShowerMode = textShowerMode;
    }

    public final LinearLayout getRoot() {
        return root;
    }
}
