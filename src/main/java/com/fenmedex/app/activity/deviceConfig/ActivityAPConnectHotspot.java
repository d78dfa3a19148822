/*
 * Screen that checks and binds its layout, sets click handlers on its two buttons and shows an
 * instruction text, naming a network derived from the "sn" extra when the serial has 12
 * characters. It also observes the whole process lifecycle, so each time the app returns to the
 * foreground while this activity is at least started, fine location permission is requested
 * through permissionRequester. onDestroy removes that observer. The status bar is transparent with
 * dark icons on API 23 and up and half-transparent below that.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import app.binding.PriceSetDateBinding;
import app.chart.ClickDispatcher;
import app.chart.ClickHandler;
import app.chart.SwitchCallback;
import com.orhanobut.logger.Logger;
import app.json.PermissionRequester;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.Objects;

public class ActivityAPConnectHotspot extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Created during field initialization, before onCreate runs, with a SwitchCallback on this
     * activity to receive the outcome.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this, new SwitchCallback(this, 6));
    
    public AlertDialog dialog;

    public PriceSetDateBinding binding;

    /**
     * 透明状态栏
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            final View decorView = window.getDecorView();
            final int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flag);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    public final void requestLocationPermission() {
        // Requests fine location; called from the process observer each time the app comes back to
        // the foreground while this screen is started.
        permissionRequester.requestPermissionFrom(28, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Observes the process lifecycle rather than this activity's, so onStart fires when the app as
     * a whole becomes visible again; of its callbacks, only onStart does any work.
     */
    public final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public final void onResume(LifecycleOwner owner) {

        }

        @Override
        public final void onStart(LifecycleOwner owner) {
            Logger.e(ViewUtils.concatTwo("切换到前台 status:", ((LifecycleRegistry) owner.getLifecycle()).getCurrentState().toString()));
            // Checks this activity's own state, so a foreground return while this screen is
            // stopped asks for nothing.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                requestLocationPermission();
            }
        }

        @Override
        public final void onCreate(LifecycleOwner owner) {

        }

        @Override
        public final void onPause(LifecycleOwner owner) {

        }

        @Override
        public final void onStop(LifecycleOwner owner) {

        }

        @Override
        public final void onDestroy(LifecycleOwner owner) {

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same required-view check as the other config screens: id tracks the lookup in progress
        // so the final exception names the first missing view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ap_connect_hotspot, null, false);
        int id = R.id.button_connect;
        Button buttonConnect = (Button) ViewFinder.findChildViewById(view, R.id.button_connect);
        if (buttonConnect != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.text_message;
                TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                if (textMessage != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new PriceSetDateBinding((LinearLayout) view, buttonConnect, buttonNext, textMessage, toolbar, 1);
                        setContentView(binding.getRoot());

                        // addObserver replays events up to the process's current state, so onStart
                        // can fire right here, but the activity is only CREATED during onCreate
                        // and no request is made; removal in onDestroy is needed because the
                        // process lifecycle outlives the activity and would keep it referenced.
                        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

                        ((Button) binding.buttonCancel).setOnClickListener(new ClickHandler(this, 12));
                        ((Button) binding.buttonComplete).setOnClickListener(new ClickDispatcher(this, 17));

                        // The generic tip is the default; only a non-empty serial of exactly 12
                        // characters switches to the hotspot text.
                        String sn = getIntent().getStringExtra("sn");
                        String ssidPrefix = "iKERF";
                        String string = getString(R.string.text_ap_config_tips_1);
                        if (!TextUtils.isEmpty(sn)) {
                            if (Objects.requireNonNull(sn).length() == 12) {
                                // The network name ends with the serial's last six characters,
                                // e.g. "ABCDEF123456" gives "123456".
                                string = getString(R.string.text_ap_config_device_hotsport, String.format(ssidPrefix + "/iEN_%s", sn.substring(6, 12)));
                            }
                        }
                        ((TextView) binding.datePickerEnd).setText(string);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // After removal, later foreground returns no longer trigger permission requests for this
        // destroyed screen.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        super.onDestroy();
    }

}
