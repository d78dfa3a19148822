/*
 * Supplies the retryWhen handler for the user-info request in two modes that share one owner and
 * refresh token. Mode 0 takes the stream of errors and flat-maps each error through a mode-1
 * instance. Mode 1 turns an AuthFailureException into a one-shot token refresh, whose success item
 * tells retryWhen to resubscribe. It turns any other error into an error stream that ends the
 * retries with that error.
 */
package com.fenmedex.app.user;

import app.chart.SwitchCallback;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.fragment.ActionDispatcher;
import app.json.ResponseCache;
import app.ui.handlers.UploadOrTokenParams;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.operators.ScalarSupplier;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableEmpty;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFlatMap;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableError;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class RefreshTokenFunction implements Function {
    public final int mode;
    public final WeChatUserService owner;
    public final String refreshToken;

    @Override
    public final Object apply(Object o) {
        // Any mode other than 0 takes the second branch; this class itself builds only mode 1.
        switch (mode) {
            case 0:
                {
                    // Maps every error of the retried request to a token refresh
                    Flowable errors = (Flowable) o;
                    RefreshTokenFunction onError = new RefreshTokenFunction(owner, refreshToken, 1);
                    int bufferSize = Flowable.bufferSize();
                    ObjectHelper.verifyPositive(bufferSize, "maxConcurrency");
                    ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                    Flowable result;
                    // A constant scalar source skips the flat-map operator: a null value yields an
                    // empty stream, and any other value is mapped once through the mode-1
                    // function.
                    if (errors instanceof ScalarSupplier) {
                        Object value = ((ScalarSupplier) errors).get();
                        result = value == null ? FlowableEmpty.INSTANCE : FlowableScalarXMap.scalarXMap(value, onError);
                    } else {
                        // With delayErrors false, the first error from any inner stream ends the
                        // signal stream at once, so retryWhen stops with it.
                        result = new FlowableFlatMap<>(errors, onError, false, bufferSize, bufferSize);
                    }
                    return result;
                }
            default:
                {
                    // Refreshes the token on an auth failure, passes other errors on
                    Throwable error = (Throwable) o;
                    Flowable result;
                    if (!(error instanceof AuthFailureException)) {
                        int bufferSize = Flowable.bufferSize();
                        // A null error also lands in this branch, because instanceof is false for
                        // null, and fails here with a NullPointerException.
                        Objects.requireNonNull(error, "throwable is null");
                        Supplier supplier = Functions.justSupplier(error);
                        result = new FlowableError<>(supplier);
                    } else {
                        String appId = owner.client.appId;
                        // The refresh token was captured at construction, so every refresh within
                        // one loadUser call sends the same value.
                        UploadOrTokenParams params = new UploadOrTokenParams(appId, refreshToken);
                        Maybe request = ResponseCache.instance.fetch("https://api.weixin.qq.com/sns/oauth2/refresh_token", params)
                                .compose(new SwitchCallback(owner, 1));
                        ActionDispatcher onSuccess = new ActionDispatcher(owner, 11);
                        Consumer noop;
                        // The same Functions.emptyConsumer() instance is passed in both positions.
                        result = new MaybePeek<>(request, noop = Functions.emptyConsumer(), onSuccess, noop, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).toFlowable();
                    }
                    return result;
                }
        }
    }

    public RefreshTokenFunction(WeChatUserService owner, String refreshToken, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.refreshToken = refreshToken;
    }
}
