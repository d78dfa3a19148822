/*
 * Handles clicks on DashboardFragment controls, with kind choosing the action. Kinds 0 and 2 start
 * cached network requests through a SizedCache and chain DashboardActionHandler steps of fixed
 * kinds around them. Both subscribe through the fragment's bindUntilDestroy converter, so the
 * subscription is disposed with the fragment. Successes go to a DashboardActionHandler and errors
 * to a DashboardResultConsumer. Kind 1 shows a toast, kind 3 posts a TestMessageEvent on the
 * shared bus, and any other kind requests storage read permission.
 */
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
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.mixed.MaybeFlatMapObservable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableLastMaybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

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
            case 0:
                DashboardFragment self = fragment;
                final int DEFAULT_FLAG = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self);
                SizedCache defaultCache = SizedCache.defaultCache;
                // Reads through the default cache, then adapts the Maybe with SwitchCallback in
                // kind 3 before the lifecycle hooks are attached.
                Maybe request = defaultCache.cache.get("https://fc.example/test/json", null);
                Maybe request2 = request.compose(new SwitchCallback(defaultCache, 3));
                DashboardActionHandler handler = new DashboardActionHandler(self, 10);
                Objects.requireNonNull(request2);
                // MaybePeek's first hook is the subscribe callback, so handler kind 10 runs when
                // the subscription starts. All other peek hooks are no-ops.
                Maybe mapped = new MaybePeek<>(request2, handler, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                DashboardActionHandler generator = new DashboardActionHandler(self, 6);
                // Handler kind 6 runs exactly once after success, empty, error or disposal.
                MaybeDoFinally single = new MaybeDoFinally<>(mapped, generator);
                final AutoDisposeConverter observer = (AutoDisposeConverter) self.bindUntilDestroy();
                final MaybeSubscribeProxy observable = (MaybeSubscribeProxy) observer.apply(single);
                // Handler kind 11 receives the success value and result consumer kind 4 receives
                // any error; an empty result reaches neither.
                observable.subscribe(
                        new DashboardActionHandler(self, 11),
                        new DashboardResultConsumer(self, 4));
                break;
            case 1:
                final Fragment fragment = this.fragment;
                final int _DEFAULT_FLAG = DashboardFragment.DEFAULT_FLAG;
                Toast.makeText(fragment.getContext(), "已连续点击", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                DashboardFragment self_ = this.fragment;
                final int _DEFAULT_FLAG_ = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self_);
                SizedCache longCache = SizedCache.longCache;
                // Kind 2 uses the long-lived cache instead of the default one.
                Maybe cacheRequest = longCache.cache.get("https://fc.example/test/oss", null);
                ThermostatFunctions checker = ThermostatFunctions.BOTH_TRUE_UNDER_FOUR;
                Objects.requireNonNull(cacheRequest);
                // Each step wraps the previous one: map with BOTH_TRUE_UNDER_FOUR, then compose
                // through DispatchHandler kind 2, then map with DATA_NODE_EXTRACTOR.
                Maybe cacheCallback = new MaybeMap<>(cacheRequest, checker);
                cacheCallback = cacheCallback.compose(new DispatchHandler(longCache, 2));
                final ValueMapper TEMP = ValueMapper.DATA_NODE_EXTRACTOR;
                Objects.requireNonNull(cacheCallback);
                final MaybeMap TEMP_MAPPED_REQUEST = new MaybeMap(cacheCallback, TEMP);

                // Handler kind 1 turns the extracted value into an Observable. The same handler
                // kind is reused on the next line as its subscribe hook.
                final MaybeFlatMapObservable DISCARD_ERROR = new MaybeFlatMapObservable(TEMP_MAPPED_REQUEST, new DashboardActionHandler(self_, 1));

                final ObservableDoOnLifecycle EMIT_TEST_OBJECT = new ObservableDoOnLifecycle(DISCARD_ERROR, new DashboardActionHandler(self_, 1), Functions.EMPTY_ACTION);
                // Handler kind 2 runs once when the observable ends or is disposed, and the next
                // step reuses it to see every item.
                final ObservableDoFinally RETRY_REQUEST = new ObservableDoFinally(EMIT_TEST_OBJECT, new DashboardActionHandler(self_, 2));

                final Consumer ACTION = Functions.emptyConsumer();
                ObservableDoOnEach DEBOUNCE = new ObservableDoOnEach(RETRY_REQUEST, new DashboardActionHandler(self_, 2), ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

                // Only the last emitted item is kept, turning the stream back into a Maybe that
                // completes empty when nothing was emitted.
                final ObservableLastMaybe OBSERVABLE = new ObservableLastMaybe(DEBOUNCE);
                final ThermostatFunctions TRANSFORMER = ThermostatFunctions.JSON_NODE_FROM_RESPONSE;
                final MaybeMap MAPPED_REQUEST = new MaybeMap(OBSERVABLE, TRANSFORMER);
                final AutoDisposeConverter OBSERVABLE2 = (AutoDisposeConverter) self_.bindUntilDestroy();

                final MaybeSubscribeProxy MY_RESULT =
                            (MaybeSubscribeProxy) OBSERVABLE2.apply(MAPPED_REQUEST);
                final DashboardResultConsumer RESULT_CONSUMER = new DashboardResultConsumer(self_, 1);
                // Handler kind 3 receives the node mapped by JSON_NODE_FROM_RESPONSE, and result
                // consumer kind 1 receives errors.
                MY_RESULT.subscribe(new DashboardActionHandler(self_,3), RESULT_CONSUMER);
                break;
            case 3:
                DashboardFragment self_3 = this.fragment;
                final int _DEFAULT_FLAG_3 = DashboardFragment.DEFAULT_FLAG;
                Objects.requireNonNull(self_3);
                EventBus.instance.post(new TestMessageEvent());
                break;
            default:
            final DashboardFragment fragment_4 = this.fragment;
            // The rationale text comes from a format resource filled with a fixed storage
            // description.
            fragment_4.lifecycleHelper.requestPermission("android.permission.READ_EXTERNAL_STORAGE", fragment_4.getString(R.string.permission_default_tips, "读取存储卡"));
            break;
        }
    }
}
