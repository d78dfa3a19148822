package app.http;

import android.graphics.Bitmap;
import android.webkit.CookieManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.RequestHandler;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpForbiddenException;
import com.fenmedex.app.utils.http.exception.HttpNotFoundException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.fenmedex.app.utils.http.exception.HttpServiceUnavailableException;

import app.chart.DispatchHandler;
import app.chart.SwitchCallback;
import app.collections.ValueProvider;
import app.device.DeviceRequestsCreator;
import app.request.XXSubRequestTask;
import app.thermostat.callback2.ThermostatFunctions;
import app.util.ViewUtils;

import java.util.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import xd.a0_2;
import xd.b0_2;
import xd.d0_2;
import xd.j_2;
import xd.v_2;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

/**
 * Wraps one configured call client. Headers and the base URL come from providers that are read on
 * each request.
 */
public final class HttpClient {

    public static final af.b_2 LOG = af.c_2.c(HttpClient.class);

    public final v_2 httpClient;
    /**
     * These providers are public and mutable. Replacing one changes every later request made
     * through this instance.
     */
    public ValueProvider<Map<String, String>> headersProvider = ThermostatFunctions.HEADER_SUPPLIER;
    public ValueProvider<String> baseUrlProvider = RequestHandler.BASE_URL_SUPPLIER;

    public HttpClient(int timeoutMillis) {
        v_2.a_2 builder = new v_2.a_2();
        // Cookies go through the WebView CookieManager, so web content and these calls share one
        // cookie store.
        builder.j = new WebViewCookieJar();

        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        // timeoutMillis is taken as milliseconds, so 15000 gives a 15 s "timeout" setting.
        builder.w = yd.c_2.b("timeout", timeoutMillis, unit);

        builder.a(new LanguageInterceptor());
        builder.a(new UserAgentInterceptor());
        // HeaderInterceptor holds this instance so that it reads headersProvider anew for each
        // request.
        builder.a(new HeaderInterceptor(this));
        httpClient = new v_2(builder);
    }

    public static final class WebViewCookieJar implements xd.k_2 {

        public final CookieManager cookieManager = CookieManager.getInstance();

        @Override
        public final List<j_2> c(xd.r_2 url) {

            List<j_2> list = new ArrayList<>();
            // getCookie returns one string such as "a=1; b=2". It is split on ';' and ',' into
            // "a=1" and "b=2" and each piece is parsed against url.
            String cookie = cookieManager.getCookie(url.i);
            if (cookie != null) {
                for (String part : cookie.split("[,;]")) {
                    list.add(j_2.n.b(url, part.trim()));
                }
            }
            return list;
        }

        @Override
        public final void e(xd.r_2 url, List<j_2> list) {
            for (j_2 cookie : list) {
                cookieManager.setCookie(url.i, cookie.toString());
            }
            // Flushed after every save so cookies persist beyond the process.
            cookieManager.flush();
        }

    }

