package app.json;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import hc.f_2;
import hc.k_2;
import hc.l_2;
import hc.m_2;
import hc.q_2;
import hc.r_2;
import hc.t_2;

import java.util.Objects;

public final class RxAdapters {

    public static <T> j1.f_2<T> clicks(View view) {
        // A null view fails here with "view == null", not later on subscription.
        Objects.requireNonNull(view, "view == null");
        return vb.d_2.i(new c0.b_2(view, 3));
    }

    public static <T> j1.f_2<T> autoDispose(LifecycleOwner lifecycleOwner) {
        return vb.d_2.i(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }

    public static <T> j1.f_2<T> autoDisposeWithEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        return vb.d_2.i(AndroidLifecycleScopeProvider.from(lifecycleOwner, event));
    }


    /**
     * Both overloads apply the same two schedulers, cd.a_2.b then gc.b_2.b(). A change to one must
     * be made in the other.
     */
    public static final class IoTransformer<T> implements l_2<T, T>, r_2<T, T> {


        @Override
        public final q_2<T> a(m_2<T> upstream) {

            m_2<T> observable = upstream.F(cd.a_2.b);

            return observable.B(gc.b_2.b());
        }

        @Override
        public final k_2<T> b(f_2<T> upstream) {

            uc.d_2 ioScheduler = cd.a_2.b;
            Objects.requireNonNull(ioScheduler, "scheduler is null");

            rc.r_2 wrapper = new rc.r_2<>(upstream, ioScheduler);

            t_2 token = gc.b_2.b();

            return new rc.m_2<>(wrapper, token);
        }
    }
}
