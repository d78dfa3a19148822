/*
 * Observes errors in an Rx chain, as in the doOnError of IrApi.setTvIrLib. When the error is a
 * DeviceInvalidPasswordException, it posts a NameEvent carrying the serial on EventBus. Other
 * errors are ignored. Both variants act alike.
 */
package app.api;

import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import app.event.message.NameEvent;
import app.json.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

public final class PasswordErrorHandler implements Consumer {

    public final int variant;

    public final String sn;

    public PasswordErrorHandler(String sn, int variant) {
        this.variant = variant;
        this.sn = sn;
    }

    @Override
    public final void accept(Object e) {
        switch (variant) {
            case 0: {
                if (e instanceof DeviceInvalidPasswordException) {
                    EventBus.instance.post(new NameEvent(sn));
                }
                return;
            }
            default: {
                if (e instanceof DeviceInvalidPasswordException) {
                    EventBus.instance.post(new NameEvent(sn));
                }
                return;
            }
        }
    }

}
