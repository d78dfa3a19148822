/*
 * Sends one message to a host on a new thread, started per call.
 */
package app.net.udp;

public final class UdpBroadcaster {

    public static void send(String address, String message) {
        new Thread(new UdpBroadcastTask(address, new String[]{message})).start();
    }
}
