package com.fenmedex.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import viewbinding.ActivityBinding;
import app.common.AppUtils;

/**
 * Caps the trimmed text of binding.thirdView at 30 bytes in the platform default charset. Ten
 * 3-byte characters already reach the limit.
 */
public final class Limit30BytesWatcher implements TextWatcher {
    public final ActivityBinding binding;

    public Limit30BytesWatcher(ActivityBinding binding) {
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
        // setText re-enters this watcher, but the truncated text is within the limit, so the
        // recursion stops there.
        if (inputText.getBytes().length > 30) {
            // 截取字符串以确保不超过指定字节数
            inputText = AppUtils.truncateToBytes(inputText, 30);
            // 更新EditText的文本并保持光标在正确位置
            ((EditText)binding.thirdView).setText(inputText);
            ((EditText)binding.thirdView).setSelection(inputText.length());
        }
    }
}
