/*
 * Wraps many different dialog and screen layouts in one binding type: seven generic view slots,
 * filled by position, plus named fields that the constructor sets only for the layout its classId
 * marks. One eight-argument constructor takes classId explicitly, while each seven-argument
 * overload fixes its own classId, so the compile-time types of the arguments decide which layout a
 * binding describes. The static factories inflate the date-picker, time-period and
 * two-number-picker dialogs, check each required view, and throw an exception naming the first
 * missing one. Callers read a named field where one exists, or otherwise the generic slot their
 * classId puts the view in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class PickerDialogBinding {
    public final int classId;
    /**
     * root is the only slot that holds the same kind of view, the LinearLayout passed first, under
     * every classId.
     */
    public final LinearLayout root;
    /**
     * What each generic slot holds depends on classId, not on its name: under classId 8 titleText
     * holds the end time picker, while under classId 4 it holds the list.
     */
    public final View closeButton;
    public final View okButton;
    public final View pickerOne;
    public final View actionText;
    public final View titleText;
    public final View messageText;

    // Names the dialogs' and screens' helpers read, set by the constructor of the classId they
    // read (null under the others). classId 8 (inflateTimePeriod): time_picker_start,
    // time_picker_end, button_close, button_ok. classId 9 (inflateTwoNumberPicker): the sign and
    // value pickers (number_picker1, number_picker2).
    public View startPicker;
    public View endPicker;
    public View cancelButton;
    public View confirmButton;
    public View signPicker;
    public View valuePicker;
    /**
     * Set only under classId 9, to the same picker as valuePicker.
     */
    public View pickerTwo;
    // classId 1 (phone login): phone, password, phoneSignInButton, button_register, forget.
    public View loginButton;
    public View phone;
    public View password;
    public View phoneSignInButton;
    public View buttonRegister;
    public View forget;
    // classId 2 (share device): the batch button and the pager.
    public View actionButton;
    public View viewPager;
    // classId 0 (add house): edit_house_name, listView.
    public View houseNameEdit;
    /**
     * Same view as houseNameEdit; both are set only under classId 0.
     */
    public View editHouseName;
    public View listRooms;
    // classId 4 (door timer list): listTimer.
    public View listTimers;
    /**
     * Same ListView as listTimers.
     */
    public View timerListView;
    // classId 3 (K9C5 sensor): edit_text, addLayout (input), layoutSn (result).
    public View inputEdit;
    /**
     * Each pair here names one view twice: inputEdit and editInput, inputLayout and layoutInput,
     * displayLayout and layoutResult.
     */
    public View editInput;
    public View inputLayout;
    public View layoutInput;
    public View displayLayout;
    public View layoutResult;
    // classId 5 (fan constants): low, medium and high speed constants, the order fan_const takes.
    public View editFirstValue;
    public View editSecondValue;
    public View editThirdValue;

    /**
     * The eight-argument form fills the slots in argument order; only classIds 8, 9, 2 and 0 then
     * set named fields, and any other classId leaves every named field null.
     */
    public PickerDialogBinding(LinearLayout linearLayout, Button button, Button button2, View view, View view2, View view3, View view4, int classId) {
        this.classId = classId;
        this.root = linearLayout;
        this.closeButton = button;
        this.okButton = button2;
        this.pickerOne = view;
        this.actionText = view2;
        this.titleText = view3;
        this.messageText = view4;
        // Start and end arrive reversed: the end picker is view3 and the start picker view4,
        // matching the order in which inflateTimePeriod passes them.
        if (classId == 8) {
            this.startPicker = view4;
            this.endPicker = view3;
            this.cancelButton = button;
            this.confirmButton = button2;
        } else if (classId == 9) {
            this.signPicker = view;
            this.valuePicker = view2;
            this.pickerTwo = view2;
        } else if (classId == 2) {
            this.actionButton = button;
            this.viewPager = view2;
        } else if (classId == 0) {
            this.houseNameEdit = view2;
            this.editHouseName = view2;
            this.listRooms = view3;
        }
    }

    /**
     * Builds a classId 7 binding through the seven-argument overload whose types match: a
     * LinearLayout twice, two Buttons, a DatePicker and two TextViews.
     */
    public static PickerDialogBinding inflateDatePicker(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.view_dialog_date_picker, null, false);
        LinearLayout linearLayout = (LinearLayout) inflate;
        // i tracks the ID being looked up, so a failure names the first missing view; for example,
        // a layout without button_ok reports button_ok.
        int i = R.id.button_close;
        Button button = (Button) ViewFinder.findView(inflate, R.id.button_close);
        if (button != null) {
            i = R.id.button_ok;
            Button button2 = (Button) ViewFinder.findView(inflate, R.id.button_ok);
            if (button2 != null) {
                i = R.id.date_picker;
                DatePicker datePicker = (DatePicker) ViewFinder.findView(inflate, R.id.date_picker);
                if (datePicker != null) {
                    i = R.id.text_action;
                    TextView textView = (TextView) ViewFinder.findView(inflate, R.id.text_action);
                    if (textView != null) {
                        i = R.id.text_title;
                        TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.text_title);
                        if (textView2 != null) {
                            // The root is passed twice, so pickerOne is the root itself;
                            // actionText holds the date picker, titleText the action text and
                            // messageText the title.
                            return new PickerDialogBinding(linearLayout, linearLayout, button, button2, datePicker, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /** The start/end time dialog, as the thermostat high-order detail inflates it. */
    public static PickerDialogBinding inflate(LayoutInflater inflater) {
        return inflateTimePeriod(inflater);
    }

    /**
     * Runs the same checked lookup chain over the time-period layout; the layout root must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    public static PickerDialogBinding inflateTimePeriod(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.view_dialog_time_period, null, false);
        int i = R.id.button_close;
        Button button = (Button) ViewFinder.findView(inflate, R.id.button_close);
        if (button != null) {
            i = R.id.button_ok;
            Button button2 = (Button) ViewFinder.findView(inflate, R.id.button_ok);
            if (button2 != null) {
                i = R.id.text_message;
                TextView textView = (TextView) ViewFinder.findView(inflate, R.id.text_message);
                if (textView != null) {
                    i = R.id.text_title;
                    TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.text_title);
                    if (textView2 != null) {
                        i = R.id.time_picker_end;
                        TimePicker timePicker = (TimePicker) ViewFinder.findView(inflate, R.id.time_picker_end);
                        if (timePicker != null) {
                            i = R.id.time_picker_start;
                            TimePicker timePicker2 = (TimePicker) ViewFinder.findView(inflate, R.id.time_picker_start);
                            if (timePicker2 != null) {
                                // Under classId 8 the slots read as follows: pickerOne is the
                                // message text, actionText the title, titleText the end picker and
                                // messageText the start picker.
                                return new PickerDialogBinding((LinearLayout) inflate, button, button2, textView, textView2, timePicker, timePicker2, 8);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public static PickerDialogBinding inflateTwoNumberPicker(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.view_dialog_two_number_picker, null, false);
        int i = R.id.button_close;
        Button button = (Button) ViewFinder.findView(inflate, R.id.button_close);
        if (button != null) {
            i = R.id.button_ok;
            Button button2 = (Button) ViewFinder.findView(inflate, R.id.button_ok);
            if (button2 != null) {
                i = R.id.number_picker1;
                NumberPicker numberPicker = (NumberPicker) ViewFinder.findView(inflate, R.id.number_picker1);
                if (numberPicker != null) {
                    i = R.id.number_picker2;
                    NumberPicker numberPicker2 = (NumberPicker) ViewFinder.findView(inflate, R.id.number_picker2);
                    if (numberPicker2 != null) {
                        i = R.id.text_message;
                        TextView textView = (TextView) ViewFinder.findView(inflate, R.id.text_message);
                        if (textView != null) {
                            i = R.id.text_title;
                            TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.text_title);
                            if (textView2 != null) {
                                // Under classId 9, pickerOne holds number_picker1, actionText
                                // number_picker2, titleText the message text and messageText the
                                // title.
                                return new PickerDialogBinding((LinearLayout) inflate, button, button2, numberPicker, numberPicker2, textView, textView2, 9);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Every classId returns the same root; the cases list only classIds 0 to 9.
     */
    public final LinearLayout getRootLayout() {
        switch (this.classId) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 3:
                return this.root;
            case 4:
                return this.root;
            case 5:
                return this.root;
            case 6:
                return this.root;
            case 7:
                return this.root;
            case 8:
                return this.root;
            case 9:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Fixes classId 1; okButton, loginButton and phoneSignInButton are all the last Button, while
     * password is the first EditText and phone the second.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, MaterialButton materialButton, Button button, EditText editText, EditText editText2, Button button2, MaterialToolbar materialToolbar) {
        this.classId = 1;
        this.root = linearLayout;
        this.pickerOne = materialButton;
        this.closeButton = button;
        this.actionText = editText;
        this.titleText = editText2;
        this.okButton = button2;
        this.messageText = materialToolbar;
        this.loginButton = button2;
        this.phone = editText2;
        this.password = editText;
        this.phoneSignInButton = button2;
        this.buttonRegister = materialButton;
        this.forget = button;
    }

    /**
     * Fixes classId 3; the same EditText fills actionText and both input fields, the second
     * LinearLayout fills okButton and both input-layout fields, and the third fills titleText and
     * both result fields.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, Button button, EditText editText, LinearLayout linearLayout3, MaterialToolbar materialToolbar) {
        this.classId = 3;
        this.root = linearLayout;
        this.okButton = linearLayout2;
        this.pickerOne = imageView;
        this.closeButton = button;
        this.actionText = editText;
        this.titleText = linearLayout3;
        this.messageText = materialToolbar;
        this.inputEdit = editText;
        this.editInput = editText;
        this.inputLayout = linearLayout2;
        this.layoutInput = linearLayout2;
        this.displayLayout = linearLayout3;
        this.layoutResult = linearLayout3;
    }

    /**
     * Fixes classId 4; the ListView fills titleText, listTimers and timerListView, while the
     * second LinearLayout lands in closeButton.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ListView listView, TextView textView, TextView textView2, TextView textView3, MaterialToolbar materialToolbar) {
        this.classId = 4;
        this.root = linearLayout;
        this.closeButton = linearLayout2;
        this.titleText = listView;
        this.okButton = textView;
        this.pickerOne = textView2;
        this.actionText = textView3;
        this.messageText = materialToolbar;
        this.listTimers = listView;
        this.timerListView = listView;
    }

    /**
     * Fixes classId 5; the three EditTexts are renumbered, so editFirstValue is the second
     * argument, editSecondValue the third, and editThirdValue the first, which also fills
     * actionText.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, Button button, Button button2, EditText editText, EditText editText2, EditText editText3, MaterialToolbar materialToolbar) {
        this.classId = 5;
        this.root = linearLayout;
        this.closeButton = button;
        this.okButton = button2;
        this.actionText = editText;
        this.pickerOne = editText2;
        this.titleText = editText3;
        this.messageText = materialToolbar;
        this.editFirstValue = editText2;
        this.editSecondValue = editText3;
        this.editThirdValue = editText;
    }

    /**
     * Fixes classId 6 and sets no named field; the five buttons fill closeButton, okButton,
     * pickerOne, actionText and messageText, and the ListView lands in titleText.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, Button button, Button button2, Button button3, Button button4, Button button5, ListView listView) {
        this.classId = 6;
        this.root = linearLayout;
        this.closeButton = button;
        this.okButton = button2;
        this.pickerOne = button3;
        this.actionText = button4;
        this.messageText = button5;
        this.titleText = listView;
    }

    /**
     * Fixes classId 7 and sets no named field; inflateDatePicker builds its binding through this
     * overload.
     */
    public  PickerDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Button button, Button button2, DatePicker datePicker, TextView textView, TextView textView2) {
        this.classId = 7;
        this.root = linearLayout;
        this.pickerOne = linearLayout2;
        this.closeButton = button;
        this.okButton = button2;
        this.actionText = datePicker;
        this.titleText = textView;
        this.messageText = textView2;
    }
}
