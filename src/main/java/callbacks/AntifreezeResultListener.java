package callbacks;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error side of ActivityDeviceThermostatT5AntifreezeSet's antifreeze switch requests (kind 0:
 * the group request, kind 1: the device request). The switch is not reset; the error is printed,
 * as the screens' other request error consumers do.
 */
public final class AntifreezeResultListener implements Consumer<Throwable> {
    public final Object listener;
    public final int kind;

    public AntifreezeResultListener(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
