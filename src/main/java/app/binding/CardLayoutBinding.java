/*
 * Holds the views of card-style layouts so screens can reach them through fields instead of
 * looking them up. Each of the three constructors fills the twelve common final fields in its own
 * argument order and records a variant number. Each one also points some mutable alias fields at
 * views it has already stored, so helpers can read them under their own names; the aliases of
 * other variants stay null. getRoot hands back the root LinearLayout, which the caller attaches or
 * shows.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class CardLayoutBinding {

    /**
     * Layout number: the general constructor takes it from its caller and the other two fix it at
     * 0 and 3. It decides which aliases get set, and getRoot branches on it but returns the same
     * field in every case.
     */
    public final int variant;

    public final LinearLayout rootLayout;
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * These fields are typed View because the constructors pass different classes. cardView gets a
     * CardView in variant 0 and a RadioButton in variant 3, imageView gets an ImageView or a
     * RadioGroup, and toolbar gets a MaterialToolbar or a SwitchCompat.
     */
    public final View cardView;
    public final View imageView;
    public final View leftPanel;
    public final View rightPanel;
    public final TextView titleText;
    public final TextView tipsText;
    public final TextView actionText;
    public final TextView subText;
    public final View toolbar;

    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 0 (infrared learn/match): layout_response (the answer buttons),
    // layout_code, image_action, text_action_name, text_current_model, text_page, text_tips.
    public View layoutOptions;
    public View stopLayout;
    public View layoutContent;
    public View layoutNext;
    public View learnLayout;
    public View loadingView;
    public View hintView;
    public View viewWaiting;
    public View imageStep;
    public TextView textStep;
    public TextView textCode;
    public TextView codeText;
    public TextView textProgress;
    public TextView progressText;
    // Variant 1 (KP1C8810 AC set, general constructor): text_power, text_temp, text_mode, text_fan.
    public TextView powerText;
    public TextView tempText;
    public TextView modeText;
    public TextView fanSpeedText;
    // Variant 3 (AlarmFragment): its switch (switchKp11c4) under the name FanCheckedChangeListener reads.
    public View toggle;

    /**
     * General constructor. It stores each argument in the field of the same name, plus the given
     * variant. Only v == 1 fills the four status aliases, and each of them points at a view
     * already held in a common field.
     */
    public CardLayoutBinding(LinearLayout rootLayout, Button primaryButton, Button secondaryButton, View leftPanel,
                             View rightPanel, View cardView, View imageView, TextView titleText, TextView tipsText,
                             TextView actionText, TextView subText, View toolbar, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.tipsText = tipsText;
        this.actionText = actionText;
        this.subText = subText;
        this.toolbar = toolbar;
        // Worked case: with v = 1, powerText and actionText are the same TextView, so text set
        // through either name shows in one place. With v = 2, powerText stays null.
        if (v == 1) {
            this.powerText = actionText;
            this.tempText = subText;
            this.modeText = tipsText;
            this.fanSpeedText = titleText;
        }
    }

    /**
     * Variant 0 constructor. Its parameter names differ from the fields they fill, so the mapping
     * goes by position: devInfoView goes to primaryButton, devInfoContainer to rightPanel,
     * sharedView to toolbar, and so on.
     */
    public CardLayoutBinding(LinearLayout rootLayout, Button devInfoView, Button holidayView, CardView cancelButton,
                             ImageView messageView, LinearLayout paramView, LinearLayout devInfoContainer,
                             TextView shareView, TextView messageContainer, TextView paramContainer, TextView smartView,
                             MaterialToolbar sharedView) {
        super();
        variant = 0;
        this.rootLayout = rootLayout;
        this.primaryButton = devInfoView;
        this.secondaryButton = holidayView;
        this.cardView = cancelButton;
        this.imageView = messageView;
        this.leftPanel = paramView;
        this.rightPanel = devInfoContainer;
        this.titleText = shareView;
        this.tipsText = messageContainer;
        this.actionText = paramContainer;
        this.subText = smartView;
        this.toolbar = sharedView;
        // No parameter has these names, so these reads use the fields assigned above and must stay
        // after them; a blank final cannot be read before it is set. Several aliases share one
        // view: layoutOptions, stopLayout and layoutContent are all the right panel, and
        // loadingView, hintView and viewWaiting are all subText.
        this.layoutOptions = rightPanel;
        this.stopLayout = rightPanel;
        this.layoutContent = rightPanel;
        this.layoutNext = leftPanel;
        this.learnLayout = leftPanel;
        this.loadingView = subText;
        this.hintView = subText;
        this.viewWaiting = subText;
        this.imageStep = imageView;
        this.textStep = titleText;
        this.textCode = tipsText;
        this.codeText = tipsText;
        this.textProgress = actionText;
        this.progressText = actionText;
    }

    /**
     * Variant 3 constructor. It takes a RecyclerView as the right panel, three RadioButtons in the
     * button and card slots, a RadioGroup as imageView and a SwitchCompat as toolbar.
     */
    public CardLayoutBinding(LinearLayout rootLayout, RecyclerView rightPanel, TextView titleText, TextView tipsText,
                             LinearLayout leftPanel, TextView actionText, TextView subText, RadioButton primaryButton,
                             RadioButton secondaryButton, RadioButton cardView, RadioGroup imageView, SwitchCompat toolbar) {
        super();
        variant = 3;
        this.rootLayout = rootLayout;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.tipsText = tipsText;
        this.leftPanel = leftPanel;
        this.actionText = actionText;
        this.subText = subText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.imageView = imageView;
        this.toolbar = toolbar;
        // toggle is the same switch object as toolbar; it is the only alias this constructor sets.
        this.toggle = toolbar;
    }

    /**
     * Returns rootLayout for every variant, including numbers above 2 through default. It is null
     * only if a null root was passed in.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
