package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * The control head of the KP1C8810 screen (R.layout.view_kp1c8810_control_head), the header of its
 * sensor card list: the main power button and its label, the season mode, the air conditioner
 * (power, mode, speed, set temperature, settings), the fresh-air fan (power, mode, speed), the CO2
 * value and the filter warning. Fields are named as ActivityDeviceKP1C8810 reads them.
 */
public final class Kp1c8810ControlHeadBinding {
    public final ConstraintLayout rootView;
    public final ImageButton buttonAcMode;
    public final ImageButton buttonAcPower;
    public final ImageButton buttonAcSettings;
    public final ImageButton buttonAcSpeed;
    public final ImageButton buttonFanMode;
    public final ImageButton buttonFanPower;
    public final Button buttonFanSpeed;
    public final ImageButton buttonPower;
    public final TextView buttonPowerLabel;
    public final ImageButton buttonSeasonMode;
    public final ImageView imageFilterWarning;
    public final TextView textAcTemp;
    public final TextView textCo2;
    public final TextView textSeasonMode;

    // The names app.device.listener.DeviceDataConsumer/DeviceViewConsumer (first-commit helpers of
    // this screen, written against the KP1C8812 head's aliases in MenuAcRecyclerHeadBinding) read,
    // pointed at this head's view of the same role: power, season, set temperature, AC fan speed,
    // AC mode, fresh-air fan, filter warning, CO2. The head has no scene-mode buttons, power-off
    // mask or humidity value (those stay null; the mask and humidity are on the screen's own
    // binding).
    public View toggleButton;
    public View statusButton;
    public View valueButton;
    public View firstLevelButton;
    public View secondLevelButton;
    public View thirdLevelButton;
    public View indicatorImage;
    public TextView firstValueText;
    public TextView secondValueText;
    public View hintImage;
    public View modeOneButton;
    public View modeTwoButton;
    public View modeThreeButton;
    public View modeFourButton;
    // What app.device.listener.ScrollFadeListener fades out as the list scrolls: the whole head.
    public View expandedHeader;

    public Kp1c8810ControlHeadBinding(ConstraintLayout rootView, ImageButton buttonAcMode, ImageButton buttonAcPower,
            ImageButton buttonAcSettings, ImageButton buttonAcSpeed, ImageButton buttonFanMode,
            ImageButton buttonFanPower, Button buttonFanSpeed, ImageButton buttonPower, TextView buttonPowerLabel,
            ImageButton buttonSeasonMode, ImageView imageFilterWarning, TextView textAcTemp, TextView textCo2,
            TextView textSeasonMode) {
        this.rootView = rootView;
        this.buttonAcMode = buttonAcMode;
        this.buttonAcPower = buttonAcPower;
        this.buttonAcSettings = buttonAcSettings;
        this.buttonAcSpeed = buttonAcSpeed;
        this.buttonFanMode = buttonFanMode;
        this.buttonFanPower = buttonFanPower;
        this.buttonFanSpeed = buttonFanSpeed;
        this.buttonPower = buttonPower;
        this.buttonPowerLabel = buttonPowerLabel;
        this.buttonSeasonMode = buttonSeasonMode;
        this.imageFilterWarning = imageFilterWarning;
        this.textAcTemp = textAcTemp;
        this.textCo2 = textCo2;
        this.textSeasonMode = textSeasonMode;
        this.toggleButton = buttonPower;
        this.statusButton = buttonSeasonMode;
        this.valueButton = textAcTemp;
        this.firstLevelButton = buttonAcSpeed;
        this.secondLevelButton = buttonAcMode;
        this.thirdLevelButton = buttonFanSpeed;
        this.indicatorImage = imageFilterWarning;
        this.firstValueText = textCo2;
        this.expandedHeader = rootView;
    }

    @NonNull
    public static Kp1c8810ControlHeadBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_kp1c8810_control_head, null, false);
        int[] ids = {R.id.button_ac_mode, R.id.button_ac_power, R.id.button_ac_settings, R.id.button_ac_speed,
                R.id.button_fan_mode, R.id.button_fan_power, R.id.button_fan_speed, R.id.button_power,
                R.id.button_power_label, R.id.button_season_mode, R.id.image_filter_warning, R.id.text_ac_temp,
                R.id.text_co2, R.id.text_season_mode};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new Kp1c8810ControlHeadBinding((ConstraintLayout) root, (ImageButton) views[0], (ImageButton) views[1],
                (ImageButton) views[2], (ImageButton) views[3], (ImageButton) views[4], (ImageButton) views[5],
                (Button) views[6], (ImageButton) views[7], (TextView) views[8], (ImageButton) views[9],
                (ImageView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13]);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
