/*
 * A java.util.function.Consumer whose job is set by kind. It can build room rows for the add-room
 * screen, collect numbers, copy key/value pairs into a Jackson object, add up run times on two
 * thermostat screens, or mark keys in a map. target is cast differently for each kind, so the kind
 * and target given to the constructor must match.
 */
package app.house.handlers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.oure.R;

import java.util.function.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoomDataConsumer implements Consumer {

    // 根据 kind 决定 target 的具体类型
    public final int kind;
    public final Object target;

    public RoomDataConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                ActivityAddRoom activity = (ActivityAddRoom) this.target;
                JsonNode node = (JsonNode) value;
                HashMap map = new HashMap<>();
                // Each row carries the element's text as its name and uses the detail icon. Rows
                // are only appended here; refreshing the adapter is left to the caller.
                map.put("name", node.asText(""));
                map.put("image", R.drawable.app_icon_detail);
                activity.roomItems.add(map);
                return;
            }
            case 1: {
                List list = (List) this.target;
                JsonNode node = (JsonNode) value;
                // Reads the first entry of an array element: [4, 9] stores 5, and an element with
                // no first entry stores 0 + 1 = 1.
                list.add(Integer.valueOf(node.path(0).asInt(0) + 1));
                return;
            }
            case 2: {
                ObjectNode object = (ObjectNode) this.target;
                HashMap map = (HashMap) value;
                // The map must hold a String under "key" and an Integer under "value"; any other
                // value type fails the cast.
                object.put((String) map.get("key"), (Integer) map.get("value"));
                return;
            }
            case 3: {
                KP01C1501Activity activity = (KP01C1501Activity) this.target;
                JsonNode node = (JsonNode) value;
                // Each call adds one element to the running total, and nothing here resets it.
                // Text that is not a number throws NumberFormatException. The value is parsed as a
                // float first, so "0.1" adds about 0.10000000149.
                activity.runTime += (double) Float.parseFloat(node.asText("0"));
                return;
            }
            case 4: {
                KP01C1510Activity activity = (KP01C1510Activity) this.target;
                JsonNode node = (JsonNode) value;
                activity.runTime += (double) Float.parseFloat(node.asText("0"));
                return;
            }
            default: {
                ((Map) this.target).put((String) value, Boolean.TRUE);
                return;
            }
        }
    }
}
