package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of a dialog layout. classId only selects a branch in getRootLayout.
 */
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

    public final LinearLayout getRootLayout() {
        // Every classId, including unknown ones, returns the same root.
        switch (this.classId) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * classId comes last and is stored unchecked. The views are stored in argument order.
     */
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
    }
}
