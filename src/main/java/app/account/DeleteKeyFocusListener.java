/*
 * Moves focus back to the previous input when the delete key is pressed in an empty field of the
 * fragment's verification code row. index is this field's position in the fragment's codeInputs
 * list, which lets the listener find the field before it. The key event is never consumed.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public final class DeleteKeyFocusListener implements View.OnKeyListener  {

    public final CancelAccountCodeFragment fragment;
    public final EditText editText;
    public final int index;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        CancelAccountCodeFragment fragment = this.fragment;
        EditText editText = this.editText;
        int index = this.index;
        // The delete key on an empty field moves focus back to the previous input
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && editText.getText().toString().trim().length() == 0 && index > 0) {
            ArrayList inputs = fragment.codeInputs;
            // The index > 0 check above keeps index - 1 in range, so the first field ignores
            // delete.
            index--;
            EditText previous = (EditText) inputs.get(index);
            previous.requestFocus();
            // Selects the previous field's text from 0 up to its trimmed length, so the next
            // keystroke replaces that digit.
            previous.setSelection(0, previous.getText().toString().trim().length());
        }
        // Returning false leaves the event unconsumed, so the view's normal key handling still
        // runs.
        return false;
    }

    public DeleteKeyFocusListener(CancelAccountCodeFragment cancelAccountCodeFragment, EditText editText, int index) {
        this.fragment = cancelAccountCodeFragment;
        this.editText = editText;
        this.index = index;
    }
}
