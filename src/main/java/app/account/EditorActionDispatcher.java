/*
 * Handles IME editor actions for several input screens through a single
 * TextView.OnEditorActionListener class. The case index stored at construction selects the type
 * the target is cast to and which action ids trigger its action. The method returns true only when
 * it acted, so any other action id falls through to the editor's default handling. A target that
 * does not match its case index throws ClassCastException on the first editor action.
 */
package app.account;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import app.login.SmsInputCodeFragment;
import app.login.SmsInputPhoneFragment;
import app.util.ViewUtils;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

import java.util.ArrayList;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {

    /**
     * Values 0 to 3 select a named branch, and any other value takes the default branch, which
     * expects an SmsInputPhoneFragment as the target.
     */
    public final int caseIndex;
    public final Object target;

    // Editor action ids: 1 = none, 3 = search, 6 = done
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.caseIndex) {
            case 0:
                {
                    CancelAccountCodeFragment fragment = (CancelAccountCodeFragment) target;
                    // Only the done action submits the code, so pressing enter with any other
                    // action id is left to the editor.
                    if (i == 6) {
                        fragment.submitCode();
                        handled = true;
                    }
                    return handled;
                }
            case 1:
                {
                    InputOldPasswordFragment fragment = (InputOldPasswordFragment) target;
                    // Either no action or done submits the password, so a keyboard that reports no
                    // action id still submits.
                    if (i == 1 || i == 6) {
                        fragment.submitPassword();
                        handled = true;
                    }
                    return handled;
                }
            case 2:
                {
                    ActivityDeviceSelraRiaStationList activity = (ActivityDeviceSelraRiaStationList) target;
                    if (i == 3) {
                        // The keyword is the trimmed text of the binding's devInfoView. An empty
                        // or whitespace-only keyword reloads the full list, while any other
                        // keyword replaces the adapter's items with the filtered stations.
                        String keyword = ViewUtils.getTrimmedText((EditText) activity.binding.devInfoView);
                        if (TextUtils.isEmpty(keyword)) {
                            activity.refreshList();
                        } else {
                            ArrayList<ActivityDeviceSelraRiaStationList.TVStation> list = activity.filterStations(keyword);
                            ActivityDeviceSelraRiaStationList.TVStationAdapter.setItems(activity.adapter, list);
                        }
                        // This is set inside the search-action check, so only the search action is
                        // reported as consumed.
                        handled = true;
                    }
                    return handled;
                }
            case 3:
                {
                    SmsInputCodeFragment fragment = (SmsInputCodeFragment) target;
                    if (i == 6) {
                        fragment.submitCode();
                        handled = true;
                    }
                    return handled;
                }
            default:
                {
                    SmsInputPhoneFragment fragment = (SmsInputPhoneFragment) target;
                    if (i == 1 || i == 6) {
                        ((Button) fragment.binding.secondView).callOnClick();
                        KeyboardUtils.hideSoftInput(fragment.requireActivity());
                        handled = true;
                    }
                    return handled;
                }
        }
    }

    /**
     * The argument order is target first, then case index, the same as in DialogClickDispatcher.
     */
    public EditorActionDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

}
