/*
 * Gathers RxJava helpers for Android. The factories build AutoDispose converters that end a
 * subscription with a view's window attachment or with a lifecycle owner's lifecycle. The
 * transformer runs upstream work on the IO pool and delivers results on the main thread. The
 * converters are applied with as(...) on a stream and the transformer with compose(...).
 */
package app.json;

import autodispose2.android.ViewScopeProvider;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;


import java.util.Objects;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDispose;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn;

public final class RxAdapters {

    /**
     * Disposes when the view is detached from its window; requireNonNull fails fast with the given
     * message before AutoDispose is reached.
     */
    public static <T> AutoDisposeConverter<T> clicks(View view) {
        Objects.requireNonNull(view, "view == null");
        return AutoDispose.autoDisposable(ViewScopeProvider.from(view));
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner) {
        // Disposes at the lifecycle event that pairs with the state at subscription time, for
        // example subscribing in onStart disposes in onStop.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }

    public static <T> AutoDisposeConverter<T> autoDisposeWithEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Disposes at the given event instead of the paired one.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, event));
    }


    /**
     * Both overloads apply the same two schedulers, Schedulers.io() then AndroidSchedulers.mainThread(). A change to one must
     * be made in the other.
     */
    public static final class IoTransformer<T> implements MaybeTransformer<T, T>, ObservableTransformer<T, T> {


        @Override
        public final ObservableSource<T> apply(Observable<T> upstream) {

            // subscribeOn picks where subscription and upstream work run and observeOn picks where
            // downstream callbacks run, so network work stays off the main thread while results
            // reach it.
            Observable<T> observable = upstream.subscribeOn(Schedulers.io());

            return observable.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public final MaybeSource<T> apply(Maybe<T> upstream) {

            Scheduler ioScheduler = Schedulers.io();
            Objects.requireNonNull(ioScheduler, "scheduler is null");

            // Builds the same operator chain that Maybe.subscribeOn followed by observeOn would
            // build, but without passing through RxJavaPlugins assembly hooks.
            MaybeSubscribeOn wrapper = new MaybeSubscribeOn<>(upstream, ioScheduler);

            Scheduler token = AndroidSchedulers.mainThread();

            return new MaybeObserveOn<>(wrapper, token);
        }
    }
}
