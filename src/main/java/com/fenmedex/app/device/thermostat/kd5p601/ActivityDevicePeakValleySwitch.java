/*
 * Shows the peak/valley switch screen for one device. After confirming that each required view
 * exists, it builds a PickerBinding, sends the switch's checked changes to
 * PeakValleySwitchHandler, shows one of two views depending on the "has_power_data" extra, and
 * fetches the device's data. Both subscriptions use AndroidLifecycleScopeProvider, and since they
 * start in onCreate they are disposed at onDestroy. The same handler class gets the switch events
 * (argument 1) and the data result (argument 0), and errors from the request go to
 * ResultDispatcher.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.api.DeviceApi;
import app.binding.PickerBinding;
import app.device.handlers.PeakValleySwitchHandler;
import app.boiler.ResultDispatcher;
import app.json.JsonUtils;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;



public class ActivityDevicePeakValleySwitch extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Taken from the "device" intent extra. onCreate reads its deviceId for the data request, so
     * callers must put a Device under that key.
     */
    public Device device;

    public PickerBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_peak_valley_switch, null, false);

        // Look up every required view; the first one missing is reported by its resource name.
        int missingId = R.id.switchCompat;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchCompat);
        if (switchCompat != null) {
            missingId = R.id.textMsg;
            TextView textMsg = (TextView) ViewBindings.findChildViewById(view, R.id.textMsg);
            if (textMsg != null) {
                missingId = R.id.textMsgHasE;
                TextView textMsgHasE = (TextView) ViewBindings.findChildViewById(view, R.id.textMsgHasE);
                if (textMsgHasE != null) {
                    missingId = R.id.textSavePrice;
                    TextView textSavePrice = (TextView) ViewBindings.findChildViewById(view, R.id.textSavePrice);
                    if (textSavePrice != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new PickerBinding((LinearLayout) view, switchCompat, textMsg, textMsgHasE,
                                    textSavePrice, toolbar);

                            setContentView(binding.getRoot());

                            // checkedChanges emits the switch's current state as soon as it is
                            // subscribed, which is before device is read from the intent below,
                            // and then one value per toggle. binding.editUrl must be a
                            // SwitchCompat at runtime for this cast.
                            InitialValueObservable requestPeakSwitch = RxCompoundButton.checkedChanges((SwitchCompat) binding.editUrl);
                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .apply(requestPeakSwitch))
                                    .subscribe(new PeakValleySwitchHandler(this, 1));

                            Intent intent = getIntent();

                            device = intent.getParcelableExtra("device");

                            // Defaults to false when the extra is absent. Afterwards exactly one
                            // of editMessag and buttonSend is visible: true shows editMessag and
                            // hides buttonSend, and false does the reverse.
                            boolean hasPowerData = intent.getBooleanExtra("has_power_data", false);
                            if (hasPowerData) {
                                binding.editMessag.setVisibility(View.VISIBLE);
                                binding.buttonSend.setVisibility(View.GONE);
                            } else {
                                binding.buttonSend.setVisibility(View.VISIBLE);
                                binding.editMessag.setVisibility(View.GONE);
                            }

                            // Passes a freshly created, empty ObjectNode as the second argument.
                            // The success value goes to PeakValleySwitchHandler with argument 0,
                            // and any error goes to ResultDispatcher with argument 28.
                            Maybe request = DeviceApi.getDeviceData(
                                    device.deviceId,
                                    JsonUtils.newObjectNode());

                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .apply(request))
                                    .subscribe(new PeakValleySwitchHandler(this, 0),
                                            new ResultDispatcher(this, 28));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the
        // package:type/entry form, so the message identifies the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag needs API 23. Older versions fall back to a color resource
        // instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself for the system bars, since the status bar above it may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }
}
