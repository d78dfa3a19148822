/*
 * Handles the keyboard action key for five input screens. The constructor pairs a screen object
 * with a mode, and onEditorAction casts the object by mode and runs that screen's submit, search
 * or login step. Returning true consumes the action; returning false leaves it to the default
 * handling. Any mode other than 0 to 3 goes to the login branch.
 */
package app.chart;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.account.ChangePasswordFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import app.util.ViewUtils;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.login.ActivityAppLoginPhone;

import java.util.Objects;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    // 区分由哪个界面创建的回调
    public final int mode;
    /**
     * The screen that owns the edit field. It is cast per mode, so its class must match the mode
     * it was created with.
     */
    public final Object target;

    public EditorActionHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.mode) {
            case 0:
                SetPasswordFragment b1 = (SetPasswordFragment) this.target;
                int defaultCode = SetPasswordFragment.DEFAULT_CODE;

                Objects.requireNonNull(b1);
                // Either NONE or DONE submits. Only this branch also hides the soft keyboard
                // afterwards, which mode 1 does not do.
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    b1.submitPassword();
                    KeyboardUtils.hideSoftInput(b1.requireActivity());
                    return true;
                } else {
                    return false;
                }
            case 1:
                ChangePasswordFragment b2 = (ChangePasswordFragment) this.target;
                int requestCode = ChangePasswordFragment.REQUEST_CODE;

                Objects.requireNonNull(b2);
                // Same keys as mode 0, but the keyboard stays visible after the change is
                // submitted.
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE) {
                    b2.submitPasswordChange();
                    return true;
                } else {
                    return false;
                }
            case 2:
                ActivityDeviceChangeSSID b3 = (ActivityDeviceChangeSSID) this.target;
                int inifal_value = ActivityDeviceChangeSSID.INITIAL_VALUE;

                Objects.requireNonNull(b3);
                // Only DONE submits the SSID; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    b3.submitSsid();
                    return true;
                } else {
                    return false;
                }
            case 3:
                ActivityDeviceInfraredChooseBrand b4 = (ActivityDeviceInfraredChooseBrand) this.target;
                int default_value = ActivityDeviceInfraredChooseBrand.DEFAULT_VALUE;

                Objects.requireNonNull(b4);
                // A search with an empty trimmed query restores the full list instead of filtering
                // it. The action is consumed in both cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String brandSearch = ViewUtils.getTrimmedText((EditText) b4.binding.firstView);
                    if (TextUtils.isEmpty(brandSearch)) {
                        b4.resetList();
                    } else {
                        b4.filterBrands(brandSearch);
                    }
                    return true;
                } else {
                    return false;
                }
            default:
                ActivityAppLoginPhone b5 = (ActivityAppLoginPhone) this.target;
                int DEFAULT_VALUE = ActivityAppLoginPhone.DEFAULT_VALUE;

                Objects.requireNonNull(b5);
                // Login accepts GO as well as DONE, to match keyboards that show a Go key.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    b5.login();
                    return true;
                } else {
                    return false;
                }
        }
    }
}
