/*
 * Builds the account center screen. onCreateView inflates the layout, looks up twelve required
 * child views, stores them in a ChartPanelBinding and returns its root, throwing with the ID of
 * the first missing view. onViewCreated depends on that binding, so it must run after inflation.
 * It pads a FrameLayout by the top window inset and attaches navigation and action click listeners
 * identified by type codes. It also subscribes to user-info updates until destroy and hides two
 * buttons when boolean resources turn those features off.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.oure.R;

import app.binding.ChartPanelBinding;
import app.chart.DispatchHandler;
import app.device.ui.BaseFragment;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class AccountCenterFragment extends BaseFragment {
    public static final int EMPTY_FLAG = 0;
    /**
     * Set by onCreateView and read by onViewCreated; it stays null until the view is inflated, so
     * onViewCreated depends on that order.
     */
    public ChartPanelBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_app_account_center, viewGroup, false);
        // id always holds the ID about to be looked up. When a lookup returns null, the nested
        // checks fall through and the exception below names that view; when every view is present,
        // the method returns early instead.
        int id = R.id.account_management;
        MaterialButton accountManagement = (MaterialButton) ViewFinder.findChildViewById(view, R.id.account_management);
        if (accountManagement != null) {
            id = R.id.button_about;
            Button buttonAbout = (Button) ViewFinder.findChildViewById(view, R.id.button_about);
            if (buttonAbout != null) {
                id = R.id.button_feedback;
                MaterialButton buttonFeedback = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_feedback);
                if (buttonFeedback != null) {
                    id = R.id.button_third_party;
                    MaterialButton buttonThirdParty = (MaterialButton) ViewFinder.findChildViewById(view,
                            R.id.button_third_party);
                    if (buttonThirdParty != null) {
                        id = R.id.device_share;
                        MaterialButton deviceShare = (MaterialButton) ViewFinder.findChildViewById(view, R.id.device_share);
                        if (deviceShare != null) {
                            id = R.id.fake_status_bar;
                            FrameLayout fakeStatusBar = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fake_status_bar);
                            if (fakeStatusBar != null) {
                                id = R.id.image_avatar;
                                ImageView imageAvatar = (ImageView) ViewFinder.findChildViewById(view, R.id.image_avatar);
                                if (imageAvatar != null) {
                                    id = R.id.message;
                                    MaterialButton message = (MaterialButton) ViewFinder.findChildViewById(view,
                                            R.id.message);
                                    if (message != null) {
                                        id = R.id.system_settings;
                                        MaterialButton systemSettings = (MaterialButton) ViewFinder.findChildViewById(view,
                                                R.id.system_settings);
                                        if (systemSettings != null) {
                                            id = R.id.text_account_name;
                                            TextView textAccountName = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.text_account_name);
                                            if (textAccountName != null) {
                                                id = R.id.text_last_login_time;
                                                TextView textLastLoginTime = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.text_last_login_time);
                                                if (textLastLoginTime != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        // Assigns the binding and returns its root in one
                                                        // step. The cast means the inflated root must be a
                                                        // LinearLayout, or a ClassCastException is thrown.
                                                        return (this.binding = new ChartPanelBinding((LinearLayout) view,
                                                                accountManagement, buttonAbout, buttonFeedback,
                                                                buttonThirdParty, deviceShare, fakeStatusBar, imageAvatar,
                                                                message, systemSettings, textAccountName,
                                                                textLastLoginTime, toolbar)).getRoot();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. For example, if every view up to the toolbar is found
        // but the toolbar is not, id is R.id.toolbar and the exception text ends with that
        // resource's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both listener classes select a branch of their own switch from a small type code. Navigation
     * codes 0 to 3 and action codes 0 to 2 are used here, and navigation 3 and action 2 take their
     * class's default branch.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((FrameLayout) this.binding.containerView).setOnApplyWindowInsetsListener(StatusBarPaddingListener.INSTANCE);
        ((MaterialButton) this.binding.buttonThird).setOnClickListener(new AccountCenterNavigationListener(this, 0));
        ((MaterialButton) this.binding.buttonFourth).setOnClickListener(new AccountCenterActionListener(this, 0));
        ((MaterialButton) this.binding.bannerView).setOnClickListener(new AccountCenterNavigationListener(this, 1));
        ((MaterialButton) this.binding.chartDetails).setOnClickListener(new AccountCenterActionListener(this, 1));
        ((MaterialButton) this.binding.lineChart).setOnClickListener(new AccountCenterNavigationListener(this, 2));
        ((MaterialButton) this.binding.buttonSecond).setOnClickListener(new AccountCenterActionListener(this, 2));
        ((Button) this.binding.buttonFirst).setOnClickListener(new AccountCenterNavigationListener(this, 3));
        // Each user-info value the store emits goes to a DispatchHandler with code 11 as the
        // onNext callback. Errors go to an empty consumer, and completion and termination do
        // nothing.
        Observable schedulerHandlerRelease = UserInfoStore.UserInfoHolder.INSTANCE.asObservable();
        DispatchHandler dispatchHandler = new DispatchHandler(this, 11);
        Consumer emptyAction = Functions.emptyConsumer();
        // The AutoDispose converter from bindUntilDestroy disposes the subscription when that
        // scope ends. The argument-free subscribe() leaves all the work to the doOnEach callbacks.
        ObservableDoOnEach userInfoObservable = new ObservableDoOnEach<>(schedulerHandlerRelease, dispatchHandler, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(userInfoObservable)).subscribe();
        // Visibility 8 is View.GONE, so the hidden button also gives up its space in the layout.
        // The flag is a boolean resource and can differ by resource configuration.
        if (!getResources().getBoolean(R.bool.is_feedback_enabled)) {
            ((MaterialButton) this.binding.buttonSecond).setVisibility(8);
        }
        // Same rule for this button, keyed on the third-party services resource flag.
        if (!getResources().getBoolean(R.bool.is_third_party_services_enabled)) {
            ((MaterialButton) this.binding.lineChart).setVisibility(8);
        }
    }

    /**
     * Only delegates to the base class; all view setup happens in onCreateView and onViewCreated.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
