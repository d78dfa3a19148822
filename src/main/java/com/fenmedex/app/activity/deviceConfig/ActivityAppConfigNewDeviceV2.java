/*
 * Host screen that checks and binds its layout, then puts a WifiConfigFragment into the fragment
 * container. It forwards the launch intent's "networkMethod", "sn" and "configDeviceType" extras
 * as the fragment's arguments. A missing integer extra is passed on as -1 and a missing serial as
 * null. The status bar is transparent with dark icons on API 23 and up and half-transparent below
 * that.
 */
package com.fenmedex.app.activity.deviceConfig;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import app.binding.PriceSetDateBinding;
import views.ViewFinder;

/**
 * 新建设备，配网主界面
 */
public class ActivityAppConfigNewDeviceV2 extends BaseActivity {

    /**
     * 透明状态栏
     */
    @Override
    public final void onToolbarReady() {
        // The dark-icon flag exists only from API 23, so older releases fall back to a
        // half-transparent status bar colour instead.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_config_new_device_v2, null, false);
        int id = R.id.image_guide_view;
        ImageView imageGuideView = (ImageView) ViewFinder.findChildViewById(view, R.id.image_guide_view);
        if (imageGuideView != null) {
            id = R.id.layout;
            RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout);
            if (layout != null) {
                // Unlike the other lookups, id is set to layout_fragment only in the else branch,
                // but it still names this view when it is missing.
                FrameLayout layoutFragment = (FrameLayout) ViewFinder.findChildViewById(view, R.id.layout_fragment);
                if (layoutFragment != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        PriceSetDateBinding binding = new PriceSetDateBinding((LinearLayout) view, imageGuideView, layout, layoutFragment, toolbar, 2);
                        setContentView(binding.getRoot());

                        final Intent intent = getIntent();
                        // A value of -1 marks an absent extra and is passed on to the fragment
                        // unchanged.
                        int networkMethod = intent.getIntExtra("networkMethod", -1);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("networkMethod", networkMethod);
                        bundle.putString("sn", intent.getStringExtra("sn"));
                        bundle.putInt("configDeviceType", intent.getIntExtra("configDeviceType", -1));
                        // A new fragment is built on every onCreate; replace removes any fragment
                        // already in the container, including one restored after recreation, so
                        // only this instance remains.
                        Fragment instance = new WifiConfigFragment();
                        instance.setArguments(bundle);
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        final FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_fragment, instance, null);
                        // commit is asynchronous, so the fragment is attached on a later main-loop
                        // pass, not before onCreate returns.
                        transaction.commit();
                        return;
                    }
                } else {
                    id = R.id.layout_fragment;
                }
            }
        }
        // Reached only after a lookup failed; the message names the first view missing from the
        // layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
