/*
 * Plain stand-in for the vendor's cloud server (it is not rebuilt: the real one commands devices).
 * It speaks what the app speaks to it: JSON-RPC 2.0 "ubus" calls over HTTPS POST to /ubus, the
 * avatar upload (/upfile) and download (/downfile/<name>), and a JSON-RPC WebSocket; and what a
 * device speaks to it: a device that has joined its network comes online with POST /device/online
 * {"sn", "type", "subtype", "passwd"} (the device stand-ins do), and the server then holds it. It keeps what
 * the app sends in memory (see UbusStore), so the app reads back what it wrote.
 *
 * Being the JVM's HTTPS proxy, it also answers the other hosts the app reaches (its certificate
 * names them, see OTHER_HOSTS): WeChat's sign-in server (/sns/..., UbusStore.wechatOAuth), the app
 * service's GET /support/id (the user id of the session named in Authorization, for the account
 * screen's get-ID row), and the demo screens' test hosts, served from the files it holds: an
 * upload (POST /test/upload) is kept under its file name, and GET /test/<name> (the update check's
 * /test/version, ...) answers the file of that name that an upload, a test or a run put in files,
 * or 404.
 *
 * Use: CloudServer cloud = CloudServer.start(); ...; cloud.shutdown(). start() listens on
 * 127.0.0.1 with a free port, over TLS with a certificate of its own, which it makes the JVM's
 * default trust (see trustOwnCertificate), so an OkHttpClient built afterwards with default
 * settings trusts it.
 *
 * Reaching it: the app builds its URLs as https://<area entry>/ubus with android.net.Uri.Builder
 * .authority(), which percent-encodes a ':' (so "127.0.0.1:PORT" becomes "127.0.0.1%3APORT"): an
 * entry can only be a host name, on the default port 443. So the area entry names the host HOST
 * ("cloud.standin.invalid", a name that never resolves), and the stand-in is the JVM's HTTPS proxy
 * (https.proxyHost/https.proxyPort, which OkHttp's default ProxySelector follows): each connection
 * opens with CONNECT HOST:443, then TLS with this server's certificate (valid for HOST), then the
 * request. pointAt(ServerAreaConfig.servers) puts HOST into every area entry of the loaded table
 * when res/raw/server.json does not already hold it.
 */
