/*
 * A fragment with a grid of ten buttons, each wired in onViewCreated to either a
 * NotificationClickListener or a ShortcutClickListener. onCreateView looks up every button by ID
 * and builds the binding, throwing with the missing ID if any button is absent. onCreate turns on
 * options-menu callbacks and registers a lifecycle observer that reports isHidden() through
 * onHiddenChanged on the first resume; onHiddenChanged only logs. openSubPage opens another
 * fragment class inside SimpleContainerActivity under a given title.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.device.ui.BaseFragment;
import app.binding.PopMenuDeviceThermostatBinding;
import com.fenmedex.app.activity.SimpleContainerActivity;
import views.ViewFinder;

public class NotificationFragment extends BaseFragment {

    @SuppressWarnings("unused")
    public static final int DEFAULT_TYPE = 0;

    public Callback listener;

    public interface Callback {
    }

    /**
     * Set in onCreateView and read in onViewCreated to attach the click listeners.
     */
    public PopMenuDeviceThermostatBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
        }
        // Tells the host that this fragment takes part in options-menu callbacks.
        setHasOptionsMenu(true);

        // One-shot observer: detaches itself and reports the current hidden state.
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
            }

            @Override
            public void onPause(LifecycleOwner owner) {
            }

            @Override
            public void onStop(LifecycleOwner owner) {
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                // The observer removes itself first so the report runs on the first resume only;
                // later show or hide changes reach onHiddenChanged directly from the fragment
                // framework.
                owner.getLifecycle().removeObserver(this);
                // The framework calls onHiddenChanged only when hidden state changes, so without
                // this call the initial state would never be logged.
                onHiddenChanged(isHidden());
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {

            }

            @Override
            public void onStart(LifecycleOwner owner) {
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.fenmedex.oure.R.layout.fragment_notification, container, false);

        // id is reassigned before each lookup, so if any button is missing, the throw at the end
        // names the first one not found. For example, if button_share is absent, the message names
        // button_share.
        int id = com.fenmedex.oure.R.id.button_callback;
        Button buttonCallback = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_callback);
        if (buttonCallback != null) {
            id = com.fenmedex.oure.R.id.button_database;
            Button buttonDatabase = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_database);
            if (buttonDatabase != null) {
                id = com.fenmedex.oure.R.id.button_media_store;
                Button buttonMediaStore = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_media_store);
                if (buttonMediaStore != null) {
                    id = com.fenmedex.oure.R.id.button_pin_shortcut;
                    Button buttonPinShortcut = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_pin_shortcut);
                    if (buttonPinShortcut != null) {
                        id = com.fenmedex.oure.R.id.button_remote_config;
                        Button buttonRemoteConfig = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_remote_config);
                        if (buttonRemoteConfig != null) {
                            id = com.fenmedex.oure.R.id.button_share;
                            Button buttonShare = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_share);
                            if (buttonShare != null) {
                                id = com.fenmedex.oure.R.id.button_upload_image;
                                Button buttonUploadImage = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_upload_image);
                                if (buttonUploadImage != null) {
                                    id = com.fenmedex.oure.R.id.button_web_fragment;
                                    Button buttonWebFragment = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_web_fragment);
                                    if (buttonWebFragment != null) {
                                        id = com.fenmedex.oure.R.id.button_web_socket;
                                        Button buttonWebSocket = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_web_socket);
                                        if (buttonWebSocket != null) {
                                            id = com.fenmedex.oure.R.id.button_web_socket_rpc;
                                            Button buttonWebSocketRpc = (Button) ViewFinder.findChildView(rootView, com.fenmedex.oure.R.id.button_web_socket_rpc);
                                            if (buttonWebSocketRpc != null) {
                                                // The layout's root must be a GridLayout; the
                                                // binding takes the ten buttons in lookup order.
                                                GridLayout rootView2 = (GridLayout) rootView;
                                                binding = new PopMenuDeviceThermostatBinding(rootView2, buttonCallback, buttonDatabase, buttonMediaStore, buttonPinShortcut,
                                                        buttonRemoteConfig, buttonShare, buttonUploadImage, buttonWebFragment, buttonWebSocket, buttonWebSocketRpc, 7);
                                                return rootView2;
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Binding fields follow the constructor's argument order. Each of the two listener classes is
     * used with kinds 0 to 4 once, and the classes alternate from button to button.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.textCancel).setOnClickListener(new NotificationClickListener(this, 0));
        ((Button) binding.textPriceSet).setOnClickListener(new ShortcutClickListener(this, 0));
        ((Button) binding.textPowerDataStatistics).setOnClickListener(new NotificationClickListener(this, 1));
        ((Button) binding.textPeakValleySwitch).setOnClickListener(new ShortcutClickListener(this, 1));
        ((Button) binding.textDeviceInfo).setOnClickListener(new NotificationClickListener(this, 2));
        ((Button) binding.textSmart).setOnClickListener(new ShortcutClickListener(this, 2));
        ((Button) binding.textMessage).setOnClickListener(new NotificationClickListener(this, 3));
        ((Button) binding.textStatistics).setOnClickListener(new ShortcutClickListener(this, 3));
        ((Button) binding.textTime).setOnClickListener(new NotificationClickListener(this, 4));
        ((Button) binding.textParam).setOnClickListener(new ShortcutClickListener(this, 4));
    }

    /**
     * Builds the intent with SimpleContainerActivity.createIntent, passing null as its third
     * argument, and starts it. requireContext throws if the fragment is detached.
     */
    public final void openSubPage(Class<? extends Fragment> fragmentClass, String title) {
        Context context = requireContext();
        Intent intent = SimpleContainerActivity.createIntent(context, fragmentClass, null, title);
        startActivity(intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the framework on show or hide and once by the lifecycle observer on first resume;
     * it only writes the state to the inherited logger.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        logger.info("hidden: {}", hidden);
    }
}
