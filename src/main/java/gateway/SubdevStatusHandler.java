/*
 * Consumer for the gateway search screen: kind 0 only asks the activity to post its UI action,
 * while any other kind takes a status JSON, keeps it as the last status and adds each sub-device
 * IEEE address to the known addresses.
 */
package gateway;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;
import io.reactivex.rxjava3.functions.Consumer;

public final class SubdevStatusHandler implements Consumer<Object> {

    public final int kind;
    public final ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice;

    public SubdevStatusHandler(ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice, int kind) {
        this.kind = kind;
        this.searchDevice = searchDevice;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.searchDevice.postUiAction();
                return;
            default:
                JsonNode jsonNode = (JsonNode) obj;

                searchDevice.lastStatus = jsonNode;
                JsonNode subdevStatus = jsonNode.path("subdev_status");
                if (subdevStatus != null) {
                    for (int i = 0; i < subdevStatus.size(); i++) {
                        // A missing address is added as an empty string rather than skipped;
                        // size() is 0 when subdev_status is absent, so the loop then does nothing.
                        String addr = subdevStatus.path(i).path("IEEE_addr").asText("");
                        searchDevice.knownAddresses.add(addr);
                    }
                }
                return;
        }
    }
}
