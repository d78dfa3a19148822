package app.net.api;

import static org.junit.Assert.assertEquals;

import com.fenmedex.app.user.UserAuthStore;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.json.JsonUtils;
import io.reactivex.rxjava3.observers.TestObserver;
import standin.cloud.CloudServer;
import testing.Cloud;

/**
 * How UbusClient reads the server's answer: the error codes it maps to BizError, and a reply that
 * is not exactly application/json. The replies come from a scripted proxy with the stand-in's
 * certificate, since the stand-in never answers with most of these codes. Device screens left open
 * by earlier tests go on polling through UbusClient: the proxy answers only this test's own calls
 * (marked by OWN) from the script, and the test has its own client, so no pooled connection to the
 * stand-in carries its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UbusClientTest {

    /**
     * Replies are taken in queue order, one per own request; remove() throws when the queue is
     * empty, so each own call needs a queued reply.
     */
    final MockWebServer scripted = new MockWebServer();
    final BlockingQueue<MockResponse> replies = new LinkedBlockingQueue<>();
    /**
     * Request bodies in arrival order, read back by the test that checks the parameters.
     */
    final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    UbusClient client;
    static final String OWN = "UbusClientTest";

    @Before
    public void startScriptedServer() throws IOException {
        Cloud.server();
        scripted.useHttps(new HandshakeCertificates.Builder()
                .heldCertificate(CloudServer.trustOwnCertificate()).build().sslSocketFactory(), true);
        scripted.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // A CONNECT gets this response. UPGRADE_TO_SSL_AT_END turns the tunnel into TLS,
                // so the proxy itself then reads and answers the HTTPS request.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return peek();
                }
                String body = request.getBody().readUtf8();
                // Other callers' polls get a 404 and never consume a scripted reply.
                if (!body.contains(OWN)) {
                    return new MockResponse().setResponseCode(404);
                }
                sent.add(body);
                return replies.remove();
            }
        });
        scripted.start();
        // Setting the proxy port before the client is built is what routes the new client's HTTPS
        // calls through the scripted server.
        System.setProperty("https.proxyPort", String.valueOf(scripted.getPort()));
        client = new UbusClient();
    }

    @After
    public void back() throws IOException {
        // Connections pooled by the app's shared client may have gone through the proxy, so they
        // are dropped before it shuts down.
        UbusClient.INSTANCE.http.httpClient.connectionPool().evictAll();
        scripted.shutdown();
        Cloud.server();
    }

    BizError errorFor(int code) throws InterruptedException {
        // A JSON-RPC error body carrying only the code. For example, code 9017 gives
        // {"code":9017}, which must map to ErrTokenExpired.
        replies.add(reply("application/json", "{\"jsonrpc\":\"2.0\",\"id\":1,\"error\":{\"code\":" + code + "}}"));
        return ((BizFailure) Cloud.failure(request())).error;
    }

    io.reactivex.rxjava3.core.Maybe<com.fasterxml.jackson.databind.JsonNode> request() {
        // The "from" field carries OWN, which is what the dispatcher matches on.
        return client.call("db_agent2", "user_get_info", JsonUtils.newObjectNode().put("from", OWN));
    }

    TestObserver<?> call() throws InterruptedException {
        return Cloud.run(request());
    }

    static MockResponse reply(String type, String body) {
        return new MockResponse().setHeader("Content-Type", type).setBody(body);
    }

    @Test
    public void mapsServerErrorCodesToTheirKinds() throws Exception {
        assertEquals(BizError.ErrTokenExpired, errorFor(9017));
        assertEquals(BizError.ErrTokenExpired, errorFor(-32000));
        assertEquals(BizError.ErrAccessDenied, errorFor(9018));
        assertEquals(BizError.ErrAccessDenied, errorFor(9022));
        assertEquals(BizError.ErrAccessDenied, errorFor(9023));
        assertEquals(BizError.ErrAccessDenied, errorFor(9024));
        assertEquals(BizError.ErrOperationDeclined, errorFor(9019));
        assertEquals(BizError.ErrOperationDeclined, errorFor(9021));
        assertEquals(BizError.ErrOperationDeclined, errorFor(9025));
        // Code 1, which is none of the listed 90xx codes, also maps to ErrOperationDeclined.
        assertEquals(BizError.ErrOperationDeclined, errorFor(1));
    }

    @Test
    public void onlyExactJsonRepliesWithoutErrorSucceed() throws Exception {
        replies.add(reply("application/json", "{\"result\":[0,{}],\"user_id\":\"u1\"}"));
        TestObserver<?> ok = call().assertNoErrors();
        assertEquals("u1", ((com.fasterxml.jackson.databind.JsonNode) ok.values().get(0)).path("user_id").asText());

        // The same "{}" body that succeeds under exactly "application/json" fails as
        // ErrServerInternal once a charset is added to the type.
        replies.add(reply("application/json; charset=utf-8", "{}"));
        assertEquals(BizError.ErrServerInternal, ((BizFailure) Cloud.failure(request())).error);
        replies.add(reply("text/html", "<html/>"));
        assertEquals(BizError.ErrServerInternal, ((BizFailure) Cloud.failure(request())).error);
    }

    @Test
    public void sendsTheStoredSessionAsTheFirstParameter() throws Exception {
        // commit() writes synchronously, so the session is stored before the call reads it.
        UserAuthStore.Holder.INSTANCE.prefs.edit().putString("SessionId", "s-42").commit();
        replies.add(reply("application/json", "{}"));
        call().assertNoErrors();
        com.fasterxml.jackson.databind.JsonNode params = JsonUtils.parseJson(sent.remove()).path("params");
        assertEquals("s-42", params.path(0).asText());
        assertEquals("db_agent2", params.path(1).asText());
        // Index 0 is the stored session and index 1 is the object name. The flavor "OURE" is added
        // inside the fourth parameter.
        assertEquals("OURE", params.path(3).path("flavor").asText());
    }
}
