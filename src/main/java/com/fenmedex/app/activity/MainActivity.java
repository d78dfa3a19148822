package com.fenmedex.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callback.FragmentAttachListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.DashboardFragment;
import com.fenmedex.app.fragment.HomeFragment;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.oure.R;

/**
 * The tab screen of the demo pages: home, dashboard and notifications under a bottom navigation
 * bar. The only screen without an up arrow (see BaseActivity.showHomeAsUp). Each attached
 * NotificationFragment gets this activity as its callback through FragmentAttachListener kind 0.
 */
public class MainActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public BottomNavigationView navView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, so fragments restored there are wired as well.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 0));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        if (savedInstanceState == null) {
            showTab(R.id.navigation_home);
        }
    }

    /**
     * Shows the tab's fragment, creating it on first use; the others stay hidden and keep their
     * state. The menu item id serves as the tag.
     */
    public final void showTab(int itemId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = String.valueOf(itemId);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            Class<? extends Fragment> clazz;
            if (itemId == R.id.navigation_dashboard) {
                clazz = DashboardFragment.class;
            } else if (itemId == R.id.navigation_notifications) {
                clazz = NotificationFragment.class;
            } else {
                clazz = HomeFragment.class;
            }
            transaction.add(R.id.nav_host_fragment, clazz, null, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        setTitle(navView.getMenu().findItem(itemId).getTitle());
    }
}
