/*
 * Holds a dialog's root, two buttons, three panels and three texts passed in by the caller, and
 * under classId 0 or 1 also exposes the three texts under screen-specific names. The same three
 * TextView objects back textOne to textThree, firstValueText to thirdValueText and the named
 * fields, so a change made through one name is seen through all of them.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintDialogBinding {
    public final int classId;
    public final LinearLayout root;
    public final Button leftButton;
    public final Button rightButton;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final ConstraintLayout panelThree;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    // Names the screens' helpers read. The value texts by position (every classId); classId 1
    // (curtain motor timer): text_percent, text_time, text_week; classId 0 (fresh air
    // parameters): the backlight, main data and time-zone texts (null under other classIds).
    public final TextView firstValueText;
    public final TextView secondValueText;
    public final TextView thirdValueText;
    /**
     * Unlike the fields above these are not final, and each stays null unless the constructor's
     * classId selects its group.
     */
    public TextView textMode;
    public TextView textTime;
    public TextView textWeek;
    public TextView textBacklight;
    public TextView textMainData;
    public TextView textTimeZone;

    /**
     * Every classId returns the same root layout.
     */
    public final LinearLayout getRootLayout() {
        switch (this.classId) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    public ConstraintDialogBinding(LinearLayout linearLayout, Button button, Button button2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView, TextView textView2, TextView textView3, int classId) {
        this.classId = classId;
        this.root = linearLayout;
        this.leftButton = button;
        this.rightButton = button2;
        this.panelOne = constraintLayout;
        this.panelTwo = constraintLayout2;
        this.panelThree = constraintLayout3;
        this.textOne = textView;
        this.textTwo = textView2;
        this.textThree = textView3;
        this.firstValueText = textView;
        this.secondValueText = textView2;
        this.thirdValueText = textView3;
        // The texts arrive in a fixed order, so the first becomes textMode or textBacklight, the
        // second textTime or textMainData, and the third textWeek or textTimeZone; any other
        // classId sets none of these.
        if (classId == 1) {
            this.textMode = textView;
            this.textTime = textView2;
            this.textWeek = textView3;
        } else if (classId == 0) {
            this.textBacklight = textView;
            this.textMainData = textView2;
            this.textTimeZone = textView3;
        }
    }
}
