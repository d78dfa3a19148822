package testing;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.UserServices;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import app.server.config.ServerAreaConfig;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.observers.TestObserver;
import standin.cloud.CloudServer;
import standin.cloud.UbusStore;

/**
 * Test support (not a test): one cloud server stand-in for the whole run, started before any of
 * the app's HTTP clients is built, and the waits that let the app's main-thread callbacks run.
 */
public final class Cloud {

    private static CloudServer server;

    private Cloud() {
    }

    /** The running stand-in; the proxy settings are set again in case another test moved them. */
    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            server = CloudServer.start();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        server.pointAt(ServerAreaConfig.servers);
        return server;
    }

    /**
     * A guest account made on the server, stored the way the app stores a login (BaseUser
     * .saveSession). Returns the user id.
     */
    public static String guest(String deviceId) throws IOException, UbusStore.UbusError {
        ObjectNode args = server().store.users.objectNode().put("user_id", deviceId);
        ObjectNode answer = server.store.call("", "db_agent2", "guest_login", args);
        String userId = answer.path("user_id").asText();
        UserServices.getService(GuestUser.class).saveSession(userId, answer.path("session").asText());
        return userId;
    }

    /**
     * A phone account made on the server as the sign-up makes it: a code texted to the phone, then
     * the sign-up with that code and the (already hashed) password. Returns the sign-up's answer
     * (user_id, session).
     */
    public static ObjectNode phoneAccount(String phone, String password) throws IOException, UbusStore.UbusError {
        UbusStore store = server().store;
        store.call("", "sms_mgr", "phone_user_send_pin", store.users.objectNode().put("phone", phone));
        return store.call("", "sms_mgr", "phone_user_sign_up_by_flavor", store.users.objectNode()
                .put("phone", phone).put("pin", store.textedCode(phone)).put("password", password));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Subscribes and runs the main looper until the Maybe ends; returns its observer. */
    public static <T> TestObserver<T> run(Maybe<T> request) throws InterruptedException {
        TestObserver<T> observer = request.test();
        until("the request to end", () -> {
            try {
                return observer.await(0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return observer;
    }

    /** Subscribes, runs the main looper until the Maybe fails, and returns the failure. */
    public static Throwable failure(Maybe<?> request) throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(value -> { }, error::set);
        until("the request to fail", () -> error.get() != null);
        return error.get();
    }
}
