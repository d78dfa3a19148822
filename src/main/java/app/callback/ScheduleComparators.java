package app.callback;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;

import java.util.function.ToIntFunction;

import app.device.config.DeviceCategory;

/**
 * Sort keys for Comparator.comparingInt: scenes by id, groups by position, houses by id and device
 * categories by code.
 */
public final class ScheduleComparators {

    private ScheduleComparators() {
    }

    /** A one-touch scene row (shown flag, scene) by its "onetouch_id"; a missing id counts as 0. */
    public static final ToIntFunction<Pair<Boolean, JsonNode>> SORT_KEY =
            scene -> scene.second.path("onetouch_id").asInt(0);

    /** A room group by its position. */
    public static final ToIntFunction<Group> GROUP_ORDER_KEY = group -> group.position;

    /** A house by its id. */
    public static final ToIntFunction<House> HOUSE_ORDER = house -> house.id;

    /** A device category by its code. */
    public static final ToIntFunction<DeviceCategory> groupOrder = category -> category.code;
}
