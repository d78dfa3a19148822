/*
 * Turns the outcome of an RxJava stream into a dsbridge reply. Type 0 reports plain success and
 * ignores the value; every other type reports failure using the Throwable's message.
 */
package app.jsbridge;


import io.reactivex.rxjava3.functions.Consumer;
import wendu.dsbridge.CompletionHandler;

public final class PayResultConsumer implements Consumer {

    public final int type;
    public final CompletionHandler callback;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.callback.complete(BridgeResult.success());
                return;
            default:
                // The value must be a Throwable here, or the cast throws ClassCastException.
                this.callback.complete(BridgeResult.failure(((Throwable) obj).getLocalizedMessage()));
                return;
        }
    }

    public PayResultConsumer(CompletionHandler handler, int i) {
        this.type = i;
        this.callback = handler;
    }
}
