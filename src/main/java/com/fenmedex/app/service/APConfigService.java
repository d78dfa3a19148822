/*
 * Sends Wi-Fi credentials and the current server URL to a device over TCP while the phone is
 * joined to the device's access point, and reports the device's replies to the app by local
 * broadcast. A main-thread handler runs retryRunnable one second after creation and then every 5
 * s. Each run starts a SendConfigThread, which replaces the previous TcpClientThread with a new
 * one carrying the JSON payload. The first bytes the device sends back set connected, which ends
 * the retries. ssid must be non-empty before any attempt is made, and onDestroy cancels the
 * schedule and closes the active client.
 */
package com.fenmedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import app.server.config.ServerAreaConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results reach clients as "configStatusChange" local broadcasts: status 0 once the payload has
 * been written, and status 1 with a ConfigResult under "data" for each reply that parses.
 */
public class APConfigService extends Service {

    public ConfigBinder binder;

    /**
     * Created with no looper argument while the service is constructed, so it is bound to the main
     * thread's looper and retryRunnable runs there; the network work moves off it into
     * SendConfigThread.
     */
    public final Handler handler = new Handler();

    /**
     * The single active connection; SendConfigThread and onDestroy replace or close it only while
     * holding the service lock.
     */
    public TcpClientThread tcpClient;

    /**
     * Read by SendConfigThread on every attempt; while ssid is empty each retry does nothing, so
     * setting it is what lets a payload go out.
     */
    public String ssid = "";
    public String password = "";

    /**
     * Written by the reader thread and read by the main-thread retry loop and SendConfigThread,
     * hence volatile; once true no further payload is sent.
     */
    public volatile boolean connected = false;

    // Set under the service lock in onDestroy; no client is started once it is true
    private boolean destroyed = false;

    /**
     * Started in onCreate and quit in onDestroy.
     */
    public HandlerThread workerThread;

