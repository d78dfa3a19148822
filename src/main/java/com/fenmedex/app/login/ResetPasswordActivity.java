/*
 * Reset-password screen that hosts SetPasswordFragment in the activity_set_password layout,
 * passing the reset-password title as its "title" argument, with a translucent status bar and no
 * base-class title.
 */
package com.fenmedex.app.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.FragmentAttachListener;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.chart.SetPasswordFragment;

public class ResetPasswordActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onToolbarReady() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 112, getToolbar());
    }

    @Override
    public final boolean showTitle() {
        return false;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Registered in attachBaseContext, ahead of onCreate, so the listener (created with 4) is
        // in place before the fragment manager restores or attaches any fragment.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        final Bundle args = new Bundle();
        args.putString("title", getString(R.string.title_reset_password));
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that fragment and its state.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, SetPasswordFragment.class, args,
                    SetPasswordFragment.class.getName());
            ft.commit();
        }
    }

}
