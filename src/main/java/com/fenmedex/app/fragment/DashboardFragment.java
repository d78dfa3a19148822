/*
 * Builds a screen of buttons and one text field, then routes their events to handler objects.
 * onCreateView inflates fragment_dashboard, looks up eleven required children one by one and
 * stores them in a CardLayoutBinding, throwing if any is absent. onViewCreated reads that binding
 * without a null check, so it depends on onCreateView having succeeded. It gives most buttons a
 * DashboardClickListener or DashboardClickListener2 made from this fragment and an int tag. It
 * runs one button's FilterState stream through an RxJava filter chain, and gives another button a
 * MultiClickListener that holds shared click counters. A lifecycle observer that fires once logs
 * the hidden state at the first resume.
 */
package com.fenmedex.app.fragment;

import app.ui.widget.FilterState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.binding.CardLayoutBinding;
import app.device.ui.BaseFragment;
import app.json.PermissionRequester;
import app.thermostat.function.ValueMapper;
import app.scene.ui.MultiClickListener;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.functions.Functions;

public class DashboardFragment extends BaseFragment {

    /**
     * Created during construction, so it exists before onCreate runs. It is built from this
     * fragment and a DashboardActionHandler tagged 0, the same handler kind that ends the text
     * stream in onViewCreated.
     */
    public final PermissionRequester lifecycleHelper = new PermissionRequester(
            this,
            new DashboardActionHandler(this, 0));
    @SuppressWarnings({"unused"})
    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays null until onCreateView finds every required view, and is replaced on each new view
     * creation.
     */
    public CardLayoutBinding binding;

