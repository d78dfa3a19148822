/*
 * Wires callbacks into child fragments as a FragmentManager attaches them, with one class serving
 * six hosts picked by an integer kind. The owner object is cast to the host type that the kind
 * expects, so kind and owner must be paired correctly or the cast throws ClassCastException. Each
 * branch tests the attached fragment's type and sets fields only on the matching type. Any other
 * fragment is left untouched, so one listener can stay registered for every attach.
 */
package app.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import app.chart.SetPasswordFragment;
import app.chart2.EnergyDataFragment;
import app.chart2.EnvironmentalDataFragment;
import app.chart2.HouseChartFragment;
import app.chart2.ReloadTask;
import app.chart2.ResultMapper;
import app.device.ui.WebViewFragment;
import app.dispatch.CallbackDispatcher;
import app.jsbridge.JsBridgeApi;
import app.login.ResetPasswordCallback;
import app.login.SetPasswordCallback;

import com.fenmedex.app.activity.MainActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.app.login.ResetPasswordActivity;
import com.fenmedex.app.login.SetPasswordActivity;

import java.util.Objects;

public final class FragmentAttachListener implements FragmentOnAttachListener {

    /**
     * Host of the fragments; its real type depends on kind: MainActivity, MainWebActivity,
     * HouseChartFragment, demo.WebViewFragment, ResetPasswordActivity or SetPasswordActivity.
     */
    public final Object owner;
    /**
     * 0 to 4 select the hosts in switch order; any other value is treated as SetPasswordActivity.
     */
    public final int kind;

    public FragmentAttachListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity)this.owner;

                int i = MainActivity.defaultValue;
                {
                    Objects.requireNonNull(mainActivity);
                    if (fragment instanceof NotificationFragment) {
                        NotificationFragment notificationFragment = (NotificationFragment)fragment;
                        // A fresh dispatcher is built on every attach, so a recreated notification
                        // fragment gets a new listener bound to the current activity.
                        notificationFragment.listener = new CallbackDispatcher(mainActivity, 10);
                    }
                    return;
                }
            case 1:
                MainWebActivity mainWebActivity = (MainWebActivity)this.owner;

                int i2 = MainWebActivity.defaultValue;
                {
                    Objects.requireNonNull(mainWebActivity);
                    if (fragment instanceof WebViewFragment) {
                        WebViewFragment webViewFragment = (WebViewFragment)fragment;
                        // Host, bridge and user agent are set together here; the user agent is
                        // null when the launching intent carries no user_agent extra.
                        webViewFragment.host = mainWebActivity;
                        webViewFragment.attachJavaScript(new JsBridgeApi(mainWebActivity));
                        webViewFragment.userAgent = mainWebActivity.getIntent().getStringExtra("user_agent");
                    }
                    return;
                }
            case 2:
                HouseChartFragment houseChartFragment = (HouseChartFragment)this.owner;

                int i6 = HouseChartFragment.DEFAULT_TAB;
                {
                    Objects.requireNonNull(houseChartFragment);
                    // The two chart tabs get different callback kinds: environmental data gets an
                    // item click mapper and energy data gets a reload task, both bound to the
                    // parent chart fragment.
                    if (fragment instanceof EnvironmentalDataFragment) {
                        EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment)fragment;
                        environmentalDataFragment.itemClickListener = new ResultMapper(houseChartFragment);
                    } else if (fragment instanceof EnergyDataFragment) {
                        EnergyDataFragment energyDataFragment = (EnergyDataFragment)fragment;
                        energyDataFragment.callback = new ReloadTask(houseChartFragment);
                    }
                    return;
                }
            case 3:
                demo.WebViewFragment webHostFragment = (demo.WebViewFragment)this.owner;

                int i3 = demo.WebViewFragment.ZERO;
                {
                    Objects.requireNonNull(webHostFragment);
                    if (fragment instanceof WebViewFragment) {
                        WebViewFragment webViewFragment3 = (WebViewFragment)fragment;
                        // requireActivity throws IllegalStateException if the host fragment is not
                        // attached to an activity, and the cast expects that activity to be a
                        // BaseActivity. Unlike kind 1, no host or user agent is set.
                        JsBridgeApi jsBridgeApi2 = new JsBridgeApi((BaseActivity)webHostFragment.requireActivity());
                        webViewFragment3.attachJavaScript(jsBridgeApi2);
                    }
                    return;
                }
            case 4:
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity)this.owner;

                int i4 = ResetPasswordActivity.defaultValue;
                {
                    Objects.requireNonNull(resetPasswordActivity);
                    if (fragment instanceof SetPasswordFragment) {
                        SetPasswordFragment setPasswordFragment = (SetPasswordFragment)fragment;
                        // The reset and set password hosts both use SetPasswordFragment and differ
                        // only in the callback installed here.
                        setPasswordFragment.passwordListener = new ResetPasswordCallback(resetPasswordActivity);
                    }
                    return;
                }
            default:
                SetPasswordActivity setPasswordActivity = (SetPasswordActivity)this.owner;

                int i5 = SetPasswordActivity.defaultValue;
                {
                    Objects.requireNonNull(setPasswordActivity);
                    if (fragment instanceof SetPasswordFragment) {
                        SetPasswordFragment setPasswordFragment2 = (SetPasswordFragment)fragment;
                        setPasswordFragment2.passwordListener = new SetPasswordCallback(setPasswordActivity);
                    }
                    return;
                }
        }
    }
}