    /**
     * Returns the response when response.h() is true. 401, 503, 403 and 404 become typed
     * exceptions, and any other status carries the body text in HttpServerException.
     */
    public static b0_2 checkResponse(HttpClient client, b0_2 response) {
        try {
            Objects.requireNonNull(client);

            if (response.h()) {
                return response;

            } else if (response.d == 401) {
                LOG.error(response.toString());
                throw new HttpAuthFailureException();

            } else if (response.d == 503) {
                LOG.error(response.toString());
                throw new HttpServiceUnavailableException();

            } else if (response.d == 403) {
                LOG.error(response.toString());
                throw new HttpForbiddenException();

            } else if (response.d == 404) {
                LOG.error(response.toString());
                throw new HttpNotFoundException();

            } else {
                // A non-success response with no body raises IOException instead.
                d0_2 body = ((d0_2) Optional.ofNullable(response.j)
                        .orElseThrow(IOException::new));
                String s = body.l();
                LOG.error("{}, msg={}", response, s);
                throw new HttpServerException(s);
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps upstream twice: first with the scheduler from Schedulers.io(), then with the one from
     * AndroidSchedulers.mainThread().
     */
    public static SingleSource applySchedulers(HttpClient client, Single upstream) {
        Objects.requireNonNull(client);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(upstream);
        Objects.requireNonNull(scheduler, "scheduler is null");

        SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(upstream, scheduler);
        Scheduler mainThread = AndroidSchedulers.mainThread();

        return new SingleObserveOn<>(subscribeOn, mainThread);
    }
    //如果没有 baseUrl 将会根据 url 直接创建.如果有,则是创建 baseurl.newBuilder(url)

    public final String resolveUrl(String url) throws HttpException {

        String baseUrl = baseUrlProvider.get();

        String result = null;

        if (baseUrl == null) {
            result = url;
        } else {

            String base = baseUrlProvider.get();
            xd.r_2 parsed = null;

            try {
                xd.r_2.a_2 builder = new xd.r_2.a_2();

                builder.g(null, base);
                parsed = builder.c();
            } catch (IllegalArgumentException e) {
            }

            String resolved;

            if (parsed == null) {
                throw new HttpException(ViewUtils.concatTwo("baseUrl错误:", baseUrl));

            }

            {
                xd.r_2.a_2 builder = parsed.g(url);

                // A null builder means url cannot be resolved against the base.
                if (builder == null) {
                    resolved = ViewUtils.concatTwo("url错误:", url);
                    throw new HttpException(resolved);

                } else {
                    resolved = builder.c().i;
                }

                result = resolved;
            }

        }
        return result;
    }

    public final Single<b0_2> executeRequest(String url, a0_2 body, Map<String, String> headers) {

        // headers go to PostRequestTask as its params and are applied to the request builder.
        Single request = Single.j(new PostRequestTask(this, url, headers, body));
        DeviceRequestsCreator creator = new DeviceRequestsCreator(this, 29);
        request = request.r(creator);

        SwitchCallback switchCallback = new SwitchCallback(url, 5);
        request = request.i(switchCallback);

        return request;
    }

    /**
     * Sends jsonNode as a UTF-8 JSON body. A null node sends an empty body with no content type.
     */
    public final Single postJson(String url, JsonNode jsonNode) {
        a0_2 body;
        Map<String, String> map = null;

        if (jsonNode != null) {
            body = a0_2.create(jsonNode.toString(), xd.t_2.f.b("application/json; charset=utf-8"));
        } else {
            byte[] bytes = new byte[0];
            body = a0_2.create(bytes, null);
            Map<String, String> headers = null;

            // headers is always null here, so map is always a new HashMap.
            map = (Map) Optional.ofNullable(headers).map(com.fasterxml.jackson.databind.introspect.a_2.o)
                    .orElse(new HashMap<>());

            // The zero length is set as a header because the empty body has no content type.
            map.put("Content-Length", "0");
        }
        Single<b0_2> request = executeRequest(url, body, map);

        ThermostatFunctions thermostatFunctions = ThermostatFunctions.IS_MODE_ONE;
        Objects.requireNonNull(request);
        SingleMap mapped = new SingleMap<>(request, thermostatFunctions);
        RequestHandler responseMapper = RequestHandler.RESPONSE_MAPPER;

        SingleMap mappedRequest = new SingleMap<>(mapped, responseMapper);
        return (Single) applySchedulers(this, mappedRequest);

    }

    /**
     * params may be null, in which case the URL is requested without added query parameters.
     */
    public final Single get(String url, Map params) {
        GetRequestTask task = new GetRequestTask(this, url, params);
        SingleCreate source = new SingleCreate<>(task);
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 17);
        SingleMap mapped = new SingleMap<>(source, actionDispatcher);

        SwitchCallback switchCallback = new SwitchCallback(url, 5);
        Single request = mapped.i(switchCallback);

        ThermostatFunctions thermostatFunctions = ThermostatFunctions.IS_MODE_TWO;
        Objects.requireNonNull(request);
        SingleMap mappedRequest = new SingleMap<>(request, thermostatFunctions);
        DispatchHandler dispatchHandler = new DispatchHandler(this, 3);

        return mappedRequest.i(dispatchHandler);

    }

    /**
     * Encoding runs only on subscription. headers reach uploadFile as its headers argument, with
     * no extra map.
     */
    public final Observable uploadImage(String url, Bitmap bitmap, Map headers) {
        PngEncoder encoder = new PngEncoder(bitmap);
        SingleFromCallable source = new SingleFromCallable<>(encoder);
        UploadMapper mapper = new UploadMapper(this, url, headers);
        SingleFlatMapObservable upload = new SingleFlatMapObservable<>(source, mapper);

        return upload;
    }

    public final Observable<Result<String>> uploadFile(String url, String name, String fileName, a0_2 body,
                                                  Map<String, String> headers, Map<String, String> extra) {

        PublishSubject progress;
        // Created per call and shared by the multipart builder and the combiner, so progress and
        // the result come from the same upload.
        PublishSubject subject = PublishSubject.create();
        progress = subject;

        MultipartBuilderCallable builderCallable = new MultipartBuilderCallable(this, headers, name, fileName, body,
                progress);

        Single request = new SingleFromCallable<>(builderCallable);
        XXSubRequestTask subRequestTask = new XXSubRequestTask(this, url, extra, 4);
        request = request.p(subRequestTask);

        request = request.r(RequestHandler.UPLOAD_RESPONSE_FUNCTION);
        FlowAdapter flowAdapter = new FlowAdapter(this, 1);
        request = request.i(flowAdapter);

        Objects.requireNonNull(request);
        Observable flowable;
        if (request instanceof mc.b_2) {
            flowable = ((mc.b_2) request).d();
        } else {
            flowable = new SingleToObservable<>(request);
        }

        String b = "";

        flowable = flowable.D(b);

        flowable = Observable.l(flowable, subject, RequestHandler.PROGRESS_COMBINER);

        DispatchHandler dispatchHandler = new DispatchHandler(this, 1);
        flowable = flowable.n(dispatchHandler);

        return flowable;
    }

    // 不声明受检异常而直接抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, so the original throwable is thrown as it is. The return type
        // lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
