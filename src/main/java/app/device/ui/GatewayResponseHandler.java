/*
 * Dispatches gateway RxJava events by mode: modes 0 and 2 get the Disposable handed out on
 * subscription and call onRequestStarted, mode 1 passes an ObjectNode and any other mode a
 * JsonNode to applyStatus.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivityGateway;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public final class GatewayResponseHandler implements Consumer {

    public final DeviceBaseActivityGateway gateway;

    public final int mode;

    public GatewayResponseHandler(DeviceBaseActivityGateway deviceBaseActivityGateway, int i) {
        this.mode = i;
        this.gateway = deviceBaseActivityGateway;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                DeviceBaseActivityGateway this_ = this.gateway;
                // Only the subscription moment is used: onRequestStarted runs when the request is
                // subscribed, before any result or error arrives.
                Disposable resultEvent = (Disposable) obj;
                int i = DeviceBaseActivityGateway.DEFAULT_SOUND;
                this_.onRequestStarted();
                return;
            case 1:
                this.gateway.applyStatus((ObjectNode) obj);
                return;
            case 2:
                DeviceBaseActivityGateway this_2 = this.gateway;
                Disposable resultEvent2 = (Disposable) obj;
                int i2 = DeviceBaseActivityGateway.DEFAULT_SOUND;
                this_2.onRequestStarted();
                return;
            default:
                this.gateway.applyStatus((JsonNode) obj);
                return;
        }
    }
}
