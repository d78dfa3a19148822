/*
 * Holds the views of four device-card layouts in one class. Every constructor fills the same
 * twenty-two final fields in its own argument order and with its own widget types, fixes the
 * variant at 0 to 3, then points the screen-specific alias fields at some of those same objects.
 * An alias and its common field therefore always name one view. Aliases of the other variants stay
 * null, so a helper must read only the names its own variant sets. getRoot returns the
 * LinearLayout root for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class DeviceCardBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    /**
     * Typed View because the constructors pass different classes. panelA is a Button in variant 0,
     * an ImageButton in 1, a LinearLayout in 2 and a ConstraintLayout in 3. cardView is, in the
     * same order, a RelativeLayout, a LinearLayout, a TextView and a MaterialCardView.
     */
    public final View panelA;
    public final View buttonA;
    public final View panelB;
    public final View panelC;
    public final ImageView iconView;
    public final View panelD;
    public final View panelE;
    public final View panelF;
    public final View panelG;
    public final View panelH;
    public final View panelI;
    public final View panelJ;
    public final View cardView;
    public final TextView nameText;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView modeText;
    public final TextView infoText;
    public final View extraView;

    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 0 (aromatherapy K1C4): buttonPower, buttonSpread.
    public View closeButton;
    public View diffusionButton;
    // Variant 1 (thermostat KP1C6): buttonLock, textTargetTemp (lockButton is KD5P601's lock
    // button under variant 3).
    public View lockButton;
    public TextView targetText;
    // Variant 1 (KP1C6): the target temperature text Kp1c6ResultConsumer 0 sets (textTargetTemp).
    public TextView textDisplay;
    // Variant 2 (T8 parameters): textSeasonSelection and the bg_cfg rows the activity fills
    // (0 correction, 1 temp-always, 4 antifreeze, 5 heat max, 6 cool min, 7 fan close delay).
    public TextView textSeason;
    public View textBg0;
    public View textBg1;
    public TextView textBg4;
    public TextView textBg5;
    public TextView textBg6;
    public TextView textBg7;
    // Variant 3 (thermostat KD5P601; by the value each KD5P601Handlers/ViewBinder case is
    // subscribed to): power, lock, timer(mode), dehumidify, add and reduce buttons, the power-off
    // mask, message card, lock/FGP/heat images, and the heat, target, current (sw, H8),
    // next-time, dehumidify-time, floor-temperature (VB8) and fault message (H11) texts.
    public View powerButton;
    public View imageButtonMode;
    public View imageButtonSetting;
    public View modeButton;
    public View toggleButton;
    public View humidityButton;
    public View heatingButton;
    public View actionButton;
    public View optionButton;
    public View imageViewOverlay;
    public View statusCard;
    public View imageViewIndicator;
    public View statusImage;
    public View imageViewIcon;
    public TextView heatStateText;
    public TextView textViewValue;
    public TextView totalText;
    public TextView textViewStatus;
    public TextView costText;
    public TextView roomTempText;
    // Variant 3, the rest of KD5P601's cases (best fits by the value each gets): H3 hintLayout
    // text_next_time (shown by dehum/mode/next time/power), H5 contentLayout image_dehum (dimmed
    // unless dehumidifying), H9 currentText text_target_temp (the reported target; ViewBinder 7
    // shows the pending one there), H13 manualButton button_timer (disabled while dehumidifying;
    // H1 also enables it), VB0 imageButtonSwitch button_dehum (enabled with power on and no
    // antifreeze trigger), VB2 layoutAlert text_dehum_time (shown while dehumidifying), VB3
    // layoutContent layout_floor_temp, VB6 viewBackground view_temp_tip (floor temperature
    // colour), VB8 textViewMessage text_floor_temp (the floor temperature).
    public View hintLayout;
    public View contentLayout;
    public TextView currentText;
    public View manualButton;
    public View imageButtonSwitch;
    public View layoutAlert;
    public View layoutContent;
    public View viewBackground;
    public TextView textViewMessage;

    /**
     * Variant 0 constructor. Apart from the mixed widget types, its parameter order matches the
     * field declaration order.
     */
    public DeviceCardBinding(LinearLayout rootLayout, Button panelA, ImageButton buttonA,
                             Button panelB, Button panelC, ImageView iconView, ImageView panelD,
                             ImageView panelE, ImageView panelF, RelativeLayout panelG, RelativeLayout panelH,
                             RelativeLayout panelI, RelativeLayout panelJ, RelativeLayout cardView,
                             TextView nameText, TextView valueText, TextView unitText, TextView timeText,
                             TextView statusText, TextView modeText, TextView infoText, TextView extraView) {
        super();
        variant = 0;
        this.rootLayout = rootLayout;
        this.panelA = panelA;
        this.buttonA = buttonA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.iconView = iconView;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelG = panelG;
        this.panelH = panelH;
        this.panelI = panelI;
        this.panelJ = panelJ;
        this.cardView = cardView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.modeText = modeText;
        this.infoText = infoText;
        this.extraView = extraView;
        // closeButton is the same ImageButton as buttonA, and diffusionButton the same Button as
        // panelB. Changing the state through either name changes the other.
        this.closeButton = buttonA;
        this.diffusionButton = panelB;
    }

    /**
     * Variant 1 constructor. Its arguments arrive in a different order from the fields (buttonA
     * first, then panelA, panelB, panelC, panelF and panelG as ImageButtons), so each is matched
     * by name, not position.
     */
    public DeviceCardBinding(LinearLayout rootLayout, ImageButton buttonA, ImageButton panelA,
                             ImageButton panelB, ImageButton panelC, ImageButton panelF, ImageButton panelG,
                             ImageView iconView, ImageView panelD, ImageView panelE, LinearLayout panelH,
                             LinearLayout panelI, LinearLayout panelJ, LinearLayout cardView, TextView nameText,
                             TextView valueText, TextView unitText, TextView timeText, TextView statusText,
                             TextView modeText, TextView infoText, TextView extraView) {
        super();
        variant = 1;
        this.rootLayout = rootLayout;
        this.buttonA = buttonA;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelF = panelF;
        this.panelG = panelG;
        this.iconView = iconView;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelH = panelH;
        this.panelI = panelI;
        this.panelJ = panelJ;
        this.cardView = cardView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.modeText = modeText;
        this.infoText = infoText;
        this.extraView = extraView;
        // lockButton is panelA. targetText and textDisplay are both infoText, so two helpers
        // writing under those names write to one TextView and the last write shows.
        this.lockButton = panelA;
        this.targetText = infoText;
        this.textDisplay = infoText;
    }

    /**
     * Variant 2 constructor. iconView comes before ten LinearLayouts (buttonA among them), and
     * panelJ and cardView arrive last as TextViews.
     */
    public DeviceCardBinding(LinearLayout rootLayout, ImageView iconView, LinearLayout panelA,
                             LinearLayout panelB, LinearLayout panelC, LinearLayout buttonA, LinearLayout panelD,
                             LinearLayout panelE, LinearLayout panelF, LinearLayout panelG, LinearLayout panelH,
                             LinearLayout panelI, TextView nameText, TextView valueText, TextView unitText,
                             TextView timeText, TextView statusText, TextView modeText, TextView infoText,
                             TextView extraView, TextView panelJ, TextView cardView) {
        super();
        variant = 2;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.buttonA = buttonA;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelG = panelG;
        this.panelH = panelH;
        this.panelI = panelI;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.modeText = modeText;
        this.infoText = infoText;
        this.extraView = extraView;
        this.panelJ = panelJ;
        this.cardView = cardView;
        // The row aliases map as follows: textBg0 is cardView and textBg1 is panelJ, both
        // TextViews here even though the aliases are typed View. textBg4 to textBg7 are nameText,
        // timeText, valueText and unitText, in that order.
        this.textSeason = infoText;
        this.textBg0 = cardView;
        this.textBg1 = panelJ;
        this.textBg4 = nameText;
        this.textBg5 = timeText;
        this.textBg6 = valueText;
        this.textBg7 = unitText;
    }

    /**
     * Variant 3 constructor. The root LinearLayout is the thirteenth argument, and panelA holds a
     * ConstraintLayout. getRoot returns that LinearLayout, not panelA; extraView here is a plain
     * View.
     */
    public DeviceCardBinding(ConstraintLayout panelA, ImageButton buttonA, ImageButton panelB,
                             ImageButton panelC, ImageButton panelG, ImageButton panelH, ImageButton panelI,
                             ImageView iconView, ImageView panelD, ImageView panelE, ImageView panelF, ImageView panelJ,
                             LinearLayout rootLayout, MaterialCardView cardView, TextView nameText, TextView valueText,
                             TextView unitText, TextView timeText, TextView statusText, TextView modeText, TextView infoText,
                             View extraView) {
        super();
        variant = 3;
        this.panelA = panelA;
        this.buttonA = buttonA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelG = panelG;
        this.panelH = panelH;
        this.panelI = panelI;
        this.iconView = iconView;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelJ = panelJ;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.modeText = modeText;
        this.infoText = infoText;
        this.extraView = extraView;
        // Several aliases share one view. lockButton and imageButtonSetting are panelC;
        // powerButton and imageButtonMode are panelG; modeButton, toggleButton and manualButton
        // are panelI; humidityButton, heatingButton and imageButtonSwitch are panelB. Enabling or
        // hiding through one name affects every other name on that view.
        this.lockButton = panelC;
        this.powerButton = panelG;
        this.imageButtonMode = panelG;
        this.imageButtonSetting = panelC;
        this.modeButton = panelI;
        this.toggleButton = panelI;
        this.humidityButton = panelB;
        this.heatingButton = panelB;
        this.actionButton = buttonA;
        this.optionButton = panelH;
        this.imageViewOverlay = panelJ;
        this.statusCard = cardView;
        this.imageViewIndicator = panelF;
        this.statusImage = panelD;
        this.imageViewIcon = panelE;
        // The text aliases overlap too. textViewValue and currentText are infoText, textViewStatus
        // and hintLayout are modeText, costText and layoutAlert are valueText, and textViewMessage
        // is unitText.
        this.heatStateText = timeText;
        this.textViewValue = infoText;
        this.totalText = statusText;
        this.textViewStatus = modeText;
        this.costText = valueText;
        this.roomTempText = nameText;
        this.hintLayout = modeText;
        this.contentLayout = iconView;
        this.currentText = infoText;
        this.manualButton = panelI;
        this.imageButtonSwitch = panelB;
        this.layoutAlert = valueText;
        // layoutContent is the same LinearLayout that getRoot returns, while contentLayout is
        // iconView, a different view.
        this.layoutContent = rootLayout;
        this.viewBackground = extraView;
        this.textViewMessage = unitText;
    }

    /**
     * Every branch returns rootLayout, so variants 0 to 3 and any other value give the same
     * result.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
