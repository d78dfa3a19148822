/*
 * Like PayResultConsumer, but with the roles reversed: type 0 reports a Throwable's message as
 * failure, and any other type sends the String value back as success.
 */
package app.jsbridge;


import io.reactivex.rxjava3.functions.Consumer;
import wendu.dsbridge.CompletionHandler;

public final class ResultConsumer implements Consumer {

    public final int type;
    public final CompletionHandler callback;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.callback.complete(BridgeResult.failure(((Throwable) obj).getLocalizedMessage()));
                return;
            default:
                // Any type other than 0 expects a String value; anything else fails the cast.
                this.callback.complete(BridgeResult.success((String) obj));
                return;
        }
    }

    public ResultConsumer(CompletionHandler handler, int i) {
        this.type = i;
        this.callback = handler;
    }
}