    public DashboardFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
        }
        // Lets this fragment take part in the host's options-menu callbacks.
        setHasOptionsMenu(true);

        // Reports the current hidden state once, then stops observing
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onResume(LifecycleOwner owner) {
                // Removing itself first means this body runs only on the first resume.
                // onHiddenChanged otherwise fires only when a hide or show transaction changes the
                // state, so this is what reports the initial value.
                owner.getLifecycle().removeObserver(this);
                DashboardFragment fragment = DashboardFragment.this;
                fragment.onHiddenChanged(fragment.isHidden());
            }

            @Override
            public final void onStart(LifecycleOwner owner) {
            }

            @Override
            public final void onCreate(LifecycleOwner owner) {
            }

            @Override
            public final void onPause(LifecycleOwner owner) {
            }

            @Override
            public final void onDestroy(LifecycleOwner owner) {
            }

            @Override
            public final void onStop(LifecycleOwner owner) {
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_dashboard, container, false);
        // id is reassigned before each lookup. If a lookup returns null, id still holds that
        // view's ID when control falls out of the nested checks to the error below.
        int id = com.fenmedex.oure.R.id.button_check_for_update;
        Button buttonCheckForUpdate = (Button) ViewBindings.findChildViewById(view, id);
        if (buttonCheckForUpdate != null) {
            id = com.fenmedex.oure.R.id.button_fast_click;
            Button buttonFastClick = (Button) ViewBindings.findChildViewById(view, id);
            if (buttonFastClick != null) {
                id = com.fenmedex.oure.R.id.button_logout;
                Button buttonLogout = (Button) ViewBindings.findChildViewById(view, id);
                if (buttonLogout != null) {
                    id = com.fenmedex.oure.R.id.button_message;
                    Button buttonMessage = (Button) ViewBindings.findChildViewById(view, id);
                    if (buttonMessage != null) {
                        id = com.fenmedex.oure.R.id.button_oss;
                        Button buttonOss = (Button) ViewBindings.findChildViewById(view, id);
                        if (buttonOss != null) {
                            id = com.fenmedex.oure.R.id.button_permission;
                            Button buttonPermission = (Button) ViewBindings.findChildViewById(view, id);
                            if (buttonPermission != null) {
                                id = com.fenmedex.oure.R.id.button_pressable;
                                Button buttonPressable = (Button) ViewBindings.findChildViewById(view, id);
                                if (buttonPressable != null) {
                                    id = com.fenmedex.oure.R.id.button_test_http;
                                    Button buttonTestHttp = (Button) ViewBindings.findChildViewById(view, id);
                                    if (buttonTestHttp != null) {
                                        id = com.fenmedex.oure.R.id.button_upload;
                                        Button buttonUpload = (Button) ViewBindings.findChildViewById(view, id);
                                        if (buttonUpload != null) {
                                            id = com.fenmedex.oure.R.id.button_web_app;
                                            Button buttonWebApp = (Button) ViewBindings.findChildViewById(view, id);
                                            if (buttonWebApp != null) {
                                                id = com.fenmedex.oure.R.id.edit_text;
                                                EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                                                if (editText != null) {
                                                    // Reached only when all eleven views exist. The
                                                    // inflated root must be a LinearLayout, or this cast
                                                    // throws ClassCastException.
                                                    binding = new CardLayoutBinding((LinearLayout) view,
                                                            buttonCheckForUpdate, buttonFastClick, buttonLogout,
                                                            buttonMessage, buttonOss, buttonPermission,
                                                            buttonPressable, buttonTestHttp, buttonUpload,
                                                            buttonWebApp, editText, 2);
                                                    return binding.getRoot();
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
        // Report the first view missing from the layout
        String resourceName = view.getResources().getResourceName(id);
        // Example: if button_oss is absent, the first four buttons are found and id ends on
        // button_oss. The message then carries its full resource name in package:id/button_oss
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each listener is built from this fragment and a small int tag. Both listener classes use the
     * same tag numbers, for example tag 0 on tipsText and on actionText, so the class and the tag
     * must be read together.
     */
    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        // Button binding
        ((Button) binding.tipsText).setOnClickListener(new DashboardClickListener(this, 0));
        ((Button) binding.actionText).setOnClickListener(new DashboardClickListener2(this, 0));
        ((Button) binding.cardView).setOnClickListener(new DashboardClickListener(this, 2));
        ((Button) binding.subText).setOnClickListener(new DashboardClickListener2(this, 1));
        ((Button) binding.rightPanel).setOnClickListener(new DashboardClickListener(this, 3));
        ((Button) binding.leftPanel).setOnClickListener(new DashboardClickListener2(this, 2));
        ((Button) binding.imageView).setOnClickListener(new DashboardClickListener(this, 4));
        binding.primaryButton.setOnClickListener(new DashboardClickListener2(this, 3));

        // Each item from the titleText FilterState first goes to DashboardResultConsumer tag 0.
        // Only items accepted by ValueMapper.RESPONSE_CHECKER_B continue, and those reach
        // DashboardActionHandler tag 0. The error and completion hooks do nothing, and the
        // bindUntilDestroy converter disposes the subscription. Because subscribe() has no error
        // consumer, an upstream error goes to RxJavaPlugins' global handler.
        Observable textobservable = new FilterState((Button) binding.titleText).observe();
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                .apply(new ObservableDoOnEach<>(
                                new ObservableFilter<>(
                                        new ObservableDoOnEach<>(textobservable,
                                                new DashboardResultConsumer(this, 0),
                                                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                                        ,
                                        ValueMapper.RESPONSE_CHECKER_B),
                        new DashboardActionHandler(this, 0),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION))
        ).subscribe();

        // The one-element arrays act as mutable cells that the listener can update in place
        // between clicks. They start at time 0 and count 0, and are new each time the view is
        // created.
        View secondaryButton = binding.secondaryButton;

        long[] lastClickTime = {0L};
        int[] clickCount = {0};
        // 5 is passed unchanged to MultiClickListener, together with the wrapped
        // DashboardClickListener tagged 1 and a trailing 1.
        int threshold = 5;

        secondaryButton.setOnClickListener(
                new MultiClickListener(lastClickTime,
                        clickCount,
                        threshold,
                        new DashboardClickListener(this, 1),
                        1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only logs the flag through BaseFragment's logger, at the first resume through the
        // observer and on later hide or show changes.
        logger.info("hidden: {}", hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
