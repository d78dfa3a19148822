package com.fenmedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.logging.Level;

import com.orhanobut.logger.Logger;

/**
 * Runs ConfigHttpServer for the service's lifetime. Start failures are only logged, and httpServer
 * can then exist without listening.
 */
public class HttpService extends Service {

    public ConfigHttpServer httpServer;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            httpServer = new ConfigHttpServer();
            httpServer.f();
            // Logs -1 when the server socket was never opened.
            Logger.i("http server started at port %d", httpServer.c == null ? -1 : httpServer.c.getLocalPort());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("http error:" + e.getLocalizedMessage());

        }
    }


    @Override
    public void onDestroy() {
        Logger.i("http server onDestroy");
        // Teardown runs only when both the server socket and the server thread exist. Otherwise
        // httpServer is left as it is.
        if (httpServer != null && httpServer.c != null && httpServer.e != null) {
            // Close the server socket and all open connections, then wait for the server thread
            try {
                NanoHTTPD.d(httpServer.c);
                NanoHTTPD.f_2 runner = (NanoHTTPD.f_2) httpServer.f;
                // Iterates over a copy, so closing connections cannot disturb the iteration.
                for (NanoHTTPD.b_2 connection : new ArrayList<>(runner.b)) {
                    NanoHTTPD.d(connection.a);
                    NanoHTTPD.d(connection.b);
                }
                Thread serverThread = httpServer.e;
                if (serverThread != null) {
                    // Blocks the calling thread until the server thread has ended.
                    serverThread.join();
                }
            } catch (Exception e) {
                NanoHTTPD.k.log(Level.SEVERE, "Could not stop all connections", e);
            }
            httpServer = null;
            Logger.i("http server stopped");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("http server onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; this service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
