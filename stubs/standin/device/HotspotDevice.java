/*
 * Plain stand-in for one of the maker's Wi-Fi devices while it runs its own access point (AP
 * mode): the device side of the hotspot exchange that the app's APConfigService runs (devices are
 * not rebuilt). On its hotspot the device listens on 192.168.4.1:10101; this stand-in listens on
 * 127.0.0.1 with a free port and points the app's settings at itself (the system properties
 * ap.device.host and ap.device.port, which APConfigService reads). It reads what the app writes, a
 * JSON object {"obj_ssid", "obj_pwd", "server"}, keeps it (the home network the device is to
 * join and the server it is to reach), and answers with its serial and type as the service reads
 * them, {"sn", "type"}; then it closes the connection, as the device leaves its hotspot to join
 * the home network. A few seconds later (ONLINE_AFTER_MS) it comes online at the server it was
 * given, as the device does: POST https://<server>/device/online {"sn", "type", "subtype",
 * "passwd"} (through the JVM's HTTPS proxy, the cloud stand-in), after which the server holds it.
 *
 * Use: HotspotDevice device = HotspotDevice.start("600000000041", 6, 1, "1234"); ...;
 * device.shutdown().
 */
package standin.device;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HotspotDevice {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** How long after it got the network the device comes online at its server. */
    static final long ONLINE_AFTER_MS = 3000;

    /** The device's serial, type, subtype and factory password, as it reports them. */
    public final String sn;
    public final int type;
    public final int subtype;
    public final String passwd;

    private final ServerSocket server;

    /** What the app wrote last ({"obj_ssid", "obj_pwd", "server"}), or null before it wrote. */
    public volatile JsonNode received;

    /** Whether the server it was given took it online. */
    public volatile boolean online;

    private HotspotDevice(String sn, int type, int subtype, String passwd, ServerSocket server) {
        this.sn = sn;
        this.type = type;
        this.subtype = subtype;
        this.passwd = passwd;
        this.server = server;
    }

    /** Starts listening on 127.0.0.1 with a free port and points the app's AP settings there. */
    public static HotspotDevice start(String sn, int type, int subtype, String passwd) throws IOException {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        HotspotDevice device = new HotspotDevice(sn, type, subtype, passwd, server);
        System.setProperty("ap.device.host", "127.0.0.1");
        System.setProperty("ap.device.port", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(device::serve, "hotspot device " + sn);
        thread.setDaemon(true);
        thread.start();
        return device;
    }

    /** The port it listens on. */
    public int port() {
        return server.getLocalPort();
    }

    /** Stops listening. */
    public void shutdown() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                JsonNode config = read(socket.getInputStream());
                if (config == null) {
                    continue;
                }
                received = config;
                OutputStream out = socket.getOutputStream();
                out.write(MAPPER.createObjectNode().put("sn", sn).put("type", type).toString()
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread joining = new Thread(() -> comeOnline(config.path("server").asText("")), "device " + sn + " online");
                joining.setDaemon(true);
                joining.start();
            } catch (IOException e) {
                // Closed by shutdown(), or the app dropped the connection: wait for the next one.
            }
        }
    }

    /** Joins the home network, then reaches the server it was given; a server it can't reach leaves it offline. */
    private void comeOnline(String host) {
        try {
            Thread.sleep(ONLINE_AFTER_MS);
            if (server.isClosed() || host.isEmpty()) {
                return;
            }
            String body = MAPPER.createObjectNode().put("sn", sn).put("type", type).put("subtype", subtype)
                    .put("passwd", passwd).toString();
            Request request = new Request.Builder().url("https://" + host + "/device/online")
                    .post(RequestBody.create(body, MediaType.get("application/json"))).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                online = response.isSuccessful();
            }
        } catch (IOException | InterruptedException | IllegalArgumentException e) {
            // Not reached: the device stays offline.
        }
    }

    /** Reads until the bytes form one JSON object (the app writes it and waits for the answer). */
    private static JsonNode read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
            try {
                JsonNode node = MAPPER.readTree(bytes.toByteArray());
                if (node != null && node.isObject()) {
                    return node;
                }
            } catch (IOException incomplete) {
                // Not all of it yet.
            }
        }
        return null;
    }
}
