/*
 * Gives each of the six code boxes a backspace listener that knows the box's index in codeInputs.
 * This lets the user step back through the boxes.
 */
package app.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Objects;

public final class SmsCodeKeyListener implements View.OnKeyListener {
    public final SmsInputCodeFragment fragment;
    public final EditText editText;
    public final int index;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        SmsInputCodeFragment smsInputCodeFragment = this.fragment;
        EditText editText = this.editText;
        int index = this.index;
        Objects.requireNonNull(smsInputCodeFragment);
        // Delete on an empty box moves focus back to the previous one
        if (KeyEvent.KEYCODE_DEL != keyCode || keyEvent.getAction() != KeyEvent.ACTION_DOWN || editText.getText().toString().trim().length() != 0 || index <= 0) return false;
        // The check above guarantees index > 0, so index - 1 is always a valid earlier box. Box 0
        // just returns false.
        ArrayList codeInputs = smsInputCodeFragment.codeInputs;
        EditText previous = (EditText) codeInputs.get(index - 1);
        previous.requestFocus();
        // Selecting the whole trimmed text lets the next keystroke replace the previous digit
        // instead of adding to it.
        previous.setSelection(0, previous.getText().toString().trim().length());
        // Every path returns false, so the EditText still gets its own handling of the key.
        return false;
    }

    public SmsCodeKeyListener(SmsInputCodeFragment fragment, EditText editText, int index) {
        this.fragment = fragment;
        this.editText = editText;
        this.index = index;
    }
}
