package com.fenmedex.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import viewbinding.ActivityBinding;
import app.common.AppUtils;

/**
 * Caps the trimmed text of binding.thirdView at 15 bytes in the platform default charset.
 * Multi-byte characters count more than one, so five 3-byte characters already fill the limit.
 */
public final class Limit15BytesWatcher implements TextWatcher {
    public final ActivityBinding binding;

    public Limit15BytesWatcher(ActivityBinding binding) {
        this.binding = binding;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public final void afterTextChanged(Editable s) {
        // 检查输入是否超过指定字节数
        String inputText = s.toString().trim();
        // setText fires this watcher again, but the truncated text is within the limit, so the
        // second pass changes nothing.
        if (inputText.getBytes().length > 15) {
            // 截取字符串以确保不超过指定字节数
            inputText = AppUtils.truncateToBytes(inputText, 15);
            // 更新EditText的文本并保持光标在正确位置
            ((EditText)binding.thirdView).setText(inputText);
            ((EditText)binding.thirdView).setSelection(inputText.length());
        }
    }
}
