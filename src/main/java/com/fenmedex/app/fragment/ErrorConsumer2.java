/*
 * Error handlers for the sub-device fragment. Kind 0 prints and toasts any error. Other kinds open
 * the password error dialog for the fragment's device when the error is a
 * DeviceInvalidPasswordException, and otherwise print and toast it.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import app.common.PasswordErrorDialog;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer2 implements Consumer {

    public final SubDeviceFragment owner;
    public final int kind;

    @Override
    public final void accept(Object arg0) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                Throwable e = (Throwable) arg0;
                e.printStackTrace();
                ToastUtil.show(fragment.getActivity(), e.getLocalizedMessage());
                break;
            }
            default: {
                Throwable e = (Throwable) arg0;
                if (e instanceof DeviceInvalidPasswordException) {
                    // The password case shows only the dialog, through the activity's fragment
                    // manager, with no toast or stack trace.
                    PasswordErrorDialog.showDialog(owner.requireActivity().getSupportFragmentManager(), owner.device);
                } else {
                    e.printStackTrace();
                    // Unlike kind 0, this path uses requireActivity, which throws if the fragment
                    // is detached.
                    ToastUtil.show(owner.requireActivity(), e.getLocalizedMessage());
                }
                break;
            }
        }
    }

    public ErrorConsumer2(SubDeviceFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }
}
