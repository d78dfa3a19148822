/*
 * Holds the double track curtain popup's views as final fields filled once by the constructor from
 * views the caller found; nothing is inflated or looked up here, and getRoot returns the
 * LinearLayout passed as view.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.view_pop_kp5c3_double_track_curtain that DoubleTrackCurtainFragment looks
 * up; it constructs this binding itself.
 */
public final class ViewPopKp5c3DoubleTrackCurtainBinding {

    /**
     * Stored exactly as passed; this class puts no limits on its value.
     */
    public final int variant;
    public final LinearLayout view;
    public final Button buttonClose;
    public final Button buttonClose1;
    public final Button buttonOpen;
    public final Button buttonOpen1;
    public final Button buttonStop;
    public final Button buttonStop1;
    public final TextView closePop;
    public final ImageView imageCurtainStatus;
    public final TextView protectorIEEEAddr;
    public final TextView protectorName;

    /**
     * variant comes last although it is stored first; every other parameter maps to the field of
     * the same name by position, with no null checks.
     */
    public ViewPopKp5c3DoubleTrackCurtainBinding(LinearLayout view, Button buttonClose, Button buttonClose1, Button buttonOpen, Button buttonOpen1, Button buttonStop, Button buttonStop1, TextView closePop, ImageView imageCurtainStatus, TextView protectorIEEEAddr, TextView protectorName, int variant) {
        this.variant = variant;
        this.view = view;
        this.buttonClose = buttonClose;
        this.buttonClose1 = buttonClose1;
        this.buttonOpen = buttonOpen;
        this.buttonOpen1 = buttonOpen1;
        this.buttonStop = buttonStop;
        this.buttonStop1 = buttonStop1;
        this.closePop = closePop;
        this.imageCurtainStatus = imageCurtainStatus;
        this.protectorIEEEAddr = protectorIEEEAddr;
        this.protectorName = protectorName;
    }

    public final LinearLayout getRoot() {
        return view;
    }
}
