/*
 * Adapts RxJava cancellation: depending on kind, cancel() either aborts an OkHttp call or shuts
 * down a UdpServer by releasing its multicast lock and closing its socket.
 */
package app.http;

import android.net.wifi.WifiManager;

import app.net.udp.UdpServer;
import io.reactivex.rxjava3.functions.Cancellable;
import okhttp3.Call;

public final class CancelAction implements Cancellable {

    public final int kind;
    public final Object target;

    @Override
    public final void cancel() {
        // GetRequestTask uses kind 0 for its call. Any other kind casts target to UdpServer, so a
        // target of the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                Call call = (Call) target;
                call.cancel();
                return;

            default:
                UdpServer server = (UdpServer) target;
                WifiManager.MulticastLock lock = server.multicastLock;
                // isHeld() guards release(), so it is only called on a lock this server still
                // holds.
                if (lock != null && lock.isHeld()) {
                    server.multicastLock.release();
                }
                server.socket.close();
                UdpServer.log.info("关闭socket");
        }
    }

    public CancelAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
