/*
 * Binds up to eight views of a thermostat, pricing, camera, scheduling or learning popup into
 * eight general final fields. It then copies them into positional names and, per variant, into
 * screen-specific names. Three factories inflate a layout, find each required child by id and
 * throw naming the first one missing. Six constructors, told apart by the static types of their
 * arguments, place the views into the general fields in their own orders. Each one fixes its
 * variant itself, except the one that takes a trailing int. Every constructor calls setSlotNames
 * once the general fields are filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.oure.R;
import com.youth.banner.Banner;

import views.ViewFinder;

public final class ThermostatPopupBinding {

    public final LinearLayout rootView;

    /**
     * The view each general field holds depends on the constructor. For example, gridView is the
     * fast-mode layout under variant 6, the horizontal picker under variant 8 and the LinearLayout
     * argument under variant 1.
     */
    public final View gridView;

    public final View hhmmPickerView;

    public final View relativeLayoutView6;

    public final View gpsLayoutView;

    public final View relativeLayoutView4;

    public final View relativeLayoutView3;

    public final View imageViewMainModel;

    public final View relativeLayoutView7;

    // Which layout this binding was created for.
    public final int variant;

    // The positional names the dialogs' helpers read, one per slot in field order: firstView is
    // gridView, button hhmmPickerView, secondView relativeLayoutView6, thirdView gpsLayoutView,
    // fourthView relativeLayoutView4, fifthView relativeLayoutView3, sixthView imageViewMainModel,
    // toolbar relativeLayoutView7 (the order inflateModeSet's and inflateConfigTime's readers use).
    public View firstView;
    public View button;
    public View secondView;
    public View thirdView;
    public View fourthView;
    public View fifthView;
    public View sixthView;
    public View toolbar;

    // Names single screens' helpers read, set by the constructor of that screen's variant (null
    // under the others). Variant 0 (add camera): edit_device_passwd.
    public View passwordInput;
    // Variant 1 (electricity price single set): editPrice, editOtherPrice, textDate, and the
    // other price's two texts (textOther1, textOther2).
    public View editFirstPrice;
    public View editSecondPrice;
    public View textDateRange;
    public View textSecondPriceLabel;
    public View textSecondPriceUnit;
    public View textTimeStart;
    public View textTimeEnd;
    // Variant 2 (infrared remote learning): textLearning, buttonChoseBrand, button_clear_code.
    public View textStatus;
    public View buttonChooseBrand;
    public View buttonLearn;
    // Variant 6 (inflateModeSet): heat, cool, aeration, floor heat, all heat, the order the mode
    // dialogs' listeners take them in.
    public View buttonFirst;
    public View buttonSecond;
    public View buttonThird;
    public View buttonFourth;
    public View buttonFifth;
    // Variant 6 (mode sheet) buttons under the names KP1C12's pelvoza.ThermostatModeClickListener
    // reads: work_mode 0 heat, 1 cool, 2 aeration (KP1C12.WorkMode codes).
    public View buttonWorkMode0;
    public View buttonWorkMode1;
    public View buttonWorkMode2;

    /**
     * Copies only the eight general fields. The screen-specific names are set by each constructor
     * after this call, and any that are not set stay null.
     */
    private void setSlotNames() {
        firstView = gridView;
        button = hhmmPickerView;
        secondView = relativeLayoutView6;
        thirdView = gpsLayoutView;
        fourthView = relativeLayoutView4;
        fifthView = relativeLayoutView3;
        sixthView = imageViewMainModel;
        toolbar = relativeLayoutView7;
    }

    /**
     * Stores the eight views in argument order and takes variant from moon. Only moon 2 adds
     * names: textStatus becomes the fifth view argument (lottieAnim), buttonChooseBrand the first
     * and buttonLearn the second.
     */
    public ThermostatPopupBinding(LinearLayout rootView, View imageViw, View mcv, View llTab, View  layout, View
            lottieAnim, View ivBack, View buttonView, View tvViewView, int moon) {
        this.rootView = rootView;
        this.gridView = imageViw;
        this.hhmmPickerView = mcv;
        this.relativeLayoutView6 = llTab;
        this.gpsLayoutView = layout;
        this.relativeLayoutView4 = lottieAnim;
        this.relativeLayoutView3 = ivBack;
        this.imageViewMainModel = buttonView;
        this.relativeLayoutView7 = tvViewView;
        this.variant = moon;
        setSlotNames();
        if (moon == 2) {
            this.textStatus = relativeLayoutView4;
            this.buttonChooseBrand = gridView;
            this.buttonLearn = hhmmPickerView;
        }
    }

    /**
     * KP1C12's mode sheet (pelvoza.ThermostatModeClickListener): the banner and the three work
     * modes that screen sends, under the mode-set slots (buttonWorkMode0 to 2).
     */
    public static ThermostatPopupBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the view tree comes back detached.
        View rootView = inflater.inflate(R.layout.view_thermostat_kp1c12_mode_set, null, false);
        // The array order fixes both which missing view is reported first and the index each view
        // has in views below.
        int[] ids = {R.id.banner, R.id.button_ac_aeration, R.id.button_ac_cool, R.id.button_ac_heat};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // With a Banner first and nine arguments, only the Banner constructor fits, giving variant
        // 6. The four nulls leave relativeLayoutView3, imageViewMainModel, gridView and
        // relativeLayoutView7 empty. So fifthView, sixthView, firstView, toolbar, buttonFourth and
        // buttonFifth are null, while buttonWorkMode0 to 2 get heat, cool and aeration.
        return new ThermostatPopupBinding((LinearLayout) rootView, (Banner) views[0], (Button) views[1], (Button) views[2],
                (Button) views[3], null, null, null, null);
    }

    public static ThermostatPopupBinding inflateModeSet(LayoutInflater inflater) {
        // Looks up eight children in the order below. viewId is set before each search, so on a
        // miss the nested checks fall through to the exception with that id.
        View rootView = inflater.inflate(R.layout.view_kp01c1501_mode_set, null, false);
        int viewId = R.id.banner;
        Banner banner = ((Banner) ViewFinder.findChildViewById(rootView, viewId));
        if (banner != null) {
            viewId = R.id.button_ac_aeration;
            Button buttonAcAeration = ((Button) ViewFinder.findChildViewById(rootView, viewId));
            if (buttonAcAeration != null) {
                viewId = R.id.button_ac_cool;
                Button buttonAcCool = ((Button) ViewFinder.findChildViewById(rootView, viewId));
                if (buttonAcCool != null) {
                    viewId = R.id.button_ac_heat;
                    Button buttonAcHeat = ((Button) ViewFinder.findChildViewById(rootView, viewId));
                    if (buttonAcHeat != null) {
                        viewId = R.id.button_all_heat;
                        Button buttonAllHeat = ((Button) ViewFinder.findChildViewById(rootView, viewId));
                        if (buttonAllHeat != null) {
                            viewId = R.id.button_floor_heat;
                            Button buttonFloorHeat = ((Button) ViewFinder.findChildViewById(rootView, viewId));
                            if (buttonFloorHeat != null) {
                                viewId = R.id.layout_fast_mode;
                                LinearLayout layoutFastMode =
                                        ((LinearLayout) ViewFinder.findChildViewById(rootView, viewId));
                                if (layoutFastMode != null) {
                                    viewId = R.id.text_tips;
                                    TextView textTips = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                                    if (textTips != null) {
                                        // Every argument is present here. So, unlike in inflate,
                                        // the fast-mode layout (firstView), the tips text
                                        // (toolbar), the all-heat button (fifthView) and the
                                        // floor-heat button (sixthView) are all non-null.
                                        return new ThermostatPopupBinding(((LinearLayout) rootView), banner,
                                                buttonAcAeration, buttonAcCool, buttonAcHeat, buttonAllHeat,
                                                buttonFloorHeat, layoutFastMode, textTips);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    public static ThermostatPopupBinding inflateConfigTime(LayoutInflater inflater) {
        // Inflates the schedule time popup with no parent and returns variant 8 through the
        // general constructor.
        View rootView = inflater.inflate(R.layout.view_popupwindow_thermostat_kp1c6_config_time, null, false);
        int viewId = R.id.horizontal_picker;
        CustomHorizontalPicker horizontalPicker =
                ((CustomHorizontalPicker) ViewFinder.findChildViewById(rootView, viewId));
        if (horizontalPicker != null) {
            viewId = R.id.imageButtonCancel;
            ImageButton buttonCancel = ((ImageButton) ViewFinder.findChildViewById(rootView, viewId));
            if (buttonCancel != null) {
                viewId = R.id.imageButtonComplete;
                ImageButton buttonComplete = ((ImageButton) ViewFinder.findChildViewById(rootView, viewId));
                if (buttonComplete != null) {
                    viewId = R.id.pickerEndHour;
                    NumberPicker pickerEndHour = ((NumberPicker) ViewFinder.findChildViewById(rootView, viewId));
                    if (pickerEndHour != null) {
                        viewId = R.id.pickerEndMinute;
                        NumberPicker pickerEndMinute =
                                ((NumberPicker) ViewFinder.findChildViewById(rootView, viewId));
                        if (pickerEndMinute != null) {
                            viewId = R.id.pickerStartHour;
                            NumberPicker pickerStartHour =
                                    ((NumberPicker) ViewFinder.findChildViewById(rootView, viewId));
                            if (pickerStartHour != null) {
                                viewId = R.id.pickerStartMinute;
                                NumberPicker pickerStartMinute =
                                        ((NumberPicker) ViewFinder.findChildViewById(rootView, viewId));
                                if (pickerStartMinute != null) {
                                    viewId = R.id.textTitle;
                                    TextView textTitle = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                                    if (textTitle != null) {
                                        // Ten arguments with a trailing int pick the general
                                        // constructor. By position, firstView is the horizontal
                                        // picker, button the cancel button, secondView complete,
                                        // thirdView end hour, fourthView end minute, fifthView
                                        // start hour, sixthView start minute and toolbar the
                                        // title.
                                        return new ThermostatPopupBinding(((LinearLayout) rootView),
                                                horizontalPicker, buttonCancel, buttonComplete, pickerEndHour,
                                                pickerEndMinute, pickerStartHour, pickerStartMinute, textTitle, 8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and viewId names that id.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Fixes variant 6 and stores the views out of argument order, for example the banner in
     * relativeLayoutView6 and the fast-mode layout in gridView. So the positional names follow the
     * fields, not the parameters.
     */
    public ThermostatPopupBinding(LinearLayout rootView, Banner banner, Button buttonAcAeration, Button
            buttonAcCool, Button buttonAcHeat, Button buttonAllHeat, Button buttonFloorHeat,
                                  LinearLayout layoutFastMode, TextView textTips) {
        this.variant = 6;
        this.rootView = rootView;
        this.relativeLayoutView6 = banner;
        this.hhmmPickerView = buttonAcAeration;
        this.gpsLayoutView = buttonAcCool;
        this.relativeLayoutView4 = buttonAcHeat;
        this.relativeLayoutView3 = buttonAllHeat;
        this.imageViewMainModel = buttonFloorHeat;
        this.gridView = layoutFastMode;
        this.relativeLayoutView7 = textTips;
        setSlotNames();
        // The numbered buttons read the general fields, so buttonFirst is heat via
        // relativeLayoutView4 and buttonThird is aeration via hhmmPickerView. The work-mode names
        // take the parameters directly.
        this.buttonFirst = relativeLayoutView4;
        this.buttonSecond = gpsLayoutView;
        this.buttonThird = hhmmPickerView;
        this.buttonFourth = imageViewMainModel;
        this.buttonFifth = relativeLayoutView3;
        this.buttonWorkMode0 = buttonAcHeat;
        this.buttonWorkMode1 = buttonAcCool;
        this.buttonWorkMode2 = buttonAcAeration;
    }

    /**
     * Fixes variant 1; the first EditText goes to relativeLayoutView6 and the second to
     * gpsLayoutView.
     */
    public ThermostatPopupBinding(LinearLayout rootView, Button button, EditText editText, EditText editText2,
                                  LinearLayout layout, TextView textView, TextView textView2, TextView textView3,
                                  MaterialToolbar toolbar) {
        this.variant = 1;
        this.rootView = rootView;
        this.hhmmPickerView = button;
        this.relativeLayoutView6 = editText;
        this.gpsLayoutView = editText2;
        this.gridView = layout;
        this.relativeLayoutView4 = textView;
        this.relativeLayoutView3 = textView2;
        this.imageViewMainModel = textView3;
        this.relativeLayoutView7 = toolbar;
        setSlotNames();
        // Several names share one view. textSecondPriceLabel and textTimeStart are both the second
        // TextView, and textSecondPriceUnit and textTimeEnd are both the third, so writing to one
        // shows in the other. editFirstPrice is the second EditText and editSecondPrice the first.
        this.editFirstPrice = gpsLayoutView;
        this.editSecondPrice = relativeLayoutView6;
        this.textDateRange = relativeLayoutView4;
        this.textSecondPriceLabel = relativeLayoutView3;
        this.textTimeStart = relativeLayoutView3;
        this.textSecondPriceUnit = imageViewMainModel;
        this.textTimeEnd = imageViewMainModel;
    }

    /**
     * Fixes variant 0 and fills only the general fields, apart from passwordInput.
     */
    public ThermostatPopupBinding(LinearLayout rootView, Button button, EditText editText, EditText editText2,
                                  EditText editText3, EditText editText4, LinearLayout layout, ImageView imageView,
                                  MaterialToolbar toolbar) {
        this.variant = 0;
        this.rootView = rootView;
        this.hhmmPickerView = button;
        this.relativeLayoutView6 = editText;
        this.gpsLayoutView = editText2;
        this.relativeLayoutView4 = editText3;
        this.relativeLayoutView3 = editText4;
        this.gridView = layout;
        this.imageViewMainModel = imageView;
        this.relativeLayoutView7 = toolbar;
        setSlotNames();
        // passwordInput is the third EditText argument, stored in relativeLayoutView4
        // (fourthView).
        this.passwordInput = relativeLayoutView4;
    }

    /**
     * Fixes variant 3 and sets only the general and positional names; the two TimePickers land in
     * secondView and toolbar.
     */
    public ThermostatPopupBinding(LinearLayout rootView, Button button, Button button2, TimePicker timePicker,
                                  CustomHorizontalPicker horizontalPicker, RadioButton radioButton,
                                  RadioGroup radioGroup, RadioButton radioButton2, TimePicker timePicker2) {
        this.variant = 3;
        this.rootView = rootView;
        this.hhmmPickerView = button;
        this.gridView = button2;
        this.relativeLayoutView6 = timePicker;
        this.gpsLayoutView = horizontalPicker;
        this.relativeLayoutView4 = radioButton;
        this.relativeLayoutView3 = radioGroup;
        this.imageViewMainModel = radioButton2;
        this.relativeLayoutView7 = timePicker2;
        setSlotNames();
    }

    /**
     * Fixes variant 4 and sets only the general and positional names; the ConstraintLayout becomes
     * fourthView and the image sixthView.
     */
    public ThermostatPopupBinding(LinearLayout rootView, Button button, Button button2, EditText editText,
                                  EditText editText2, ImageView imageView, ConstraintLayout layout,
                                  TextView textView, MaterialToolbar toolbar) {
        this.variant = 4;
        this.rootView = rootView;
        this.hhmmPickerView = button;
        this.gridView = button2;
        this.relativeLayoutView6 = editText;
        this.gpsLayoutView = editText2;
        this.imageViewMainModel = imageView;
        this.relativeLayoutView4 = layout;
        this.relativeLayoutView3 = textView;
        this.relativeLayoutView7 = toolbar;
        setSlotNames();
    }
}
