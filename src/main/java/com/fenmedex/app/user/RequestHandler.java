/*
 * Packs many small request-pipeline steps into one class. The mode, fixed for each shared static
 * instance, picks which branch runs when the object is used as an RxJava Function or as a
 * Supplier. The steps include building the QQ login call, copying third-party profile JSON into
 * the profile store, and turning error payloads into exceptions. Others read HTTP bodies and
 * JSON-RPC style results, or supply a base URL and default headers. test, the two-argument apply
 * and subscribe ignore the mode. A mode with no branch in a method takes that method's default
 * branch.
 */
package com.fenmedex.app.user;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpCanceledException;
import com.fenmedex.app.utils.http.exception.HttpParseException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.fenmedex.app.utils.http.exception.HttpTimeoutException;
import com.pritarel.Camera;

import java.util.Optional;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.api.UbusClient;
import app.common.AppUtils;
import app.event.message.TextMessageEvent;
import app.http.ExceptionSupplier;
import app.http.HttpClient;
import app.http.Result;
import app.json.EventBus;
import app.json.JsonUtils;
import app.json.LongLivedCache;
import app.json.RemoteCache;
import app.json.SizedCache;
import app.infrared.remote.ListenerDispatcher;
import app.api.DeviceRequests;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.slf4j.Logger;

