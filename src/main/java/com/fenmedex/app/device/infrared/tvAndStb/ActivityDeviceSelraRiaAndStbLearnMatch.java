/*
 * Walks the user through matching a TV or set-top-box infrared code library to a device. onCreate
 * binds the card layout, takes brand, device and ir type from the Intent, and parses the model
 * extra as a JSON list of key codes; index selects the entry shown, together with an "n/total"
 * counter. requestMatch and requestLearn send the chosen brand and model to IrApi, each wrapped in
 * LearnMatchHandler hooks that run on subscribe and when the request ends. startLearnWait shows a
 * blocking progress dialog while a timer runs, then passes the result to TaggedHandler on the main
 * thread.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import android.app.ProgressDialog;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.IrApi;
import app.binding.CardLayoutBinding;
import app.callback.ActionConsumer;
import app.camera.ActionClickListener;
import app.dispatch.TaggedHandler;
import app.thermostat.ui.ResultConsumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.boiler.ResultDispatcher;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import app.device.dispatch.LearnMatchClickListener;
import app.device.dispatch.LearnMatchErrorHandler;
import app.device.dispatch.LearnMatchHandler;
import app.json.JsonUtils;
import views.ViewFinder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Button taps go to LearnMatchClickListener (0 for leftPanel, 1 for the secondary button) and to
 * ActionClickListener(this, 22) for the primary button.
 */
public class ActivityDeviceSelraRiaAndStbLearnMatch extends BaseActivity {
    public static final int DEFAULT_IR_TYPE = 0;

    public CardLayoutBinding binding;

    public Device device;
    /**
     * Holds the parsed model extra; it becomes an empty array when parsing fails, so the later
     * path and size calls still work.
     */
    public JsonNode keyCodes;
    /**
     * Zero-based position into keyCodes; the counter shows it plus one.
     */
    public int index = 0;
    public int step = 0;

    /**
     * Parallel arrays of three entries each: entry i of codes goes with entry i of iconRes and
     * labels.
     */
    public int[] codes;
    public int[] iconRes;
    public String[] labels;
    public String brand;
    public int irType;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * This sends the model before the brand to setStbIrLib. LearnMatchHandler(this, 5) runs on
     * subscribe and LearnMatchHandler(this, 3) runs once the request ends, fails or is disposed.
     */
    public final void requestLearn(String brand, String model) {
        IrApi.setStbIrLib(device.deviceId, model, brand)
                .doOnSubscribe(new LearnMatchHandler(this, 5))
                .doFinally(new LearnMatchHandler(this, 3))
                .to(bindUntilDestroy())
                .subscribe(ActionConsumer.ON_STB_LIB_SET, new LearnMatchErrorHandler(this, 3));
    }

    /**
     * This is the TV counterpart of requestLearn. It uses hooks 4 and 2 and error handler 2, and
     * sends arguments in the same model-then-brand order.
     */
    public final void requestMatch(String brand, String model) {
        IrApi.setTvIrLib(device.deviceId, model, brand)
                .doOnSubscribe(new LearnMatchHandler(this, 4))
                .doFinally(new LearnMatchHandler(this, 2))
                .to(bindUntilDestroy())
                .subscribe(ActionConsumer.ON_TV_LIB_SET, new LearnMatchErrorHandler(this, 2));
    }

