/*
 * Holds already-found views of a layout with one radio group and two radio buttons under a linear
 * root; the constructor only stores what it is given and looks nothing up.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Viewbinding类
 */
public final class RadioGroupBinding {
    public final int variant;

    public final LinearLayout rootView;

    public final RadioButton firstRadio;

    public final RadioGroup radioGroup;

    public final RadioButton secondRadio;

    /**
     * Arguments must arrive in the listed order; firstRadio and secondRadio share a type, so
     * swapping them by mistake still compiles.
     */
    public RadioGroupBinding(
            LinearLayout rootView,
            RadioButton firstRadio,
            RadioGroup radioGroup,
            RadioButton secondRadio,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstRadio = firstRadio;
        this.radioGroup = radioGroup;
        this.secondRadio = secondRadio;
    }
}
