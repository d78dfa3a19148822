/*
 * Runs a dialog-style screen while the device is learning an infrared code. onCreate checks seven
 * required views, binds six of them into GifLayoutBinding, dims the window behind it and starts a
 * status poll. Requests go through DispatchHandler 21, and only non-empty, changed results reach
 * LearningStatusConsumer 0. stopLearning sends "ir_study" 0 to the device and then runs
 * FinishActivityRunnable with the shouldClose flag.
 */
package com.fenmedex.app.device.infrared.ac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.MultiFunction;
import app.api.DeviceApi;

import app.callback.ActionConsumer;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.device.listener2.ActionClickListener;
import app.device.listener2.ValueConverter;

import app.binding.GifLayoutBinding;

import app.chart.DispatchHandler;

import app.device.callback.FinishActivityRunnable;
import app.device.callback.LearnDialogErrorConsumer;
import app.device.callback.LearningStatusConsumer;


import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;



import app.json.JsonUtils;
import app.json.RxAdapters;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.mixed.ObservableSwitchMapMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.rxjava3.internal.functions.Functions;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredACLearnDialog extends AbstractDeviceActivity {
    public static final int NO_IR_TYPE = 0;

    public GifLayoutBinding binding;
    public int state;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_learn_dialog, null, false);
        Button buttonFailLearning = (Button) ViewFinder.findChildViewById(root, R.id.buttonFailLearning);
        if (buttonFailLearning == null) {
            throw missingView(root, R.id.buttonFailLearning);
        }
        MaterialButton buttonFinishLearning = (MaterialButton) ViewFinder.findChildViewById(root, R.id.buttonFinishLearning);
        if (buttonFinishLearning == null) {
            throw missingView(root, R.id.buttonFinishLearning);
        }
        ImageView imageClose = (ImageView) ViewFinder.findChildViewById(root, R.id.imageClose);
        if (imageClose == null) {
            throw missingView(root, R.id.imageClose);
        }
        GifImageView imageIsLearning = (GifImageView) ViewFinder.findChildViewById(root, R.id.imageIsLearning);
        if (imageIsLearning == null) {
            throw missingView(root, R.id.imageIsLearning);
        }
        // linearDialogLearning is only checked for presence; it is not kept in the binding.
        if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.linearDialogLearning) == null) {
            throw missingView(root, R.id.linearDialogLearning);
        }
        RelativeLayout relativeButton = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.relativeButton);
        if (relativeButton == null) {
            throw missingView(root, R.id.relativeButton);
        }
        TextView textIsLearning = (TextView) ViewFinder.findChildViewById(root, R.id.textIsLearning);
        if (textIsLearning == null) {
            throw missingView(root, R.id.textIsLearning);
        }
        LinearLayout layout = (LinearLayout) root;
        binding = new GifLayoutBinding(layout, buttonFailLearning, buttonFinishLearning, imageClose, imageIsLearning,
                relativeButton, textIsLearning, 0);
        setContentView(layout);
        // FLAG_DIM_BEHIND darkens whatever lies behind this window, and 0.5 sets that darkening to
        // half strength, giving the dialog look over the previous screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
        // binding.imageView and binding.buttonSet use two different ActionClickListener classes,
        // from app.camera and app.device.listener2, with selectors 10 and 19.
        binding.imageView.setOnClickListener(new app.camera.ActionClickListener(this, 10));
        binding.buttonSet.setOnClickListener(new ActionClickListener(this, 19));

        // Polls the learning status every 4 seconds while the dialog is alive.
        Observable interval = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS);
        // Each tick goes through DispatchHandler 21. The result is mapped by
        // ApiMappers.MAP_RESPONSE and filtered by ValueConverter.LEARN_JSON_EQUAL before
        // LearningStatusConsumer sees it.
        ObservableSwitchMapMaybe statusRequests = new ObservableSwitchMapMaybe<>(interval, new DispatchHandler(this, 21), false);
        // The interval's zero initial delay sends the first request at once. The switch-map drops
        // a still-pending request when the next tick arrives, and its false flag ends the stream
        // on the first error instead of delaying it. This filter then passes only values accepted
        // by MultiFunction.NON_EMPTY_RESPONSE.
        ObservableFilter statusValues = new ObservableFilter<>(statusRequests, MultiFunction.NON_EMPTY_RESPONSE);
        // Functions.identity() compares whole values, and a value that LEARN_JSON_EQUAL judges
        // equal to the one before it is dropped. LearningStatusConsumer 0 therefore runs once per
        // change rather than once per poll; three identical responses in a row reach it once.
        // Errors go to LearnDialogErrorConsumer 0 and end the poll.
        ObservableDistinctUntilChanged learnedValues = new ObservableDistinctUntilChanged<>(statusValues, Functions.identity(), ValueConverter.LEARN_JSON_EQUAL);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(learnedValues))
                .subscribe(new LearningStatusConsumer(this, 0), new LearnDialogErrorConsumer(this, 0));
    }

    /**
     * Turns learning off by sending {"ir_study": 0} for device.deviceId, using the device field
     * inherited from AbstractDeviceActivity. doFinally runs FinishActivityRunnable after success,
     * error or disposal, so shouldClose applies however the request ends. A success goes to
     * ACTION_21 and an error to LearningStatusConsumer 1.
     */
    public final void stopLearning(boolean shouldClose) {
        ObjectNode params = JsonUtils.newObjectNode().put("ir_study", 0);
        DeviceApi.setDeviceParams(device.deviceId, device.info, params)
                .doFinally(new FinishActivityRunnable(this, shouldClose))
                .to(RxAdapters.autoDispose(this))
                .subscribe(ActionConsumer.ACTION_21, new LearningStatusConsumer(this, 1));
    }

    @Override
    public final void onBackPressed() {
        // Intentionally ignores the back key.
    }

    // Builds the error thrown when a required child view is absent from the inflated layout.
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
