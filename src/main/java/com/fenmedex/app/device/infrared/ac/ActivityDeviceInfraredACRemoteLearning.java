/*
 * Shows whether the device has an air-conditioner model set for remote learning and starts the
 * selection flow. onCreate binds seven required views and fills the status and model labels from
 * the "brand" and "model" extras; if either is empty it sends "ir_study" 1 through startLearning.
 * onResume fetches the device's service data on each resume and passes it to CallbackDispatcher 0.
 * updateLearningStatus applies the same two-way label choice from the "ir_lib_pp" and "ir_lib_xh"
 * fields. A result with request code 209 that carries a non-empty model list opens
 * ActivityDeviceInfraredReadyLearn with ir_type 1.
 */
package com.fenmedex.app.device.infrared.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceApi;

import callback.ActionCallback;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.binding.SevenViewBinding;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredReadyLearn;
import com.fenmedex.oure.R;

import app.device.listener2.ActionClickListener;

import app.device.callback.CallbackDispatcher;
import app.device.callback.RemoteLearningErrorConsumer;



import com.orhanobut.logger.Logger;

import app.util.ViewUtils;

import app.ui.widget.ToastUtil;

import app.json.JsonUtils;
import app.json.RxAdapters;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredACRemoteLearning extends AbstractDeviceActivity {

    @SuppressWarnings("unused")
    public static final int NO_IR_TYPE = 0;

    public SevenViewBinding binding;

    @Override
    public final void onToolbarReady() {

        // Same status-bar setup as the other infrared screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Missing fields read as empty through path(...).asText(""). Both fields must be non-empty for
     * the learning-mode text and the model name to appear; for example, {"ir_lib_pp":"A"} without
     * "ir_lib_xh" shows the not-set texts.
     */
    public final void updateLearningStatus(JsonNode node) {
        // The whole node is logged before the labels change.
        Logger.d(ViewUtils.newBuilderWith("learning_status:").append(node.toString()).toString());
        String model = node.path("ir_lib_xh").asText("");
        if (!TextUtils.isEmpty(node.path("ir_lib_pp").asText("")) && !TextUtils.isEmpty(model)) {
            ((TextView) binding.fourthView).setText(getString(R.string.text_islearning_mode));
            ((TextView) binding.sixthView).setText(model);
        } else {
            ((TextView) binding.fourthView).setText(getString(R.string.text_device_not_set_model));
            ((TextView) binding.sixthView).setText(getString(R.string.text_please_chose_model));
        }
    }

    /** The name CallbackDispatcher 0 calls it by. */
    public final void showLearningStatus(JsonNode node) {
        updateLearningStatus(node);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in the other screens, a missing child id aborts onCreate through missingView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_remote_learning, null, false);
        MaterialButton buttonLearn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.buttonLearn);
        if (buttonLearn == null) {
            throw missingView(root, R.id.buttonLearn);
        }
        LinearLayout linearChooseBrand = (LinearLayout) ViewFinder.findChildViewById(root, R.id.linearChooseBrand);
        if (linearChooseBrand == null) {
            throw missingView(root, R.id.linearChooseBrand);
        }
        TextView textBrand = (TextView) ViewFinder.findChildViewById(root, R.id.textBrand);
        if (textBrand == null) {
            throw missingView(root, R.id.textBrand);
        }
        TextView textLearning = (TextView) ViewFinder.findChildViewById(root, R.id.textLearning);
        if (textLearning == null) {
            throw missingView(root, R.id.textLearning);
        }
        TextView textManual = (TextView) ViewFinder.findChildViewById(root, R.id.textManual);
        if (textManual == null) {
            throw missingView(root, R.id.textManual);
        }
        TextView textModel = (TextView) ViewFinder.findChildViewById(root, R.id.textModel);
        if (textModel == null) {
            throw missingView(root, R.id.textModel);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(root, R.id.toolbar);
        }
        binding = new SevenViewBinding((LinearLayout) root, buttonLearn, linearChooseBrand, textBrand, textLearning, textManual,
                textModel, toolbar, 2);
        setContentView(binding.getRoot());

        ((MaterialButton) binding.firstView).setOnClickListener(new ActionClickListener(this, 20));

        ((TextView) binding.fifthView).setOnClickListener(new app.camera.ActionClickListener(this, 11));

        // Only the model is displayed; brand is only tested for emptiness. When both are present,
        // the learning-mode texts match those set by updateLearningStatus. Otherwise learning is
        // switched on at once.
        Intent intent = getIntent();
        String brand = intent.getStringExtra("brand");
        String model = intent.getStringExtra("model");

        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            ((TextView) binding.fourthView).setText(getString(R.string.text_islearning_mode));
            ((TextView) binding.sixthView).setText(model);
        } else {
            ((TextView) binding.fourthView).setText(R.string.text_device_not_set_model);
            ((TextView) binding.sixthView).setText(R.string.text_please_chose_model);
            // device must already be set when super.onCreate returns, since startLearning reads
            // device.deviceId during onCreate.
            startLearning();
        }
    }

    @Override
    public final void onResume() {
        // Runs after onCreate and on every return to this screen, so the status is fetched again
        // each time.
        super.onResume();
        DeviceApi.getServiceData(device.deviceId)
                .to(bindUntilDestroy())
                .subscribe(new CallbackDispatcher(this, 0), new RemoteLearningErrorConsumer(this, 0));

    }

    /**
     * Sends {"ir_study": 1}, the counterpart of the 0 sent by the learn dialog's stopLearning. A
     * success goes to ActionCallback(this, 1, 4) and a failure to RemoteLearningErrorConsumer 1.
     */
    public final void startLearning() {
        ObjectNode params = JsonUtils.newObjectNode().put("ir_study", 1);
        Maybe request = DeviceApi.setDeviceParams(device.deviceId, device.info, params);
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(request))
                .subscribe(new ActionCallback(this, 1, 4), new RemoteLearningErrorConsumer(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. Any other request code, a cancelled result or null data
        // is ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == 209) {
            String brand = data.getStringExtra("brand");
            String model = data.getStringExtra("model");
            // A null or empty model string means no codes for the chosen brand, so a toast is
            // shown and nothing opens.
            if(TextUtils.isEmpty(model)){
                ToastUtil.show(this, getString(R.string.text_no_model_of_current_brand));
                return;
            }
            try {
                // size() counts the elements of an array. "[]" and any non-container value give 0
                // and stop with the same toast.
                JsonNode res = JsonUtils.readTree(model);
                if(res.size() < 1){
                    ToastUtil.show(this, getString(R.string.text_no_model_of_current_brand));
                    return;
                }
            } catch (JsonProcessingException e) {
                // A parse failure only prints the stack trace and falls through, so the
                // ready-learn screen still opens with the unparsed model string.
                e.printStackTrace();
            }
            // Forwards the device, the brand and the raw model JSON, with ir_type 1 so
            // ActivityDeviceInfraredReadyLearn shows its air-conditioner image and tips.
            Intent intentWillLearn = new Intent();
            intentWillLearn.setClass(this, ActivityDeviceInfraredReadyLearn.class);
            intentWillLearn.putExtra("device", device);
            intentWillLearn.putExtra("ir_type", 1);
            intentWillLearn.putExtra("brand", brand);
            intentWillLearn.putExtra("model", model);
            startActivity(intentWillLearn);
        }
    }

    // Builds the error thrown when a required child view is absent from the inflated layout.
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
