package com.espressif.iot.esptouch.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Stand-in for EspTouch's UDPSocketClient: sends SmartConfig frames as UDP broadcasts, the length
 * of each datagram carrying the information.
 */
public class UDPSocketClient {

    private DatagramSocket socket;
    private volatile boolean stopped;

    public UDPSocketClient() {
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
        } catch (Exception e) {
            socket = null;
        }
    }

    public void interrupt() {
        stopped = true;
        close();
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** Sends data[offset .. offset+count) to the target, one datagram every interval ms. */
    public void sendData(byte[][] data, int offset, int count, String targetHostName, int targetPort, long interval) {
        if (data == null || data.length == 0) {
            return;
        }
        for (int i = offset; !stopped && i < offset + count && i < data.length; i++) {
            if (data[i].length == 0) {
                continue;
            }
            try {
                DatagramSocket s = socket;
                if (s == null) {
                    return;
                }
                s.send(new DatagramPacket(data[i], data[i].length, InetAddress.getByName(targetHostName), targetPort));
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                stopped = true;
            } catch (Exception e) {
                return;
            }
        }
    }
}
