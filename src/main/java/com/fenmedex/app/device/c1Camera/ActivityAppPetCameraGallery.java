/*
 * Shows a camera's stored media in a fragment container, but only once storage read permission is
 * settled. onCreate inflates the layout, checks that each required view exists, wires the two
 * buttons and keeps the fragment manager. onStart then asks for READ_EXTERNAL_STORAGE with request
 * code 0 on every start. The requester's callback either adds tab 0 and marks the first button
 * selected, or closes the page with a toast when the user denies. showTab passes the launching
 * intent's "uuid" extra on to whichever fragment it adds.
 */
package com.fenmedex.app.device.c1Camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.camera.DeviceListFragment;
import app.camera.MediaGalleryFragment;
import app.json.PermissionRequester;
import app.device.listener2.ActionClickListener;
import views.ViewFinder;
import viewbinding.ActivityBinding;

public class ActivityAppPetCameraGallery extends BaseActivity {

    public static final int DEFAULT_TAB = 0;
    /**
     * The callback acts only on request code 0, the code onStart uses, and ignores any other code;
     * beforeRequest does nothing.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this, new PermissionRequester.PermissionCallback() {
        @Override
        public void beforeRequest(int requestCode, int requestFor, String permission) {
        }

        @Override
        public void afterFinish(int requestCode, int requestFor, boolean granted) {
            if (requestCode == 0) {
                if (granted) {
                    showTab(DEFAULT_TAB);
                    ((Button) binding.firstView).setSelected(true);
                } else {
                    // finish only schedules the close, so the toast below still shows with this
                    // activity as its context.
                    finish();
                    showShortToast(ActivityAppPetCameraGallery.this.getString(R.string.permission_result_deny_notify));
                }
            }
        }
    });
    /**
     * Assigned in onCreate and dereferenced by showTab, so showTab must not run earlier; onStart
     * and the permission callback both come after onCreate.
     */
    public FragmentManager fragmentManager;

    /** The permission callback's short toast (app.ui.widget.ToastUtil). */
    public final void showShortToast(String text) {
        app.ui.widget.ToastUtil.show(this, text);
    }
    public ActivityBinding binding;

    @Override
    public final void onToolbarReady() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            //android >= 6.0 ，状态栏透明，黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //低版本：半透明状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad its content below the now see-through status bar instead of drawing
        // under it.
        getToolbar().setFitsSystemWindows(true);
    }


    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a LinearLayout because it is cast when the
        // binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_pet_camera_gallery, null, false);
        // id is reassigned before each lookup, so if a view is missing the throw after the nested
        // checks names that view; for example, a layout lacking buttonVideo produces a message
        // with buttonVideo's resource name.
        int id = R.id.buttonPicture;
        Button buttonPicture = (Button) ViewFinder.findChildViewById(view, id);
        if (buttonPicture != null) {
            id = R.id.buttonVideo;
            Button buttonVideo = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonVideo != null) {
                id = R.id.layoutFrame;
                LinearLayout layoutFrame = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (layoutFrame != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
                    if (toolbar != null) {
                        binding = new ActivityBinding((LinearLayout) view, buttonPicture, buttonVideo, layoutFrame, toolbar, 5);
                        setContentView(binding.getRoot());

                        ((Button) binding.firstView).setOnClickListener(new app.camera.ActionClickListener(this, 0));

                        ((Button) binding.secondView).setOnClickListener(new ActionClickListener(this, 5));


                        fragmentManager = getSupportFragmentManager();
                        ((Button) binding.firstView).setSelected(true);
                        // Returning here skips the exception, which only runs when some lookup
                        // came back null.
                        return;
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(id);
        // The message carries the full resource name of the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** SwitchCallback (storage permission granted): shows the tab's media list. */
    public final void loadMedia(int type) {
        showTab(type);
    }

    /**
     * Type 0 adds the media gallery and type 1 the device list, and any other value adds nothing;
     * add is used, not replace, so each call puts one more fragment into layoutFrame on top of
     * those already there.
     */
    public final void showTab(int type) {

        Bundle bundle = new Bundle();
        // Holds null if the launching intent carried no "uuid" extra.
        bundle.putString("uuid", getIntent().getStringExtra("uuid"));
        if (type == 0) {
            Fragment fragment = new MediaGalleryFragment();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layoutFrame, fragment, null);
            fragmentTransaction.commit();

        }
        if (type == 1) {
            Fragment fragment = new DeviceListFragment();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layoutFrame, fragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the permission flow and its callback repeat each time the page
        // comes back to the foreground.
        permissionRequester.requestPermissionIfNeeded(0, 0x1c, android.Manifest.permission.READ_EXTERNAL_STORAGE, null);
    }

}
