/*
 * Inflates a static Bluetooth setup warning layout and adds no behaviour after inflation.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.device.ui.BaseFragment;

import java.util.Objects;

/**
 * 蓝牙配网 - 警告提示
 */
public class BluetoothConfigWarningFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.fenmedex.oure.R.layout.fragment_bluetooth_config_warning, container, false);
        Objects.requireNonNull(rootView, "rootView");
        // The cast requires the layout's root to be a LinearLayout, because inflating with attach
        // false returns that root itself.
        return (LinearLayout) rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // 空实现
    }
}
