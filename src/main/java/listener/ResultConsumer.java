/*
 * Shared RxJava Consumer callbacks chosen by an int kind, mostly used to react to errors from
 * subscriptions. accept casts its argument to the type that kind expects. Kinds 1, 4, 5, 6 and
 * every kind outside 0 to 11 print the stack trace, and kinds 3, 7, 10 and 11 log through Logger.
 * Kinds 8 and 9 turn chosen exception types into TextMessageEvents on the EventBus, kind 2 posts a
 * device count and kind 0 discards a JsonNode. Callers use the static instances below rather than
 * building new ones.
 */
package listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.fragment.DeviceCenterFragment;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;
import com.fenmedex.app.widget.BannerView2;

import app.api.DeviceApi;
import app.data.DeviceCache;
import app.json.EventBus;
import app.event.message.CodeEvent;
import app.event.message.TextMessageEvent;
import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;
import app.net.api.UbusClient;

public final class ResultConsumer implements Consumer {

    // which reaction runs in accept
    public final int kind;
    /**
     * One instance per kind; go by the number, not the name: logBannerErrorText (3) logs at error
     * level, while logErrorText (11) logs at debug level.
     */
    public static final ResultConsumer ignoreJson = new ResultConsumer(0);
    public static final ResultConsumer printStackTrace = new ResultConsumer(12);
    public static final ResultConsumer logSessionCount = new ResultConsumer(2);
    public static final ResultConsumer logErrorText = new ResultConsumer(11);
    public static final ResultConsumer printStackTraceDefault = new ResultConsumer(1);
    public static final ResultConsumer printStackTraceMain = new ResultConsumer(5);
    public static final ResultConsumer printStackTraceOther = new ResultConsumer(6);
    public static final ResultConsumer logUdpError = new ResultConsumer(7);
    public static final ResultConsumer logAuthFailure = new ResultConsumer(8);
    public static final ResultConsumer logAccessDenied = new ResultConsumer(9);
    public static final ResultConsumer logBannerError = new ResultConsumer(10);
    public static final ResultConsumer logBannerErrorText = new ResultConsumer(3);
    public static final ResultConsumer printStackTraceUdp = new ResultConsumer(4);
    // The callers' name for a stack-trace printer above (LocalDiscoverService's UDP discovery).
    public static final ResultConsumer ON_ERROR = printStackTraceUdp;

    @Override
    public final void accept(Object obj) {
        // An argument of the wrong type for the kind fails with ClassCastException inside accept,
        // for example a Throwable handed to kind 0 or 2.
        switch (kind) {
            default:
                ((Throwable) obj).printStackTrace();
                return;
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                return;
            case 1:
                ((Throwable) obj).printStackTrace();
                return;
            case 2:
                DeviceApi.UserInfo userInfo = (DeviceApi.UserInfo) obj;
                int DEFAULT_VALUE = DeviceCenterFragment.DEFAULT_VALUE;
                // Ignores the UserInfo value and posts, as sticky, a CodeEvent carrying the number
                // of entries in DeviceCache.DeviceLookup.devicesByKey; for example, 3 cached
                // devices give CodeEvent(3).
                EventBus.instance.postSticky(new CodeEvent(DeviceCache.DeviceLookup.devicesByKey.size()));
                return;
            case 3:
                Throwable th = (Throwable) obj;
                int DEFAULT_VALUE1 = DeviceCenterFragment.DEFAULT_VALUE;
                Logger.e(th.toString());
                return;
            case 4:
                ((Throwable) obj).printStackTrace();
                return;
            case 5:
                ((Throwable) obj).printStackTrace();
                return;
            case 6:
                ((Throwable) obj).printStackTrace();
                return;
            case 7:
                Throwable th2 = (Throwable) obj;
                int defaultCode = LocalDiscoverService.defaultCode;
                // Logs the throwable itself, with its stack, plus a fixed UDPServer message at
                // error level.
                Logger.e(th2, "UDPServer错误");
                return;
            case 8:
                Throwable th3 = (Throwable) obj;
                int i = QQUser.userType;
                // Only AuthFailureException reaches the user, as a TextMessageEvent with its
                // localized message; every other throwable is dropped without a log.
                if (th3 instanceof AuthFailureException) {
                    EventBus.instance.post(new TextMessageEvent(th3.getLocalizedMessage()));
                    return;
                }
                return;
            case 9:
                Throwable th4 = (Throwable) obj;
                org.slf4j.Logger logger = UbusClient.LOG;
                // Access-denied and missing-session failures both become a TextMessageEvent with
                // the localized message; any other throwable is dropped silently.
                if (th4 instanceof AccessDenyException) {
                    EventBus.instance.post(new TextMessageEvent(th4.getLocalizedMessage()));
                    return;
                } else if (th4 instanceof SessionNotFoundException) {
                    EventBus.instance.post(new TextMessageEvent(th4.getLocalizedMessage()));
                    return;
                } else {
                    return;
                }
            case 10:
                Throwable th5 = (Throwable) obj;
                int i2 = BannerView2.DEFAULT_VALUE;
                // Kinds 10 and 11 behave the same, logging only toString at debug level, so the
                // stack trace is not recorded.
                Logger.d(th5.toString());
                return;
            case 11:
                Throwable th6 = (Throwable) obj;
                int i3 = BannerView2.DEFAULT_VALUE;
                Logger.d(th6.toString());
                return;
        }
    }

    /**
     * kind picks the branch in accept; values other than 0 to 11 fall through to the stack-trace
     * default.
     */
    public ResultConsumer(int kind) {
        super();
        this.kind = kind;
    }
}
