/*
 * Describes many dialog and screen layouts through seven generic view slots, plus named fields set
 * only for the layout a classId marks. Constructors are chosen by the compile-time types of their
 * arguments: three take classId explicitly, while the seven-argument ones fix it, and each places
 * its arguments in the slots in its own order. inflateWeekConfig, the only factory here, inflates
 * the week-config dialog, checks every required view and builds a classId 13 binding.
 * getRootLinear, getLinearLayout and getFrame cast a slot back to a layout type, so each works
 * only when that slot really holds that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class WeekConfigDialogBinding {
    public final int classId;
    /**
     * contentView takes the first, LinearLayout argument in every constructor except two: the
     * FrameLayout constructor puts its first argument in frameRoot, and the classId 1 constructor
     * puts its ConstraintLayout in groupView.
     */
    public final View frameRoot;
    public final View contentView;
    public final View groupView;
    public final View titleText;
    public final View messageText;
    public final View extraView;
    public final View toolbar;

    // Names the dialogs' and screens' helpers read, set by the constructor of the classId they
    // read (null under the others). classId 13 (inflateWeekConfig): button_close, button_ok,
    // list_view.
    public View cancelButton;
    /**
     * buttonConfirm, confirmButton and buttonOk all name the same OK button under classId 13.
     */
    public View buttonConfirm;
    public View confirmButton;
    public View buttonOk;
    public View listWeek;
    public View weekListView;
    // classId 6 (temperature statistics): textMaxTemp. classId 7 (timer detail): timePicker,
    // textViewDay.
    public View textTempMax;
    /**
     * Set together with textTempMax under classId 6: textTempMin is extraView and textTempAverage
     * is titleText.
     */
    public View textTempMin;
    public View textTempAverage;
    public View timePicker;
    public View weekText;
    // classId 5 (socket KP03C0100 power set): edit_name, edit_power, switch_compat.
    public View deviceNameEdit;
    /**
     * Same view as deviceNameEdit; energyShowSwitch and switchShowEnergy likewise share one
     * switch.
     */
    public View editDevName;
    public View energyConstEdit;
    public View energyShowSwitch;
    public View switchShowEnergy;
    // classId 8 (water heater K4C1 timer): the start/end time pickers and their switches.
    public View pickerStart;
    public View pickerEnd;
    public View switchStart;
    public View switchEnd;
    // classId 9 (one-touch details): the custom name field.
    public View nameEdit;
    // classId 10 (account management): image_avatar.
    public View avatarView;
    // classId 4 (curtain motor parameters): text_percent.
    public View valueText;

    /** The LinearLayout root, as getRootLinear gives it. */
    public final LinearLayout getLinearLayout() {
        return getRootLinear();
    }

    /**
     * This constructor's frameRoot is statically a FrameLayout, which is the type getFrame casts
     * to; the classId 6 and 7 branches read final slots that Java requires to be assigned first.
     */
    public WeekConfigDialogBinding(FrameLayout frameLayout, View view, ViewGroup viewGroup, TextView textView, TextView textView2, View view2, MaterialToolbar materialToolbar, int classId) {
        this.classId = classId;
        this.frameRoot = frameLayout;
        this.contentView = view;
        this.groupView = viewGroup;
        this.titleText = textView;
        this.messageText = textView2;
        this.extraView = view2;
        this.toolbar = materialToolbar;
        // Under classId 6, the max, min and average texts are the fifth, sixth and fourth
        // arguments.
        if (classId == 6) {
            this.textTempMax = messageText;
            this.textTempMin = extraView;
            this.textTempAverage = titleText;
        } else if (classId == 7) {
            this.timePicker = extraView;
            this.weekText = messageText;
        }
    }

    /**
     * Builds classId 13 through the seven-argument overload matching (LinearLayout, LinearLayout,
     * MaterialButton, Button, ListView, TextView, TextView), passing the root twice.
     */
    public static WeekConfigDialogBinding inflateWeekConfig(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_dialog_week_config, null, false);
        LinearLayout linearLayout = (LinearLayout) view;
        // i tracks the ID being looked up, so the exception names the first missing view; for
        // example, it reports list_view when the list is absent.
        int i = R.id.button_close;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findView(view, R.id.button_close);
        if (materialButton != null) {
            i = R.id.button_ok;
            Button button = (Button) ViewFinder.findView(view, R.id.button_ok);
            if (button != null) {
                i = R.id.list_view;
                ListView listView = (ListView) ViewFinder.findView(view, R.id.list_view);
                if (listView != null) {
                    i = R.id.text_action;
                    TextView textView = (TextView) ViewFinder.findView(view, R.id.text_action);
                    if (textView != null) {
                        i = R.id.text_title;
                        TextView textView2 = (TextView) ViewFinder.findView(view, R.id.text_title);
                        if (textView2 != null) {
                            // Because the root is passed twice, messageText is the root itself,
                            // while frameRoot holds the OK button and toolbar the ListView.
                            return new WeekConfigDialogBinding(linearLayout, linearLayout, materialButton, button, listView, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Every classId casts the same slot, so a binding whose frameRoot is not a FrameLayout, such
     * as classId 13's Button, throws ClassCastException here.
     */
    public final FrameLayout getFrame() {
        switch (this.classId) {
            case 6:
                return (FrameLayout) this.frameRoot;
            default:
                return (FrameLayout) this.frameRoot;
        }
    }

    /**
     * Every classId casts contentView; it holds a LinearLayout for every constructor except the
     * FrameLayout one, whose contentView is whatever View was passed in.
     */
    public final LinearLayout getRootLinear() {
        switch (this.classId) {
            case 0:
                return (LinearLayout) this.contentView;
            case 2:
                return (LinearLayout) this.contentView;
            case 3:
                return (LinearLayout) this.contentView;
            case 4:
                return (LinearLayout) this.contentView;
            case 5:
                return (LinearLayout) this.contentView;
            case 8:
                return (LinearLayout) this.contentView;
            case 9:
                return (LinearLayout) this.contentView;
            case 10:
                return (LinearLayout) this.contentView;
            case 11:
                return (LinearLayout) this.contentView;
            case 12:
                return (LinearLayout) this.contentView;
            case 13:
                return (LinearLayout) this.contentView;
            default:
                return (LinearLayout) this.contentView;
        }
    }

    /**
     * For classIds 5, 8 and 9, the named fields copy slots already set above; other classIds set
     * none. Worked order for classId 8: the start picker is the sixth argument, the end picker the
     * fifth, and the start and end switches the fourth and third.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, View view, View view2, View view3, View view4, View view5, MaterialToolbar materialToolbar, int classId) {
        this.classId = classId;
        this.contentView = linearLayout;
        this.groupView = view;
        this.messageText = view2;
        this.frameRoot = view3;
        this.titleText = view4;
        this.extraView = view5;
        this.toolbar = materialToolbar;
        // Under classId 5, the name field is the fourth argument, the energy constant the fifth
        // and the switch the sixth.
        if (classId == 5) {
            this.deviceNameEdit = frameRoot;
            this.editDevName = frameRoot;
            this.energyConstEdit = titleText;
            this.energyShowSwitch = extraView;
            this.switchShowEnergy = extraView;
        } else if (classId == 8) {
            this.pickerStart = extraView;
            this.pickerEnd = titleText;
            this.switchStart = frameRoot;
            this.switchEnd = messageText;
        } else if (classId == 9) {
            this.nameEdit = titleText;
        }
    }

    /**
     * Takes classId explicitly but sets no named field, so callers reach its views through the
     * slots: the two Buttons sit in groupView and messageText, and the two ViewGroups in frameRoot
     * and toolbar.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, Button button, Button button2, ViewGroup viewGroup, ViewGroup viewGroup2, View view, View view2, int classId) {
        this.classId = classId;
        this.contentView = linearLayout;
        this.groupView = button;
        this.messageText = button2;
        this.frameRoot = viewGroup;
        this.toolbar = viewGroup2;
        this.titleText = view;
        this.extraView = view2;
    }

    /**
     * Fixes classId 10; the ImageView fills both extraView and avatarView, and the five
     * ConstraintLayouts fill the remaining slots.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, ImageView imageView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5) {
        this.classId = 10;
        this.contentView = linearLayout;
        this.extraView = imageView;
        this.groupView = constraintLayout;
        this.messageText = constraintLayout2;
        this.frameRoot = constraintLayout3;
        this.toolbar = constraintLayout4;
        this.titleText = constraintLayout5;
        this.avatarView = extraView;
    }

    /**
     * Fixes classId 2 and sets no named field; the ListView lands in messageText.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ListView listView, TextView textView, TextView textView2, TextView textView3, MaterialToolbar materialToolbar) {
        this.classId = 2;
        this.contentView = linearLayout;
        this.groupView = linearLayout2;
        this.messageText = listView;
        this.titleText = textView;
        this.frameRoot = textView2;
        this.extraView = textView3;
        this.toolbar = materialToolbar;
    }

    /**
     * Fixes classId 12 and sets no named field; the button is groupView, the seek bar messageText
     * and the text titleText.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, MaterialButton materialButton, AppCompatSeekBar seekBar, TextView textView, View view, View view2, View view3) {
        this.classId = 12;
        this.contentView = linearLayout;
        this.groupView = materialButton;
        this.messageText = seekBar;
        this.titleText = textView;
        this.frameRoot = view;
        this.toolbar = view2;
        this.extraView = view3;
    }

    /**
     * Fixes classId 13; the named assignments read the final slots set above, so they must stay
     * after those assignments.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, LinearLayout linearLayout2, MaterialButton materialButton, Button button, ListView listView, TextView textView, TextView textView2) {
        this.classId = 13;
        this.contentView = linearLayout;
        this.messageText = linearLayout2;
        this.groupView = materialButton;
        this.frameRoot = button;
        this.toolbar = listView;
        this.titleText = textView;
        this.extraView = textView2;
        this.cancelButton = groupView;
        this.buttonConfirm = frameRoot;
        this.confirmButton = frameRoot;
        this.buttonOk = frameRoot;
        this.listWeek = toolbar;
        this.weekListView = toolbar;
    }

    /**
     * Fixes classId 1; the ConstraintLayout goes to groupView and the ZXingView to toolbar, while
     * contentView holds the first LinearLayout, which getRootLinear returns.
     */
    public WeekConfigDialogBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, ZXingView zxingView) {
        this.classId = 1;
        this.groupView = constraintLayout;
        this.extraView = imageView;
        this.contentView = linearLayout;
        this.messageText = linearLayout2;
        this.frameRoot = linearLayout3;
        this.titleText = textView;
        this.toolbar = zxingView;
    }

    /**
     * Fixes classId 4; valueText is the single TextView, which also fills titleText.
     */
    public WeekConfigDialogBinding(LinearLayout linearLayout, Button button, Button button2, ConstraintLayout constraintLayout, SwitchCompat switchCompat, TextView textView, MaterialToolbar materialToolbar) {
        this.classId = 4;
        this.contentView = linearLayout;
        this.groupView = button;
        this.messageText = button2;
        this.frameRoot = constraintLayout;
        this.extraView = switchCompat;
        this.titleText = textView;
        this.toolbar = materialToolbar;
        this.valueText = titleText;
    }
}
