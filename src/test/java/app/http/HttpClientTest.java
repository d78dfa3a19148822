package app.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.api.UbusClient;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import okhttp3.RequestBody;
import testing.Cloud;

/**
 * A request whose subscriber has gone (a poll that cancels it, a screen that closes) fails inside
 * OkHttp as cancelled; that failure must not reach RxJava's global handler, which Android treats
 * as a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void aCancelledRequestIsNotReportedAsACrash() throws Exception {
        // The app's one client is built here: the stand-in's certificate must be trusted before, or
        // every later test's requests fail.
        Cloud.server();
        List<Throwable> undeliverable = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        try {
            UbusClient.INSTANCE.http.executeRequest("https://127.0.0.1:9/ubus", RequestBody.create("{}", null), null)
                    .test(true);
            assertEquals(List.of(), undeliverable);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
