package com.fenmedex.app.user;

import app.chart.SwitchCallback;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.fragment.ActionDispatcher;
import app.json.ResponseCache;
import app.ui.handlers.UploadOrTokenParams;

import java.util.Objects;

/**
 * mode 0 takes the stream of errors from a retried request, and mode 1 takes a single error; both
 * share owner and refreshToken.
 */
public final class RefreshTokenFunction implements jc.i_2 {
    public final int mode;
    public final WeChatUserService owner;
    public final String refreshToken;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    // Maps every error of the retried request to a token refresh
                    hc.d_2 errors = (hc.d_2) o;
                    // Mode-1 instance applied to each error value of the stream.
                    RefreshTokenFunction onError = new RefreshTokenFunction(owner, refreshToken, 1);
                    int bufferSize = hc.d_2.a;
                    // The same buffer size is checked and used for both limits below.
                    lc.b_2.a(bufferSize, "maxConcurrency");
                    lc.b_2.a(bufferSize, "bufferSize");
                    hc.d_2 result;
                    if (errors instanceof zc.d_2) {
                        Object value = ((zc.d_2) errors).get();
                        result = value == null ? qc.b_2.b : new qc.i_2<>(value, onError);
                    } else {
                        result = new qc.d_2<>(errors, onError, bufferSize, bufferSize);
                    }
                    return result;
                }
            default:
                {
                    // Refreshes the token on an auth failure, passes other errors on
                    Throwable error = (Throwable) o;
                    hc.d_2 result;
                    if (!(error instanceof AuthFailureException)) {
                        int bufferSize = hc.d_2.a;
                        // A null error throws NullPointerException with this message.
                        Objects.requireNonNull(error, "throwable is null");
                        lc.a_2.l_2 supplier = new lc.a_2.l_2<>(error);
                        result = new qc.c_2<>(supplier);
                    } else {
                        // Uses the refresh token read when loadUser built this function, not a
                        // value re-read now. client is null until owner.init() has run.
                        String appId = owner.client.appId;
                        UploadOrTokenParams params = new UploadOrTokenParams(appId, refreshToken);
                        // WeChat OAuth refresh endpoint; only an AuthFailureException reaches this
                        // request.
                        hc.f_2 request = ResponseCache.instance.fetch("https://api.weixin.qq.com/sns/oauth2/refresh_token", params)
                                .i(new SwitchCallback(owner, 1));
                        ActionDispatcher onSuccess = new ActionDispatcher(owner, 11);
                        lc.a_2.i_2 noop;
                        // The same lc.a_2.d instance is passed in both positions.
                        result = new rc.q_2<>(request, noop = lc.a_2.d, onSuccess, noop).y();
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
