package databinding;

import com.fenmedex.oure.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of R.layout.activity_device_thermostat_kp1c1900 that ActivityDeviceThermostatKP1C1900
 * looks up; it constructs this binding itself.
 */
public final class ThermostatKP1C1900Binding {

    public final ConstraintLayout root;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSwing;
    public final ImageView imageAnimation;
    public final ImageView imageBackground;
    public final ImageView imageMode;
    public final ImageView imagePowerOffMask;
    public final ImageView imageSwing;
    public final RelativeLayout layoutAnimation;
    public final LinearLayout layoutSwing;
    public final TextView textCurrentTemp;
    public final TextView textLock;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;
    public final View viewTempTip;

    // Names the screen's updaters read, each the view that shows the value the activity
    // subscribes that updater case to: target temperature, pending target temperature, the
    // temperature tip colour, swing angle, mode cycle, lock text, next timer text, the swing
    // button and layout, the animation and the power-off mask.
    public final TextView textTemperature;
    public final TextView textPrimary;
    public final View viewBackground;
    public final ImageView imageStatus;
    public final ImageView imageLevel;
    public final View layoutStatus;
    public final TextView textMessage;
    public final View viewOff;
    public final View imageAnimated;
    public final View buttonSwitch;
    public final View viewSwitchOn;
    // ThermostatViewBinder 4 and 5: the background and the icon picked by index (backgroundIds,
    // iconIds) go to the background image and the mode image.
    public final ImageView imageState;
    public final ImageView imageIcon;
    // Looked up by id: the lock and action buttons; the mode label (ThermostatViewBinder 3).
    public final View buttonLock;
    public final View buttonAction;
    public final TextView textSecondary;

    public ThermostatKP1C1900Binding(ConstraintLayout root, ImageButton buttonAdd, ImageButton buttonFan, ImageButton buttonMode, ImageButton buttonPower, ImageButton buttonReduce, ImageButton buttonSwing, ImageView imageAnimation, ImageView imageBackground, ImageView imageMode, ImageView imagePowerOffMask, ImageView imageSwing, RelativeLayout layoutAnimation, LinearLayout layoutSwing, TextView textCurrentTemp, TextView textLock, TextView textMode, TextView textNextTime, TextView textTargetTemp, View viewTempTip) {
        this.root = root;
        this.buttonAdd = buttonAdd;
        this.buttonFan = buttonFan;
        this.buttonMode = buttonMode;
        this.buttonPower = buttonPower;
        this.buttonReduce = buttonReduce;
        this.buttonSwing = buttonSwing;
        this.imageAnimation = imageAnimation;
        this.imageBackground = imageBackground;
        this.imageMode = imageMode;
        this.imagePowerOffMask = imagePowerOffMask;
        this.imageSwing = imageSwing;
        this.layoutAnimation = layoutAnimation;
        this.layoutSwing = layoutSwing;
        this.textCurrentTemp = textCurrentTemp;
        this.textLock = textLock;
        this.textMode = textMode;
        this.textNextTime = textNextTime;
        this.textTargetTemp = textTargetTemp;
        this.viewTempTip = viewTempTip;
        this.textTemperature = textTargetTemp;
        this.textPrimary = textTargetTemp;
        this.viewBackground = viewTempTip;
        this.imageStatus = imageSwing;
        this.imageLevel = imageMode;
        this.layoutStatus = textLock;
        this.textMessage = textNextTime;
        this.viewOff = imagePowerOffMask;
        this.imageAnimated = imageAnimation;
        this.buttonSwitch = buttonSwing;
        this.viewSwitchOn = layoutSwing;
        this.imageState = imageBackground;
        this.imageIcon = imageMode;
        this.buttonLock = root.findViewById(R.id.button_lock);
        this.buttonAction = root.findViewById(R.id.button_action);
        this.textSecondary = textMode;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
