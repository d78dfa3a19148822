/*
 * Activity base that looks up the view with id toolbar after every setContentView overload, can
 * install it as the support action bar, and sets home-as-up and title display through overridable
 * hooks. setTitle copies titles onto that toolbar, the home menu item acts as back, and
 * onNewIntent replaces getIntent so later reads see the newest intent. bindUntilDestroy gives
 * subclasses an AutoDispose converter that ends Rx subscriptions at ON_DESTROY, and onDestroy
 * dismisses and clears progressHud if a subclass has set it.
 */
package com.fenmedex.app.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import app.task.QueuedTask;
import androidx.lifecycle.Lifecycle;

import com.fenmedex.app.activity.MainActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.oure.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.json.RxAdapters;

import autodispose2.AutoDisposeConverter;

import app.device.ui.DialogAction;

/**
 * Activity 基类（使用Toolbar作为ActionBar）；并提供{@code bindUntilDestroy}方法供子类在销毁时解除订阅
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final Logger LOG = LoggerFactory.getLogger("Activity");

    public KProgressHUD progressHud;

    public Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // initToolbar must run after the layout is attached, because findViewById finds the
        // toolbar only once content is set.
        initToolbar();
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        // toolbar is null before setContentView or when the layout has no R.id.toolbar, so the
        // title then goes only to the window.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    /**
     * Throws instead of returning null when the layout has no R.id.toolbar, so callers can use the
     * result without a check.
     */
    public final Toolbar getToolbar() {
        if (toolbar == null) {
            throw new RuntimeException("Toolbar不存在或者id不为'@+id/toolbar'");
        }

        return toolbar;
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    public final void initToolbar() {
        // onToolbarReady runs before setSupportActionBar, so an override sees the toolbar field,
        // possibly null, while the action bar is not yet taken from it.
        toolbar = findViewById(R.id.toolbar);
        onToolbarReady();

        if (useActionBarToolbar()) {
            setSupportActionBar(toolbar);
        }

        // getSupportActionBar can be null when no toolbar was installed and the theme gives no
        // action bar, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp());
            actionBar.setDisplayShowTitleEnabled(showTitle());
        }
    }

    public void onToolbarReady() {
    }

    /**
     * By default the K9C5 timer screen keeps its toolbar out of the action bar, MainActivity hides
     * the up arrow and ActivityAppShareDevice hides the title; subclasses can override each hook.
     */
    public boolean useActionBarToolbar() {
        return !(this instanceof ActivityDeviceMelnoNorSystemK9C5Timer);
    }

    public boolean showHomeAsUp() {
        return !(this instanceof MainActivity);
    }

    public boolean showTitle() {
        return !(this instanceof ActivityAppShareDevice);
    }

    public final <T> AutoDisposeConverter<T> bindUntilDestroy() {
        return RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_DESTROY);
    }

    /** Shows the progress HUD: the callers call it when a request is subscribed. */
    public final void postUiAction() {
        runOnUiThread(new DialogAction(this, 0));
    }

    /** Hides the progress HUD: the callers call it when a request ends. */
    public final void runOnMainThread() {
        runOnUiThread(new QueuedTask(this, 7));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent after the activity is
        // reused.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key and consumes the event.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        // The HUD is dismissed before the window goes away and the field is cleared, so a later
        // null check sees no HUD.
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
        super.onDestroy();
    }
}
