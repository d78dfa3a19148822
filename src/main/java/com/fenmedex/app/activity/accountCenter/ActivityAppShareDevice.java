/*
 * Builds a two-page sharing screen: a ViewPager shows ShareDeviceFragment and ShareAcceptFragment
 * through SharePagerAdapter, alongside a MaterialButtonToggleGroup. Checks in the toggle group go
 * to ShareToggleListener and page changes go to SharePageChangeListener; both receive this
 * activity. A separate button is wired to a ClickHandler. onToolbarReady sets the status bar the
 * same way as the other account screens.
 */
package com.fenmedex.app.activity.accountCenter;

import androidx.viewbinding.ViewBindings;
import app.account.ShareAcceptFragment;
import app.account.SharePageChangeListener;
import app.account.ShareToggleListener;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.PickerDialogBinding;

import app.chart.ClickHandler;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppShareDevice extends BaseActivity {

    public PickerDialogBinding binding;
    public ActivityAppShareDevice.ShareDeviceTab shareTab;

    public interface ShareDeviceTab{
    }

    /**
     * Pages come from a list fixed at construction. getItem hands back those same instances
     * instead of creating new ones, and the page count follows the list size.
     */
    public static final class SharePagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;

        public SharePagerAdapter(FragmentManager fm, final List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Every page gets an empty title.
            return "";
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar is transparent with dark icons; older versions use the
        // color_translate_half resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏文字图标颜色;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //修改状态栏颜色;
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //修改状态栏颜色;
            int statusBarColor = getResources().getColor(R.color.color_translate_half);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device, null, false);
        // Before each lookup, missingId is set to the ID being sought, so the exception below
        // reports the first absent view.
        int missingId = R.id.batch;
        Button batch = (Button) ViewBindings.findChildViewById(view, R.id.batch);
        if (batch != null) {
            missingId = R.id.button_accept;
            MaterialButton buttonAccept = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_accept);
            if (buttonAccept != null) {
                missingId = R.id.button_share;
                MaterialButton buttonShare = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_share);
                if (buttonShare != null) {
                    missingId = R.id.shareViewPager;
                    ViewPager shareViewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.shareViewPager);
                    if (shareViewPager != null) {
                        missingId = R.id.toggle_group;
                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, R.id.toggle_group);
                        if (toggleGroup != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new PickerDialogBinding((LinearLayout) view, batch, buttonAccept,
                                        buttonShare, shareViewPager, toggleGroup, toolbar, 2);
                                setContentView(binding.getRootLayout());

                                // binding.titleText is cast to MaterialButtonToggleGroup, so this
                                // binding field must hold the toggle group.
                                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) binding.titleText;
                                group.addOnButtonCheckedListener(new ShareToggleListener(this));
                                ((Button) binding.closeButton).setOnClickListener(new ClickHandler(this, 3));

                                // List order fixes the pages: position 0 is ShareDeviceFragment
                                // and position 1 is ShareAcceptFragment. setCurrentItem(0) opens
                                // on the first, and getCount returns 2.
                                ArrayList<Fragment> fragments = new ArrayList<>();
                                fragments.add(new ShareDeviceFragment());
                                fragments.add(new ShareAcceptFragment());
                                SharePagerAdapter pagerAdapter = new SharePagerAdapter(getSupportFragmentManager(), fragments);
                                ((ViewPager) binding.actionText).setAdapter(pagerAdapter);
                                ((ViewPager) binding.actionText).setCurrentItem(0);
                                ((ViewPager) binding.actionText).addOnPageChangeListener(new SharePageChangeListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and it throws naming the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
