/*
 * Builds the single-set electricity price screen. It inflates the layout, checks that each
 * required view exists, wraps the views in a ThermostatPopupBinding, and wires click and text
 * listeners to dispatcher and handler objects that each receive this activity. When the launching
 * intent carries a "device" parcelable, it also requests that device's electricity price, sending
 * the success value and the error to two handler objects. Every subscription goes through the
 * AutoDispose converter returned by bindUntilDestroy, so disposal follows that scope and is not
 * managed here. onToolbarReady then styles the status bar and the toolbar.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceApi;
import app.binding.ThermostatPopupBinding;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.handlers.ElectricityPriceHandler;
import app.device.handlers.ElectricityPriceSingleSetListener;
import app.ui.handlers.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;



public class ActivityDeviceElectricityPriceSingleSet extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "device" intent extra in onCreate. It stays null when the extra is absent, and
     * in that case no price request is made.
     */
    public Device device;

    public int selectedPeriod = -1, selectedPriceIndex = -1, selectedOtherPriceIndex = -1, selectedSavePriceIndex = -1;
    /**
     * Assigned only after every required view is found. If onCreate throws, it stays null.
     */
    public ThermostatPopupBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated without a parent so that the root itself becomes the content view. The root is
        // cast to LinearLayout when the binding is built.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_electricity_price_config_single_set, null, false);

        // Look up every required view; the first one missing is reported by its resource name.
        int missingId = R.id.buttonSave;
        Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.buttonSave);
        if (buttonSave != null) {
            missingId = R.id.editOtherPrice;
            EditText editOtherPrice = (EditText) ViewBindings.findChildViewById(view, R.id.editOtherPrice);
            if (editOtherPrice != null) {
                missingId = R.id.editPrice;
                EditText editPrice = (EditText) ViewBindings.findChildViewById(view, R.id.editPrice);
                if (editPrice != null) {
                    missingId = R.id.layoutDate;
                    LinearLayout layoutDate = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutDate);
                    if (layoutDate != null) {
                        missingId = R.id.textDate;
                        TextView textDate = (TextView) ViewBindings.findChildViewById(view, R.id.textDate);
                        if (textDate != null) {
                            missingId = R.id.textOther1;
                            TextView textOther1 = (TextView) ViewBindings.findChildViewById(view, R.id.textOther1);
                            if (textOther1 != null) {
                                missingId = R.id.textOther2;
                                TextView textOther2 = (TextView) ViewBindings.findChildViewById(view, R.id.textOther2);
                                if (textOther2 != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        binding = new ThermostatPopupBinding((LinearLayout) view, buttonSave,
                                                editOtherPrice, editPrice, layoutDate, textDate, textOther1,
                                                textOther2, toolbar);

                                        setContentView(binding.getRoot());

                                        // The numbers passed here and to the handlers below go,
                                        // together with this activity, into those classes. Nothing
                                        // in this file interprets them.
                                        binding.hhmmPickerView.setOnClickListener(new DeviceClickDispatcher(this, 23));

                                        binding.gridView.setOnClickListener(new ClickDispatcher(this, 9));

                                        // textChangeEvents returns an InitialValueObservable, so
                                        // the handler gets the field's current text at subscribe
                                        // time, before device is read from the intent below, and
                                        // then one event per edit. The cast needs this binding
                                        // field to be an EditText at runtime.
                                        InitialValueObservable requestText3 = RxTextView.textChangeEvents((EditText) binding.gpsLayoutView);
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy())
                                                .apply(requestText3))
                                                .subscribe(new ElectricityPriceHandler(this, 1));

                                        // Same pattern for the second field, but here
                                        // ElectricityPriceSingleSetListener receives the events,
                                        // also built with argument 1.
                                        InitialValueObservable requestText2 = RxTextView.textChangeEvents((EditText) binding.relativeLayoutView6);
                                        ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy())
                                                .apply(requestText2))
                                                .subscribe(new ElectricityPriceSingleSetListener(this, 1));

                                        device = getIntent().getParcelableExtra("device");

                                        if (device != null) {

                                            // The Maybe goes through the same converter. In the
                                            // subscribe call below, the first argument gets the
                                            // price result and the second gets any error, and the
                                            // handler and the listener are now built with argument
                                            // 0 instead of 1.
                                            var request = DeviceApi.getElectricityPrice(device.deviceId);

                                            ((MaybeSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy())
                                                    .apply(request))
                                                    .subscribe(
                                                            new ElectricityPriceHandler(this, 0),
                                                            new ElectricityPriceSingleSetListener(this, 0)
                                                    );
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName gives the full
        // package:type/entry name, so the exception names the exact missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Older versions get a fixed
        // color resource instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take padding for the system bars, which matters when the status bar
        // above it is transparent.
        getToolbar().setFitsSystemWindows(true);
    }
}
