/*
 * Holds the views of three control layouts in one class, each with a constructor taking its own
 * widget types, plus a no-argument constructor that builds an empty instance. Most view fields are
 * typed Object so one field can hold a Button in one layout and a CheckBox or RadioButton in
 * another; callers must cast to whatever their variant's constructor stored. Each filling
 * constructor also sets the View-typed aliases its screen reads. getRoot casts rootLayout back to
 * the container type of the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;

public final class ControlPanelBinding2 {

    public static ControlPanelBinding2 cachedInstance = null;

    // Identifies which layout this binding was built for; the fields are shared between layouts.
    public final int variant;

    /**
     * These fields are Object so each constructor can store its own widget class. For example,
     * buttonC is a Button under variants 0 and 1 but a CheckBox under variant 2, and
     * coldWarmSeekBar is a seek bar under variant 0, a RadioButton under 1 and a CheckBox under 2.
     * A wrong cast on read throws ClassCastException.
     */
    public Object rootLayout;
    public Object buttonA;
    public Object buttonB;
    public Object buttonC;
    public Object buttonD;
    public Object buttonE;
    public Object coldWarmSeekBar;
    public Object imageView;
    public Object secondFrameLayout;
    public Object lightSeekBar;
    public Object colorSeekBar;
    public Object radioGroup;
    public Object secondRadioGroup;
    /**
     * titleText always receives a TextView. toolbar is a ViewGroup because it holds a
     * MaterialToolbar in variants 0 and 1 and a TimePicker in variant 2.
     */
    public TextView titleText;
    public ViewGroup toolbar;

    /**
     * Variant 3 with every view field left null, so getRoot returns null for this instance.
     */
    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 0 (LED K12C1): lightSeekBar, the root frame (colour preview),
    // buttonPower. Variant 1 (window/curtain K11C1): buttonPower. Variant 2 (aromatherapy timer
    // dialog): its root.
    public View seekBarBrightness;
    public View layoutColorPreview;
    /** Variant 0: the colour preview frame under the name ListenerDispatcher reads (= secondFrameLayout). */
    public View colorPreview;
    /** Variant 0: LedControlClickListener 0's names: buttonMore = buttonA (buttonLightChange), layoutMore = secondRadioGroup (radioGroupLight, the panel it shows). */
    public View buttonMore;
    public View layoutMore;
    public View buttonPower;
    public View frameLayout;

    /**
     * Only the variant is set here. Any caller that dereferences a field of this instance, or the
     * getRoot result, gets a NullPointerException.
     */
    public ControlPanelBinding2() {
        variant = 3;
    }

    /**
     * Variant 0 constructor. It stores every argument in the field of the same name, then sets
     * aliases that share those objects: seekBarBrightness is lightSeekBar, both colour-preview
     * names are secondFrameLayout, and buttonPower is buttonC.
     */
    public ControlPanelBinding2(FrameLayout rootLayout, Button buttonA, Button buttonB,
                              Button buttonC, Button buttonD, Button buttonE, ColdWarmColorSeekBar coldWarmSeekBar,
                              ImageView imageView, FrameLayout secondFrameLayout, LightVerticalSeekBar lightSeekBar,
                              MyColorSeekBar colorSeekBar, RadioGroup radioGroup, RadioGroup secondRadioGroup,
                              TextView titleText, MaterialToolbar toolbar) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.buttonE = buttonE;
        this.coldWarmSeekBar = coldWarmSeekBar;
        this.imageView = imageView;
        this.secondFrameLayout = secondFrameLayout;
        this.lightSeekBar = lightSeekBar;
        this.colorSeekBar = colorSeekBar;
        this.radioGroup = radioGroup;
        this.secondRadioGroup = secondRadioGroup;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.seekBarBrightness = lightSeekBar;
        this.layoutColorPreview = secondFrameLayout;
        this.colorPreview = secondFrameLayout;
        this.buttonMore = buttonA;
        this.layoutMore = secondRadioGroup;
        this.buttonPower = buttonC;
    }

    /**
     * Variant 2 constructor. It reuses parameter names for other widget types: secondFrameLayout,
     * buttonC to buttonE, coldWarmSeekBar, imageView and lightSeekBar get CheckBoxes, colorSeekBar
     * and radioGroup get NumberPickers, and secondRadioGroup and toolbar get TimePickers.
     */
    public ControlPanelBinding2(LinearLayout rootLayout, Button buttonA, Button buttonB,
                              CheckBox secondFrameLayout, CheckBox buttonC, CheckBox buttonD, CheckBox buttonE,
                              CheckBox coldWarmSeekBar, CheckBox imageView, CheckBox lightSeekBar, NumberPicker colorSeekBar,
                              NumberPicker radioGroup, TextView titleText, TimePicker secondRadioGroup, TimePicker toolbar) {
        variant = 2;
        this.rootLayout = rootLayout;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.secondFrameLayout = secondFrameLayout;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.buttonE = buttonE;
        this.coldWarmSeekBar = coldWarmSeekBar;
        this.imageView = imageView;
        this.lightSeekBar = lightSeekBar;
        this.colorSeekBar = colorSeekBar;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.secondRadioGroup = secondRadioGroup;
        this.toolbar = toolbar;
        // frameLayout holds the same LinearLayout as rootLayout; it is the only alias this variant
        // sets.
        this.frameLayout = rootLayout;
    }

    /**
     * Variant 1 constructor. buttonE, coldWarmSeekBar, lightSeekBar and colorSeekBar receive
     * RadioButtons, imageView and secondFrameLayout receive ImageViews, and secondRadioGroup
     * receives a TextView. The only alias is buttonPower, which is the same object as buttonB.
     */
    public ControlPanelBinding2(FrameLayout rootLayout, Button buttonA, Button buttonB,
                              Button buttonC, Button buttonD, ImageView imageView, ImageView secondFrameLayout,
                              RadioButton buttonE, RadioGroup radioGroup, RadioButton coldWarmSeekBar, RadioButton lightSeekBar,
                              RadioButton colorSeekBar, TextView titleText, TextView secondRadioGroup, MaterialToolbar toolbar) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.buttonD = buttonD;
        this.imageView = imageView;
        this.secondFrameLayout = secondFrameLayout;
        this.buttonE = buttonE;
        this.radioGroup = radioGroup;
        this.coldWarmSeekBar = coldWarmSeekBar;
        this.lightSeekBar = lightSeekBar;
        this.colorSeekBar = colorSeekBar;
        this.titleText = titleText;
        this.secondRadioGroup = secondRadioGroup;
        this.toolbar = toolbar;
        this.buttonPower = buttonB;
    }

    /**
     * rootLayout holds a FrameLayout or null for variants 0, 1 and 3, and a LinearLayout for
     * variant 2.
     */
    public final ViewGroup getRoot() {
        // The casts check the stored type. Variant 2 throws ClassCastException if rootLayout is
        // not a LinearLayout, and any other variant throws it if rootLayout is not a FrameLayout;
        // null passes any cast.
        switch (variant) {
            case 0:
                return (FrameLayout) rootLayout;
            case 2:
                return (LinearLayout) rootLayout;
            default:
                return (FrameLayout) rootLayout;
        }
    }

}
