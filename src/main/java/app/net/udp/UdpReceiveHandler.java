/*
 * Feeds an RxJava Observable with datagrams received on port 60002. On subscribe it opens a
 * UdpServer, ties disposal of the subscription to a CancelAction over that server, and then blocks
 * in a receive loop. The loop emits each packet until the emitter is disposed.
 */
package app.net.udp;

import android.content.Context;

import app.http.CancelAction;


import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;

public final class UdpReceiveHandler implements ObservableOnSubscribe {
    public final Context context;
    public final int port;
    public final int bufferSize;

    public UdpReceiveHandler(Context context) {
        this.context = context;
        this.port = 60002;
        this.bufferSize = 1024;
    }

    @Override
    public final void subscribe(ObservableEmitter callbackHolder) throws SocketException {
        Context context = this.context;
        int port = this.port;
        int bufferSize = this.bufferSize;
        UdpServer server = new UdpServer(context, port);
        CancelAction cancelAction = new CancelAction(server, 1);
        ObservableEmitter callbackHolder2 = (ObservableEmitter) callbackHolder;
        // CancellableDisposable calls the action once, when the subscription is disposed.
        callbackHolder2.setDisposable(new CancellableDisposable(cancelAction));
        // Receive packets until the subscription is disposed
        while (!callbackHolder2.isDisposed()) {
            try {
                callbackHolder2.onNext(server.receivePacket(bufferSize));
            } catch (SocketTimeoutException socketTimeoutException) {
                UdpServer.log.warn(socketTimeoutException.toString());
            } catch (IOException iOException) {
                UdpServer.log.warn(iOException.toString());
                // A closed socket ends the stream, because onComplete disposes the emitter and the
                // loop then exits. Any other IOException is only logged, and receiving continues.
                if ("Socket closed".equals(iOException.getMessage())) {
                    callbackHolder2.onComplete();
                }
            } catch (Exception exception) {
                // onError also disposes the emitter, so the first unexpected failure ends the
                // loop.
                callbackHolder2.onError(exception);
                exception.printStackTrace();
            }
        }
    }
}