    /**
     * The user cannot close the dialog by back press or by touching outside it, so only the
     * timer's dispose step or TaggedHandler can end the wait.
     */
    public final void startLearnWait() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.text_remote_learn_wait_tips));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        // These checks match the null checks of RxJava's Observable.timer, whose operator is built
        // directly here.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // waits five seconds before the result is handled
        ObservableTimer timer = new ObservableTimer(Math.max(5L, 0L), unit, scheduler);
        ResultDispatcher dialogAction = new ResultDispatcher(dialog, 11);
        // ResultDispatcher(dialog, 11) runs on subscribe and dialog::dismiss runs on dispose, so
        // the dialog is closed if the activity is destroyed before the five seconds pass.
        Observable peeked = new ObservableDoOnLifecycle<>(timer, dialogAction, dialog::dismiss).observeOn(AndroidSchedulers.mainThread());
        TaggedHandler resultHandler = new TaggedHandler(this, dialog, 5);
        // The timer fires on the computation scheduler; observeOn moves the signal to the main
        // thread before TaggedHandler can touch the dialog or the views.
        Observable waited = new ObservableMap<>(peeked, resultHandler).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(waited))
                .subscribe(ActionConsumer.ON_WAIT_DONE, ResultConsumer.ON_WAIT_ERROR);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_tv_and_stb_learn_match, null, false);
        // missingId is advanced before each lookup, so the exception at the end names the first
        // view that was missing from the layout.
        int missingId = R.id.button_match_success;
        Button buttonMatchSuccess = (Button) ViewFinder.findChildViewById(view, R.id.button_match_success);
        if (buttonMatchSuccess != null) {
            missingId = R.id.button_no_response;
            Button buttonNoResponse = (Button) ViewFinder.findChildViewById(view, R.id.button_no_response);
            if (buttonNoResponse != null) {
                missingId = R.id.cardView;
                CardView cardView = (CardView) ViewFinder.findChildViewById(view, R.id.cardView);
                if (cardView != null) {
                    missingId = R.id.image_action;
                    ImageView imageAction = (ImageView) ViewFinder.findChildViewById(view, R.id.image_action);
                    if (imageAction != null) {
                        missingId = R.id.layout_code;
                        LinearLayout layoutCode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_code);
                        if (layoutCode != null) {
                            missingId = R.id.layout_response;
                            LinearLayout layoutResponse = (LinearLayout) ViewFinder.findChildViewById(view,
                                    R.id.layout_response);
                            if (layoutResponse != null) {
                                missingId = R.id.text_action_name;
                                TextView textActionName = (TextView) ViewFinder.findChildViewById(view,
                                        R.id.text_action_name);
                                if (textActionName != null) {
                                    missingId = R.id.text_current_model;
                                    TextView textCurrentModel = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.text_current_model);
                                    if (textCurrentModel != null) {
                                        missingId = R.id.text_page;
                                        TextView textPage = (TextView) ViewFinder.findChildViewById(view, R.id.text_page);
                                        if (textPage != null) {
                                            missingId = R.id.text_tips;
                                            TextView textTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_tips);
                                            if (textTips != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    this.binding = new CardLayoutBinding((LinearLayout) view,
                                                            buttonMatchSuccess, buttonNoResponse, cardView, imageAction,
                                                            layoutCode, layoutResponse, textActionName, textCurrentModel,
                                                            textPage, textTips, toolbar);
                                                    setContentView(binding.getRoot());

                                                    ((LinearLayout) binding.leftPanel).setOnClickListener(new LearnMatchClickListener(this, 0));
                                                    binding.primaryButton.setOnClickListener(new ActionClickListener(this, 22));
                                                    binding.secondaryButton.setOnClickListener(new LearnMatchClickListener(this, 1));

                                                    Intent intent = getIntent();
                                                    this.brand = intent.getStringExtra("brand");
                                                    String model = intent.getStringExtra("model");

                                                    this.device = (Device) intent.getParcelableExtra("device");
                                                    // Defaults to -1 when the caller passes no ir type.
                                                    this.irType = intent.getIntExtra("ir_type", -1);

                                                    // Here the model extra is a JSON text, not a plain
                                                    // model name, and each element is a key code.
                                                    try {
                                                        this.keyCodes = JsonUtils.readTree(model);
                                                    } catch (JsonProcessingException e) {
                                                        // On a parse error the screen still opens, with an
                                                        // empty list; the counter then reads "1/0".
                                                        this.keyCodes = JsonUtils.newArrayNode();
                                                        e.printStackTrace();
                                                    }

                                                    // path() does not throw for an index past the end,
                                                    // so an empty list gives "" here instead of an
                                                    // exception.
                                                    String key = keyCodes.path(index).asText("");
                                                    // Only the last four characters are shown: "A1B2C3"
                                                    // shows "B2C3", and strings of four characters or
                                                    // fewer are shown whole.
                                                    binding.tipsText.setText(key.substring(Math.max(0, key.length() - 4)));
                                                    // For example, index 0 in a list of 12 codes shows
                                                    // "1/12".
                                                    binding.actionText.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, keyCodes.size()));

                                                    // The three code values are kept unchanged; their
                                                    // meaning comes from the matching icon and label at
                                                    // the same position.
                                                    this.codes = new int[]{4358, 8451, 8452};
                                                    this.iconRes = new int[]{ R.drawable.icon_menu_normal, R.drawable.icon_add_normal, R.drawable.icon_reduce_normal};
                                                    this.labels = new String[]{ getString(R.string.text_menu), getString(R.string.text_volume_add), getString(R.string.text_volume_reduce)};
                                                    return;
                                                }
                                            }
                                        }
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
}
