/*
 * Binds five views of a dialog, popup or fragment layout into five general final fields plus a
 * root. It then copies them into positional names and, for variants 5, 6, 7, 8 and 14, into
 * screen-specific names. The three factories inflate a layout, find each required child by id and
 * throw naming the first one missing. The five constructors differ only in parameter types and
 * order, and Java picks among them from the static types of the arguments, which decides which
 * view lands in which field. Every constructor ends with setSlotNames.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class PickerBinding {
    /**
     * Chosen when the last view is statically a ViewGroup. It stores the five views in field
     * order, so firstView to fifthView follow the argument order.
     */
    public PickerBinding(LinearLayout rootView, View editUrl, View editMessag, View contentView, View buttonSend,
                         ViewGroup switchReceiv, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.editUrl = editUrl;
        this.editMessag = editMessag;
        this.contentView = contentView;
        this.buttonSend = buttonSend;
        this.switchReceiv = switchReceiv;
        // Must come after the assignments above, since it copies the fields; called any earlier,
        // it would copy nulls.
        setSlotNames();
    }



    public final LinearLayout rootView;

    public final View editUrl;

    public final View editMessag;

    public final View contentView;

    public final View buttonSend;

    public final View switchReceiv;

    // Which layout this binding was created for.
    public final int variant;

    // The positional names some helpers read, in field order (firstView is editUrl, secondView
    // editMessag, thirdView contentView, fourthView buttonSend, fifthView switchReceiv), set by
    // every constructor.
    public View firstView;
    public View secondView;
    public View thirdView;
    public View fourthView;
    public View fifthView;
    // inflateTimePicker (variant 14): button_ok.
    public View buttonConfirm;
    // ActivityDeviceInfraredStbChoseOperator (variant 5): textArea, the chosen area's text.
    public View areaText;
    // ActivityDeviceSocketTimerConfig (variant 8): text_normal_message and text_loop_message.
    public View normalTimerText;
    public View circleTimerText;
    // ActivityDeviceSelraRiaAndStbConfigChannel (variant 6): editNum, the channel number.
    public View channelNumberEdit;
    // ActivityDevicePeakValleySwitch (variant 7): switchCompat and textSavePrice.
    public View switchPeakValley;
    public View textSavedAmount;

    /**
     * Each screen-specific name below is set only for its own variant. Any other variant, such as
     * 11 or 16, leaves all of them null.
     */
    private void setSlotNames() {
        firstView = editUrl;
        secondView = editMessag;
        thirdView = contentView;
        fourthView = buttonSend;
        fifthView = switchReceiv;
        if (variant == 14) {
            buttonConfirm = editMessag;
        }
        if (variant == 5) {
            areaText = buttonSend;
        }
        if (variant == 8) {
            normalTimerText = contentView;
            circleTimerText = buttonSend;
        }
        if (variant == 6) {
            channelNumberEdit = editUrl;
        }
        if (variant == 7) {
            switchPeakValley = editUrl;
            textSavedAmount = contentView;
        }
    }

    /**
     * Inflates the time picker dialog with no parent, looks up five children in a fixed order and
     * returns variant 14. viewId tracks the id being searched, so the exception below names the
     * first one not found.
     */
    public static PickerBinding inflateTimePicker(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_time_picker, null, false);
        int viewId = R.id.button_close;
        Button buttonClose = ((Button) ViewFinder.findChildViewById(rootView, viewId));
        if (buttonClose != null) {
            viewId = R.id.button_ok;
            Button buttonOk = ((Button) ViewFinder.findChildViewById(rootView, viewId));
            if (buttonOk != null) {
                viewId = R.id.text_message;
                TextView textMessage = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                if (textMessage != null) {
                    viewId = R.id.text_title;
                    TextView textTitle = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                    if (textTitle != null) {
                        viewId = R.id.time_picker;
                        TimePicker timePicker = ((TimePicker) ViewFinder.findChildViewById(rootView, viewId));
                        // The argument types are View, View, TextView, TextView, View, which only
                        // the third constructor accepts. So editUrl is the close button,
                        // editMessag (and buttonConfirm) the ok button, buttonSend text_message,
                        // contentView text_title and switchReceiv the time picker.
                        if (timePicker != null) {
                            // The casts select the constructor overload.
                            return new PickerBinding(((LinearLayout) rootView), (View) buttonClose,
                                    (View) buttonOk, textMessage, textTitle, (View) timePicker, 14);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    /** The web socket demo page, under the name its fragments call. */
    public static PickerBinding inflateDemoSocket(LayoutInflater inflater, ViewGroup parent) {
        // Delegates unchanged, so both names inflate the same layout and return variant 11.
        return inflateWebSocketDemo(inflater, parent);
    }

    public static PickerBinding inflateWebSocketDemo(LayoutInflater inflater, ViewGroup parent) {
        // Unlike the other factories, this one passes the parent with attachToRoot false, so the
        // root gets layout params from the parent but is not added to it.
        View rootView = inflater.inflate(R.layout.fragment_demo_web_socket, parent, false);
        int viewId = R.id.button_connect;
        Button buttonConnect = ((Button) ViewFinder.findChildViewById(rootView, viewId));
        if (buttonConnect != null) {
            viewId = R.id.button_send;
            Button buttonSend = ((Button) ViewFinder.findChildViewById(rootView, viewId));
            if (buttonSend != null) {
                viewId = R.id.edit_message;
                EditText editMessage = ((EditText) ViewFinder.findChildViewById(rootView, viewId));
                if (editMessage != null) {
                    viewId = R.id.edit_url;
                    EditText editUrl = ((EditText) ViewFinder.findChildViewById(rootView, viewId));
                    if (editUrl != null) {
                        viewId = R.id.textView;
                        TextView textView = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                        // The types View, View, View, View, TextView fit only the second
                        // constructor. So editUrl gets button_connect, editMessag button_send,
                        // contentView edit_message, switchReceiv edit_url and buttonSend the
                        // textView.
                        if (textView != null) {
                            // The casts select the constructor overload.
                            return new PickerBinding(((LinearLayout) rootView), (View) buttonConnect,
                                    (View) buttonSend, (View) editMessage, (View) editUrl, textView, 11);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    public static PickerBinding inflateNumberPicker(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popupwindow_simple_number_picker, null, false);
        int viewId = R.id.imageCancel;
        ImageView imageCancel = ((ImageView) ViewFinder.findChildViewById(rootView, viewId));
        if (imageCancel != null) {
            viewId = R.id.imageComplete;
            ImageView imageComplete = ((ImageView) ViewFinder.findChildViewById(rootView, viewId));
            if (imageComplete != null) {
                viewId = R.id.numberPicker;
                NumberPicker numberPicker = ((NumberPicker) ViewFinder.findChildViewById(rootView, viewId));
                if (numberPicker != null) {
                    // The root is cast once here and reused below both as rootView and as the
                    // fifth slot.
                    LinearLayout layout = (LinearLayout) rootView;
                    viewId = R.id.textTitle;
                    TextView textTitle = ((TextView) ViewFinder.findChildViewById(rootView, viewId));
                    if (textTitle != null) {
                        // Resolves to the second constructor, so firstView is imageCancel,
                        // secondView imageComplete, thirdView the number picker, fourthView
                        // textTitle (through buttonSend) and fifthView the root layout itself.
                        // Variant 16 sets no extra names.
                        return new PickerBinding(layout, imageCancel, imageComplete, numberPicker, layout,
                                textTitle, 16);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(("Missing required view with ID: " + missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Chosen when the fifth view is a TextView. That view goes to buttonSend and the fourth
     * argument to switchReceiv, so fourthView is the last view argument and fifthView the fourth.
     */
    public PickerBinding(LinearLayout rootView, View editUrl, View editMessag, View contentView, View switchReceiv,
                         TextView buttonSend, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.editUrl = editUrl;
        this.editMessag = editMessag;
        this.contentView = contentView;
        this.switchReceiv = switchReceiv;
        this.buttonSend = buttonSend;
        setSlotNames();
    }

    /**
     * Chosen when the third and fourth views are TextViews. The third argument becomes buttonSend
     * (fourthView) and the fourth becomes contentView (thirdView).
     */
    public PickerBinding(LinearLayout rootView, View editUrl, View editMessag, TextView buttonSend,
                         TextView contentView, View switchReceiv, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.editUrl = editUrl;
        this.editMessag = editMessag;
        this.buttonSend = buttonSend;
        this.contentView = contentView;
        this.switchReceiv = switchReceiv;
        setSlotNames();
    }

    /**
     * Fixes variant 7, so setSlotNames sets switchPeakValley to the SwitchCompat and
     * textSavedAmount to the fourth TextView argument (contentView).
     */
    public PickerBinding(LinearLayout rootView, SwitchCompat editUrl, TextView buttonSend, TextView editMessag,
                         TextView contentView, MaterialToolbar switchReceiv) {
        this.variant = 7;
        this.rootView = rootView;
        this.editUrl = editUrl;
        this.buttonSend = buttonSend;
        this.editMessag = editMessag;
        this.contentView = contentView;
        this.switchReceiv = switchReceiv;
        setSlotNames();
    }

    /**
     * Fixes variant 6; the EditText goes to editUrl, which setSlotNames then exposes as
     * channelNumberEdit.
     */
    public PickerBinding(LinearLayout rootView, MaterialButton editMessag, EditText editUrl,
                         LinearLayout contentView, TextView buttonSend, MaterialToolbar switchReceiv) {
        this.variant = 6;
        this.rootView = rootView;
        this.editMessag = editMessag;
        this.editUrl = editUrl;
        this.contentView = contentView;
        this.buttonSend = buttonSend;
        this.switchReceiv = switchReceiv;
        setSlotNames();
    }
}
