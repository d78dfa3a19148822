/*
 * Passes a sub-device response to the fragment's showSubDevices. Kind 0 expects an ObjectNode and
 * logs it at debug level first; other kinds accept any JsonNode. Both paths catch whatever
 * showSubDevices throws, print it and toast its message, so the stream's error path never sees it.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.orhanobut.logger.Logger;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SubDeviceResponseConsumer implements Consumer {

    public final SubDeviceFragment owner;
    public final int kind;

    @Override
    public final void accept(Object arg0) {
        switch (kind) {
            case 0: {
                // This cast happens outside the try, so a non-object value reaching kind 0 throws
                // a ClassCastException that is not caught here.
                ObjectNode node = (ObjectNode) arg0;
                Logger.d("kp5c3 subdev rsp:" + node);
                try {
                    owner.showSubDevices(node);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(owner.getActivity(), e.getLocalizedMessage());
                }
                break;
            }
            default: {
                JsonNode node = (JsonNode) arg0;
                try {
                    owner.showSubDevices(node);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(owner.getActivity(), e.getLocalizedMessage());
                }
                break;
            }
        }
    }

    public SubDeviceResponseConsumer(SubDeviceFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }
}
