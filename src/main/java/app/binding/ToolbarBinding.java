/*
 * Holds nine views of one of two toolbar screens plus the root, in final fields typed broadly
 * enough for both constructors to fit. It sets variant to 0 or 1 according to which constructor
 * ran. Each constructor also fills the screen-specific names of its own variant and leaves the
 * other variant's names null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
    public ToolbarBinding(LinearLayout rootView, Button button, EditText editTitle, EditText editNewDevicePwd,
                          EditText editNewDevicePwd2, EditText editNewPwd, LinearLayout layoutToolbar, ImageView
                                  imageEdit, ImageView imageEdit2, MaterialToolbar toolbar) {
        this.variant = 0;
        this.rootView = rootView;
        this.button = button;
        this.editTitle = editTitle;
        this.editNewDevicePwd = editNewDevicePwd;
        this.editNewDevicePwd2 = editNewDevicePwd2;
        this.editNewPwd = editNewPwd;
        this.layoutToolbar = layoutToolbar;
        this.imageEdit = imageEdit;
        this.imageEdit2 = imageEdit2;
        this.toolbar = toolbar;
        // These are references, not copies: editSerialNumber is editNewPwd, editNickname is
        // editNewDevicePwd and editRoom is editTitle, the fifth, third and second view arguments.
        this.editSerialNumber = editNewPwd;
        this.editNickname = editNewDevicePwd;
        this.editRoom = editTitle;
    }

    // Which layout this binding was created for.
    public final int variant;

    public final LinearLayout rootView;

    public final Button button;

    public final TextView editTitle;

    public final LinearLayout layoutToolbar;

    public final View editNewDevicePwd;

    public final View editNewDevicePwd2;

    public final TextView editNewPwd;

    public final View imageEdit;

    public final View imageEdit2;

    /**
     * Declared as a ViewGroup, so it holds the MaterialToolbar from either constructor.
     */
    public final ViewGroup toolbar;

    // Names the screens' helpers read, set by the constructor of the variant they read (null
    // under the others). Variant 0 (add camera device): edit_device_sn, edit_device_name,
    // edit_device_passwd. Variant 1 (curtain motor mode config): the sleep, light and half-open
    // texts.
    public View editSerialNumber;
    public View editNickname;
    public View editRoom;
    public View textSleepMode;
    public View textBrightMode;
    public TextView textHalfOpenMode;

    public ToolbarBinding(LinearLayout rootView, Button button, Button buttonClose, LinearLayout layoutInput,
                          LinearLayout layoutToolbar, LinearLayout rootView2, TextView textMessage, TextView
                                  textTitle, TextView toolbarTitle, MaterialToolbar toolbar) {
        this.variant = 1;
        this.rootView = rootView;
        this.button = button;
        // Parameters land in fields by position, not by name: editTitle holds buttonClose,
        // layoutToolbar holds layoutInput, editNewDevicePwd holds layoutToolbar and
        // editNewDevicePwd2 holds rootView2.
        this.editTitle = buttonClose;
        this.layoutToolbar = layoutInput;
        this.editNewDevicePwd = layoutToolbar;
        this.editNewDevicePwd2 = rootView2;
        this.editNewPwd = textMessage;
        this.imageEdit = textTitle;
        this.imageEdit2 = toolbarTitle;
        this.toolbar = toolbar;
        // textSleepMode is toolbarTitle, textBrightMode is textTitle and textHalfOpenMode is
        // textMessage, the same objects as imageEdit2, imageEdit and editNewPwd.
        this.textSleepMode = toolbarTitle;
        this.textBrightMode = textTitle;
        this.textHalfOpenMode = textMessage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

}
