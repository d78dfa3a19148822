/*
 * Base class for fragments that posts work to the main thread and owns an optional progress HUD.
 * postUpdate posts a QueuedTask built with code 8, and postHideHud posts a QueuedTask2 built with
 * code 6. The other request-lifecycle methods only forward to one of these two, so callers can use
 * whichever name fits. progressHud is a public field that other code assigns; onDetach dismisses
 * and clears it.
 */
package app.device.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.json.RxAdapters;
import com.kaopiz.kprogresshud.KProgressHUD;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import autodispose2.AutoDisposeConverter;

/**
 * app.device.ui.BaseFragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Bound to the main looper, so every task posted here runs on the UI thread, whatever thread
     * calls postUpdate or postHideHud.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final Logger logger = LoggerFactory.getLogger("Fragment");

    public final <T> AutoDisposeConverter<T> bindUntilDestroy() {
        // Streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return RxAdapters.autoDisposeWithEvent(this, Lifecycle.Event.ON_DESTROY);
    }

    public final void postUpdate() {
        handler.post(new app.task.QueuedTask(this, 8));
    }

    public final void postHideHud() {
        handler.post(new app.task.QueuedTask2(this, 6));
    }

    /** The name the chart fragments' doOnSubscribe callbacks use for postUpdate. */
    public final void onRequestStart() {
        postUpdate();
    }

    public final void onRequestStarted() {
        postUpdate();
    }

    /** DeviceInfoCallback 0 (on subscribe): shows the HUD. */
    public final void postShowHud() {
        postUpdate();
    }

    /** The name the chart fragments' doFinally callbacks use for postHideHud. */
    public final void onRequestFinished() {
        postHideHud();
    }

    @Override
    public void onDetach() {

        // The field is read into a local, then cleared after dismissal, so a later onDetach finds
        // null and does not dismiss the same HUD again.
        KProgressHUD progress = progressHud;
        if (progress != null) {
            progress.dismiss();
            progressHud = null;
        }
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null until some other code assigns it; onDetach dismisses it and sets it back to null.
     */
    public KProgressHUD progressHud;

}
