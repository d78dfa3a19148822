/*
 * Sends each string in a fixed array as one UDP datagram to a host on port 60002, from an
 * ephemeral local port, and is meant to run on a worker thread. run opens a broadcast-enabled
 * socket, resolves the target once, sends the messages in array order and then closes the socket.
 * Any IOException is printed and ends the run.
 */
package app.net.udp;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class UdpBroadcastTask implements Runnable {

    public final String address;

    public final int port;

    public final int localPort;

    public final int timeout;

    public final String[] messages;

    /**
     * Port, local port and timeout are fixed here, so only the target host and the messages differ
     * between instances.
     */
    public UdpBroadcastTask(String address, String[] messages) {
        this.address = address;
        this.port = 60002;
        this.localPort = 0;
        this.timeout = 200;
        this.messages = messages;
    }

    @Override
    public final void run() {
        String address = this.address;
        int port = this.port;
        int localPort = this.localPort;
        int timeout = this.timeout;
        String[] messages = this.messages;
        try {
            // The socket is created unbound so that address reuse can be set before bind, where it
            // takes effect.
            DatagramSocket datagramSocket = new DatagramSocket((SocketAddress) null);
            datagramSocket.setBroadcast(true);
            datagramSocket.setReuseAddress(true);
            datagramSocket.setSoTimeout(timeout);
            datagramSocket.bind(new InetSocketAddress(localPort));
            InetSocketAddress inetSocketAddress = new InetSocketAddress(address, port);
            for (String message : messages) {
                byte[] bytes = message.getBytes();
                // This exception is not an IOException, so it escapes the catch and fails the call
                // on the main thread. With an empty array, no check runs and nothing is sent.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new NetworkOnMainThreadException();
                }
                datagramSocket.send(new DatagramPacket(bytes, bytes.length, inetSocketAddress));
            }
            datagramSocket.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }
}
