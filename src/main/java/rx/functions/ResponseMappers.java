package rx.functions;

import app.api.DeviceApi;
import app.callback.ValueMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.adapter.Device;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Mappers of parsed server replies.
 */
public final class ResponseMappers {
    /** The device list of a user_get_info reply; an empty list when it holds none. */
    public static final Function<DeviceApi.UserInfo, List<Device>> RESPONSE_DATA =
            info -> info.devices == null ? new ArrayList<>() : info.devices;

    /**
     * The focused house of a user_get_info reply (DeviceApi.getHouses); null when no house is
     * focused. It is app.callback.ValueMapper's kind 21.
     */
    public static final Function<JsonNode, House> HOUSE = ValueMapper.MAPPER_21;

    private ResponseMappers() {
    }
}
