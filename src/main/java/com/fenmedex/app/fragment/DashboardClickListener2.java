/*
 * Routes the dashboard's buttons by action number: a test image upload, opening a web page,
 * signing out, or starting an update check. The two network cases build RxJava operator chains by
 * hand and attach DashboardActionHandler and DashboardResultConsumer instances as hooks. They then
 * subscribe through the fragment's bindUntilDestroy converter, so the subscription ends with the
 * fragment.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.json.SizedCache;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;
import app.thermostat.callback2.ThermostatFunctions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableLastMaybe;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import app.update.UpdateChecker;

public final class DashboardClickListener2 implements View.OnClickListener {
    public final int action;
    public final DashboardFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DashboardFragment dashboard = this.fragment;
                SizedCache sizedCache = SizedCache.longCache;
                // Each operator wraps the previous one, so on subscribe the innermost hook fires
                // first: the start toast (6), then postUpdate (7). On termination the outer
                // finally step runs before the inner one, so postHideHud (5) comes before the end
                // toast (4).
                Bitmap bitmap = BitmapFactory.decodeResource(dashboard.getResources(), R.drawable.app_splash);
                Observable upload = sizedCache.cache.uploadImage("https://uploads.example/test/upload", bitmap, null);
                DashboardActionHandler startToast = new DashboardActionHandler(dashboard, 6);
                ObservableDoOnLifecycle withStartToast = new ObservableDoOnLifecycle<>(upload, startToast, Functions.EMPTY_ACTION);
                DashboardActionHandler endToast = new DashboardActionHandler(dashboard, 4);
                ObservableDoFinally withEndToast = new ObservableDoFinally<>(withStartToast, endToast);
                DashboardActionHandler showHud = new DashboardActionHandler(dashboard, 7);
                ObservableDoOnLifecycle withShowHud = new ObservableDoOnLifecycle<>(withEndToast, showHud, Functions.EMPTY_ACTION);
                DashboardActionHandler hideHud = new DashboardActionHandler(dashboard, 5);
                ObservableDoFinally withHideHud = new ObservableDoFinally<>(withShowHud, hideHud);
                DashboardActionHandler progressToast = new DashboardActionHandler(dashboard, 8);
                Consumer emptyAction = Functions.emptyConsumer();
                // Only onNext is hooked here: every progress item from the upload produces a toast
                // (8), while errors and completion pass through untouched.
                ObservableDoOnEach withProgress = new ObservableDoOnEach<>(withHideHud, progressToast, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Keeps just the last emitted item; if the upload emits nothing, the Maybe
                // completes empty and neither the success nor the error callback runs.
                ObservableLastMaybe stream = new ObservableLastMaybe<>(withProgress);
                ThermostatFunctions resultStep = ThermostatFunctions.STRING_FROM_RESPONSE;
                MaybeMap pipeline = new MaybeMap<>(stream, resultStep);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) dashboard.bindUntilDestroy()).apply(pipeline))
                        .subscribe(new DashboardActionHandler(dashboard, 9), new DashboardResultConsumer(dashboard, 3));
                return;
            }
            case 1: {
                DashboardFragment dashboard = this.fragment;
                // An empty field falls back to the fixed test page; otherwise the typed text goes
                // to Uri.parse as it is.
                String url = ((EditText) dashboard.binding.toolbar).getText().toString();
                if (TextUtils.isEmpty(url)) {
                    url = "https://uploads.example/test/html";
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setClass(dashboard.requireContext(), MainWebActivity.class);
                dashboard.startActivity(intent);
                return;
            }
            case 2: {
                DashboardFragment dashboard = this.fragment;
                Maybe logoutRequest = UserServices.getCurrent().signOut();
                DashboardActionHandler showHud = new DashboardActionHandler(dashboard, 4);
                Consumer emptyAction = Functions.emptyConsumer();
                // The subscribe hook (4) calls postUpdate, and the success, error and complete
                // hooks are empty. The finally step (3) calls postHideHud whether sign-out
                // succeeds, fails or is disposed.
                MaybePeek withShowHud = new MaybePeek<>(logoutRequest, showHud, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                DashboardActionHandler hideHud = new DashboardActionHandler(dashboard, 3);
                MaybeDoFinally withHideHud = new MaybeDoFinally<>(withShowHud, hideHud);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) dashboard.bindUntilDestroy()).apply(withHideHud))
                        .subscribe(new DashboardActionHandler(dashboard, 5), new DashboardResultConsumer(dashboard, 2));
                return;
            }
            default: {
                Fragment dashboard = this.fragment;
                // requireContext throws if the fragment is detached, so in that case the update
                // check is never started.
                dashboard.requireContext();
                new UpdateChecker().checkUpdate();
                Toast.makeText(dashboard.requireContext(), "正在检查更新，请注意观察日志", 0).show();
                return;
            }
        }
    }

    public DashboardClickListener2(DashboardFragment dashboard, int action) {
        this.action = action;
        this.fragment = dashboard;
    }
}
