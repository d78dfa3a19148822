/*
 * Builds the about screen. It inflates activity_about_app, resolves its required views into a
 * WeekConfigDialogBinding, and attaches click listeners to two buttons and a text view. That text
 * view shows a version string formed from a literal with a "V" prefix. onToolbarReady makes the
 * status bar transparent with dark icons on API 23 and later, and uses the color_translate_half
 * resource below that.
 */
package com.fenmedex.app.activity.accountCenter;

import androidx.viewbinding.ViewBindings;
import app.account.AboutClickListener;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.WeekConfigDialogBinding;

import app.chart.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

public class ActivityAboutApp extends BaseActivity {
    public static final int CLASS_INIT = 0;

    public WeekConfigDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // Dark status-bar icons are available only from API 23, so older versions get a
        // half-translucent bar colour instead of a transparent one.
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

        // Inflating with a null parent returns the layout root itself, which the binding then
        // casts to LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_about_app, null, false);
        // Each lookup sets missingId before it runs, so a missing view is reported by the ID that
        // failed first.
        int missingId = R.id.btn_disclaimer;
        MaterialButton btnDisclaimer = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_disclaimer);
        if (btnDisclaimer != null) {
            missingId = R.id.btn_privacy_policy;
            MaterialButton btnPrivacyPolicy = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_privacy_policy);
            if (btnPrivacyPolicy != null) {
                missingId = R.id.layoutFragment;
                FrameLayout layoutFragment = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layoutFragment);
                if (layoutFragment != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        missingId = R.id.version;
                        TextView version = (TextView) ViewBindings.findChildViewById(view, R.id.version);
                        if (version != null) {
                            missingId = R.id.versionImg;
                            ImageView versionImg = (ImageView) ViewBindings.findChildViewById(view, R.id.versionImg);
                            if (versionImg != null) {
                                binding = new WeekConfigDialogBinding((LinearLayout) view, btnDisclaimer,
                                        btnPrivacyPolicy, layoutFragment, toolbar, version, versionImg, 0);
                                setContentView(binding.getRootLinear());
                                ((TextView) binding.titleText).setOnClickListener(new AboutClickListener(this, 0));
                                ((MaterialButton) binding.groupView).setOnClickListener(new ClickDispatcher(this, 9));
                                ((MaterialButton) binding.messageText).setOnClickListener(new AboutClickListener(this, 1));

                                ((TextView) binding.titleText).setText(String.format("V%s", "4.1.0"));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null lookup, and it throws with the resource name of that
        // view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
