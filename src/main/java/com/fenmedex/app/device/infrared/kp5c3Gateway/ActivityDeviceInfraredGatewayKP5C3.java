/*
 * Hosts a gateway device screen with two tabs, sub-devices and linkage, switched from a bottom
 * navigation view. Fragments are created on first use by showFragment and cached by index in
 * fragments. Showing one adds it to the container once and hides the other. On recreation,
 * onSaveInstanceState stores each created fragment under getFragmentTag(i) and onCreate reads them
 * back; only a fresh start selects the sub-device tab.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.fragment.HostLinkageFragment;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.oure.R;

import viewbinding.ActivityBinding;
import com.orhanobut.logger.Logger;
import toolbar.ToolbarHelper;
import views.ViewFinder;

public class ActivityDeviceInfraredGatewayKP5C3 extends AbstractDeviceActivity implements BottomNavigationView.OnNavigationItemSelectedListener {


    public ActivityBinding binding;

    /**
     * Index 0 holds the sub-device fragment and index 1 the linkage fragment; each entry stays
     * null until that tab is first shown or restored.
     */
    public Fragment[] fragments = new Fragment[2];

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.configure(this, 0, getToolbar());
    }


    @Override
    public final boolean useActionBarToolbar() {
        return true;
    }


    public final void showFragment(int position) {
        Fragment fragment = null;
        // Positions past the array only log a warning; fragment stays null and the method returns
        // before any transaction.
        if (position >= fragments.length) {
            Logger.w("序号越界了额！！！");
        } else {
            fragment = fragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0: {
                        fragment = new SubDeviceFragment();
                        Bundle bundle = new Bundle();
                        // Passes the device field that this class inherits from
                        // AbstractDeviceActivity as the "device" argument.
                        bundle.putParcelable("device", this.device);
                        fragment.setArguments(bundle);
                        break;
                    }
                    case 1: {
                        fragment = new HostLinkageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param1", null);
                        fragment.setArguments(bundle);
                        break;
                    }
                    default:
                        Logger.e("fragment 不存在");
                }
                // Caching the instance makes later selections reuse the same fragment and its
                // state instead of building a new one.
                fragments[position] = fragment;
            }
        }
        if (fragment == null) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // isAdded keeps the fragment from being added twice; after the first add it is only shown
        // or hidden.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment, fragment, null);
        }
        // 显示当前fragment，隐藏其他
        for (Fragment fragment2 : fragments) {
            // Null slots are tabs never opened and are left out of the show/hide pass.
            if (fragment2 != null) {
                if (fragment2 == fragment) {
                    transaction.show(fragment2);
                } else {
                    transaction.hide(fragment2);
                }
            }
        }
        transaction.commit();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Returning true lets the navigation view mark the item as selected; any other id returns
        // false and leaves the selection as it was.
        switch (item.getItemId()) {
            case R.id.menu_sub_device: {

                showFragment(0);
                return true;
            }
            case R.id.menu_linkage: {
                showFragment(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_gateway_kp5c3, null, false);
        int id;
        // Same pattern as the other screens: id is set before each lookup, so a break leaves it
        // naming the missing view for the exception below.
        missingId:
        {
            id = R.id.fragment;
            FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(root, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            LinearLayout rootLayout = (LinearLayout) root;
            id = R.id.navigationView;
            BottomNavigationView navigationView = (BottomNavigationView) ViewFinder.findChildViewById(root, id);
            if (navigationView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // rootLayout fills both the root and a view slot; navigationView lands in thirdView,
            // which the listener line casts.
            binding = new ActivityBinding(rootLayout, fragmentContainer, rootLayout, navigationView, toolbar, 10);
            setContentView(binding.getRoot());
            ((BottomNavigationView) binding.thirdView).setOnNavigationItemSelectedListener(this);
            // Reads device.name, so device must already be non-null when this line runs.
            getToolbar().setTitle(device.name);
            // On recreation the saved fragments are looked up by tag rather than rebuilt, so
            // showFragment reuses them. On a fresh start, selecting the sub-device item calls
            // onNavigationItemSelected, which shows fragment 0.
            if (savedInstanceState != null) {
                FragmentManager manager = this.getSupportFragmentManager();
                for (int i = 0; i < this.fragments.length; i++) {
                    fragments[i] = manager.getFragment(savedInstanceState, getFragmentTag(i));
                }
            } else {

                ((BottomNavigationView) binding.thirdView).setSelectedItemId(R.id.menu_sub_device);
            }
            return;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        FragmentManager manager = this.getSupportFragmentManager();

        for (int i = 0; i < this.fragments.length; i++) {
            Fragment fragment = this.fragments[i];
            if (fragment != null) {

                // Only created fragments are stored under their tag; for a tag never stored,
                // getFragment in onCreate gives back null, leaving that slot to be created on
                // demand.
                manager.putFragment(outState, this.getFragmentTag(i), fragment);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The tag is the class name with the index appended, e.g. 1 gives
     * "com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C31".
     */
    public final String getFragmentTag(int id) {
        return getClass().getName() + id;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
