/*
 * Callbacks for the account-cancel code screen, chosen by kind. As a Consumer, kinds 0 and 2 ask
 * the fragment to post an update and hide the keyboard, kind 1 restarts the resend countdown and
 * records when the code was sent, and other kinds toast a Throwable's message. As an Action, kind
 * 0 clears the countdown label and re-enables the send button, and other kinds hide the progress
 * HUD.
 */
package app.account;

import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;
import com.blankj.utilcode.util.KeyboardUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class ActionConsumer implements Action, Consumer {
    public final int kind;
    public final CancelAccountCodeFragment fragment;

    public ActionConsumer(CancelAccountCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0:
                fragment.postUpdate();
                KeyboardUtils.hideSoftInput(fragment.requireActivity());
                return;

            case 1: {
                fragment.startCountdown(0L);
                // The send time goes into the "Account" disk cache under se_code_timestamp with a
                // save time of 60, which CacheDiskUtils reads as seconds, matching the one-minute
                // countdown.
                CacheDiskUtils cache = CacheDiskUtils.getInstance("Account");
                // The time is stored in whole epoch seconds, not milliseconds, because the
                // division truncates.
                Long now = System.currentTimeMillis() / 1000;
                byte[] nowBytes = null;

                // Serialize the send time so it can be stored in the disk cache
                ByteArrayOutputStream byteArrayOutputStream = null;
                ObjectOutputStream objectOutputStream = null;
                if (now != null) {
                    try {
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(now);
                        nowBytes = byteArrayOutputStream.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (objectOutputStream != null) {
                            try {
                                objectOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                cache.put("se_code_timestamp", nowBytes, 60);
                ToastUtil.show(fragment.getView(), fragment.getString(R.string.sms_verification_code), 0);
                return;
            }

            case 2:
                fragment.postUpdate();
                KeyboardUtils.hideSoftInput(fragment.requireActivity());
                return;

            default:
                // Here the argument must be a Throwable, because any other value makes the cast
                // fail.
                ToastUtil.show(fragment.getView(), ((Throwable) result).getLocalizedMessage(), 0);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((TextView) fragment.binding.textCountdown).setText("");
                ((Button) fragment.binding.buttonSendCode).setEnabled(true);
                return;

            default:
                fragment.postHideHud();
        }
    }
}
