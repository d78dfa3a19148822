/*
 * Routes values from RxJava streams for the door parameter screen, picking the branch by kind.
 * Kinds 0, 1 and 2 take a Boolean checked state and store it in the activity's params map under
 * "znsd", "wkg" or "wgy". Any other kind takes a JsonNode of door settings and sets six switches
 * from it. The store happens only while the matching switch reports isPressed, so checked changes
 * made in code, such as the setChecked calls in the default branch, do not write back into params.
 */
package app.door;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.rxjava3.functions.Consumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;

public final class DoorSwitchReader implements Consumer {
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam device;
    /**
     * Sets the type accept expects: a Boolean for 0 to 2 and a JsonNode for any other value. A
     * mismatched value fails the cast.
     */
    public final int kind;

    public DoorSwitchReader(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam, int i) {
        this.kind = i;
        this.device = activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam = this.device;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // A change made while the switch is not pressed leaves params as it was; the same
                // test guards all three Boolean branches.
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.binding.switchZnsd).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.params.put("znsd", booleanValue);
                    return;
                }
                return;
            case 1:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2 = this.device;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2.binding.switchWkg).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam2.params.put("wkg", booleanValue2);
                    return;
                }
                return;
            case 2:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3 = this.device;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3.binding.switchWgy).isPressed()) {
                    activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam3.params.put("wgy", booleanValue3);
                    return;
                }
                return;
            default:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4 = this.device;
                // Each key missing from the node turns its switch off through asBoolean(false).
                // For example, {"znsd":true} checks only the znsd switch and unchecks the other
                // five. No switch is pressed during these setChecked calls, so the Boolean
                // branches ignore them.
                JsonNode jsonNode = (JsonNode) obj;
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchZnsd).setChecked(jsonNode.path("znsd").asBoolean(false));
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchNgy).setChecked(jsonNode.path("ngy").asBoolean(false));
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchWgy).setChecked(jsonNode.path("wgy").asBoolean(false));
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchNkg).setChecked(jsonNode.path("nkg").asBoolean(false));
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchWkg).setChecked(jsonNode.path("wkg").asBoolean(false));
                ((SwitchCompat) activityDeviceInfraredGatewayKP5C3SubDevDoorSetParam4.binding.switchZdgm).setChecked(jsonNode.path("zdgm").asBoolean(false));
                return;
        }
    }
}
