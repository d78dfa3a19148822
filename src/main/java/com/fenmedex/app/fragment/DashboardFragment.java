package com.fenmedex.app.fragment;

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

public class DashboardFragment extends BaseFragment {

    public final PermissionRequester lifecycleHelper = new PermissionRequester(
            this,
            new DashboardActionHandler(this, 0));
    @SuppressWarnings({"unused"})
    public static final int DEFAULT_FLAG = 0;

    public CardLayoutBinding binding;

    public DashboardFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (j != null) {
            String mParam1 = j.getString("param1");
        }
        k0();

        // Reports the current hidden state once, then stops observing
        R.a(new androidx.lifecycle.b_2() {
            @Override
            public final void e(androidx.lifecycle.j_2 owner) {
                // Deregister before reporting, so later lifecycle events reach no callback and the
                // state is logged only once.
                owner.b().b(this);
                DashboardFragment fragment = DashboardFragment.this;
                fragment.onHiddenChanged(fragment.z());
            }

            @Override
            public final void a(androidx.lifecycle.j_2 owner) {
            }

            @Override
            public final void b() {
            }

            @Override
            public final void f() {
            }

            @Override
            public final void h() {
            }

            @Override
            public final void i() {
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_dashboard, container, false);
        // id is overwritten before every lookup, so when a lookup returns null it still names that
        // view for the exception below.
        int id = com.fenmedex.oure.R.id.button_check_for_update;
        Button buttonCheckForUpdate = (Button) w.d_2.R(view, id);
        if (buttonCheckForUpdate != null) {
            id = com.fenmedex.oure.R.id.button_fast_click;
            Button buttonFastClick = (Button) w.d_2.R(view, id);
            if (buttonFastClick != null) {
                id = com.fenmedex.oure.R.id.button_logout;
                Button buttonLogout = (Button) w.d_2.R(view, id);
                if (buttonLogout != null) {
                    id = com.fenmedex.oure.R.id.button_message;
                    Button buttonMessage = (Button) w.d_2.R(view, id);
                    if (buttonMessage != null) {
                        id = com.fenmedex.oure.R.id.button_oss;
                        Button buttonOss = (Button) w.d_2.R(view, id);
                        if (buttonOss != null) {
                            id = com.fenmedex.oure.R.id.button_permission;
                            Button buttonPermission = (Button) w.d_2.R(view, id);
                            if (buttonPermission != null) {
                                id = com.fenmedex.oure.R.id.button_pressable;
                                Button buttonPressable = (Button) w.d_2.R(view, id);
                                if (buttonPressable != null) {
                                    id = com.fenmedex.oure.R.id.button_test_http;
                                    Button buttonTestHttp = (Button) w.d_2.R(view, id);
                                    if (buttonTestHttp != null) {
                                        id = com.fenmedex.oure.R.id.button_upload;
                                        Button buttonUpload = (Button) w.d_2.R(view, id);
                                        if (buttonUpload != null) {
                                            id = com.fenmedex.oure.R.id.button_web_app;
                                            Button buttonWebApp = (Button) w.d_2.R(view, id);
                                            if (buttonWebApp != null) {
                                                id = com.fenmedex.oure.R.id.edit_text;
                                                EditText editText = (EditText) w.d_2.R(view, id);
                                                if (editText != null) {
                                                    // Reached only when all eleven views exist; the root
                                                    // is cast to LinearLayout, so the layout root must
                                                    // be one or this throws ClassCastException.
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
        // Fails the fragment instead of returning a view with unbound buttons.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs binding from onCreateView; the fields are cast to Button below, so the binding must
     * hold Buttons in those slots or the casts throw.
     */
    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        // Button binding
        ((Button) binding.tipsText).setOnClickListener(new DashboardClickListener(this, 0));
        ((Button) binding.actionText).setOnClickListener(new DashboardButtonListener(this, 0));
        ((Button) binding.cardView).setOnClickListener(new DashboardClickListener(this, 2));
        ((Button) binding.subText).setOnClickListener(new DashboardButtonListener(this, 1));
        ((Button) binding.rightPanel).setOnClickListener(new DashboardClickListener(this, 3));
        ((Button) binding.leftPanel).setOnClickListener(new DashboardButtonListener(this, 2));
        ((Button) binding.imageView).setOnClickListener(new DashboardClickListener(this, 4));
        // Used without a cast, so its binding type already accepts a click listener.
        binding.primaryButton.setOnClickListener(new DashboardButtonListener(this, 3));

        // Nested inside out: the observedButton source, then DashboardErrorCallback, then
        // ValueMapper.RESPONSE_CHECKER_B, then DashboardActionHandler; the whole chain goes
        // through bindUntilDestroy().
        hc.m_2 textobservable = new sa.n_2((Button) binding.observedButton).a();
        ((j1.l_2) bindUntilDestroy()
                .a(new tc.h_2<>(
                                new tc.l_2<>(
                                        new tc.h_2<>(textobservable,
                                                new DashboardErrorCallback(this, 0),
                                                lc.a_2.d)
                                        ,
                                        ValueMapper.RESPONSE_CHECKER_B),
                        new DashboardActionHandler(this, 0),
                        lc.a_2.d))
        ).d();

        View secondaryButton = binding.secondaryButton;

        // One-element arrays act as mutable holders shared with MultiClickListener; they are
        // created on every onViewCreated, so a recreated view starts from zero clicks.
        long[] lastClickTime = {0L};
        int[] clickCount = {0};
        // Passed with the counters to MultiClickListener, which wraps DashboardClickListener index
        // 1.
        int threshold = 5;

        secondaryButton.setOnClickListener(
                new MultiClickListener(lastClickTime,
                        clickCount,
                        threshold,
                        new DashboardClickListener(this, 1),
                        1));
    }

    /**
     * These overrides replace the inherited body; K, Q and S each only set H and call nothing from
     * the superclass.
     */
    @Override
    public final void K() {
        H = true;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Also called once from the observer in onCreate with the starting state, so a log line
        // does not always mean the visibility changed.
        logger.info("hidden: {}", hidden);
    }

    @Override
    public final void Q() {
        H = true;
    }

    @Override
    public final void S() {
        H = true;
    }

}
