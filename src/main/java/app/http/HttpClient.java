/*
 * Wraps one OkHttpClient and exposes GET, JSON POST and multipart upload as RxJava Maybe or
 * Observable pipelines. Each request is a blocking call made inside a Maybe.create task, so
 * nothing is sent until subscription. postJson and uploadFile pass through applySchedulers, which
 * moves that work to the io pool and delivers results on the Android main thread. The interceptors
 * read the mutable headersProvider and resolveUrl reads baseUrlProvider on every request, so
 * changing either affects later requests. Cookies are shared with Android's WebView CookieManager
 * through WebViewCookieJar.
 */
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
import androidx.core.util.Supplier;
import app.infrared.remote.ListenerDispatcher;
import app.camera.DelegatingHandler;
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

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.rxjava3.internal.operators.mixed.MaybeFlatMapObservable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;
import okhttp3.OkHttpClient;
import okhttp3.CookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpClient {

    public static final Logger LOG = LoggerFactory.getLogger(HttpClient.class);

    public final OkHttpClient httpClient;
    /**
     * HeaderInterceptor reads this on each request, and the map it returns is added as extra
     * headers.
     */
    public Supplier<Map<String, String>> headersProvider = ThermostatFunctions.HEADER_SUPPLIER;
    /**
     * resolveUrl reads this; a null result makes request paths be used as they are, as full URLs.
     */
    public Supplier<String> baseUrlProvider = RequestHandler.BASE_URL_SUPPLIER;

    /**
     * timeoutMillis bounds each whole call, from DNS lookup through reading the response body; 0
     * means no limit.
     */
    public HttpClient(int timeoutMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new WebViewCookieJar());

        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.callTimeout(timeoutMillis, unit);

        // Application interceptors run in the order they are added, so HeaderInterceptor runs
        // last. Its addHeader values sit beside the Accept-Language and User-Agent set here rather
        // than replacing them.
        builder.addInterceptor(new LanguageInterceptor());
        builder.addInterceptor(new UserAgentInterceptor());
        // Passing this before construction finishes works, because the interceptor reads
        // headersProvider only when a request runs.
        builder.addInterceptor(new HeaderInterceptor(this));
        httpClient = new OkHttpClient(builder);
    }

    /**
     * Stores and loads cookies through the process-wide WebView CookieManager, so HTTP calls and
     * WebViews see the same cookies.
     */
    public static final class WebViewCookieJar implements CookieJar {

        public final CookieManager cookieManager = CookieManager.getInstance();

        /**
         * getCookie returns all cookies for the URL as one string, such as sid=abc; lang=en. It is
         * split on ; or , and each piece is parsed against the request URL, which gives two
         * cookies here. Pieces that Cookie.parse rejects are dropped, and a null string gives an
         * empty list.
         */
        @Override
        public final List<Cookie> loadForRequest(HttpUrl url) {

            List<Cookie> list = new ArrayList<>();
            String cookie = cookieManager.getCookie(url.toString());
            if (cookie != null) {
                for (String part : cookie.split("[,;]")) {
                    Cookie parsed = Cookie.parse(url, part.trim());
                    if (parsed != null) {
                        list.add(parsed);
                    }
                }
            }
            return list;
        }

        /**
         * Each cookie is stored with its attributes through toString(). flush() writes the store
         * to persistent storage so the cookies survive a restart.
         */
        @Override
        public final void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                cookieManager.setCookie(url.toString(), cookie.toString());
            }
            cookieManager.flush();
        }

    }

    /**
     * Returns the response when response.isSuccessful(). 401, 503, 403 and 404 become typed
     * exceptions, and any other status carries the body text in HttpServerException.
     */
    public static Response checkResponse(HttpClient client, Response response) {
        // Every throw below is caught by the outer catch and rethrown as the same object through
        // sneakyThrow. Callers therefore get the typed Http exceptions unchanged, although the
        // method declares none.
        try {
            Objects.requireNonNull(client);

            // isSuccessful covers codes 200 to 299. The open response is returned for the caller
            // to read and close.
            if (response.isSuccessful()) {
                return response;

            } else if (response.code() == 401) {
                LOG.error(response.toString());
                // These branches do not hand the response on, so its body is closed before
                // throwing to free the connection.
                Optional.ofNullable(response.body()).ifPresent(ResponseBody::close);
                throw new HttpAuthFailureException();

            } else if (response.code() == 503) {
                LOG.error(response.toString());
                Optional.ofNullable(response.body()).ifPresent(ResponseBody::close);
                throw new HttpServiceUnavailableException();

            } else if (response.code() == 403) {
                LOG.error(response.toString());
                Optional.ofNullable(response.body()).ifPresent(ResponseBody::close);
                throw new HttpForbiddenException();

            } else if (response.code() == 404) {
                LOG.error(response.toString());
                Optional.ofNullable(response.body()).ifPresent(ResponseBody::close);
                throw new HttpNotFoundException();

            } else {
                // A missing body becomes an IOException. Otherwise string() reads and closes the
                // body, so a 500 with body oops ends as HttpServerException("oops").
                ResponseBody body = Optional.ofNullable(response.body())
                        .orElseThrow(IOException::new);
                String s = body.string();
                LOG.error("{}, msg={}", response, s);
                throw new HttpServerException(s);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps upstream twice: first with the scheduler from Schedulers.io(), then with the one from
     * AndroidSchedulers.mainThread().
     */
    public static MaybeSource applySchedulers(HttpClient client, Maybe upstream) {
        // subscribeOn makes the blocking execute() inside the request tasks run on an io thread.
        // observeOn then delivers success, completion or error on the main thread. The order
        // matters because observeOn only affects what lies downstream of it.
        Objects.requireNonNull(client);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(upstream);
        Objects.requireNonNull(scheduler, "scheduler is null");

        MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(upstream, scheduler);
        Scheduler mainThread = AndroidSchedulers.mainThread();

        return new MaybeObserveOn<>(subscribeOn, mainThread);
    }
    //如果没有 baseUrl 将会根据 url 直接创建.如果有,则是创建 baseurl.newBuilder(url)

    public final String resolveUrl(String url) throws HttpException {

        // Example: with a base whose path ends in /api/, url devices resolves to /api/devices on
        // the base host, while url /devices replaces the whole path. An absolute url keeps its own
        // host.
        String baseUrl = baseUrlProvider.get();

        String result = null;

        if (baseUrl == null) {
            result = url;
        } else {

            // The provider is read a second time here. The first read only decides whether a base
            // exists and supplies the error text.
            String base = baseUrlProvider.get();
            HttpUrl parsed = null;

            try {
                // HttpUrl.get throws IllegalArgumentException for text it cannot parse as an http
                // or https URL. Swallowing it leaves parsed null, so the HttpException below names
                // the bad base.
                parsed = HttpUrl.get(base);
            } catch (IllegalArgumentException e) {
            }

            String resolved;

            if (parsed == null) {
                throw new HttpException(ViewUtils.concatTwo("baseUrl错误:", baseUrl));

            }

            {
                HttpUrl.Builder builder = parsed.newBuilder(url);

                // newBuilder returns null when url cannot be resolved against the base, for
                // example when it uses a scheme other than http or https.
                if (builder == null) {
                    resolved = ViewUtils.concatTwo("url错误:", url);
                    throw new HttpException(resolved);

                } else {
                    resolved = builder.build().toString();
                }

                result = resolved;
            }

        }
        return result;
    }

    /**
     * Returns a cold Maybe: the POST is sent only on subscription, and PostRequestTask applies
     * headers to the request. No scheduler is set here, so the call blocks whichever thread
     * subscribes unless the caller adds one, as postJson does.
     */
    public final Maybe<Response> executeRequest(String url, RequestBody body, Map<String, String> headers) {

        Maybe request = Maybe.create(new PostRequestTask(this, url, headers, body));
        ListenerDispatcher creator = new ListenerDispatcher(this, 29);
        request = request.map(creator);

        SwitchCallback switchCallback = new SwitchCallback(url, 5);
        request = request.compose(switchCallback);

        return request;
    }

    /**
     * Sends jsonNode as a UTF-8 JSON body. A null node sends an empty body with no content type.
     * The answer comes back with its content type and text, for the caller to check and parse.
     */
    public final Maybe<HttpResponse> postJson(String url, JsonNode jsonNode) {
        // map stays null for a JSON body, so no extra headers are added, and MediaType.get
        // supplies the content type with its charset.
        RequestBody body;
        Map<String, String> map = null;

        if (jsonNode != null) {
            body = RequestBody.create(jsonNode.toString(), MediaType.get("application/json; charset=utf-8"));
        } else {
            byte[] bytes = new byte[0];
            body = RequestBody.create(bytes, null);
            Map<String, String> headers = null;

            map = (Map) Optional.ofNullable(headers).map(HashMap::new)
                    .orElse(new HashMap<>());

            // The empty body has a null media type and is sent with an explicit Content-Length of
            // 0.
            map.put("Content-Length", "0");
        }
        Maybe<Response> request = executeRequest(url, body, map);

        Objects.requireNonNull(request);
        // HttpResponse::of is applied before applySchedulers, so it runs on the io thread along
        // with the call.
        Maybe<HttpResponse> mappedRequest = request.map(HttpResponse::of);
        return (Maybe<HttpResponse>) applySchedulers(this, mappedRequest);

    }

    /**
     * GET pipeline: GetRequestTask makes the call with params, then the Response is mapped by
     * ActionDispatcher kind 17, composed with SwitchCallback for the url, mapped by
     * BODY_STRING_OR_IO_ERROR and finally composed with DispatchHandler kind 3.
     */
    public final Maybe get(String url, Map params) {
        GetRequestTask task = new GetRequestTask(this, url, params);
        MaybeCreate source = new MaybeCreate<>(task);
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 17);
        MaybeMap mapped = new MaybeMap<>(source, actionDispatcher);

        SwitchCallback switchCallback = new SwitchCallback(url, 5);
        Maybe request = mapped.compose(switchCallback);

        ThermostatFunctions thermostatFunctions = ThermostatFunctions.BODY_STRING_OR_IO_ERROR;
        Objects.requireNonNull(request);
        MaybeMap mappedRequest = new MaybeMap<>(request, thermostatFunctions);
        DispatchHandler dispatchHandler = new DispatchHandler(this, 3);

        return mappedRequest.compose(dispatchHandler);

    }

    /**
     * PNG encoding runs in MaybeFromCallable on whichever thread subscribes to the returned
     * Observable, before UploadMapper starts uploadFile. The headers map given here becomes
     * uploadFile's headers argument, under field name file and file name tmp.png.
     */
    public final Observable uploadImage(String url, Bitmap bitmap, Map headers) {
        PngEncoder encoder = new PngEncoder(bitmap);
        MaybeFromCallable source = new MaybeFromCallable<>(encoder);
        UploadMapper mapper = new UploadMapper(this, url, headers);
        MaybeFlatMapObservable upload = new MaybeFlatMapObservable<>(source, mapper);

        return upload;
    }

    /**
     * Returns one stream that carries both upload progress and the final result. Progress
     * fractions come from a PublishSubject fed while the request body is written, the server
     * response comes from the Maybe chain, and PROGRESS_COMBINER merges the two.
     */
    public final Observable<Result<String>> uploadFile(String url, String name, String fileName, RequestBody body,
                                                  Map<String, String> headers, Map<String, String> extra) {

        PublishSubject progress;
        PublishSubject subject = PublishSubject.create();
        progress = subject;

        MultipartBuilderCallable builderCallable = new MultipartBuilderCallable(this, headers, name, fileName, body,
                progress);

        // The body is built lazily on subscription, so each subscription gets its own
        // ProgressRequestBody and progress listener.
        Maybe request = new MaybeFromCallable<>(builderCallable);
        DelegatingHandler subRequestTask = new DelegatingHandler(this, url, extra, 4);
        request = request.flatMap(subRequestTask);

        request = request.map(RequestHandler.UPLOAD_RESPONSE_FUNCTION);
        FlowAdapter flowAdapter = new FlowAdapter(this, 1);
        request = request.compose(flowAdapter);

        Objects.requireNonNull(request);
        Observable observable;
        // fuseToObservable is used when the Maybe offers it; otherwise MaybeToObservable wraps it.
        // Either way the result emits at most one item.
        if (request instanceof FuseToObservable) {
            observable = ((FuseToObservable) request).fuseToObservable();
        } else {
            observable = new MaybeToObservable<>(request);
        }

        // combineLatest emits only after every source has emitted, so the empty-string seed lets
        // progress values through before the response arrives.
        observable = observable.startWithItem("");

        observable = Observable.combineLatest(observable, subject, RequestHandler.PROGRESS_COMBINER);

        DispatchHandler dispatchHandler = new DispatchHandler(this, 1);
        observable = observable.compose(dispatchHandler);

        return observable;
    }

    // 不声明受检异常而直接抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(e), so the compiler sees
        // that path end. The cast to T is erased at runtime, so the original throwable is rethrown
        // as it is, checked or not.
        throw (T) thrown;
    }
}
