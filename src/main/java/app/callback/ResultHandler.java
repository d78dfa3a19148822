/*
 * Handles results and errors of RxJava calls made under a string key, with an integer kind
 * selecting the behaviour. As a consumer, it reacts to one error type by posting an event named by
 * the key. As a function, kind 0 searches a user's device list for the device whose id equals the
 * key. Any other kind converts low-level network exceptions into the app's HTTP exception types
 * inside a failed Maybe, logging the key with the original error.
 */
package app.callback;

import android.text.TextUtils;

import app.api.DeviceApi;
import app.event.message.NameEvent;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.http.HttpClient;
import app.json.EventBus;
import io.reactivex.rxjava3.core.Maybe;

import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.http.exception.HttpCanceledException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpNetworkErrorException;
import com.fenmedex.app.utils.http.exception.HttpNoConnectionException;
import com.fenmedex.app.utils.http.exception.HttpTimeoutException;

import java.util.Optional;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.conn.ConnectTimeoutException;
import org.slf4j.Logger;

public final class ResultHandler implements Function, Consumer {

    /**
     * Used as the device id in the lookup branch, and as the tag for events and log lines in the
     * other branches.
     */
    public final String key;
    public final int kind;

    public ResultHandler(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void accept(Object v0) {
        // All three branches behave the same: only a DeviceInvalidPasswordException posts a
        // NameEvent carrying the key, and every other error is ignored.
        switch (this.kind) {
            case 0:
                String tag = this.key;
                Throwable th = (Throwable) v0;
                if (th instanceof DeviceInvalidPasswordException) {
                    EventBus.instance.post(new NameEvent(tag));
                }
                break;
            case 1:
                String tag2 = this.key;
                Throwable th2 = (Throwable) v0;
                if (th2 instanceof DeviceInvalidPasswordException) {
                    EventBus.instance.post(new NameEvent(tag2));
                }
                break;
            default:
                String tag3 = this.key;
                Throwable th3 = (Throwable) v0;
                if (th3 instanceof DeviceInvalidPasswordException) {
                    EventBus.instance.post(new NameEvent(tag3));
                }
                break;
        }
    }

    @Override
    public Object apply(Object v0) {
        switch (this.kind) {
            case 0:
                String deviceId = this.key;
                DeviceApi.UserInfo info = (DeviceApi.UserInfo) v0;
                int i = DeviceShortcutDispatcherActivity.defaultValue;
                Collection select = info.devices;
                // A missing device list is treated as empty, so the lookup yields an empty
                // Optional instead of failing.
                if (select == null) {
                    select = new ArrayList<>();
                }
                Device found = null;
                // Stops at the first match, so with duplicate ids the earliest device in the list
                // wins.
                for (Object item : select) {
                    if (((Device) item).deviceId.equals(deviceId)) {
                        found = (Device) item;
                        break;
                    }
                }
                return Optional.ofNullable(found);
            default:
                String tag = this.key;
                Throwable throwable = (Throwable) v0;
                {
                    Logger logger = HttpClient.LOG;
                    Maybe cf;
                    // Errors already of the app's HTTP type pass through unchanged and unlogged;
                    // only other errors are logged and translated.
                    if (throwable instanceof HttpException) {
                        cf = Maybe.error(throwable);
                        return cf;
                    } else {
                        HttpClient.LOG.error("{} : {}", tag, throwable);
                        // Order matters here. The specific timeout and connection types are tested
                        // before the broader InterruptedIOException and IOException message
                        // checks, so a SocketTimeoutException never reaches them. For example, an
                        // IOException with the message Canceled becomes HttpCanceledException.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
                            cf = Maybe.error(new HttpTimeoutException());
                        } else if (throwable instanceof UnknownHostException) {
                            cf = Maybe.error(new HttpNetworkErrorException());
                        } else if (throwable instanceof ConnectException) {
                            cf = Maybe.error(new HttpNoConnectionException());
                        } else if (throwable instanceof InterruptedIOException && "timeout".equals(throwable.getMessage())) {
                            cf = Maybe.error(new HttpTimeoutException());
                        } else if (throwable instanceof IOException && "Canceled".equals(throwable.getMessage())) {
                            cf = Maybe.error(new HttpCanceledException());
                        } else if (TextUtils.isEmpty(throwable.getLocalizedMessage())) {
                            cf = Maybe.error(new HttpException(throwable.toString()));
                        } else {
                            cf = Maybe.error(throwable);
                        }
                    }
                    return cf;
                }
        }
    }
}
