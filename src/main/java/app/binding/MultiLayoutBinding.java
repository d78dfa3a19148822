/*
 * Holds the views of many small layouts (dialogs, menus, lists and device screens) in one class
 * with eight common fields of loose View type. Each constructor takes its layout's widget types in
 * its own order and either fixes the variant or takes it from the caller. It also points some
 * mutable alias fields at those same views so helpers can read them under their own names; aliases
 * of other variants stay null. The two static factories inflate a layout, look up each required
 * child by ID, fail fast with NullPointerException if one is missing, then pass the views to a
 * constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.SlipButton;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.oure.R;

public final class MultiLayoutBinding {

    // Identifies which layout this binding was built for; all layouts share the same fields.
    public final int variant;

    /**
     * Typed View because each constructor stores a different class. For example, cancelButton is a
     * Button, ListView, RadioButton or TextView depending on the constructor, so callers cast by
     * variant.
     */
    public final LinearLayout rootLayout;
    public final View cancelButton;
    public final View devInfoView;
    public final View holidayView;
    public final View messageView;
    public final View paramView;
    public final View shareView;
    public final View smartView;

    // Names the dialogs' and screens' helpers read, set by the constructor of the variant they
    // read (null under the others). inflateNumberPickerDialog (variant 10): number_picker,
    // text_action (the value line), text_title, button_ok, button_close.
    public View numberPicker;
    public View picker;
    public View dataView;
    public View textValue;
    public View valueText;
    public View valueView;
    public View textTitle;
    public View titleText;
    public View titleView;
    public View title;
    public View formatView;
    public View buttonConfirm;
    public View confirmButton;
    public View rightView;
    public View upView;
    // Variant 4 (gateway sub-device info): edit_device_name, edit_device_sn, header, image_clear,
    // button_save.
    public View editInput;
    public View nameEdit;
    public View editSubdevName;
    public View editIeeeAddr;
    public View layoutActions;
    public View clearImage;
    // Variant 5 (station list): listView.
    public View listStations;
    // Variant 7 (smart config time, general constructor): the four hour/minute pickers.
    public View startHourPicker;
    public View startMinutePicker;
    public View endHourPicker;
    public View endMinutePicker;
    // Variant 6 (plants timer, general constructor): startTimePicker, endTimePicker.
    public View timePickerStart;
    public View timePickerEnd;
    // Variant 8 (socket KD7P1): buttonPower, text_delay_shutdown, textViewMsg.
    public View buttonSwitch;
    public View textTimerTip;
    public View textStatus;
    // Variant 1 (boiler companion linkage set): text_linkage_mode.
    public View textMode;

    /**
     * General button constructor. It stores each argument in the field of the same name plus the
     * caller's variant, and sets no aliases; inflateThermostatMenu uses it with variant 12.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, Button devInfoView, Button holidayView, Button cancelButton,
                              Button messageView, View paramView, View shareView, View smartView, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.paramView = paramView;
        this.shareView = shareView;
        this.smartView = smartView;
    }

    /**
     * Variant 5 constructor. The ListView arrives as cancelButton and is also exposed as
     * listStations; messageView is a SideBar and smartView the toolbar.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, EditText devInfoView, ImageView paramView, ImageView holidayView,
                              ListView cancelButton, SideBar messageView, TextView shareView, MaterialToolbar smartView) {
        super();
        variant = 5;
        this.rootLayout = rootLayout;
        this.devInfoView = devInfoView;
        this.paramView = paramView;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.shareView = shareView;
        this.smartView = smartView;
        this.listStations = cancelButton;
    }

    /**
     * General constructor whose holidayView and smartView parameters must be ViewGroups and
     * paramView a LinearLayout. Only v = 6 and v = 7 set aliases here.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, Button cancelButton, View devInfoView, ViewGroup holidayView,
                              View messageView, LinearLayout paramView, View shareView, ViewGroup smartView, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.messageView = messageView;
        this.paramView = paramView;
        this.shareView = shareView;
        this.smartView = smartView;
        // Worked case: with v = 7, picker is devInfoView, the start hour and minute pickers are
        // paramView and shareView, and the end hour and minute pickers are holidayView and
        // messageView. With v = 6, timePickerStart is smartView and timePickerEnd is holidayView.
        if (v == 7) {
            this.picker = devInfoView;
            this.startHourPicker = paramView;
            this.startMinutePicker = shareView;
            this.endHourPicker = holidayView;
            this.endMinutePicker = messageView;
        } else if (v == 6) {
            this.timePickerStart = smartView;
            this.timePickerEnd = holidayView;
        }
    }

    /**
     * Variant 10 constructor, used by inflateNumberPickerDialog. Every alias below is one of its
     * seven views: numberPicker, picker and dataView are one NumberPicker, and textTitle,
     * titleText, titleView, title and formatView are one TextView.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, LinearLayout devInfoView, Button cancelButton, Button holidayView,
                              NumberPicker messageView, TextView shareView, TextView paramView, TextView smartView) {
        super();
        variant = 10;
        this.rootLayout = rootLayout;
        this.devInfoView = devInfoView;
        this.cancelButton = cancelButton;
        this.holidayView = holidayView;
        this.messageView = messageView;
        this.shareView = shareView;
        this.paramView = paramView;
        this.smartView = smartView;
        this.numberPicker = messageView;
        this.picker = messageView;
        this.dataView = messageView;
        this.textValue = shareView;
        this.valueText = shareView;
        this.valueView = shareView;
        this.textTitle = smartView;
        this.titleText = smartView;
        this.titleView = smartView;
        this.title = smartView;
        this.formatView = smartView;
        // buttonConfirm, confirmButton and rightView all name holidayView, which the number-picker
        // factory fills with button_ok. upView names cancelButton, which the factory fills with
        // button_close.
        this.buttonConfirm = holidayView;
        this.confirmButton = holidayView;
        this.rightView = holidayView;
        this.upView = cancelButton;
    }

    /**
     * Variant 0 constructor. holidayView is an ImageButton, messageView a CheckBox and devInfoView
     * a LinearLayout; it sets no aliases.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, ImageButton holidayView, Button cancelButton, CheckBox messageView,
                              ImageView paramView, LinearLayout devInfoView, TextView shareView, MaterialToolbar smartView) {
        super();
        variant = 0;
        this.rootLayout = rootLayout;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.paramView = paramView;
        this.devInfoView = devInfoView;
        this.shareView = shareView;
        this.smartView = smartView;
    }

    /**
     * Variant 1 constructor. holidayView is a ConstraintLayout and messageView a RecyclerView;
     * paramView is also exposed as textMode.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, Button cancelButton, Button devInfoView, ConstraintLayout holidayView,
                              RecyclerView messageView, TextView shareView, TextView paramView, MaterialToolbar smartView) {
        super();
        variant = 1;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.messageView = messageView;
        this.shareView = shareView;
        this.paramView = paramView;
        this.smartView = smartView;
        this.textMode = paramView;
    }

    /**
     * Variant 3 constructor. It takes two RadioButtons, a RadioGroup, a SlipButton as shareView
     * and a ListView as devInfoView, and sets no aliases.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, ImageView paramView, ListView devInfoView,
                              RadioButton holidayView, RadioButton cancelButton, RadioGroup messageView, SlipButton shareView,
                              MaterialToolbar smartView) {
        super();
        variant = 3;
        this.rootLayout = rootLayout;
        this.paramView = paramView;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.shareView = shareView;
        this.smartView = smartView;
    }

    /**
     * Variant 9 constructor. holidayView holds a TabLayout, devInfoView a LinearLayout and the
     * other slots TextViews; it sets no aliases.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, TextView shareView, LinearLayout devInfoView,
                              TabLayout holidayView, TextView cancelButton, TextView messageView, TextView paramView,
                              TextView smartView) {
        super();
        variant = 9;
        this.rootLayout = rootLayout;
        this.shareView = shareView;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.paramView = paramView;
        this.smartView = smartView;
    }

    /**
     * Variant 8 constructor. cancelButton is also buttonSwitch, shareView is textTimerTip, and
     * messageView is textStatus.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, LinearLayout devInfoView, Button cancelButton, Button holidayView,
                              ImageView paramView, TextView shareView, TextView messageView, MaterialToolbar smartView) {
        super();
        variant = 8;
        this.rootLayout = rootLayout;
        this.devInfoView = devInfoView;
        this.cancelButton = cancelButton;
        this.holidayView = holidayView;
        this.paramView = paramView;
        this.shareView = shareView;
        this.messageView = messageView;
        this.smartView = smartView;
        this.buttonSwitch = cancelButton;
        this.textTimerTip = shareView;
        this.textStatus = messageView;
    }

    /**
     * Variant 11 constructor: three buttons, one image and three texts, with no aliases.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, Button cancelButton, Button devInfoView, Button holidayView,
                              TextView shareView, ImageView paramView, TextView messageView, TextView smartView) {
        super();
        variant = 11;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.devInfoView = devInfoView;
        this.holidayView = holidayView;
        this.shareView = shareView;
        this.paramView = paramView;
        this.messageView = messageView;
        this.smartView = smartView;
    }

    /**
     * Variant 4 constructor. holidayView's EditText goes under three alias names, and cancelButton
     * also serves as confirmButton, a name the variant 10 constructor gives to its OK button.
     */
    public MultiLayoutBinding(LinearLayout rootLayout, Button cancelButton, EditText holidayView,
                              EditText messageView, LinearLayout devInfoView, ImageView paramView, ImageView shareView,
                              MaterialToolbar smartView) {
        super();
        variant = 4;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.holidayView = holidayView;
        this.messageView = messageView;
        this.devInfoView = devInfoView;
        this.paramView = paramView;
        this.shareView = shareView;
        this.smartView = smartView;
        this.editInput = holidayView;
        this.nameEdit = holidayView;
        this.editSubdevName = holidayView;
        this.editIeeeAddr = messageView;
        this.layoutActions = devInfoView;
        this.clearImage = shareView;
        this.confirmButton = cancelButton;
    }

    /**
     * All branches return rootLayout. Variant 12 from inflateThermostatMenu, and any other number,
     * falls to default with the same result.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            case 3:
                return rootLayout;
            case 4:
                return rootLayout;
            case 5:
                return rootLayout;
            case 6:
                return rootLayout;
            case 7:
                return rootLayout;
            case 8:
                return rootLayout;
            case 9:
                return rootLayout;
            case 10:
                return rootLayout;
            case 11:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Inflates the number-picker dialog with no parent and checks the six children in order, so
     * the first missing ID is the one named in the NullPointerException. root and rootLayout are
     * one view.
     */
    public static MultiLayoutBinding inflateNumberPickerDialog(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_simple_number_picker, null, false);
        LinearLayout rootLayout = (LinearLayout) rootView;
        int id;
        LinearLayout root = rootLayout;
        Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_close);
        if (cancelButton == null) {
            id = R.id.button_close;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        Button devInfoView = (Button) ViewBindings.findChildViewById(rootView, R.id.button_ok);
        if (devInfoView == null) {
            id = R.id.button_ok;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        NumberPicker messageView = (NumberPicker) ViewBindings.findChildViewById(rootView, R.id.number_picker);
        if (messageView == null) {
            id = R.id.number_picker;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView shareView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_action);
        if (shareView == null) {
            id = R.id.text_action;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView paramView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_tips);
        if (paramView == null) {
            id = R.id.text_tips;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView smartView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
        if (smartView == null) {
            id = R.id.text_title;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The argument types select the variant 10 constructor, which maps button_close to
        // cancelButton, button_ok to holidayView, number_picker to messageView, text_action to
        // shareView, text_tips to paramView and text_title to smartView. The root is passed a
        // second time, so devInfoView is the root itself.
        return new MultiLayoutBinding(root, rootLayout, cancelButton, devInfoView, messageView, shareView, paramView, smartView);
    }

    /**
     * Inflates the thermostat pop-up menu and requires all seven MaterialButtons, throwing
     * NullPointerException with the resource name of the first one missing.
     */
    public static MultiLayoutBinding inflateThermostatMenu(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_pop_menu_device_thermostat, null, false);
        int id;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textCancel);
        if (cancelButton == null) {
            id = R.id.textCancel;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton devInfoView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textDevInfo);
        if (devInfoView == null) {
            id = R.id.textDevInfo;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton holidayView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textHoliday);
        if (holidayView == null) {
            id = R.id.textHoliday;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton messageView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textMessage);
        if (messageView == null) {
            id = R.id.textMessage;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton paramView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textParam);
        if (paramView == null) {
            id = R.id.textParam;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton shareView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textShareDevice);
        if (shareView == null) {
            id = R.id.textShareDevice;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        MaterialButton smartView = (MaterialButton) ViewBindings.findChildViewById(root, R.id.textSmart);
        if (smartView == null) {
            id = R.id.textSmart;
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        // Nine arguments ending in an int select the general button constructor, so this binding
        // carries variant 12 and no alias fields.
        return new MultiLayoutBinding((LinearLayout) root, cancelButton, devInfoView, holidayView, messageView, paramView,
                shareView, smartView, 12);
    }
}
