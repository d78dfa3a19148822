package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenmedex.oure.R;

import java.util.Objects;

import app.thermostat.callback2.ThermostatFunctions;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.event.message.TestMessageEvent;
import app.thermostat.function.ValueMapper;
import app.json.EventBus;
import app.json.SizedCache;

/**
 * Handler for dashboard debug actions selected by kind 0–3; any other kind asks for storage read
 * permission.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Requests JSON through the default cache. The chain is bound to the fragment's
            // lifetime, so results stop arriving after it is destroyed.
            case 0:
                DashboardFragment self = fragment;
                final int DEFAULT_FLAG = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self);
                SizedCache defaultCache = SizedCache.defaultCache;
                hc.f_2 request = defaultCache.cache.request("https://fc.example/test/json", null);
                hc.f_2 request2 = request.i(new SwitchCallback(defaultCache, 3));
                DashboardActionHandler handler = new DashboardActionHandler(self, 10);
                Objects.requireNonNull(request2);
                rc.q_2 mapped = new rc.q_2<>(request2, handler, lc.a_2.d, lc.a_2.d);
                DashboardActionHandler generator = new DashboardActionHandler(self, 6);
                rc.e single = new rc.e<>(mapped, generator);
                final j1.e observer = (j1.e) self.bindUntilDestroy();
                final j1.k_2 observable = (j1.k_2) observer.b(single);
                observable.e(
                        new DashboardActionHandler(self, 11),
                        new DashboardResultConsumer(self, 4));
                break;
            case 1:
                final Fragment fragment = this.fragment;
                final int _DEFAULT_FLAG = DashboardFragment.DEFAULT_FLAG;
                // The message is a fixed string that is not taken from resources.
                Toast.makeText(fragment.j(), "已连续点击", Toast.LENGTH_SHORT).show();
                break;
            // Like case 0, but it uses the long-lived cache and a longer chain of mapping steps.
            // It is still bound to the fragment's lifetime.
            case 2:
                DashboardFragment self_ = this.fragment;
                final int _DEFAULT_FLAG_ = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self_);
                SizedCache longCache = SizedCache.longCache;
                hc.f_2 cacheRequest = longCache.cache.request("https://fc.example/test/oss", null);
                ThermostatFunctions checker = ThermostatFunctions.BOTH_TRUE_UNDER_FOUR;
                Objects.requireNonNull(cacheRequest);
                hc.f_2 cacheCallback = new rc.l_2<>(cacheRequest, checker);
                cacheCallback = cacheCallback.i(new DispatchHandler(longCache, 2));
                final ValueMapper TEMP = ValueMapper.DATA_NODE_EXTRACTOR;
                Objects.requireNonNull(cacheCallback);
                final rc.l_2 TEMP_MAPPED_REQUEST = new rc.l_2(cacheCallback, TEMP);

                final sc.b_2 DISCARD_ERROR = new sc.b_2(TEMP_MAPPED_REQUEST, new DashboardActionHandler(self_, 1));

                final tc.i_2 EMIT_TEST_OBJECT = new tc.i_2(DISCARD_ERROR, new DashboardActionHandler(self_, 1));
                final tc.g_2 RETRY_REQUEST = new tc.g_2(EMIT_TEST_OBJECT, new DashboardActionHandler(self_, 2));

                final lc.a_2.i_2 ACTION = lc.a_2.d;
                tc.h_2 DEBOUNCE = new tc.h_2(RETRY_REQUEST, new DashboardActionHandler(self_, 2), ACTION);

                final tc.v_2 OBSERVABLE = new tc.v_2(DEBOUNCE);
                final ThermostatFunctions TRANSFORMER = ThermostatFunctions.JSON_NODE_FROM_RESPONSE;
                final rc.l_2 MAPPED_REQUEST = new rc.l_2(OBSERVABLE, TRANSFORMER);
                final j1.e OBSERVABLE2 = (j1.e) self_.bindUntilDestroy();

                final j1.k_2 MY_RESULT =
                            (j1.k_2) OBSERVABLE2.b(MAPPED_REQUEST);
                final DashboardResultConsumer RESULT_CONSUMER = new DashboardResultConsumer(self_, 1);
                MY_RESULT.e(new DashboardActionHandler(self_,3), RESULT_CONSUMER);
                break;
            case 3:
                DashboardFragment self_3 = this.fragment;
                final int _DEFAULT_FLAG_3 = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self_3);
                // Posts a TestMessageEvent to the shared event bus. Subscribers decide what
                // happens next.
                EventBus.instance.post(new TestMessageEvent());
                break;
            default:
            final DashboardFragment fragment_4 = this.fragment;
            // The permission prompt fills the default tips text with the storage-read description.
            fragment_4.lifecycleHelper.requestPermission("android.permission.READ_EXTERNAL_STORAGE", fragment_4.getString(R.string.permission_default_tips, "读取存储卡"));
            break;
        }
    }
}
