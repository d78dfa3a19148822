/*
 * Set-password screen that hosts SetPasswordFragment in the activity_set_password layout with the
 * set-password title. It uses a half-transparent status bar, a dark back icon on the toolbar and
 * no base-class title.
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

public class SetPasswordActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
    }
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Registered in attachBaseContext, ahead of onCreate, so the listener (created with 5) is
        // in place before any fragment is attached or restored.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 5));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Assumes BaseActivity has already provided the toolbar by this point, since getToolbar()
        // is used right after setContentView.
        getToolbar().setNavigationIcon(R.drawable.back_dark);
        final Bundle args = new Bundle();
        args.putString("title", getString(R.string.title_set_password));
        // The fragment is added only when there is no saved state; on recreation the restored
        // instance is kept, along with the arguments it was first given.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, SetPasswordFragment.class, args,
                    SetPasswordFragment.class.getName());
            ft.commit();
        }
    }
    @Override
    public final boolean showTitle() {
        return false;
    }

}
