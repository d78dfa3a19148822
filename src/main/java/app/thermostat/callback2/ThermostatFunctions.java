/*
 * Bundles many small RxJava and AndroidX callbacks into one class, with the kind number fixed at
 * construction selecting the behaviour. Shared instances for kinds 0 to 24 are kept as static
 * fields. Function kinds convert integers, Optionals, HTTP results and response bodies, or turn
 * errors into error streams. Predicate kinds compare JSON nodes, houses and groups, or test
 * numbers, and the supplier returns a fixed address or a new map. Each interface method switches
 * on the same field, so an instance only does what its name says when used through the interface
 * its kind belongs to.
 */
package app.thermostat.callback2;

import android.text.TextUtils;

import app.callback.ItemMappers;
import app.data.DeviceCache;
import app.event.message.TextMessageEvent;
import app.http.ExceptionSupplier;
import app.http.HttpClient;
import app.http.Result;
import app.json.EventBus;
import app.json.JsonUtils;
import app.server.config.ServerAreaConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.exception.JSONFormatException;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.RequestHandler;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpParseException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.pritarel.Camera;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;



import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.rxjava3.core.Maybe;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ThermostatFunctions implements Function, BiFunction, Predicate, BiPredicate, androidx.core.util.Supplier {

    /**
     * Checked exceptions from any branch, including those thrown on purpose, are rethrown
     * unchanged through sneakyThrow rather than wrapped.
     */
    @Override
    public final Object apply(Object data) {
        try {
            switch (kind) {
                case 0:
                    // For an Integer argument String.valueOf picks its Object overload, so null
                    // yields "null" instead of failing.
                    return String.valueOf((Integer) data);
                case 1:
                    {
                        var optional = (Optional) data;
                        // An empty Optional gives the empty string.
                        return (String) optional.map(ItemMappers.TO_STRING).orElse("");
                    }
                case 4:
                    return (JsonNode) ((Result) data).value;
                case 5:
                    return (String) ((Result) data).value;
                case 6:
                    // The cached map's values are copied before streaming, so the returned id list
                    // is a snapshot.
                    return (List) new ArrayList<>(DeviceCache.DeviceLookup.devicesByKey.values()).stream()
                            .map(ItemMappers.DEVICE_ID).collect(Collectors.toList());
                case 11:
                    {
                        var userInfo = (UserInfoStore) data;
                        // The avatar URL is built from the current server host and the user id
                        // plus "_.jpg". The same store object is changed and returned.
                        String fileName = UserAuthStore.Holder.INSTANCE.getUserId() + "_.jpg";
                        userInfo.setAvatar(String.format("https://%s/downfile/%s", ServerAreaConfig.currentServerUrl(), fileName));
                        return userInfo;
                    }
                case 12:
                    {
                        var resp = (SendAuth.Resp) data;
                        return resp.code;
                    }
                case 13:
                    {
                        var text = (String) data;
                        try {
                            // Unlike the default branch, a parse failure here surfaces as
                            // JSONFormatException without printing a trace.
                            return JsonUtils.readTree(text);
                        } catch (JsonProcessingException e) {
                            throw new JSONFormatException();
                        }
                    }
                case 14:
                    {
                        var error = (Throwable) data;
                        Observable result;
                        // Returns a stream rather than a value, for places where an error is
                        // replaced by another stream. Errors other than server errors pass through
                        // unchanged.
                        if (!(error instanceof HttpServerException)) {
                            result = Observable.error(error);
                        } else {
                            String localizedMessage = error.getLocalizedMessage();
                            String body = localizedMessage != null ? localizedMessage : "";
                            // Server errors carry their message in a <Message> element
                            Matcher matcher = Pattern.compile("<Message>(.*?)</Message>").matcher(body);
                            if (!matcher.find()) {
                                result = Observable.error(new HttpParseException());
                            } else {
                                String message = matcher.group(1);
                                result = Observable.error(new HttpException(message));
                            }
                        }
                        return result;
                    }
                case 15:
                    {
                        // Any error from the camera search is replaced by one empty array, so
                        // subscribers see an empty result instead of a failure.
                        ObservableCreate search = new ObservableCreate<>(RequestHandler.SEARCH_CAMERAS);
                        Camera.searchDeviceInfo[] infos = new Camera.searchDeviceInfo[0];
                        Function fallback = Functions.justFunction(infos);
                        return new ObservableOnErrorReturn<>(search, fallback);
                    }
                case 17:
                    {
                        var error = (Throwable) data;
                        Maybe result;
                        // Auth failures are also broadcast as a text event before the error
                        // continues. Server errors are re-raised as a plain Exception with the
                        // same message, which drops their type.
                        if (error instanceof HttpAuthFailureException) {
                            EventBus.instance.post(new TextMessageEvent(error.getLocalizedMessage()));
                            result = Maybe.error(error);
                        } else if (!(error instanceof HttpServerException)) {
                            result = Maybe.error(error);
                        } else {
                            String message = error.getMessage();
                            result = Maybe.error(new Exception(message));
                        }
                        return result;
                    }
                case 19:
                    {
                        var response = (Response) data;
                        // A null body becomes the supplier's timeout error, where kind 20 uses its
                        // I/O error instead. string() reads the whole body, which is then logged
                        // at trace level.
                        String text = ((ResponseBody) Optional.ofNullable(response.body()).orElseThrow(ExceptionSupplier.timeoutError)).string();
                        HttpClient.LOG.trace(text);
                        return text;
                    }
                case 20:
                    {
                        var response = (Response) data;
                        String text = ((ResponseBody) Optional.ofNullable(response.body()).orElseThrow(ExceptionSupplier.ioError)).string();
                        HttpClient.LOG.trace(text);
                        return text;
                    }
                default:
                    {
                        // Kinds 2, 3 and any other kind without a case land here, printing the
                        // parse error and throwing HttpParseException.
                        var text = (String) data;
                        try {
                            return JsonUtils.readTree(text);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            throw new HttpParseException();
                        }
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean test(Object data, Object second) {
        // Compares serialized text, so two objects with the same fields in a different key order
        // compare unequal.
        if (kind == 7) {
            var node1 = (JsonNode) data;
            var node2 = (JsonNode) second;
            return TextUtils.equals(node1.toString(), node2.toString());
        } else if (kind == 8) {
            var house1 = (House) data;
            var house2 = (House) second;
            return house1.id == house2.id;
        } else {
            // Every kind other than 7 and 8 compares as groups. Ids are unboxed first, so a null
            // id throws.
            var group1 = (Group) data;
            var group2 = (Group) second;
            return group1.id.intValue() == group2.id.intValue();
        }
    }

    /**
     * Kind 10 passes values under 60, and kinds 22 and 23 pass modes 1 and 2. Every other kind
     * tests an Optional for presence.
     */
    @Override
    public final boolean test(Object contextObj) {
        switch (kind) {
            case 10:
                var seconds = (Long) contextObj;
                return seconds.longValue() < 60;
            case 22:
                var mode = (Integer) contextObj;
                return mode.intValue() == 1;
            case 23:
                var mode2 = (Integer) contextObj;
                return mode2.intValue() == 2;
            default:
                return ((Optional) contextObj).isPresent();
        }
    }

    /**
     * Ignores kind: the result is true only when the flag is true and the count is below 4, so
     * (true, 3) passes and (true, 4) does not.
     */
    @Override
    public final Object apply(Object data, Object second) {
        var otherObj = (Boolean) data;
        var count = (Integer) second;
        return otherObj.booleanValue() && count.intValue() < 4;
    }

    public ThermostatFunctions(int i) {
        this.kind = i;
    }

    /**
     * Kind 16 returns a fixed site address. Every other kind returns a new empty HashMap on each
     * call.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 16:
                return "https://m.vendor.example/index/";
            default:
                return new HashMap<>();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked at run time. The declared RuntimeException
        // return lets callers write throw, though the method never returns.
        throw (T) thrown;
    }

    /**
     * Kinds follow the order of these fields. Each instance holds no state but its kind, so one
     * instance can be shared between streams.
     */
    public static final ThermostatFunctions TO_STRING_INT = new ThermostatFunctions(0);

    public static final ThermostatFunctions OPTIONAL_TO_STRING = new ThermostatFunctions(1);

    public static final ThermostatFunctions PARSE_JSON = new ThermostatFunctions(2);

    public static final ThermostatFunctions PARSE_JSON_LOGGED = new ThermostatFunctions(3);

    public static final ThermostatFunctions JSON_NODE_FROM_RESPONSE = new ThermostatFunctions(4);

    public static final ThermostatFunctions STRING_FROM_RESPONSE = new ThermostatFunctions(5);

    public static final ThermostatFunctions CACHED_DEVICE_LIST = new ThermostatFunctions(6);

    public static final ThermostatFunctions SAME_JSON = new ThermostatFunctions(7);

    public static final ThermostatFunctions SAME_HOUSE = new ThermostatFunctions(8);

    public static final ThermostatFunctions SAME_GROUP = new ThermostatFunctions(9);

    public static final ThermostatFunctions BELOW_ONE_MINUTE = new ThermostatFunctions(10);

    public static final ThermostatFunctions WITH_AVATAR_URL = new ThermostatFunctions(11);

    public static final ThermostatFunctions SEND_AUTH_CODE = new ThermostatFunctions(12);

    public static final ThermostatFunctions PARSE_STRING_RESPONSE = new ThermostatFunctions(13);

    public static final ThermostatFunctions SERVER_ERROR_TO_RESULT = new ThermostatFunctions(14);

    public static final ThermostatFunctions SEARCH_CAMERAS = new ThermostatFunctions(15);

    public static final ThermostatFunctions HOME_URL = new ThermostatFunctions(16);

    public static final ThermostatFunctions AUTH_ERROR_TO_RESULT = new ThermostatFunctions(17);

    public static final ThermostatFunctions PRESENT_OPTIONAL = new ThermostatFunctions(18);

    public static final ThermostatFunctions BODY_STRING_OR_TIMEOUT = new ThermostatFunctions(19);

    public static final ThermostatFunctions BODY_STRING_OR_IO_ERROR = new ThermostatFunctions(20);

    public static final ThermostatFunctions BOTH_TRUE_UNDER_FOUR = new ThermostatFunctions(21);

    public static final ThermostatFunctions IS_MODE_ONE = new ThermostatFunctions(22);

    public static final ThermostatFunctions IS_MODE_TWO = new ThermostatFunctions(23);

    public static final ThermostatFunctions NEW_MAP = new ThermostatFunctions(24);

    /**
     * The callers' names for the shared instances above.
     */
    public static final ThermostatFunctions HEADER_SUPPLIER = NEW_MAP;
    /**
     * Same object as WITH_AVATAR_URL, so applying it sets the avatar URL.
     */
    public static final ThermostatFunctions USER_ID_TO_SEARCH = WITH_AVATAR_URL;
    /**
     * Same object as CACHED_DEVICE_LIST, so it returns the cached device id list.
     */
    public static final ThermostatFunctions LOAD_HOUSE_GROUP = CACHED_DEVICE_LIST;

    /**
     * Set once by the constructor. A kind whose case sits in another interface method gets that
     * method's default branch; kind 7 applied as a Function, for example, tries to parse its input
     * as JSON text.
     */
    public final int kind;
}
