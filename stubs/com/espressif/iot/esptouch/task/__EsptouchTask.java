package com.espressif.iot.esptouch.task;

import android.content.Context;

import com.espressif.iot.esptouch.security.ITouchEncryptor;
import com.espressif.iot.esptouch.udp.UDPSocketClient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EspTouch's __EsptouchTask, the state of one SmartConfig run: the settings to send,
 * the sending socket and the listener that waits for a device's answer on the listening port. The
 * app runs the sending loop itself and reads and sets these members.
 */
public class __EsptouchTask {

    public final byte[] mApSsid;
    public final byte[] mApBssid;
    public final byte[] mApPassword;
    public final ITouchEncryptor mEncryptor;
    public final Context mContext;
    public final UDPSocketClient mSocketClient = new UDPSocketClient();
    public final IEsptouchTaskParameter mParameter = new EsptouchTaskParameter();
    public volatile boolean mIsSuc = false;
    public volatile boolean mIsInterrupt = false;
    public volatile boolean mIsExecuted = false;
    public Thread mTask;
    private final List<String> mResults = new ArrayList<>();
    private DatagramSocket mSocketServer;

    public __EsptouchTask(Context context, byte[] apSsid, byte[] apBssid, byte[] apPassword, ITouchEncryptor encryptor) {
        mContext = context;
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
        mEncryptor = encryptor;
    }

    /** Stops sending and listening. */
    public synchronized void __interrupt() {
        if (!mIsInterrupt) {
            mIsInterrupt = true;
            mSocketClient.interrupt();
            if (mSocketServer != null) {
                mSocketServer.close();
            }
            if (mTask != null) {
                mTask.interrupt();
                mTask = null;
            }
        }
    }

    /** The BSSIDs of the devices that answered. */
    public synchronized List<String> __getEsptouchResultList() {
        return new ArrayList<>(mResults);
    }

    /** Listens, on its own thread, for devices that answer with expectDataLen bytes. */
    public void __listenAsyn(final int expectDataLen) {
        mTask = new Thread(() -> {
            try (DatagramSocket server = new DatagramSocket(mParameter.getPortListening())) {
                mSocketServer = server;
                server.setSoTimeout(mParameter.getWaitUdpReceivingMillisecond());
                byte[] buffer = new byte[64];
                while (!mIsInterrupt) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        server.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    if (packet.getLength() >= expectDataLen) {
                        byte[] answer = Arrays.copyOf(packet.getData(), packet.getLength());
                        synchronized (this) {
                            mResults.add(new String(answer, StandardCharsets.ISO_8859_1));
                        }
                        if (mResults.size() >= mParameter.getExpectTaskResultCount()) {
                            mIsSuc = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // The port was taken or the socket was closed by __interrupt().
            }
        });
        mTask.start();
    }
}
