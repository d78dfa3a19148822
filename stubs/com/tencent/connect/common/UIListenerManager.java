package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ open SDK's UIListenerManager: the listeners waiting for QQ's answer, by the
 * action they asked for.
 */
public class UIListenerManager {

    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListenerWithAction(String action, IUiListener listener) {
        listeners.put(action, listener);
    }

    public synchronized IUiListener getListnerWithAction(String action) {
        return listeners.remove(action);
    }
}
