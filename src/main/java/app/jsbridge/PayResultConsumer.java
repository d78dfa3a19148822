package app.jsbridge;

import androidx.appcompat.app.t_2;

import functions.Consumer2;
import wendu.dsbridge.CompletionHandler;

/**
 * Completes a bridge call from a single result value; the type fixed at construction picks which
 * branch of accept runs.
 */
public final class PayResultConsumer implements Consumer2 {

    public final int type;
    public final CompletionHandler callback;

    /**
     * Type 0 ignores obj. Every other type casts obj to Throwable, so a non-Throwable value there
     * throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.callback.a(t_2.s());
                return;
            default:
                this.callback.a(t_2.n(((Throwable) obj).getLocalizedMessage()));
                return;
        }
    }

    public PayResultConsumer(CompletionHandler handler, int i) {
        this.type = i;
        this.callback = handler;
    }
}
