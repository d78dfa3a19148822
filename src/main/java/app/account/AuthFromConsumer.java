/*
 * Handles one RxJava callback for ShareAcceptFragment, chosen by a mode fixed at construction.
 * Mode 0 runs when a request is subscribed and calls the fragment's postUpdate. Mode 1 turns the
 * "authfrom" array of a JSON reply into the adapter's list. Any other mode shows a Throwable's
 * message as a toast. Each branch casts the incoming value, so the mode must match what the stream
 * delivers to this consumer.
 */
package app.account;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 结果回调
 */
public final class AuthFromConsumer implements Consumer {
    /**
     * Set once. Mode 0 expects a Disposable, mode 1 a JsonNode, and anything else a Throwable; a
     * mismatch throws ClassCastException.
     */
    public final int mode;
    public final ShareAcceptFragment fragment;

    /**
     * 删除接收确认
     * @param fragment: 分享设备接收列表
     */
    public AuthFromConsumer(ShareAcceptFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                // 订阅时回调
                ShareAcceptFragment fragment = this.fragment;
                Disposable event = (Disposable) t;
                int mode = ShareAcceptFragment.DEFAULT_FLAG;
                fragment.postUpdate();
                return;
            }
            case 1: {
                // 接受分享数据
                ShareAcceptFragment fragment = this.fragment;
                JsonNode body = (JsonNode) t;
                int mode = ShareAcceptFragment.DEFAULT_FLAG;
                Objects.requireNonNull(fragment);
                ArrayList data = new ArrayList();

                // path never returns null. A missing key gives a missing node whose size is 0, so
                // the loop adds nothing and the adapter gets an empty list.
                JsonNode authto = body.path("authfrom");
                for(int i = 0; i < authto.size(); ++i) {
                    // Element i of the array becomes item i, so adapter positions match array
                    // indexes; RemoveItemClickListener reads the sn back by that position.
                    data.add(authto.path(i));
                }
                fragment.adapter.setNewData(data);
                return;
            }
            default:
            // default shares this branch, so any mode other than 0 or 1 is handled as an error
            // callback.
            case 2: {
                // 错误提示
                Fragment fragment = this.fragment;
                Throwable error = (Throwable) t;
                int mode = ShareAcceptFragment.DEFAULT_FLAG;
                ToastUtil.show(fragment.requireActivity(), error.getLocalizedMessage());
                return;
            }
        }
    }
}