package standin.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class CloudServer {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** The host name the app's area entry holds; reached through this server as HTTPS proxy. */
    public static final String HOST = "cloud.standin.invalid";

    /** The other hosts the app names that this server answers as their proxy (see the header). */
    static final String[] OTHER_HOSTS = {"api.weixin.qq.com", "test.example", "files.example", "fc.example",
            "fc.demo-host.example", "app-service.example", "uploads.example"};

    static final String CERTIFICATE_PROPERTY = "standin.cloud.certificate";

    /** One certificate per JVM, so the trust store is written once. */
    private static HeldCertificate certificate;
    private static File trustStoreFile;

    private final MockWebServer server = new MockWebServer();
    /** Every service's state: accounts, houses, devices, scenes, infrared data... */
    public final UbusStore store = new UbusStore();
    /** Files uploaded to /upfile, by the name /downfile serves them under. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Open WebSocket connections, for notifyAll. */
    public final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    private CloudServer() {
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static CloudServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 with the given port (0: a free one). */
    public static synchronized CloudServer start(int port) throws IOException {
        CloudServer cloud = new CloudServer();
        HeldCertificate held = trustOwnCertificate();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(held)
                .build();
        // true: every connection starts with CONNECT (this server is the proxy), then TLS
        cloud.server.useHttps(serverCertificates.sslSocketFactory(), true);
        cloud.server.setDispatcher(cloud.new CloudDispatcher());
        cloud.server.start(InetAddress.getByName("127.0.0.1"), port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(cloud.server.getPort()));
        return cloud;
    }

    /** What an area entry of res/raw/server.json holds to reach this server: HOST. */
    public String authority() {
        return HOST;
    }

    /** https://HOST/ */
    public String url() {
        return "https://" + HOST + "/";
    }

    /** wss://HOST/ws (any path with an Upgrade header is the WebSocket). */
    public String webSocketUrl() {
        return "wss://" + HOST + "/ws";
    }

    /** The port it listens on (the proxy port; https.proxyPort holds it while it runs). */
    public int port() {
        return server.getPort();
    }

    /**
     * Points a loaded area table (ServerAreaConfig.servers: area code -> host) at this server:
     * every entry gets HOST, so whatever area the setting selects, and the "CN" comparison of the
     * phone login, all land here.
     */
    public void pointAt(JsonNode servers) {
        ObjectNode table = (ObjectNode) servers;
        List<String> names = new ArrayList<>();
        table.fieldNames().forEachRemaining(names::add);
        if (!names.contains("default")) {
            names.add("default");
        }
        for (String name : names) {
            table.put(name, authority());
        }
    }

    /** The requests received so far, in order (MockWebServer keeps them). */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    /** Sends a JSON-RPC notification (no id) to every open WebSocket. */
    public void notifyAll(String method, JsonNode params) {
        ObjectNode frame = MAPPER.createObjectNode();
        frame.put("method", method);
        frame.set("params", params);
        for (WebSocket socket : sockets) {
            socket.send(frame.toString());
        }
    }

    public void shutdown() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1000, null);
        }
        sockets.clear();
        if (String.valueOf(server.getPort()).equals(System.getProperty("https.proxyPort"))) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        server.shutdown();
    }

    /**
     * Makes a certificate for HOST, 127.0.0.1 and localhost and adds it to a copy of the JVM's default
     * trust store (the file javax.net.ssl.trustStore names, or the JDK's cacerts), written to a
     * temporary file that javax.net.ssl.trustStore then names. A TrustManagerFactory initialised
     * afterwards with the default (null) key store, as OkHttp's platform does for a client built
     * with default settings, trusts this server and still every public CA.
     */
    public static synchronized HeldCertificate trustOwnCertificate() throws IOException {
        if (certificate != null) {
            return certificate;
        }
        // Kept PEM-encoded in a system property, so every class loader of the JVM (Robolectric makes
        // one per sandbox) serves the same certificate and the trust store is written once.
        String pem = System.getProperty(CERTIFICATE_PROPERTY);
        if (pem != null) {
            certificate = HeldCertificate.decode(pem);
            return certificate;
        }
        HeldCertificate.Builder builder = new HeldCertificate.Builder()
                .commonName(HOST)
                .addSubjectAlternativeName(HOST)
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost");
        for (String other : OTHER_HOSTS) {
            builder.addSubjectAlternativeName(other);
        }
        HeldCertificate held = builder.build();
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            KeyStore current = loadCurrentTrustStore();
            if (current != null) {
                Enumeration<String> aliases = current.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    if (current.isCertificateEntry(alias)) {
                        Certificate cert = current.getCertificate(alias);
                        trust.setCertificateEntry(alias, cert);
                    }
                }
            }
            trust.setCertificateEntry("standin-cloud-server", held.certificate());
            File file = File.createTempFile("standin-cloud-trust", ".p12");
            file.deleteOnExit();
            char[] password = "changeit".toCharArray();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, password);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            trustStoreFile = file;
            System.setProperty(CERTIFICATE_PROPERTY, held.certificatePem() + held.privateKeyPkcs8Pem());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        certificate = held;
        return held;
    }

    /** The trust store file that javax.net.ssl.trustStore names once trustOwnCertificate ran. */
    public static File trustStoreFile() {
        return trustStoreFile != null ? trustStoreFile : new File(System.getProperty("javax.net.ssl.trustStore", ""));
    }

    private static KeyStore loadCurrentTrustStore() {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        String type = System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        File file = path != null ? new File(path)
                : new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance(type);
            ks.load(in, password.toCharArray());
            return ks;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Routes each request: the proxy's CONNECT, then /ubus, /device/online, /upfile,
     * /downfile/<name>, WebSocket upgrades, WeChat's /sns/... and the demo hosts' /test/....
     */
    final class CloudDispatcher extends Dispatcher {
        /** MockWebServer's tunnel reads requests until one whose policy upgrades to TLS. */
        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                String upgrade = request.getHeader("Upgrade");
                if (upgrade != null && upgrade.equalsIgnoreCase("websocket")) {
                    return new MockResponse().withWebSocketUpgrade(new RpcSocket());
                }
                HttpUrl url = request.getRequestUrl();
                String path = url == null ? "" : url.encodedPath();
                if (path.equals("/ubus") && "POST".equals(request.getMethod())) {
                    String body = request.getBody().readUtf8();
                    return json(store.handleEnvelope(body).toString());
                }
                if (path.equals("/device/online") && "POST".equals(request.getMethod())) {
                    // A device that has joined its network reaches the server it was given.
                    JsonNode device = MAPPER.readTree(request.getBody().readUtf8());
                    store.registerDevice(device.path("sn").asText(), device.path("type").asInt(),
                            device.path("subtype").asInt(), device.path("passwd").asText(""));
                    return json("{\"code\":0}");
                }
                if (path.equals("/upfile") && "POST".equals(request.getMethod())) {
                    return upload(request, url);
                }
                if (path.equals("/support/id")) {
                    String userId = store.sessions.path(String.valueOf(request.getHeader("Authorization"))).asText("");
                    return userId.isEmpty() ? new MockResponse().setResponseCode(401) : json(MAPPER.createObjectNode()
                            .set("data", MAPPER.createObjectNode().put("id", userId)).toString());
                }
                if (path.startsWith("/sns/")) {
                    return json(store.wechatOAuth(path, url::queryParameter).toString());
                }
                if (path.equals("/test/upload") && "POST".equals(request.getMethod())) {
                    return upload(request, url);
                }
                if (path.startsWith("/test/") && "GET".equals(request.getMethod())) {
                    byte[] data = files.get(path.substring("/test/".length()));
                    if (data == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    String text = new String(data, java.nio.charset.StandardCharsets.UTF_8).trim();
                    return new MockResponse().setHeader("Content-Type", text.startsWith("{") || text.startsWith("[")
                            ? "application/json" : text.startsWith("<") ? "text/html" : "application/octet-stream")
                            .setBody(new Buffer().write(data));
                }
                if (path.startsWith("/downfile/")) {
                    byte[] data = files.get(path.substring("/downfile/".length()));
                    if (data == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setHeader("Content-Type", "image/jpeg")
                            .setBody(new Buffer().write(data));
                }
                return new MockResponse().setResponseCode(404);
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }

        /**
         * Multipart upload with a "file" part, as AccountManagementFragment.uploadAvatar sends it
         * (user_id in the query): kept as "<user_id>_.jpg", the name the app downloads the avatar
         * under. The demo upload (/test/upload, no user_id) is kept under the part's file name.
         */
        private MockResponse upload(RecordedRequest request, HttpUrl url) throws IOException {
            String contentType = request.getHeader("Content-Type");
            String userId = url.queryParameter("user_id");
            String fileName = "upload";
            byte[] data = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                MediaType type = MediaType.get(contentType);
                String boundary = type.parameter("boundary");
                try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
                    MultipartReader.Part part;
                    while ((part = reader.nextPart()) != null) {
                        String disposition = part.headers().get("Content-Disposition");
                        byte[] bytes = part.body().readByteArray();
                        if (data == null || (disposition != null && disposition.contains("name=\"file\""))) {
                            data = bytes;
                            int at = disposition == null ? -1 : disposition.indexOf("filename=\"");
                            if (at >= 0) {
                                fileName = disposition.substring(at + 10, disposition.indexOf('"', at + 10));
                            }
                        }
                    }
                }
            } else {
                data = request.getBody().readByteArray();
            }
            String name = userId == null ? fileName : userId + "_.jpg";
            files.put(name, data == null ? new byte[0] : data);
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("code", 0);
            answer.put("name", name);
            return json(answer.toString());
        }
    }

    /** The ubus client accepts exactly "application/json", with no parameters. */
    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * The JSON-RPC WebSocket (RpcDispatcher on the app side): a request {id, method, params}
     * gets {id, result} or {id, error: {code, message}}. Method "call" takes the ubus params
     * [session, service, method, args] and answers from the same store as /ubus; method "test"
     * (what the app's demo screen sends) answers its own params back. Other methods: -32601.
     * Replies carry only id and result/error, the fields the app's own RpcReplier sends.
     */
    final class RpcSocket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            ObjectNode reply = MAPPER.createObjectNode();
            try {
                JsonNode frame = MAPPER.readTree(text);
                JsonNode id = frame.get("id");
                if (frame.get("method") == null || id == null) {
                    return; // a response or a notification: nothing to answer
                }
                reply.set("id", id);
                String method = frame.path("method").asText();
                JsonNode params = frame.path("params");
                if (method.equals("call")) {
                    ObjectNode payload = store.call(params.path(0).asText(""), params.path(1).asText(""),
                            params.path(2).asText(""), params.path(3).isObject()
                                    ? (ObjectNode) params.path(3) : MAPPER.createObjectNode());
                    reply.set("result", payload);
                } else if (method.equals("test")) {
                    reply.set("result", params);
                } else {
                    reply.set("error", error(-32601, "method not found"));
                }
            } catch (UbusStore.UbusError e) {
                reply.set("error", error(e.code, e.getMessage()));
            } catch (Exception e) {
                reply.set("error", error(-32700, String.valueOf(e)));
            }
            webSocket.send(reply.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    static ObjectNode error(int code, String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.put("code", code);
        error.put("message", message);
        return error;
    }
}