    // Resends the configuration every 5 s until the device has answered
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // The send runs on its own thread because the connect can block; the reschedule below
            // happens at once, so without a reply a new attempt replaces the old one every 5 s,
            // e.g. at 1 s, 6 s and 11 s after creation.
            new SendConfigThread().start();
            if (!connected) {
                handler.postDelayed(retryRunnable, 5000);
            }
        }
    };

    private void broadcastStatusStarted() {
        Intent intent = new Intent();
        intent.setAction("configStatusChange");
        intent.putExtra("status", 0);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastConfigResult(ConfigResult result) {
        Intent intent = new Intent();
        intent.setAction("configStatusChange");
        intent.putExtra("status", 1);
        intent.putExtra("data", result);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final class SendConfigThread extends Thread {
        @Override
        public void run() {
            // Checked again on this thread because a reply may have arrived between scheduling and
            // starting.
            if (!connected && !TextUtils.isEmpty(ssid)) {
                Logger.d("APConfigService TcpServerThread start");
                String server = ServerAreaConfig.currentServerUrl();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("obj_ssid", ssid);
                    jsonObject.put("obj_pwd", password);
                    // The server URL is read fresh on each attempt, so the device gets whatever
                    // ServerAreaConfig reports at that moment.
                    jsonObject.put("server", server);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Despite the name this holds the JSON text, which becomes the TcpClientThread
                // payload.
                String ip = jsonObject.toString();
                Logger.d("APConfigService send config for ssid:" + ssid);
                // The lock orders this against onDestroy: once destroyed is set no new client
                // starts, and a client created just before is closed by onDestroy.
                synchronized (APConfigService.this) {
                    if (destroyed) {
                        return;
                    }
                    if (tcpClient != null) {
                        // Closing the old client's socket makes its pending read fail, so at most
                        // one connection to the device stays live.
                        tcpClient.closeStreams();
                    }
                    tcpClient = new TcpClientThread(ip);
                    tcpClient.start();
                }
            }
        }
    }

    /**
     * Opens one connection to the device, writes the payload once, and reads replies until the
     * device closes its side, the socket times out or closeStreams is called.
     */
    public final class TcpClientThread extends Thread {

        public String payload;
        public Socket socket;
        public InputStream input;
        public OutputStream output;
        /**
         * Guarded by this thread object's lock; tells run to give up when closeStreams came before
         * the socket existed.
         */
        private boolean closed = false;

        public TcpClientThread(String payload) {
            this.payload = payload;
        }

        /**
         * Called from other threads; closing the socket unblocks a pending read in run with an
         * IOException, which then falls into run's finally block.
         */
        public synchronized void closeStreams() {
            closed = true;
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            // Each read returns at most 1024 bytes and is parsed as one whole JSON object, so a
            // reply split over two reads, or two replies in one read, fail to parse and are only
            // logged.
            byte[] readbuffer = new byte[1024];
            try {
                // Address of the device while it runs its own access point
                // (the settings ap.device.host and ap.device.port, system properties, point it elsewhere)
                Socket s = new Socket(System.getProperty("ap.device.host", "192.168.4.1"), Integer.getInteger("ap.device.port", 10101));
                // The socket is stored before closed is checked, so if closeStreams ran during the
                // connect, this early return still lets the finally block close the new socket.
                synchronized (this) {
                    socket = s;
                    if (closed) {
                        return;
                    }
                }
                // After 30 s of silence the read throws a timeout IOException and the thread ends;
                // if connected is still false, a later retry connects again.
                socket.setSoTimeout(30000);

                input = socket.getInputStream();
                output = socket.getOutputStream();

                try {
                    // A failed write is only logged. Status 0 is broadcast only after a successful
                    // write, and the reader still waits for a reply.
                    output.write(payload.getBytes());
                    broadcastStatusStarted();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // read returns -1 when the device closes its side, which ends the loop normally.
                for (int bytesRead = input.read(readbuffer, 0, 1024);
                     bytesRead != -1;
                     bytesRead = input.read(readbuffer, 0, 1024)
                ) {
                    // Any bytes at all count as a reply, even ones that later fail to parse, and
                    // they stop the retry loop.
                    connected = true;
                    final String message = new String(readbuffer, 0, bytesRead);
                    final String trim = message.trim();
                    Logger.d("APConfigService TcpServer receive:" + trim);

                    try {
                        final JSONObject jsonObject = new JSONObject(trim);
                        final String sn = jsonObject.optString("sn");
                        final int type = jsonObject.optInt("type");
                        final int subtype = jsonObject.optInt("subtype");
                        final ConfigResult result = new ConfigResult(sn, type);
                        // One status-1 broadcast per reply that parses.
                        broadcastConfigResult(result);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (IOException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("onCreate");

        binder = new ConfigBinder();

        workerThread = new HandlerThread("APConfigService");
        workerThread.start();

        // The first attempt comes 1 s after creation; if ssid is still empty then, that attempt
        // does nothing, but the 5 s repeats continue.
        handler.postDelayed(retryRunnable, 1000);
    }

    @Override
    public void onDestroy() {

        binder = null;

        // Removing every callback first stops retryRunnable from starting any further
        // SendConfigThread.
        handler.removeCallbacksAndMessages(null);

        synchronized (this) {
            destroyed = true;
            if (tcpClient != null) {
                tcpClient.closeStreams();
                // An interrupt alone does not unblock blocking socket I/O; closeStreams above is
                // what ends a pending read.
                tcpClient.interrupt();
                tcpClient = null;
            }
        }

        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final class ConfigBinder extends Binder {

        /** The bound service, read by the activity's ServiceConnection. */
        public APConfigService getService() {
            return APConfigService.this;
        }
    }

    /**
     * Serializable so it can travel as the "data" extra of the status-1 broadcast; holds the
     * serial number and type from one device reply.
     */
    public static final class ConfigResult implements Serializable {

        public final String sn;
        public final int type;

        public ConfigResult(String sn, int type) {
            this.type = type;
            this.sn = sn;

            SystemClock.elapsedRealtime();
        }
    }
}
