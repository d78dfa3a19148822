package com.tencent.tauth;

/** Stand-in for the QQ open SDK's IUiListener: the result of a QQ login or share. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
