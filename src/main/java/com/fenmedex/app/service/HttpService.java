/*
 * Started service that runs ConfigHttpServer for the service's lifetime: the server starts in
 * onCreate and is stopped in onDestroy. A failure to start is only logged, and the service keeps
 * running without a server.
 */
package com.fenmedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.logging.Level;

import com.orhanobut.logger.Logger;

public class HttpService extends Service {

    /**
     * Set even when start failed, which is why onDestroy checks wasStarted before stopping it.
     */
    public ConfigHttpServer httpServer;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            httpServer = new ConfigHttpServer();
            httpServer.start();
            // getListeningPort gives the port actually bound, which is the only place the number
            // shows up because the server asks for port 0.
            Logger.i("http server started at port %d", httpServer.getListeningPort());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("http error:" + e.getLocalizedMessage());

        }
    }


    @Override
    public void onDestroy() {
        Logger.i("http server onDestroy");
        if (httpServer != null && httpServer.wasStarted()) {
            // Close the server socket and all open connections, then wait for the server thread
            try {
                httpServer.stop();
            } catch (Exception e) {
                java.util.logging.Logger.getLogger(NanoHTTPD.class.getName()).log(Level.SEVERE, "Could not stop all connections", e);
            }
            // Cleared only after a started server has been stopped; a server that never started is
            // left as is.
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
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
