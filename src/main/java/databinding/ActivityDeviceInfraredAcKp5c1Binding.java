/*
 * Holds the views of the infrared AC remote screen in final fields that the constructor fills
 * once, and getRoot returns rootLayout. The fields powerButton, swingButton and textStatus are
 * second names for imageButtonPower, imageButtonSwing and textDelayShutdown, so code using either
 * name touches the same view.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of R.layout.activity_device_infrared_ac_kp5c1 that ActivityDeviceInfraredACKP5C1 looks
 * up; it constructs this binding itself.
 */
public final class ActivityDeviceInfraredAcKp5c1Binding {

    public final LinearLayout rootLayout;
    /**
     * The six ImageButtons are passed in the order plus, swing, fan, mode, power, minus, which
     * matches these field declarations.
     */
    public final ImageButton imageButtonPlus;
    public final ImageButton imageButtonSwing;
    public final ImageButton imageButtonFan;
    public final ImageButton imageButtonMode;
    public final ImageButton imageButtonPower;
    public final ImageButton imageButtonMinus;
    public final ImageView imageViewAnimation;
    public final ImageView imageViewFanState;
    public final ImageView diyImageView;
    public final ImageView imageViewSwingSpecial;
    public final RelativeLayout layoutAnimation;
    /**
     * This is a second LinearLayout, separate from rootLayout, and getRoot does not return it.
     */
    public final LinearLayout layoutRoot;
    public final LinearLayout frameLayoutTempAndPower;
    public final ImageView imageViewModeIcon;
    public final TextView textDelayShutdown;
    public final TextView textViewElectricity;
    public final TextView lockText;
    public final TextView textViewTargetTemperature;
    public final TextView textViewActualTemperature;
    public final TextView textViewMode;
    public final View viewPowerStep;
    public final View viewTempStep;

    // Names the AC helpers use: power and swing keys, and the delay-shutdown countdown text.
    public final ImageButton powerButton;
    public final ImageButton swingButton;
    public final TextView textStatus;

    /**
     * Takes 23 views by position: six are ImageButtons, five are ImageViews and six are TextViews.
     * Swapping two arguments of the same type therefore still compiles and binds the wrong view
     * without any error.
     */
    public ActivityDeviceInfraredAcKp5c1Binding(LinearLayout rootLayout, ImageButton imageButtonPlus, ImageButton imageButtonSwing, ImageButton imageButtonFan, ImageButton imageButtonMode, ImageButton imageButtonPower, ImageButton imageButtonMinus, ImageView imageViewAnimation, ImageView imageViewFanState, ImageView diyImageView, ImageView imageViewSwingSpecial, RelativeLayout layoutAnimation, LinearLayout layoutRoot, LinearLayout frameLayoutTempAndPower, ImageView imageViewModeIcon, TextView textDelayShutdown, TextView textViewElectricity, TextView lockText, TextView textViewTargetTemperature, TextView textViewActualTemperature, TextView textViewMode, View viewPowerStep, View viewTempStep) {
        this.rootLayout = rootLayout;
        this.imageButtonPlus = imageButtonPlus;
        this.imageButtonSwing = imageButtonSwing;
        this.imageButtonFan = imageButtonFan;
        this.imageButtonMode = imageButtonMode;
        this.imageButtonPower = imageButtonPower;
        this.imageButtonMinus = imageButtonMinus;
        this.imageViewAnimation = imageViewAnimation;
        this.imageViewFanState = imageViewFanState;
        this.diyImageView = diyImageView;
        this.imageViewSwingSpecial = imageViewSwingSpecial;
        this.layoutAnimation = layoutAnimation;
        this.layoutRoot = layoutRoot;
        this.frameLayoutTempAndPower = frameLayoutTempAndPower;
        this.imageViewModeIcon = imageViewModeIcon;
        this.textDelayShutdown = textDelayShutdown;
        this.textViewElectricity = textViewElectricity;
        this.lockText = lockText;
        this.textViewTargetTemperature = textViewTargetTemperature;
        this.textViewActualTemperature = textViewActualTemperature;
        this.textViewMode = textViewMode;
        this.viewPowerStep = viewPowerStep;
        this.viewTempStep = viewTempStep;
        // The alias fields copy the same references, so a listener or visibility change made
        // through powerButton also shows on imageButtonPower.
        this.powerButton = imageButtonPower;
        this.swingButton = imageButtonSwing;
        // textStatus and textDelayShutdown are one TextView, so text written through either name
        // overwrites text written through the other.
        this.textStatus = textDelayShutdown;
    }

    /**
     * Returns rootLayout, the first constructor argument, not layoutRoot.
     */
    public final LinearLayout getRoot() {
        return rootLayout;
    }
}
