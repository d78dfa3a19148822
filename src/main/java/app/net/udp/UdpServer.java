/*
 * Owns a datagram socket bound to a given port for receiving broadcasts, and holds a Wi-Fi
 * multicast lock from construction on. The constructor configures and binds the socket. Each
 * receivePacket call then blocks on a worker thread until one datagram arrives.
 */
package app.net.udp;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public final class UdpServer{
    public static final Logger log = LoggerFactory.getLogger(UdpServer.class);
    public final DatagramSocket socket;
    /**
     * Stays null when no WifiManager is available.
     */
    public WifiManager.MulticastLock multicastLock;

    public UdpServer(Context context, int port) throws SocketException {
        this.socket = new DatagramSocket((SocketAddress) null);
        WifiManager wifiManager;
        this.socket.setBroadcast(true);
        this.socket.setReuseAddress(true);
        // A timeout of zero makes receive block until a packet arrives.
        this.socket.setSoTimeout(0);
        this.socket.bind(new InetSocketAddress(port));
        // Broadcast packets are only delivered over Wi-Fi while a multicast lock is held
        if ((wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)) != null) {
            WifiManager.MulticastLock createMulticastLock = wifiManager.createMulticastLock("UDPServer");
            this.multicastLock = createMulticastLock;
            createMulticastLock.acquire();
        }
    }

    /**
     * Allocates a fresh buffer of i9 bytes on each call, so returned packets never share storage.
     * Datagrams longer than i9 bytes are cut to i9 bytes. Calling this on the main thread throws
     * NetworkOnMainThreadException before any receive.
     */
    public final DatagramPacket receivePacket(int i9) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        byte[] bArr = new byte[i9];
        DatagramPacket datagramPacket = new DatagramPacket(bArr, bArr.length);
        this.socket.receive(datagramPacket);
        return datagramPacket;
    }
}
