/*
 * Keeps the balcony door control popup's views in final fields, set once by the constructor. It
 * holds four buttons (all off, full open, lock, timer), three images, and texts for door status,
 * lock status and timer. The protectorName and protectorIEEEAddr texts show the device's name and
 * address. getRoot returns the popup's outer layout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of R.layout.view_pop_kp5c3_sub_balcony_door_control that BalconyDoorControlFragment
 * looks up; it constructs this binding itself.
 */
public final class ViewPopKp5c3SubBalconyDoorControlBinding {

    public final LinearLayout root;
    public final Button buttonAllOff;
    public final Button buttonFullOpen;
    public final Button buttonLock;
    public final Button buttonTimer;
    /**
     * closePop is a TextView, not a Button, so its tap is handled through the general View click
     * listener.
     */
    public final TextView closePop;
    public final ImageView imageDoorStatus;
    public final ImageView imageMessage;
    public final ImageView imageMore;
    public final TextView protectorIEEEAddr;
    public final TextView protectorName;
    public final TextView textDoorStatus;
    public final TextView textLockStatus;
    public final TextView textTimer;

    /**
     * Arguments follow the field order. Four Buttons and several TextViews share types, so a
     * swapped pair still compiles.
     */
    public ViewPopKp5c3SubBalconyDoorControlBinding(LinearLayout root, Button buttonAllOff, Button buttonFullOpen, Button buttonLock, Button buttonTimer, TextView closePop, ImageView imageDoorStatus, ImageView imageMessage, ImageView imageMore, TextView protectorIEEEAddr, TextView protectorName, TextView textDoorStatus, TextView textLockStatus, TextView textTimer) {
        this.root = root;
        this.buttonAllOff = buttonAllOff;
        this.buttonFullOpen = buttonFullOpen;
        this.buttonLock = buttonLock;
        this.buttonTimer = buttonTimer;
        this.closePop = closePop;
        this.imageDoorStatus = imageDoorStatus;
        this.imageMessage = imageMessage;
        this.imageMore = imageMore;
        this.protectorIEEEAddr = protectorIEEEAddr;
        this.protectorName = protectorName;
        this.textDoorStatus = textDoorStatus;
        this.textLockStatus = textLockStatus;
        this.textTimer = textTimer;
    }

    public final LinearLayout getRoot() {
        return root;
    }
}
