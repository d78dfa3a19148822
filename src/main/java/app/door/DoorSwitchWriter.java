/*
 * Handles RxJava values for the door parameter screen's other three switches and for its errors.
 * Kinds 0, 1 and 2 take a Boolean checked state and put it into the activity's params map under
 * "nkg", "ngy" or "zdgm", but only while that switch is pressed. Any other kind takes a Throwable
 * and shows its localized message as a toast. Together with DoorSwitchReader's Boolean branches it
 * covers all six keys that the reader's JsonNode branch loads.
 */
package app.door;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;

public final class DoorSwitchWriter implements Consumer {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam device;
    /**
     * Sets what accept expects: a Boolean for 0 to 2 and a Throwable for any other value.
     */
    public final int kind;

    public DoorSwitchWriter(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam, int i) {
        this.kind = i;
        this.device = activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam = this.device;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The isPressed test keeps switch changes made in code out of params. An unpressed
                // change is dropped without touching the map.
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.binding.switchNkg).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.params.put("nkg", booleanValue);
                    return;
                }
                return;
            case 1:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2 = this.device;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2.binding.switchNgy).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2.params.put("ngy", booleanValue2);
                    return;
                }
                return;
            case 2:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3 = this.device;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3.binding.switchZdgm).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3.params.put("zdgm", booleanValue3);
                    return;
                }
                return;
            default:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4 = this.device;
                // getLocalizedMessage returns getMessage by default, so a Throwable built without
                // a message hands null to the toast call.
                Throwable th = (Throwable) obj;
                int defaultCode = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.DEFAULT_CODE;
                ToastUtil.show(activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4, th.getLocalizedMessage());
                return;
        }
    }
}