public final class RequestHandler implements Function,
        androidx.core.util.Supplier,
        ObservableOnSubscribe,
        Predicate<Object>,
        BiFunction {
    /**
     * Only the mode number decides behaviour; the field name does not change which switch branch
     * runs.
     */
    public static final RequestHandler qqLogin = new RequestHandler(0);
    public static final RequestHandler qqUserInfo = new RequestHandler(1);
    public static final RequestHandler weixinErrorCheck = new RequestHandler(2);
    public static final RequestHandler ossRedirect = new RequestHandler(3);
    public static final RequestHandler dataField = new RequestHandler(4);
    public static final RequestHandler serviceUrl = new RequestHandler(5);
    public static final RequestHandler httpErrorFilter = new RequestHandler(6);
    public static final RequestHandler rawPassThrough = new RequestHandler(7);
    public static final RequestHandler requestHeaders = new RequestHandler(8);
    public static final RequestHandler httpErrorMessage = new RequestHandler(9);
    public static final RequestHandler errorLogger = new RequestHandler(10);
    public static final RequestHandler rpcResultExtractor = new RequestHandler(11);
    public static final RequestHandler defaultMapper = new RequestHandler(12);
    public static final RequestHandler jsonParser = new RequestHandler(13);
    public static final RequestHandler defaultLogger = new RequestHandler(14);
    public static final RequestHandler defaultPassThrough = new RequestHandler(15);

    // The callers' names for the shared instances above (their cases name HttpClient, RemoteCache
    // or UbusClient as the owner).
    /** The local camera search (subscribe: Camera.searchDevice), as ThermostatFunctions 15 reads it. */
    public static final RequestHandler SEARCH_CAMERAS = new RequestHandler(16);
    /**
     * An alias is the same object, so it behaves exactly as its target's mode: BASE_URL_SUPPLIER
     * runs mode 15 and RESPONSE_MAPPER runs mode 13.
     */
    public static final RequestHandler BASE_URL_SUPPLIER = defaultPassThrough;
    public static final RequestHandler UPLOAD_RESPONSE_FUNCTION = defaultMapper;
    public static final RequestHandler RESPONSE_MAPPER = jsonParser;
    public static final RequestHandler PROGRESS_COMBINER = defaultLogger;
    public static final RequestHandler resultErrorExtractor = httpErrorFilter;
    public static final RequestHandler resultFilter = rpcResultExtractor;
    public final int mode;

    public RequestHandler(int i) {
        mode = i;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        switch (mode) {
            // Turns a QQ token response into a db_agent2 qq_user_login call through UbusClient. A
            // missing access_token or openid is sent as an empty string, alongside the app
            // language id and a fixed flavor.
            case 0: {
                JsonNode userData = (JsonNode) o;
                int userType = QQUser.userType;
                String qqAccessToken = userData.path("access_token").asText("");
                String qqOpenId = userData.path("openid").asText("");

                final ObjectNode params = JsonUtils.newObjectNode();
                params.put("lang", AppUtils.getLanguageId());
                params.put("access_token", qqAccessToken);
                params.put("openid", qqOpenId);
                params.put("flavor", "OURE");

                return UbusClient.INSTANCE.call("db_agent2", "qq_user_login", params);
            }
            // Copies nickname, sex and headimgurl into the shared profile store and returns that
            // store; missing fields give an empty name or avatar and gender 0.
            case 1: {
                JsonNode rsp1 = (JsonNode) o;
                final Logger logger = WeChatUserService.LOGGER;
                final UserInfoStore userInfo = UserInfoStore.UserInfoHolder.INSTANCE;
                userInfo.setName(rsp1.path("nickname").asText());
                int gender = rsp1.path("sex").asInt();
                userInfo.preferences.edit().putInt("Gender", gender).apply();
                userInfo.setAvatar(rsp1.path("headimgurl").asText());
                return userInfo;
            }
            case 2: {
                JsonNode userInfo = (JsonNode) o;
                final Logger log = WeChatUserService.LOGGER;
                // A response without errcode passes through unchanged. With one, errmsg is logged
                // and an exception is thrown: for example, 42001 gives AuthFailureException, while
                // 45009 gives a plain Exception carrying errmsg.
                if (!userInfo.has("errcode")) {
                    return userInfo;
                }

                int errcode = userInfo.path("errcode").asInt();
                String errmsg = userInfo.path("errmsg").asText();
                log.error(errmsg);
                switch (errcode) {
                    case 40001:
                    case 40003:
                    case 40014:
                    case 40030:
                    case 41001:
                    case 41003:
                    case 41009:
                    case 42001:
                    case 42002:
                        throw new AuthFailureException();
                    default:
                        throw new Exception(errmsg);
                }
            }
            case 3: {
                Result<String> xmlResult = (Result<String>) o;
                LongLivedCache cache = LongLivedCache.instance;
                String xmlString = xmlResult.value;
                Float progress = xmlResult.progress;

                final Result<JsonNode> jsonResult;
                // An empty or null body still yields a Result, holding a JSON null node with the
                // original progress.
                if (TextUtils.isEmpty(xmlString)) {
                    final JsonNode node = JsonUtils.nullNode();
                    jsonResult = new Result<>(node, progress);
                } else {
                    final String host, key;
                    {
                        // Each tag must sit on one line, since .*? stops at line breaks, and only
                        // dots or non-word characters may lie between the two tags.
                        // "<Location>h</Location>\n<Key>k</Key>" gives {"location":"h","key":"k"},
                        // and no match throws HttpParseException.
                        final Matcher matcher = Pattern.compile("<Location>(.*?)</Location>[.\\W]*" +
                                "<Key>(.*?)</Key>").matcher(xmlString);
                        if (!matcher.find()) throw new HttpParseException();
                        host = matcher.group(1);
                        key = matcher.group(2);
                    }
                    final JsonNode node = JsonUtils.newObjectNode()
                            .put("location", host)
                            .put("key", key);
                    jsonResult = new Result<>(node, progress);
                }
                return jsonResult;
            }
            case 4: {
                JsonNode response = (JsonNode) o;
                RemoteCache cache = RemoteCache.instance;
                // path never returns null: a response without data yields a missing node.
                return response.path("data");
            }
            // Always returns a failing Maybe, which suits an error-to-Maybe resume step. An auth
            // failure also posts its message to the event bus. For a server error, the message is
            // read as JSON: {"message":"busy"} fails with Exception("busy"). An empty field keeps
            // the original error, and unparseable text gives HttpParseException.
            case 6: {
                Throwable error = (Throwable) o;
                RemoteCache cache = RemoteCache.instance;
                if (error instanceof HttpAuthFailureException) {
                    EventBus.instance.post(new TextMessageEvent(error.getLocalizedMessage()));
                    return Maybe.error(error);
                } else if (!(error instanceof HttpServerException)) {
                    return Maybe.error(error);
                } else {
                    final JsonNode responseBody;
                    String message = Optional.ofNullable(error.getMessage()).orElse("");
                    try {
                        responseBody = JsonUtils.readTree(message);
                        String actualMessage = responseBody.path("message").asText();
                        return TextUtils.isEmpty(actualMessage) ? Maybe.error(error) :
                                Maybe.error(new Exception(actualMessage));
                    } catch (JsonProcessingException e) {
                        return Maybe.error(new HttpParseException());
                    }
                }
            }
            // Same as mode 6, except that the replacement text is read from msg rather than
            // message.
            case 9: {
                Throwable error = (Throwable) o;
                SizedCache cache = SizedCache.defaultCache;
                if (error instanceof HttpAuthFailureException) {
                    EventBus.instance.post(new TextMessageEvent(error.getLocalizedMessage()));
                    return Maybe.error(error);
                } else if (!(error instanceof HttpServerException)) {
                    return Maybe.error(error);
                } else {
                    final JsonNode responseBody;
                    String message = Optional.ofNullable(error.getMessage()).orElse("");
                    try {
                        responseBody = JsonUtils.readTree(message);
                        String actualMessage = responseBody.path("msg").asText();
                        return TextUtils.isEmpty(actualMessage) ? Maybe.error(error) :
                                Maybe.error(new Exception(actualMessage));
                    } catch (JsonProcessingException e) {
                        return Maybe.error(new HttpParseException());
                    }
                }
            }
            case 11: {
                JsonNode _response = (JsonNode) o;
                UbusClient.LOG.debug("rsp: {}", o);

                // Expects a JSON-RPC style envelope. Any error member throws the exception mapped
                // from its code, or from -1 when the code is absent. Otherwise result[1] must
                // exist and its code must be 0. For example, {"result":[0,{"code":0}]} returns
                // {"code":0}, and code 5 throws DeviceRequests.toException(5). A missing result or
                // second element throws InternalErrorException.
                final JsonNode errorResponse = _response.path("error");
                if (!errorResponse.isMissingNode()) {
                    throw DeviceRequests.toException(errorResponse.path("code").asInt(-1));
                }

                final JsonNode resultResponse = _response.path("result");
                if (resultResponse.isMissingNode()) throw new InternalErrorException();

                final JsonNode contentResponse = resultResponse.path(1);
                if (contentResponse.isMissingNode()) throw new InternalErrorException();

                int code = contentResponse.path("code").asInt(-1);
                if (code != 0) throw DeviceRequests.toException(code);
                return contentResponse;
            }
            case 13: {
                final Logger log = HttpClient.LOG;
                String responseBody = (String) o;
                // Malformed text prints its stack trace and becomes HttpParseException, so callers
                // see one exception type for bad JSON.
                try {
                    return JsonUtils.readTree(responseBody);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    throw new HttpParseException();
                }
            }
            default: {
                final Logger log = HttpClient.LOG;
                Response response = (Response) o;
                // A response without a body fails with the connectError exception. Otherwise the
                // whole body is read into memory as a string; this consumes it, so it can be read
                // only once.
                String _text = ((ResponseBody) Optional.ofNullable(response.body())
                        .orElseThrow(ExceptionSupplier.connectError)).string();
                HttpClient.LOG.trace(_text);
                return _text;
            }
        }
    }

    /**
     * 错误不是 HttpAuthFailureException、HttpCanceledException 或 HttpTimeoutException 时返回 true
     */
    @Override
    public final boolean test(Object o) {
        // A null throwable passes, since instanceof is false for null.
        Throwable throwable = (Throwable) o;
        Logger log = UbusClient.LOG;
        return !(throwable instanceof HttpAuthFailureException) &&
                !(throwable instanceof HttpCanceledException) &&
                !(throwable instanceof HttpTimeoutException);
    }

    @Override
    public final Object apply(Object text, Object progress) throws Throwable {
        // Pairs body text with progress whatever the mode; other argument types fail with
        // ClassCastException.
        return new Result<>(((String) text), ((Float) progress));
    }

    @Override
    public final Object get() {
        // Only mode 5 yields a URL and mode 8 yields headers; every other mode returns null.
        switch (mode) {
            case 5: {
                RemoteCache cache = RemoteCache.instance;
                return "https://app-service.example";
            }
            case 8: {
                // immutable map of the default request headers
                SizedCache cache = SizedCache.defaultCache;
                Map.Entry[] entries = new Map.Entry[1];
                AbstractMap.SimpleEntry header = new AbstractMap.SimpleEntry<>("X-Requested-With", "XMLHttpRequest");
                int index = 0;
                entries[0] = header;
                HashMap headers = new HashMap<>(1);
                // The loop rejects null keys, null values and duplicate keys; with a single entry
                // only the null checks can trigger. The returned map cannot be modified, so
                // callers adding headers must copy it.
                for (; index < 1; index++) {
                    Map.Entry entry = entries[index];
                    Object key = entry.getKey();
                    Objects.requireNonNull(key);
                    Object value = entry.getValue();
                    Objects.requireNonNull(value);
                    if (headers.put(key, value) != null) {
                        throw new IllegalArgumentException("duplicate key: " + key);
                    }
                }
                return Collections.unmodifiableMap(headers);
            }
            default: {
                final Logger log = HttpClient.LOG;
                return null;
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Each subscription starts a new device search, and results reach the emitter through
        // ListenerDispatcher mode 28.
        Camera.searchDevice(new ListenerDispatcher(emitter, 28));
    }
}
