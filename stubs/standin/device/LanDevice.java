/*
 * Plain stand-in for one of the maker's Wi-Fi devices on the phone's local network (devices are not
 * rebuilt), played on this machine. The device listens on UDP port 60002 at its address (here
 * 127.0.0.1, the setting lan.device.host, a system property that the app's device screens send
 * their first LAN request to; start() sets it) and reports its status on the network about once a
 * second: a datagram with a 24-byte header (byte 0: 24, the header length; bytes 8-9: operation
 * 6/0; bytes 10-11: message 1/1) followed by its status as JSON, {"sn", "type", "subtype", <its
 * properties>}, broadcast on this machine's loopback network (127.255.255.255), where the app's
 * discovery service listens on the same port (the status holds "passwd", which the nearby screen
 * reads for the device it opens). A request the app sends it, the JSON array
 * [session, sn, "set", {<properties>, "seq", "p_w", "version"}], is carried out as the device
 * does: with its password (p_w) the properties are taken and the device reports its new status at
 * once with the request's seq; with another password it reports code 9018 (denied) and changes
 * nothing.
 *
 * Use: LanDevice device = LanDevice.start("600000000031", 6, 1, "1234"); device.state.put(...);
 * ...; device.shutdown().
 */
package standin.device;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LanDevice {

    static final ObjectMapper MAPPER = new ObjectMapper();
    static final int PORT = 60002;
    static final String HOST = "127.0.0.1";
    static final String NETWORK_BROADCAST = "127.255.255.255";
    static final int ERR_DENIED = 9018;

    public final String sn;
    public final String passwd;
    /** The device's status as it reports it: sn, type, subtype and its properties (a test may fill them). */
    public final ObjectNode state;
    /** Every request the device received, in order. */
    public final List<JsonNode> requests = new CopyOnWriteArrayList<>();

    private final DatagramSocket socket;

    private LanDevice(String sn, int type, int subtype, String passwd, DatagramSocket socket) {
        this.sn = sn;
        this.passwd = passwd;
        this.socket = socket;
        // The password is in its reports, where the nearby screen reads it for the device it opens.
        state = MAPPER.createObjectNode().put("sn", sn).put("type", type).put("subtype", subtype).put("passwd", passwd);
    }

    /** Starts listening at 127.0.0.1:60002, points the app's LAN setting there, and starts reporting. */
    public static LanDevice start(String sn, int type, int subtype, String passwd) throws IOException {
        // The app's discovery service listens on the same port at every address; both sockets let
        // the other bind, and a request sent to this address reaches this one.
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.setBroadcast(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
        LanDevice device = new LanDevice(sn, type, subtype, passwd, socket);
        System.setProperty("lan.device.host", HOST);
        Thread listening = new Thread(device::serve, "lan device " + sn);
        listening.setDaemon(true);
        listening.start();
        Thread reporting = new Thread(device::reportEverySecond, "lan device " + sn + " reports");
        reporting.setDaemon(true);
        reporting.start();
        return device;
    }

    /** Stops listening and reporting. */
    public void shutdown() {
        socket.close();
    }

    private void reportEverySecond() {
        while (!socket.isClosed()) {
            try {
                report(state);
                Thread.sleep(1000);
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                JsonNode request = MAPPER.readTree(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (!request.isArray() || !sn.equals(request.path(1).asText()) || !"set".equals(request.path(2).asText())) {
                    continue;
                }
                requests.add(request);
                ObjectNode params = request.path(3).isObject() ? (ObjectNode) request.path(3).deepCopy() : MAPPER.createObjectNode();
                ObjectNode answer;
                if (!passwd.equals(params.path("p_w").asText())) {
                    answer = MAPPER.createObjectNode().put("sn", sn).put("code", ERR_DENIED);
                } else {
                    params.remove(java.util.Arrays.asList("p_w", "seq", "version"));
                    synchronized (state) {
                        state.setAll(params);
                        answer = state.deepCopy();
                    }
                }
                answer.set("seq", request.path(3).path("seq"));
                report(answer);
            } catch (IOException e) {
                // Closed by shutdown(), or a datagram that is not a request: wait for the next one.
            }
        }
    }

    /** One status datagram on the network. */
    private void report(ObjectNode status) throws IOException {
        byte[] json;
        synchronized (state) {
            json = status.toString().getBytes(StandardCharsets.UTF_8);
        }
        byte[] packet = new byte[24 + json.length];
        packet[0] = 24;
        packet[8] = 6;
        packet[10] = 1;
        packet[11] = 1;
        System.arraycopy(json, 0, packet, 24, json.length);
        socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(NETWORK_BROADCAST), PORT));
    }
}
