/*
 * Shows whether the device from the launching intent has a brand and model set, and routes the
 * user to pick one or start learning. onCreate binds the layout, attaches four click listeners,
 * reads device, brand, model and irType from the intent, and switches the labels and one button
 * between an unset and a set state. Every onResume refetches the device's TV and STB info through
 * IrApi, handing the subscribe, finally, success and error steps to handlers that receive this
 * activity. When the brand picker returns for request 209 with a usable model, onActivityResult
 * forwards brand, model, device and irType to ActivityDeviceInfraredReadyLearn.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.IrApi;

import app.binding.ThermostatPopupBinding;

import app.chart.DispatchHandler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.oure.R;

import app.device.dispatch.BrandClickListener;
import app.device.dispatch.NavigationClickListener;
import app.device.dispatch.RemoteLearningErrorHandler;
import app.device.dispatch.RemoteLearningUiUpdater;

import app.json.JsonUtils;
import app.json.RxAdapters;

import views.ViewFinder;

import app.ui.widget.ToastUtil;

public class ActivityDeviceSelraRiaAndStbRemoteLearning extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;
    public ThermostatPopupBinding binding;

    /**
     * Required from the intent: onResume dereferences device.deviceId on every resume, so without
     * the device extra that call throws.
     */
    public Device device;
    /**
     * Read from the irType extra in onCreate, -1 when absent, and passed on as ir_type to the
     * learning screen.
     */
    public int irType;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23, so older devices get a tinted colour
        // instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 209 is handled; any other result leaves
        // the screen as it is.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 209) {
                String brand = data.getStringExtra("brand");
                String model = data.getStringExtra("model");
                // A null or empty model stops here with a toast, before any parsing is tried.
                if (TextUtils.isEmpty(model)) {
                    ToastUtil.show(ActivityDeviceSelraRiaAndStbRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                    return;
                }
                try {
                    // The model extra is read as JSON text; a container with no entries, such as
                    // "[]" whose size is 0, also counts as no model.
                    if (JsonUtils.readTree(model).size() < 1) {
                        ToastUtil.show(ActivityDeviceSelraRiaAndStbRemoteLearning.this, getString(R.string.text_no_model_of_current_brand));
                        return;
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                // The learning screen receives the brand and model strings unchanged, plus this
                // screen's device and irType.
                Intent intent = new Intent();
                intent.setClass(this, ActivityDeviceInfraredReadyLearn.class);
                intent.putExtra("brand", brand);
                intent.putExtra("model", model);
                intent.putExtra("device", device);
                intent.putExtra("ir_type", irType);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_remote_learning, null, false);
        // missingId is set before each lookup, so the exception at the end names the first view
        // the layout lacks.
        int missingId = R.id.buttonChoseBrand;
        MaterialButton buttonChoseBrand = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonChoseBrand);
        if (buttonChoseBrand != null) {
            missingId = R.id.button_clear_code;
            Button buttonClearCode = (Button) ViewFinder.findChildViewById(view, R.id.button_clear_code);
            if (buttonClearCode != null) {
                missingId = R.id.button_my_code;
                MaterialButton buttonMyCode = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_my_code);
                if (buttonMyCode != null) {
                    missingId = R.id.textBrand;
                    TextView textBrand = (TextView) ViewFinder.findChildViewById(view, R.id.textBrand);
                    if (textBrand != null) {
                        missingId = R.id.textLearning;
                        TextView textLearning = (TextView) ViewFinder.findChildViewById(view, R.id.textLearning);
                        if (textLearning != null) {
                            missingId = R.id.textManual;
                            TextView textManual = (TextView) ViewFinder.findChildViewById(view, R.id.textManual);
                            if (textManual != null) {
                                missingId = R.id.textModel;
                                TextView textModel = (TextView) ViewFinder.findChildViewById(view, R.id.textModel);
                                if (textModel != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The binding is created only once all eight lookups
                                        // succeed, and every later access goes through its fields
                                        // rather than the local views.
                                        setContentView((this.binding = new ThermostatPopupBinding((LinearLayout) view,
                                                buttonChoseBrand, buttonClearCode, buttonMyCode, textBrand, textLearning,
                                                textManual, textModel, toolbar, 2)).getRoot());

                                        ((MaterialButton) this.binding.gridView).setOnClickListener(new BrandClickListener(this, 0));
                                        ((MaterialButton) this.binding.relativeLayoutView6).setOnClickListener(new NavigationClickListener(this, 0));
                                        ((Button) this.binding.hhmmPickerView).setOnClickListener(new BrandClickListener(this, 1));
                                        ((TextView) this.binding.relativeLayoutView3).setOnClickListener(new NavigationClickListener(this, 1));

                                        Intent intent = getIntent();
                                        this.device = intent.getParcelableExtra("device");
                                        String brand = intent.getStringExtra("brand");
                                        String model = intent.getStringExtra("model");
                                        this.irType = intent.getIntExtra("irType", -1);

                                        // Either value missing selects the unset state:
                                        // placeholder labels, an empty model line and the
                                        // hhmmPickerView button hidden; with both present the
                                        // labels show the values and that button is made visible
                                        // again.
                                        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
                                            ((TextView) this.binding.relativeLayoutView4).setText(R.string.text_device_not_set_brand);
                                            ((TextView) this.binding.gpsLayoutView).setText(R.string.text_please_chose_brand);
                                            ((TextView) this.binding.imageViewMainModel).setText("");
                                            ((MaterialButton) this.binding.gridView).setText(R.string.text_chose_brand);
                                            ((Button) this.binding.hhmmPickerView).setVisibility(View.GONE);
                                        } else {
                                            ((TextView) this.binding.gpsLayoutView).setText(brand);
                                            ((TextView) this.binding.imageViewMainModel).setText(model);
                                            ((TextView) this.binding.relativeLayoutView4).setText(R.string.text_islearning_mode);
                                            ((MaterialButton) this.binding.gridView).setText(R.string.text_reselect_brand);
                                            ((Button) this.binding.hhmmPickerView).setVisibility(View.VISIBLE);
                                        }
                                        // Returning here skips the missing-view exception, which
                                        // is reached only when a nested lookup failed.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume rather than once in onCreate, so coming back from another screen
        // fetches the info again; the chain is passed through RxAdapters.autoDispose(this) before
        // subscribing.
        IrApi.getTvStbInfo(this.device.deviceId)
                .doOnSubscribe(new RemoteLearningUiUpdater(this, 0))
                .doFinally(new DispatchHandler(this, 29))
                .to(RxAdapters.autoDispose(this))
                .subscribe(new RemoteLearningUiUpdater(this, 1), new RemoteLearningErrorHandler(this, 0));
    }
}
