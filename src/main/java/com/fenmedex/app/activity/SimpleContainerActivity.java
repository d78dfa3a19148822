/*
 * Hosts one fragment whose class, arguments and title arrive as Intent extras, so a caller can
 * show any Fragment subclass without its own activity. createIntent writes the "class", "args" and
 * "title" extras that onCreate reads back. onCreate also honours optional "is_light_toolbar",
 * "toolbar_background_color" and "subtitle" extras, which createIntent never sets. The fragment is
 * added only on a fresh start, and back presses reach it first when it implements
 * BackPressHandler.
 */
package com.fenmedex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import java.util.Objects;

import ui.BackPressHandler;

public class SimpleContainerActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /** ModeSettingsClick's name for createIntent. */
    public static Intent newIntent(@NonNull Context context, @NonNull Class<? extends Fragment> clazz, Bundle args, String title) {
        return createIntent(context, clazz, args, title);
    }

    public static Intent createIntent(@NonNull Context context, @NonNull Class<? extends Fragment> clazz, Bundle args, String title) {
        // The fragment Class is stored as a Serializable extra, which is why onCreate reads it
        // with getSerializableExtra and casts it back. Either args or title may be null; a null
        // title leaves the activity's default title in place.
        Intent intent = new Intent(context, SimpleContainerActivity.class);
        intent.putExtra("class", clazz);
        intent.putExtra("args", args);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置亮色前先重置主题和颜色
        boolean isLightToolbar = getIntent().getBooleanExtra("is_light_toolbar", false);
        // setTheme has to run before setContentView so the inflated toolbar takes the light style;
        // calling it after inflation would not restyle views that already exist.
        if (isLightToolbar) {
            setTheme(R.style.AppTheme_LightToolbar);
        }
        setContentView(R.layout.activity_simple_container);
        // The hasExtra check keeps the fallback 0, which is a fully transparent colour, from being
        // painted on the toolbar when no colour was passed.
        if(getIntent().hasExtra("toolbar_background_color")) {
            int toolbarBackgroundColor = getIntent().getIntExtra("toolbar_background_color", 0);
            getToolbar().setBackgroundColor(toolbarBackgroundColor);
        }

        // A light toolbar gets dark status-bar icons over a coloured bar. Otherwise content is
        // laid out full screen under a transparent status bar, and fitsSystemWindows on the
        // toolbar pads it clear of that bar.
        if(isLightToolbar){
            // Only API 23 and later can switch the status-bar icons dark. Those versions reuse the
            // toolbar colour extra for the bar, which is 0 (transparent) when absent; older
            // versions use the color_translate_half resource instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //修改状态栏文字图标颜色;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                //修改状态栏颜色;
                getWindow().setStatusBarColor(getIntent().getIntExtra("toolbar_background_color", 0));
            } else {
                //修改状态栏颜色;
                int statusBarColor = getResources().getColor(R.color.color_translate_half);
                getWindow().setStatusBarColor(statusBarColor);
            }
        }else {
            //修改状态栏文字图标颜色;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //修改状态栏颜色;
            getToolbar().setFitsSystemWindows(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The cast is unchecked. A missing "class" extra yields null here, and that null is caught
        // only by requireNonNull below on a fresh start.
        @SuppressWarnings("unchecked") Class<? extends Fragment> clazz = (Class<? extends Fragment>) getIntent().getSerializableExtra("class");
        Bundle args = getIntent().getBundleExtra("args");
        String title = getIntent().getStringExtra("title");
        String subtitle = getIntent().getStringExtra("subtitle");

        if (title != null) {
            setTitle(title);
        }
        if(subtitle != null) {
            getToolbar().setSubtitle(subtitle);
        }

        // On recreation the FragmentManager restores the previous fragment by itself. Replacing
        // again would swap the restored instance for a new one and lose its state. The class name
        // is used as the fragment tag.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Objects.requireNonNull(clazz);
            transaction.replace(R.id.content, clazz, args, clazz.getName());
            transaction.commit();
        }
    }

    @Override
    public final void onBackPressed() {
        // This finds whichever fragment currently fills R.id.content. If it implements
        // BackPressHandler it takes the whole event, and super.onBackPressed, which would normally
        // finish the activity, is not called.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof BackPressHandler) {
            ((BackPressHandler) fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
