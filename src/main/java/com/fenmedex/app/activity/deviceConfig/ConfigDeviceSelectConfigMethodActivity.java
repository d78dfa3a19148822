/*
 * Screen where the user picks how to configure a device. onCreate inflates the layout, checks that
 * the four option cards and the toolbar exist, wraps them in a PickerBinding and attaches click
 * listeners. A missing view aborts creation with an exception that names it. onToolbarReady styles
 * the status bar, and a boolean resource decides whether the QR card is shown.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.PickerBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import views.ViewFinder;

public class ConfigDeviceSelectConfigMethodActivity extends BaseActivity {

    public PickerBinding binding;

    /**
     * Passed as the mode for one listener of each listener class; the other listener of each class
     * gets mode 1.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Newer devices therefore get
        // dark status-bar icons on a transparent bar, and older ones get a half-transparent colour
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));//狀態欄的顏色
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_config_device_select_config_method, null, false);
        // missingId is moved to each ID just before that view is looked up, so when a lookup
        // returns null the exception below names the view that was missing. For example, if
        // qr_code is absent, the nesting stops with missingId equal to R.id.qr_code.
        int missingId = R.id.ap_config;
        CardView apConfig = (CardView) ViewFinder.findChildViewById(view, R.id.ap_config);
        if (apConfig != null) {
            missingId = R.id.bluetooth_config;
            CardView bluetoothConfig = (CardView) ViewFinder.findChildViewById(view, R.id.bluetooth_config);
            if (bluetoothConfig != null) {
                missingId = R.id.qr_code;
                CardView qrCode = (CardView) ViewFinder.findChildViewById(view, R.id.qr_code);
                if (qrCode != null) {
                    missingId = R.id.smart_config;
                    CardView smartConfig = (CardView) ViewFinder.findChildViewById(view, R.id.smart_config);
                    if (smartConfig != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, apConfig, bluetoothConfig, qrCode, smartConfig, toolbar, 1);
                            // After the root is shown, the four cards get listeners:
                            // SmartQrMethodClickListener and ApBluetoothMethodClickListener are
                            // each used twice, once with DEFAULT_CODE and once with 1.
                            setContentView(binding.getRoot());

                            ((CardView) binding.buttonSend).setOnClickListener(new SmartQrMethodClickListener(this, DEFAULT_CODE));
                            ((CardView) binding.editUrl).setOnClickListener(new ApBluetoothMethodClickListener(this, DEFAULT_CODE));
                            ((CardView) binding.contentView).setOnClickListener(new SmartQrMethodClickListener(this, 1));
                            ((CardView) binding.editMessag).setOnClickListener(new ApBluetoothMethodClickListener(this, 1));

                            // Read from a bool resource, so the QR card can be turned off through
                            // resource values alone.
                            final boolean qrEnabled = getResources().getBoolean(R.bool.is_qr_code_enable);
                            //控制扫码是否显示
                            ((CardView) binding.contentView).setVisibility(qrEnabled ? View.VISIBLE : View.GONE);

                            ((CardView) binding.editMessag).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
