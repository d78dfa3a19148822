/*
 * Wraps nine dialog and screen view trees in one class with eight shared slots plus a root, and
 * variant (0 to 8) records which constructor filled them. Three static inflaters build their
 * layouts, look up each required child by id in a fixed order and hand the results to the
 * constructor whose parameter types match, so the argument types alone pick the variant:
 * inflateRemoteLearning gives 0, inflateModeSet 6, and inflateDelayShutdown (and inflate, which
 * calls it) 7. Constructors for variants 0, 1, 2, 4, 5, 7 and 8 also fill typed aliases; variants
 * 3 and 6 leave every alias null. getRoot and getRelativeRoot return the root slot or the
 * pickerOrBanner slot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;
import views.ViewFinder;

public final class DialogViewsBinding {
    /**
     * Fixed by the constructor, from 0 to 8; getRoot and getRelativeRoot switch on it.
     */
    public final int variant;

    /**
     * Not always the first argument: in variants 0 and 8 the first constructor argument (a
     * RelativeLayout or a ConstraintLayout) goes to pickerOrBanner and this field takes a
     * LinearLayout from later in the list, which for variant 0 is linearFault.
     */
    public final LinearLayout rootView;

    /**
     * A Button in every variant but 8, which stores a plain TextView here; the TextView field type
     * accepts both.
     */
    public final TextView buttonPrimary;

    public final View imageView;

    /**
     * Holds a NumberPicker (variants 7 and 4), an ImageView (1), a Banner (6), a ConstraintLayout
     * (8), a SwitchCompat (2), a MaterialButton (5) or a RelativeLayout (0 and 3).
     */
    public final View pickerOrBanner;

    public final View gifView;

    public final View buttonSecondary;

    public final View textTip;

    public final View toolbar;

    public final TextView textMessage;

    // Names the dialogs' and screens' helpers read, set by the constructor of the variant they
    // read (null under the others). Variant 7 (two pickers, two labels, message, title, ok):
    // the delay-shutdown dialog's switch picker and the house/room location dialog's views.
    public View numberPicker;
    public View pickerHouse;
    public View pickerRoom;
    public View groupPicker;
    public TextView textHouseLabel;
    public View textRoomLabel;
    public View textLocation;
    public View textTitle;
    public View buttonConfirm;
    // Variant 0 (inflateRemoteLearning): linearFault, linearLearning, linearSuccess.
    public View root;
    public View layoutPrimary;
    public View layoutSecondary;
    public View viewDefault;
    // Variant 2 (boiler companion advance): switch_power_linkage, text_anti_freezing,
    // text_linkage_set.
    public View switchActiveRelay;
    public TextView textAntifreeze;
    public View textMode;
    // Variant 4 (KP1C6 holiday): the day and hour pickers.
    public View pickerDays;
    public View pickerHours;
    // Variant 5 (house chart): cancel, date and type buttons, the two edit tips.
    public View actionButton;
    // AP configuration screen (variant 1): text2, the "configuring" step that ResultDispatcher 3
    // marks done.
    public View textConfigState;
    // AP configuration screen (variant 1): text1, the first step, that ResultDispatcher 3 marks done
    // with text2 when the configuration ends (the screen has no step image).
    public View imageConfigState;
    public View dateButton;
    public View valueButton;
    public View textView;
    public View panelView;
    // Variant 8 (KP5C9 head): layoutData.
    public View layoutHeader;

    /**
     * Variant 7, which inflateDelayShutdown reaches: its buttons arrive as close then ok, its
     * pickers as numberPicker1 then numberPicker2, and its four TextViews as text1, text2, the
     * message and the title, in that order.
     */
    public DialogViewsBinding(LinearLayout rootView, Button buttonPrimary, Button imageView, NumberPicker pickerOrBanner, NumberPicker gifView, TextView textMessage, TextView buttonSecondary, TextView textTip, TextView toolbar) {
        this.variant = 7;
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.pickerOrBanner = pickerOrBanner;
        this.gifView = gifView;
        this.textMessage = textMessage;
        this.buttonSecondary = buttonSecondary;
        this.textTip = textTip;
        this.toolbar = toolbar;
        // Tracing inflateDelayShutdown: numberPicker1 becomes pickerOrBanner, numberPicker and
        // pickerHouse; numberPicker2 becomes gifView, pickerRoom and groupPicker; button_ok, the
        // second argument, becomes imageView and buttonConfirm.
        this.numberPicker = pickerOrBanner;
        this.pickerHouse = pickerOrBanner;
        this.pickerRoom = gifView;
        this.groupPicker = gifView;
        // text1 and text2 become the two labels, text_message becomes textLocation and text_title
        // becomes textTitle, each the same object as the slot assigned above.
        this.textHouseLabel = textMessage;
        this.textRoomLabel = buttonSecondary;
        this.textLocation = textTip;
        this.textTitle = toolbar;
        this.buttonConfirm = imageView;
    }

    /**
     * Every branch returns rootView; under variant 0 that is the linearFault view, while the
     * inflated RelativeLayout is reached through getRelativeRoot.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 1:
                return rootView;
            case 2:
                return rootView;
            case 4:
                return rootView;
            case 5:
                return rootView;
            case 6:
                return rootView;
            case 7:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Casts pickerOrBanner, which the constructors store as a RelativeLayout only for variants 0
     * and 3; for variant 0 it is the root that inflateRemoteLearning inflated.
     */
    public final RelativeLayout getRelativeRoot() {
        switch (variant) {
            case 0:
                return (RelativeLayout) pickerOrBanner;
            default:
                return (RelativeLayout) pickerOrBanner;
        }
    }

    /**
     * Inflates the remote-learning layout without a parent, finds its eight required children in
     * order and passes them to the variant 0 constructor; the root goes in as a RelativeLayout, so
     * a root of any other type throws ClassCastException.
     */
    public static DialogViewsBinding inflateRemoteLearning(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_air_conditioner_custom_dialog_view_remote_learning, null, false);
        int id;
        // Each lookup stores its id before the null check, so break missingId leaves id naming the
        // first child not found, and the code after the block reports it.
        missingId: {
            id = R.id.button_complete;
            Button buttonComplete = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonComplete == null) {
                break missingId;
            }

            id = R.id.button_fault_complete;
            Button buttonFaultComplete = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonFaultComplete == null) {
                break missingId;
            }

            id = R.id.gifImageView;
            GifImageView gifImageView = (GifImageView) ViewFinder.findChildViewById(root, id);
            if (gifImageView == null) {
                break missingId;
            }

            id = R.id.imageClose;
            ImageView imageClose = (ImageView) ViewFinder.findChildViewById(root, id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.linearFault;
            LinearLayout linearFault = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (linearFault == null) {
                break missingId;
            }

            id = R.id.linearLearning;
            LinearLayout linearLearning = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (linearLearning == null) {
                break missingId;
            }

            id = R.id.linearSuccess;
            LinearLayout linearSuccess = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (linearSuccess == null) {
                break missingId;
            }

            id = R.id.textLearningTip;
            TextView textLearningTip = (TextView) ViewFinder.findChildViewById(root, id);
            if (textLearningTip == null) {
                break missingId;
            }

            // These argument types (a RelativeLayout, two Buttons, a GifImageView, an ImageView,
            // three LinearLayouts and a TextView) match only the variant 0 constructor;
            // linearFault lands in rootView, linearLearning in textTip and linearSuccess in
            // toolbar.
            return new DialogViewsBinding((RelativeLayout) root, buttonComplete, buttonFaultComplete, gifImageView, imageClose, linearFault, linearLearning, linearSuccess, textLearningTip);
        }
        // Reached only by a break: getResourceName turns the recorded id into its resource name,
        // and the failure surfaces as a NullPointerException instead of a null return.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The same lookup pattern for the mode-set layout: a Banner, five mode Buttons, the fast-mode
     * LinearLayout and the tips text, passed to the variant 6 constructor under a LinearLayout
     * root.
     */
    public static DialogViewsBinding inflateModeSet(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_dialog_air_conditioner_mode_set, null, false);
        int id;
        missingId: {
            id = R.id.banner;
            Banner banner = (Banner) ViewFinder.findChildViewById(root, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.buttonAutoAir;
            Button buttonAutoAir = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonAutoAir == null) {
                break missingId;
            }

            id = R.id.buttonAutoHot;
            Button buttonAutoHot = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonAutoHot == null) {
                break missingId;
            }

            id = R.id.buttonAutoKp5c1;
            Button buttonAutoKp5c1 = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonAutoKp5c1 == null) {
                break missingId;
            }

            id = R.id.buttonDehumidification;
            Button buttonDehumidification = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonDehumidification == null) {
                break missingId;
            }

            id = R.id.buttonRefrigeration;
            Button buttonRefrigeration = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonRefrigeration == null) {
                break missingId;
            }

            id = R.id.layout_fast_mode;
            LinearLayout fastModeLayout = (LinearLayout) ViewFinder.findChildViewById(root, id);
            if (fastModeLayout == null) {
                break missingId;
            }

            id = R.id.text_tips;
            TextView textTips = (TextView) ViewFinder.findChildViewById(root, id);
            if (textTips == null) {
                break missingId;
            }

            // Traced into variant 6: banner goes to pickerOrBanner, buttonAutoAir to
            // buttonPrimary, buttonAutoHot to imageView, buttonAutoKp5c1 to gifView,
            // buttonDehumidification to buttonSecondary, buttonRefrigeration to toolbar,
            // fastModeLayout to textTip and textTips to textMessage.
            return new DialogViewsBinding((LinearLayout) root, banner, buttonAutoAir, buttonAutoHot, buttonAutoKp5c1, buttonDehumidification, buttonRefrigeration, fastModeLayout, textTips);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The device-location dialog's name for inflateDelayShutdown: the same two pickers, two
     * labels, message, title and buttons (variant 7 names them pickerHouse, pickerRoom ...).
     */
    public static DialogViewsBinding inflate(LayoutInflater inflater) {
        return inflateDelayShutdown(inflater);
    }

    /**
     * Inflates the delay-shutdown layout, requires its two Buttons, two NumberPickers and four
     * TextViews, and builds a variant 7 binding over a LinearLayout root.
     */
    public static DialogViewsBinding inflateDelayShutdown(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_dialog_kp04c0400_delay_shutdown, null, false);
        int id;
        missingId: {
            id = R.id.button_close;
            Button buttonClose = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.number_picker1;
            NumberPicker numberPicker1 = (NumberPicker) ViewFinder.findChildViewById(root, id);
            if (numberPicker1 == null) {
                break missingId;
            }

            id = R.id.number_picker2;
            NumberPicker numberPicker2 = (NumberPicker) ViewFinder.findChildViewById(root, id);
            if (numberPicker2 == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = (TextView) ViewFinder.findChildViewById(root, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = (TextView) ViewFinder.findChildViewById(root, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text_message;
            TextView messageText = (TextView) ViewFinder.findChildViewById(root, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            // Overload resolution picks the variant 7 constructor; the variant 4 one shares the
            // first five types but wants a NumberPicker sixth and a MaterialToolbar last, so text1
            // and titleText rule it out.
            return new DialogViewsBinding((LinearLayout) root, buttonClose, buttonOk, numberPicker1, numberPicker2, text1, text2, messageText, titleText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 1: one Button, three ImageViews, three TextViews and a MaterialToolbar over a
     * LinearLayout root.
     */
    public DialogViewsBinding(LinearLayout rootView, Button buttonPrimary, ImageView buttonSecondary, ImageView pickerOrBanner,
            ImageView imageView, TextView textMessage, TextView gifView, TextView textTip, MaterialToolbar toolbar) {
        this.variant = 1;
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.pickerOrBanner = pickerOrBanner;
        this.imageView = imageView;
        this.textMessage = textMessage;
        this.gifView = gifView;
        this.textTip = textTip;
        this.toolbar = toolbar;
        // Both aliases hold TextViews, since gifView and textMessage are TextView parameters here.
        this.textConfigState = gifView;
        this.imageConfigState = textMessage;
    }

    /**
     * Variant 6, reached from inflateModeSet; it fills the slots only and sets no aliases.
     */
    public DialogViewsBinding(LinearLayout rootView, Banner pickerOrBanner, Button buttonPrimary, Button imageView, Button gifView,
            Button buttonSecondary, Button toolbar, LinearLayout textTip, TextView textMessage) {
        this.variant = 6;
        this.rootView = rootView;
        this.pickerOrBanner = pickerOrBanner;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.gifView = gifView;
        this.buttonSecondary = buttonSecondary;
        this.toolbar = toolbar;
        this.textTip = textTip;
        this.textMessage = textMessage;
    }

    /**
     * Variant 8 is the only constructor whose first argument is a ConstraintLayout, stored in
     * pickerOrBanner; buttonPrimary, imageView and gifView are plain TextViews here.
     */
    public DialogViewsBinding(ConstraintLayout pickerOrBanner, ImageView buttonSecondary, LinearLayout rootView, LinearLayout textTip,
            LinearLayout toolbar, TextView textMessage, TextView buttonPrimary, TextView imageView, TextView gifView) {
        this.variant = 8;
        this.pickerOrBanner = pickerOrBanner;
        this.buttonSecondary = buttonSecondary;
        this.rootView = rootView;
        this.textTip = textTip;
        this.toolbar = toolbar;
        this.textMessage = textMessage;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.gifView = gifView;
        // layoutHeader and textTip are the same LinearLayout.
        this.layoutHeader = textTip;
    }

    /**
     * Variant 2: a SwitchCompat in pickerOrBanner, LinearLayouts in textTip and toolbar, and a
     * MaterialToolbar stored under buttonSecondary.
     */
    public DialogViewsBinding(LinearLayout rootView, Button buttonPrimary, Button imageView, LinearLayout textTip,
            LinearLayout toolbar, SwitchCompat pickerOrBanner, TextView textMessage, TextView gifView,
            MaterialToolbar buttonSecondary) {
        this.variant = 2;
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.textTip = textTip;
        this.toolbar = toolbar;
        this.pickerOrBanner = pickerOrBanner;
        this.textMessage = textMessage;
        this.gifView = gifView;
        this.buttonSecondary = buttonSecondary;
        this.switchActiveRelay = pickerOrBanner;
        this.textAntifreeze = textMessage;
        this.textMode = gifView;
    }

    /**
     * Variant 4: three NumberPickers, the third stored in buttonSecondary with no alias; only the
     * first two become pickerDays and pickerHours.
     */
    public DialogViewsBinding(LinearLayout rootView, Button buttonPrimary, Button imageView, NumberPicker pickerOrBanner,
            NumberPicker gifView, NumberPicker buttonSecondary, TextView textMessage, TextView textTip,
            MaterialToolbar toolbar) {
        this.variant = 4;
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.pickerOrBanner = pickerOrBanner;
        this.gifView = gifView;
        this.buttonSecondary = buttonSecondary;
        this.textMessage = textMessage;
        this.textTip = textTip;
        this.toolbar = toolbar;
        this.pickerDays = pickerOrBanner;
        this.pickerHours = gifView;
    }

    /**
     * Variant 5: the plain Button becomes actionButton and the two MaterialButtons dateButton and
     * valueButton, while a FrameLayout sits in gifView and a TabLayout in buttonSecondary.
     */
    public DialogViewsBinding(LinearLayout rootView, Button buttonPrimary, MaterialButton pickerOrBanner, MaterialButton imageView,
            FrameLayout gifView, TabLayout buttonSecondary, TextView textMessage, TextView textTip,
            MaterialToolbar toolbar) {
        this.variant = 5;
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.pickerOrBanner = pickerOrBanner;
        this.imageView = imageView;
        this.gifView = gifView;
        this.buttonSecondary = buttonSecondary;
        this.textMessage = textMessage;
        this.textTip = textTip;
        this.toolbar = toolbar;
        this.actionButton = buttonPrimary;
        this.dateButton = pickerOrBanner;
        this.valueButton = imageView;
        // The environment tab's edit tip (shown in edit mode on tab 0) and the energy tab's.
        this.textView = textTip;
        this.panelView = textMessage;
    }

    /**
     * Variant 0, built by inflateRemoteLearning: the RelativeLayout root goes to pickerOrBanner
     * and the three LinearLayouts to rootView, textTip and toolbar.
     */
    public DialogViewsBinding(RelativeLayout pickerOrBanner, Button buttonPrimary, Button imageView, GifImageView gifView,
            ImageView buttonSecondary, LinearLayout rootView, LinearLayout textTip, LinearLayout toolbar,
            TextView textMessage) {
        this.variant = 0;
        this.pickerOrBanner = pickerOrBanner;
        this.buttonPrimary = buttonPrimary;
        this.imageView = imageView;
        this.gifView = gifView;
        this.buttonSecondary = buttonSecondary;
        this.rootView = rootView;
        this.textTip = textTip;
        this.toolbar = toolbar;
        this.textMessage = textMessage;
        // root and viewDefault both name the same view as rootView (linearFault), and
        // layoutPrimary and layoutSecondary repeat textTip and toolbar.
        this.root = rootView;
        this.layoutPrimary = textTip;
        this.layoutSecondary = toolbar;
        this.viewDefault = rootView;
    }

    /**
     * Variant 3 also takes a RelativeLayout into pickerOrBanner, so getRelativeRoot's cast holds
     * here too, but it sets no aliases.
     */
    public DialogViewsBinding(RelativeLayout pickerOrBanner, LinearLayout rootView, MaterialButton imageView, Button buttonPrimary,
            ImageView buttonSecondary, ImageView gifView, ImageView textTip, TextView textMessage,
            MaterialToolbar toolbar) {
        this.variant = 3;
        this.pickerOrBanner = pickerOrBanner;
        this.rootView = rootView;
        this.imageView = imageView;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.gifView = gifView;
        this.textTip = textTip;
        this.textMessage = textMessage;
        this.toolbar = toolbar;
    }
}
