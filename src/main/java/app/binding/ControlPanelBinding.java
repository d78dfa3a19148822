/*
 * Gathers the views of three view trees into one set of generic slots, with variant telling which
 * constructor ran: variant 2 has a FrameLayout root, variants 1 and 0 a LinearLayout root. Each
 * constructor assigns every final slot from its own typed parameters, so a slot such as viewSecond
 * is an ImageButton, a GridLayout or a LinearLayout depending on variant. Variants 2 and 1 also
 * publish typed, named aliases that point at some of those same views, which helpers read instead
 * of the slots; variant 0 sets none, and getRoot casts the root by variant.
 */
package app.binding;


import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.card.MaterialCardView;

public final class ControlPanelBinding {
    /**
     * One of 2, 1 or 0; getRoot and every caller that casts a generic slot must branch on it.
     */
    public final int variant;

    public final ViewGroup rootView;

    public final View viewFirst;

    public final View viewSecond;

    public final View viewThird;

    public final View viewFourth;

    public final View viewFifth;

    public final View viewSixth;

    /**
     * Under variant 2 this same ImageView is also published as viewTemperature.
     */
    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final View viewSeventh;

    public final View viewEighth;

    public final View viewNinth;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final TextView textFourth;

    public final View viewTenth;

    public final View viewEleventh;

    /**
     * Under variant 0 this holds a SwitchCompat, which fits the TextView type because SwitchCompat
     * is a TextView subclass.
     */
    public final TextView textFifth;

    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 2 (thermostat KP01C5610, by the value each updater case is
    // subscribed to): power, add, reduce and mode buttons, the mode image's level, the current
    // temperature, the target temperature text and the next-timer text.
    public View buttonPower;
    public View buttonTempUp;
    public View buttonTempDown;
    public View buttonMode;
    public ImageView imageFanLevel;
    public TextView textTempSet;
    public TextView textStatus;
    public TextView textTimer;
    // Variant 2 (KP01C5610): the background, faded while its level (the mode, 10 when off)
    // changes, and the device status text (ThermostatActionHandler 9).
    public View viewTemperature;
    public TextView textFan;
    // Variant 1 (infrared AC KD7P2): buttonPower, buttonDownSwing, text_delay_shutdown.
    public View powerButton;
    public View swingButton;
    public TextView statusText;

    /**
     * Variant 2: a FrameLayout root, six ImageButtons, two ImageViews, a MaterialCardView, two
     * ConstraintLayouts and seven TextViews, two of which fill the View slots viewTenth and
     * viewEleventh.
     */
    public ControlPanelBinding(FrameLayout rootView, ImageButton viewFirst, ImageButton viewSecond, ImageButton viewThird,
            ImageButton viewFourth, ImageButton viewFifth, ImageButton viewSixth, ImageView imageFirst,
            ImageView imageSecond, MaterialCardView viewSeventh, ConstraintLayout viewEighth,
            ConstraintLayout viewNinth, TextView textFirst, TextView textSecond, TextView textThird,
            TextView textFourth, TextView viewTenth, TextView viewEleventh, TextView textFifth) {
        this.variant = 2;
        this.rootView = rootView;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.viewThird = viewThird;
        this.viewFourth = viewFourth;
        this.viewFifth = viewFifth;
        this.viewSixth = viewSixth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.viewSeventh = viewSeventh;
        this.viewEighth = viewEighth;
        this.viewNinth = viewNinth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.viewTenth = viewTenth;
        this.viewEleventh = viewEleventh;
        this.textFifth = textFifth;
        // Each alias is the same object as its slot, for example buttonPower is the fifth
        // ImageButton parameter and buttonTempUp the first, so swapping parameter order would
        // rebind both the slots and the aliases.
        this.buttonPower = viewFifth;
        this.buttonTempUp = viewFirst;
        this.buttonTempDown = viewSixth;
        this.buttonMode = viewFourth;
        this.imageFanLevel = imageSecond;
        // viewEleventh here is the TextView parameter, which shadows the View field, so the cast
        // cannot fail.
        this.textTempSet = (TextView) viewEleventh;
        this.textStatus = textFourth;
        this.textTimer = textThird;
        this.viewTemperature = imageFirst;
        this.textFan = textFirst;
    }

    /**
     * Variants 0 and 1 have a LinearLayout root, which the other branches cast to. A
     * variant 2 binding has a FrameLayout root, which case 2 casts to.
     */
    public final ViewGroup getRoot() {
        // Variant 1 has no case of its own and returns through default with the LinearLayout cast.
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            case 2:
                return (FrameLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * Variant 1: a LinearLayout root with a GridLayout in viewSecond, six ImageButtons, a
     * RelativeLayout in viewFifth, a LinearLayout in viewFirst, four ImageViews (two in View
     * slots) and five TextViews.
     */
    public ControlPanelBinding(LinearLayout rootView, GridLayout viewSecond, ImageButton viewThird, ImageButton viewFourth,
            ImageButton viewSixth, ImageButton viewSeventh, ImageButton viewEighth, ImageButton viewNinth,
            ImageView imageFirst, RelativeLayout viewFifth, LinearLayout viewFirst, ImageView imageSecond,
            ImageView viewTenth, ImageView viewEleventh, TextView textFirst, TextView textSecond, TextView textThird,
            TextView textFourth, TextView textFifth) {
        this.variant = 1;
        this.rootView = rootView;
        this.viewSecond = viewSecond;
        this.viewThird = viewThird;
        this.viewFourth = viewFourth;
        this.viewSixth = viewSixth;
        this.viewSeventh = viewSeventh;
        this.viewEighth = viewEighth;
        this.viewNinth = viewNinth;
        this.imageFirst = imageFirst;
        this.viewFifth = viewFifth;
        this.viewFirst = viewFirst;
        this.imageSecond = imageSecond;
        this.viewTenth = viewTenth;
        this.viewEleventh = viewEleventh;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        // powerButton is viewEighth and swingButton viewFourth, both ImageButtons, and statusText
        // is textFirst; the remaining variant 1 views are reached only through the generic slots.
        this.powerButton = viewEighth;
        this.swingButton = viewFourth;
        this.statusText = textFirst;
    }

    /**
     * Variant 0: a LinearLayout root holding form controls, namely two Buttons, two RadioButtons,
     * NumberPickers in viewNinth and viewTenth and SwitchCompats in viewEleventh and textFifth; it
     * sets no aliases.
     */
    public ControlPanelBinding(LinearLayout rootView, Button viewThird, Button viewFourth, ImageView imageFirst,
            ImageView imageSecond, LinearLayout viewFirst, LinearLayout viewSecond, RelativeLayout viewFifth,
            RelativeLayout viewSixth, RadioButton viewSeventh, RadioButton viewEighth, NumberPicker viewNinth,
            NumberPicker viewTenth, SwitchCompat viewEleventh, SwitchCompat textFifth, TextView textFirst,
            TextView textSecond, TextView textThird, TextView textFourth) {
        this.variant = 0;
        this.rootView = rootView;
        this.viewThird = viewThird;
        this.viewFourth = viewFourth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.viewFifth = viewFifth;
        this.viewSixth = viewSixth;
        this.viewSeventh = viewSeventh;
        this.viewEighth = viewEighth;
        this.viewNinth = viewNinth;
        this.viewTenth = viewTenth;
        this.viewEleventh = viewEleventh;
        this.textFifth = textFifth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }
}
