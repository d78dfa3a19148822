/*
 * Caps an EditNameDialogBinding's editText at 30 bytes by rewriting the text whenever a
 * text-change event arrives. All three types apply the same cap.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.Editable;

import app.binding.EditNameDialogBinding;
import app.common.AppUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class InputLengthLimiter implements Consumer {

    public final int type;
    public final EditNameDialogBinding binding;

    public InputLengthLimiter(EditNameDialogBinding binding, int type) {
        this.type = type;
        this.binding = binding;
    }

    @Override
    public final void accept(Object o) {
        // 名称最多 30 字节
        switch (type) {
            case 0: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                Editable text = event.getEditable();
                // Only type 0 guards against a null Editable; the other branches assume the
                // Editable is present.
                if (text != null) {
                    String s = text.toString().trim();
                    // Length is measured after trimming, in default-charset bytes, so surrounding
                    // spaces never count: "  abc  " counts as 3 bytes.
                    if (s.getBytes().length > 30) {
                        String truncated = AppUtils.truncateByBytes(s, 30);
                        // The trimmed, truncated text replaces the field's content, so leading and
                        // trailing spaces are dropped only when a cut happens. The new change
                        // event this raises comes back here and changes nothing once the text is
                        // within 30 bytes.
                        binding.editText.setText(truncated);
                        // Moves the cursor to the end of the kept text.
                        binding.editText.setSelection(truncated.length());
                    }
                }
                return;
            }
            case 1: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                String s = event.getEditable().toString().trim();
                if (s.getBytes().length > 30) {
                    String truncated = AppUtils.truncateByBytes(s, 30);
                    binding.editText.setText(truncated);
                    binding.editText.setSelection(truncated.length());
                }
                return;
            }
            // Same as type 1; every type other than 0 takes this path.
            default: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                String s = event.getEditable().toString().trim();
                if (s.getBytes().length > 30) {
                    String truncated = AppUtils.truncateByBytes(s, 30);
                    binding.editText.setText(truncated);
                    binding.editText.setSelection(truncated.length());
                }
            }
        }
    }
}
