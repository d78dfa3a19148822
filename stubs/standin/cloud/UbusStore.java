/*
 * Plain stand-in for the vendor's cloud server: the in-memory state behind its ubus services and
 * their answers. Nothing is canned: each answer is built from what the app (or a test, through
 * registerDevice, deviceProps, statistics and alarmMessages: what a device reports) stored before;
 * a new account starts with one empty house and the four preset one-touch scenes (ids 1-4, no
 * steps). A device shared to a user is listed in each of that user's houses.
 *
 * Answer envelope: the app's UbusClient hands the whole JSON object on and its callers read the
 * payload fields at its top level (response.path("ap_list"), path("session"), ...), while the
 * app's rpc result extractor reads result[1] with code 0 (ubus style). So an answer carries the
 * payload both ways: {"jsonrpc":"2.0","id":n,"code":0,<payload fields>,"result":[0,{"code":0,
 * <payload fields>}]}; a failure is {"jsonrpc","id","error":{"code":c,"message":m}}.
 *
 * Services (see call()): db_agent2, db_agent4, sms_mgr, user_mgr, pet_mgr (accounts, sign-in,
 * password reset, device binding; user_dev_info answers the devices' live state as "dev" keyed by
 * serial), house_mgr and group_conf (houses, rooms, room settings, a house's banner with its
 * energy summary), intel_mgr (scenes and automations; a scene run carries out its tasks on the
 * devices; a user's own scenes are numbered from 5), device_auth_mgr (sharing), dev_upgrade,
 * ir_mgr (what the app stores per remote and per user), device_stats (device details with their
 * house and room, device settings, and the statistics, totalled from the devices' measured
 * samples; other_info_get also answers each key's highest value of the day asked and of the day
 * before), message_mgr (the devices' alarm messages, each handed to each user once) have their
 * own handlers; any other service name is a device's serial: its "get" answers and its "set"
 * merges the device's properties, or with subdev_index a gateway's sub-device's (its entry of
 * subdev_status); every call to a serial never heard from fails: not found.
 * Everything else (electricity price (the fields of its conf), the vendor's infrared code
 * database, methods not listed) goes to a generic topic store driven by the method name (see
 * generic()). wechatOAuth answers WeChat's sign-in server (see CloudServer).
 *
 * Sessions: sign-in answers a new session; a call without user_id takes the session's user. No
 * SMS leaves: phone_user_send_pin keeps a new code for the phone (textedCode reads it, as the
 * phone's owner reads the text), and the calls that carry a pin take only that code.
 */
package standin.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class UbusStore {

    /** A failed call: the code goes into the answer's error object. */
    public static final class UbusError extends Exception {
        public final int code;

        public UbusError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Codes the app tells apart (UbusClient): 9017 expired session, 9018 denied; others: declined. */
    public static final int ERR_SESSION = 9017;
    public static final int ERR_DENIED = 9018;
    public static final int ERR_DECLINED = 9001;
    public static final int ERR_NOT_FOUND = 9002;

    /** Fields every call carries (UbusClient adds them) that are not part of what is stored. */
    static final Set<String> COMMON = new HashSet<>(Arrays.asList(
            "platform", "version", "flavor", "lang", "user_id", "p_w"));

    final ObjectMapper mapper = CloudServer.MAPPER;

    /** user_id -> {user_id, user_type, user_name, phone, passwd, login_time, openid, ...} */
    public final ObjectNode users;
    /** session -> user_id */
    public final ObjectNode sessions;
    /** house_id -> {house_id, house_name, owner, is_focused} */
    public final ObjectNode houses;
    /** group_id -> {group_id, group_name, g_type_num, g_subtype_num, house_id} */
    public final ObjectNode groups;
    /** sn (or camera uuid) -> {sn, type, subtype, nickname, passwd, owner, house_id, group_id, ...} */
    public final ObjectNode devices;
    /** sn -> the device's own properties, what its ubus service "get" answers and "set" merges */
    public final ObjectNode props;
    /** user_id -> {entity -> {id -> object}}: scenes (onetouch), automations (intel_auto), ... */
    public final ObjectNode entities;
    /** service -> topic -> key -> object: the generic store */
    public final ObjectNode topics;
    /** auth_code -> {sn, user_id} and shares: owner user -> sn -> [user ids] */
    public final ObjectNode authCodes;
    public final ObjectNode shares;
    /** sn -> what the server measured from the device's reports: [{"t": epoch seconds, <key>: number}] */
    public final ObjectNode samples;
    /** sn -> the device's alarm messages: [{"t", "m" (or "title", "content"), "read_by": [user ids]}] */
    public final ObjectNode messages;
    /** WeChat's sign-in: "code:"/"access:"/"refresh:" + value -> {openid, access_token, refresh_token} */
    public final ObjectNode wechat;

    int nextId = 1;
    /** user_id/entity -> the last id given to one of the user's own items (scenes: 1-4 are presets). */
    final Map<String, Integer> lastEntityIds = new HashMap<>();
    static final int LAST_PRESET_ID = 4;

    public UbusStore() {
        users = mapper.createObjectNode();
        sessions = mapper.createObjectNode();
        houses = mapper.createObjectNode();
        groups = mapper.createObjectNode();
        devices = mapper.createObjectNode();
        props = mapper.createObjectNode();
        entities = mapper.createObjectNode();
        topics = mapper.createObjectNode();
        authCodes = mapper.createObjectNode();
        shares = mapper.createObjectNode();
        samples = mapper.createObjectNode();
        messages = mapper.createObjectNode();
        wechat = mapper.createObjectNode();
    }

    // ---------------------------------------------------------------------------------------
    // What tests and device stand-ins use

    /**
     * Makes a device known to the server, as a real device does when it first connects (its type
     * and subtype come from the device, not from the app). device_bind then binds it to the user.
     * Returns the device's property object (what its "get" answers), which a test may fill.
     */
    public synchronized ObjectNode registerDevice(String sn, int type, int subtype, String passwd) {
        ObjectNode device = devices.withObjectProperty(sn);
        device.put("sn", sn);
        device.put("type", type);
        device.put("subtype", subtype);
        device.put("passwd", passwd == null ? "" : passwd);
        if (!device.has("nickname")) {
            device.put("nickname", "");
        }
        return props.withObjectProperty(sn);
    }

    /** Forgets everything (accounts, sessions, houses, devices, scenes, topics). */
    public synchronized void reset() {
        for (ObjectNode table : new ObjectNode[]{users, sessions, houses, groups, devices, props, entities,
                topics, authCodes, shares, samples, messages, wechat}) {
            table.removeAll();
        }
        nextId = 1;
        lastEntityIds.clear();
    }

    /**
     * The device's measured samples, which a test or a device stand-in adds to: each {"t": epoch
     * seconds, <key>: number}, keys as the statistics calls name them (readings such as "P", "T",
     * "H"; energy "E", "E_hot", "E_cool" in hundredths of kW·h; run time "low", "mid", "high" in
     * hours).
     */
    public synchronized ArrayNode statistics(String sn) {
        return samples.withArrayProperty(sn);
    }

    /** The device's alarm messages ({"t": epoch seconds, "m": text, ...}), which a test may add to. */
    public synchronized ArrayNode alarmMessages(String sn) {
        return messages.withArrayProperty(sn);
    }

    /** The device's stored properties (created empty when unknown). */
    public synchronized ObjectNode deviceProps(String sn) {
        return props.withObjectProperty(sn);
    }

    // ---------------------------------------------------------------------------------------
    // Envelope

    /** Handles one POST /ubus body: {"jsonrpc","id","method":"call","params":[session,service,method,args]}. */
    public ObjectNode handleEnvelope(String body) {
        ObjectNode answer = mapper.createObjectNode();
        JsonNode request;
        try {
            request = mapper.readTree(body);
        } catch (Exception e) {
            answer.put("jsonrpc", "2.0");
            answer.putNull("id");
            answer.set("error", CloudServer.error(-32700, "parse error"));
            return answer;
        }
        JsonNode params = request.path("params");
        String session = params.path(0).asText("");
        String service = params.path(1).asText("");
        String method = params.path(2).asText("");
        ObjectNode args = params.path(3).isObject() ? (ObjectNode) params.path(3) : mapper.createObjectNode();
        try {
            ObjectNode payload = call(session, service, method, args);
            payload.put("code", 0);
            answer.put("jsonrpc", "2.0");
            answer.set("id", request.path("id"));
            ArrayNode result = answer.putArray("result");
            result.add(0);
            result.add(payload);
            // The payload's own fields win at the top level (the app does not read the rpc id),
            // except an "error" object, which the client would take for a failure.
            payload.fields().forEachRemaining(e -> {
                if (!(e.getKey().equals("error") && e.getValue().isObject())) {
                    answer.set(e.getKey(), e.getValue());
                }
            });
        } catch (UbusError e) {
            answer.put("jsonrpc", "2.0");
            answer.set("id", request.path("id"));
            answer.set("error", CloudServer.error(e.code, e.getMessage()));
        }
        return answer;
    }

    /** One ubus call; returns the payload object. */
    public synchronized ObjectNode call(String session, String service, String method, ObjectNode args)
            throws UbusError {
        String userId = args.path("user_id").asText("");
        if (userId.isEmpty()) {
            userId = sessions.path(session).asText("");
        }
        switch (service) {
            case "db_agent2":
            case "db_agent4":
            case "sms_mgr":
            case "user_mgr":
            case "pet_mgr": {
                ObjectNode answer = account(userId, service, method, args);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            case "house_mgr":
            case "group_conf": {
                ObjectNode answer = house(userId, method, args);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            case "intel_mgr":
                return entity(userId, method, args);
            case "device_auth_mgr": {
                ObjectNode answer = sharing(userId, method, args);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            case "dev_upgrade": {
                ObjectNode answer = upgrade(method, args);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            case "ir_mgr": {
                ObjectNode answer = infrared(userId, method, args);
                if (answer != null) {
                    return answer;
                }
                break;
            }
            case "device_stats": {
                // dev_detail_info: the devices' records and reported properties, with the names of
                // their house and room, as "info"; the device
                // settings made here (time zone, Wi-Fi) land in those properties; dev_ap_list_get
                // reads the device's reported ap_list. Statistics (E_info_get, other_info_get,
                // dev_trun_info_get) are totalled from the measured samples (see statistics()).
                String sn = args.path("sn").asText("");
                switch (method) {
                    case "other_info_get":
                    case "E_info_get":
                    case "dev_trun_info_get":
                        return statistics(userId, method, args);
                    case "dev_detail_info": {
                        ObjectNode answer = object();
                        ArrayNode info = answer.putArray("info");
                        for (ObjectNode detail : deviceDetails(args.path("devices"))) {
                            String houseId = detail.path("house_id").asText("");
                            if (houses.has(houseId)) {
                                detail.put("house_name", houses.path(houseId).path("house_name").asText(""));
                                detail.put("room_name", groups.path(detail.path("group_id").asText(""))
                                        .path("group_name").asText(""));
                            }
                            info.add(detail);
                        }
                        return answer;
                    }
                    case "dev_timezone_set":
                        ownDevice(userId, args);
                        props.withObjectProperty(sn).put("time_zone", args.path("timezone").asInt())
                                .put("time_zone_mins", args.path("timezone_mins").asInt());
                        return object();
                    case "dev_ssid_set":
                        ownDevice(userId, args);
                        props.withObjectProperty(sn).put("ssid", args.path("ssid").asText(""))
                                .put("ssid_pwd", args.path("ssid_pwd").asText(""));
                        return object();
                    case "dev_ap_list_get":
                        ownDevice(userId, args);
                        ObjectNode answer = object();
                        answer.set("ap_list", props.withObjectProperty(sn).withArrayProperty("ap_list").deepCopy());
                        return answer;
                    default:
                        break;
                }
                break;
            }
            case "device_E_price":
                // xy_E_price_set carries the price table under "conf" (fgp_p peak-valley or normal_p
                // single price), which replaces the stored one; xy_E_price_get answers its fields.
                if (args.path("conf").isObject()) {
                    topic(service, "xy_E_price", "sn=" + args.path("sn").asText() + ";").removeAll();
                    args.setAll((ObjectNode) args.remove("conf"));
                }
                break;
            case "message_mgr":
                if (method.endsWith("_msg")) {
                    return alarmMessages(userId, args);
                }
                break;
            default:
                // Any other service is a device's own (its name is the device's serial).
                return deviceService(service, method, args);
        }
        return generic(service, method, userId, args);
    }

    // ---------------------------------------------------------------------------------------
    // Accounts, sign-in, device binding

    /** phone -> the code last texted to it (phone_user_send_pin). */
    final Map<String, String> textedCodes = new HashMap<>();
    final java.util.Random codes = new java.util.Random();

    /** The code last texted to the phone, as its owner reads it; null when none was sent. */
    public synchronized String textedCode(String phone) {
        return textedCodes.get(phone);
    }

    /** A pin call's check: the pin must be the code texted to the phone. */
    void checkPin(String phone, ObjectNode args) throws UbusError {
        String sent = textedCodes.get(phone);
        if (sent == null || !sent.equals(args.path("pin").asText(""))) {
            throw new UbusError(ERR_DECLINED, "wrong verification code");
        }
    }

    ObjectNode account(String userId, String service, String method, ObjectNode args) throws UbusError {
        switch (method) {
            case "phone_user_send_pin": {
                String phone = args.path("phone").asText("");
                if (phone.isEmpty()) {
                    throw new UbusError(ERR_DECLINED, "phone required");
                }
                textedCodes.put(phone, String.format("%06d", codes.nextInt(1000000)));
                return object().put("phone", phone);
            }
            case "user_login": {
                String phone = args.path("phone").asText("");
                ObjectNode user = findUser("phone", phone);
                if (user == null || !user.path("passwd").asText("").equals(args.path("passwd").asText(""))) {
                    throw new UbusError(ERR_DECLINED, "wrong phone number or password");
                }
                return login(user);
            }
            case "phone_user_check_pin":
                checkPin(args.path("phone").asText(""), args);
                return object().put("phone", args.path("phone").asText(""));
            case "phone_user_reset_password": {
                // After the same pin check as phone_user_check_pin: the account of that phone
                // gets the new (MD5-hashed) password.
                checkPin(args.path("phone").asText(""), args);
                ObjectNode user = findUser("phone", args.path("phone").asText(""));
                if (user == null) {
                    throw new UbusError(ERR_NOT_FOUND, "no account with this phone number");
                }
                user.put("passwd", args.path("password").asText(""));
                return object().put("phone", user.path("phone").asText());
            }
            case "phone_user_sign_up_by_flavor": {
                String phone = args.path("phone").asText("");
                if (phone.isEmpty()) {
                    throw new UbusError(ERR_DECLINED, "phone required");
                }
                checkPin(phone, args);
                ObjectNode user = findUser("phone", phone);
                if (user == null) {
                    user = newUser(2);
                    user.put("phone", phone);
                    user.put("user_name", phone);
                }
                user.put("passwd", args.path("password").asText(args.path("passwd").asText("")));
                return login(user);
            }
            case "phone_user_cancel": {
                ObjectNode user = user(userId);
                // The code texted to the account's phone.
                checkPin(user.path("phone").asText(""), args);
                deleteUser(user.path("user_id").asText());
                return object();
            }
            case "guest_login": {
                // The app sends its own device identifier as user_id.
                ObjectNode user = findUser("guest_id", userId);
                if (user == null) {
                    user = newUser(5);
                    user.put("guest_id", userId);
                }
                return login(user);
            }
            case "wechat_login":
            case "qq_user_login": {
                String openid = args.path("openid").asText("");
                if (openid.isEmpty()) {
                    throw new UbusError(ERR_DECLINED, "openid required");
                }
                String key = method.startsWith("qq") ? "qq_openid" : "wechat_openid";
                // WeChat's token must be one that WeChat's sign-in (wechatOAuth) gave for this open id.
                if (method.startsWith("wechat")
                        && !wechat.path("access:" + args.path("access_token").asText("")).path("openid").asText().equals(openid)) {
                    throw new UbusError(ERR_DECLINED, "WeChat token not valid");
                }
                ObjectNode user = findUser(key, openid);
                if (user == null) {
                    user = newUser(method.startsWith("qq") ? 3 : 7);
                    user.put(key, openid);
                }
                return login(user);
            }
            case "user_get_info":
                return userInfo(user(userId));
            case "user_change_pwd": {
                ObjectNode user = user(userId);
                if (!user.path("passwd").asText("").equals(args.path("passwd_o").asText(""))) {
                    throw new UbusError(ERR_DECLINED, "wrong password");
                }
                user.put("passwd", args.path("passwd_n").asText(""));
                return object();
            }
            case "device_bind": {
                ObjectNode user = user(userId);
                String sn = args.path("sn").asText("");
                ObjectNode device = (ObjectNode) devices.get(sn);
                if (device == null) {
                    throw new UbusError(ERR_NOT_FOUND, "device " + sn + " has not connected to the server");
                }
                if (!device.path("passwd").asText("").isEmpty()
                        && !device.path("passwd").asText("").equals(args.path("passwd").asText(""))
                        && !args.path("change_pwd").asBoolean(false)) {
                    throw new UbusError(ERR_DENIED, "wrong device password");
                }
                String uid = user.path("user_id").asText();
                device.put("passwd", args.path("passwd").asText(device.path("passwd").asText("")));
                device.put("owner", uid);
                if (args.hasNonNull("nickname")) {
                    device.put("nickname", args.path("nickname").asText(""));
                }
                int houseId = focusedHouse(uid);
                int groupId = args.path("group_id").asInt(-1);
                if (groups.has(String.valueOf(groupId))) {
                    houseId = groups.path(String.valueOf(groupId)).path("house_id").asInt(houseId);
                } else {
                    groupId = 0;
                }
                device.put("house_id", houseId);
                device.put("group_id", groupId);
                // The bound device's own type and name come back with it (the app builds its Device from them).
                return object().put("sn", sn).put("house_id", houseId).put("group_id", groupId)
                        .put("type", device.path("type").asInt()).put("subtype", device.path("subtype").asInt())
                        .put("nickname", device.path("nickname").asText(""));
            }
            case "device_unbind": {
                ObjectNode device = ownDevice(userId, args);
                device.remove("owner");
                device.remove("house_id");
                device.remove("group_id");
                return object();
            }
            case "user_del_camera": {
                ObjectNode device = ownDevice(userId, args);
                devices.remove(device.path("sn").asText());
                return object();
            }
            case "device_nickname_change":
            case "user_change_camera_nickname": {
                ObjectNode device = ownDevice(userId, args);
                device.put("nickname", args.path("nickname").asText(""));
                return object().put("nickname", device.path("nickname").asText());
            }
            case "device_pwd_change":
            case "user_change_camera_pwd": {
                ObjectNode device = ownDevice(userId, args);
                String old = args.path("passwd_o").asText(args.path("old_pwd").asText(""));
                if (!device.path("passwd").asText("").equals(old)) {
                    throw new UbusError(ERR_DECLINED, "wrong device password");
                }
                device.put("passwd", args.path("passwd_n").asText(args.path("new_pwd").asText("")));
                return object();
            }
            case "user_dev_info": {
                // The listed devices' live state, as "dev" keyed by serial: the record with what
                // the device reported (its props: offline, k_close, ...).
                ObjectNode answer = object();
                ObjectNode dev = answer.putObject("dev");
                for (ObjectNode detail : deviceDetails(args.path("dev_sn"))) {
                    dev.set(detail.path("sn").asText(), detail);
                }
                return answer;
            }
            case "user_get_sensor_device": {
                ArrayNode list = mapper.createArrayNode();
                int type = args.path("dev_type").asInt(-1);
                int subtype = args.path("dev_subtype").asInt(-1);
                for (JsonNode device : userDevices(userId)) {
                    if ((type == -1 || device.path("type").asInt() == type)
                            && (subtype == -1 || device.path("subtype").asInt() == subtype)) {
                        list.add(device);
                    }
                }
                ObjectNode answer = object();
                answer.set("devices", list);
                return answer;
            }
            case "device_group_info_get": {
                String groupId = args.path("group_id").asText("");
                ArrayNode list = mapper.createArrayNode();
                for (JsonNode device : userDevices(userId)) {
                    if (device.path("group_id").asText("").equals(groupId)) {
                        list.add(device);
                    }
                }
                ObjectNode answer = object();
                answer.set("devices", list);
                return answer;
            }
            case "device_group_name_change": {
                ObjectNode group = group(args.path("group_id").asText(""));
                group.put("group_name", args.path("new_name").asText(""));
                return group.deepCopy();
            }
            default:
                return null;
        }
    }

    ObjectNode newUser(int userType) {
        String id = String.valueOf(10000 + nextId++);
        ObjectNode user = users.withObjectProperty(id);
        user.put("user_id", id);
        user.put("user_type", userType);
        user.put("user_name", "");
        user.put("phone", "");
        // The empty account structure: one focused house without rooms or devices.
        int houseId = nextId++;
        ObjectNode house = houses.withObjectProperty(String.valueOf(houseId));
        house.put("house_id", houseId);
        house.put("house_name", "Home");
        house.put("owner", id);
        house.put("is_focused", true);
        // The preset one-touch scenes that every account holds (the app keeps ids 1-4 for them).
        String[] presets = {"Back home", "Go out", "Sleep", "Get up"};
        for (int i = 0; i < presets.length; i++) {
            ObjectNode scene = entities.withObjectProperty(id).withObjectProperty("onetouch").withObjectProperty(String.valueOf(i + 1));
            scene.put("onetouch_id", i + 1);
            scene.put("onetouch_name", presets[i]);
            scene.putArray("tasks");
        }
        return user;
    }

    ObjectNode login(ObjectNode user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user.path("user_id").asText());
        user.put("login_time", System.currentTimeMillis() / 1000);
        ObjectNode answer = publicUser(user);
        answer.put("session", session);
        return answer;
    }

    ObjectNode publicUser(ObjectNode user) {
        ObjectNode answer = user.deepCopy();
        answer.remove("passwd");
        return answer;
    }

    void deleteUser(String id) {
        users.remove(id);
        Iterator<Map.Entry<String, JsonNode>> it = sessions.fields();
        while (it.hasNext()) {
            if (it.next().getValue().asText().equals(id)) {
                it.remove();
            }
        }
        for (JsonNode device : devices) {
            if (device.path("owner").asText().equals(id)) {
                ((ObjectNode) device).remove("owner");
            }
        }
        houses.remove(idsWhere(houses, "owner", id));
        entities.remove(id);
    }

    ObjectNode findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonNode user : users) {
            if (user.path(field).asText("").equals(value)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    ObjectNode user(String userId) throws UbusError {
        JsonNode user = users.get(userId);
        if (user == null) {
            throw new UbusError(ERR_SESSION, "unknown user");
        }
        return (ObjectNode) user;
    }

    /** A device of this user (owned or shared to it), by sn or camera uuid. */
    ObjectNode ownDevice(String userId, JsonNode args) throws UbusError {
        String sn = args.path("sn").asText(args.path("uuid").asText(""));
        JsonNode device = devices.get(sn);
        if (device == null) {
            for (JsonNode d : devices) {
                if (d.path("uid").asText("").equals(sn)) {
                    device = d;
                }
            }
        }
        if (device == null) {
            throw new UbusError(ERR_NOT_FOUND, "no such device");
        }
        if (!device.path("owner").asText("").equals(userId) && !sharedTo(device.path("sn").asText(), userId)) {
            throw new UbusError(ERR_DENIED, "not your device");
        }
        return (ObjectNode) device;
    }

    /** The user's devices as the app's device lists read them (sn, type, subtype, nickname, passwd, ...). */
    List<ObjectNode> userDevices(String userId) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode device : devices) {
            String sn = device.path("sn").asText();
            boolean own = device.path("owner").asText("").equals(userId);
            boolean shared = !own && sharedTo(sn, userId);
            if (own || shared) {
                ObjectNode copy = device.deepCopy();
                copy.remove("owner");
                copy.put("is_authfrom", shared);
                copy.put("is_authto", own && shares.path(userId).path(sn).size() > 0);
                list.add(copy);
            }
        }
        return list;
    }

    ObjectNode userInfo(ObjectNode user) {
        String uid = user.path("user_id").asText();
        ObjectNode answer = publicUser(user);
        List<ObjectNode> mine = userDevices(uid);
        ArrayNode deviceList = answer.putArray("devices");
        mine.forEach(deviceList::add);
        ArrayNode houseList = answer.putArray("houses");
        for (JsonNode house : houses) {
            if (house.path("owner").asText().equals(uid)) {
                houseList.add(houseView(house, mine));
            }
        }
        return answer;
    }

    /**
     * A house as the readers take it: house_id, house_name, is_focused, groups (rooms), devices
     * (serials: the house's own, and those shared to its owner).
     */
    ObjectNode houseView(JsonNode house, List<ObjectNode> mine) {
        ObjectNode view = house.deepCopy();
        view.remove("owner");
        int houseId = house.path("house_id").asInt();
        ArrayNode rooms = view.putArray("groups");
        for (JsonNode group : groups) {
            if (group.path("house_id").asInt() == houseId) {
                rooms.add(group.deepCopy());
            }
        }
        ArrayNode serials = view.putArray("devices");
        for (ObjectNode device : mine) {
            if (device.path("house_id").asInt() == houseId || device.path("is_authfrom").asBoolean()) {
                serials.add(device.path("uid").asText(device.path("sn").asText()));
            }
        }
        return view;
    }

    int focusedHouse(String userId) {
        int first = 0;
        for (JsonNode house : houses) {
            if (house.path("owner").asText().equals(userId)) {
                if (house.path("is_focused").asBoolean(false)) {
                    return house.path("house_id").asInt();
                }
                if (first == 0) {
                    first = house.path("house_id").asInt();
                }
            }
        }
        return first;
    }

    /** For each listed serial that the server knows, the device's record and its properties. */
    List<ObjectNode> deviceDetails(JsonNode serials) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode item : serials) {
            String sn = item.asText();
            JsonNode device = devices.get(sn);
            if (device == null) {
                continue;
            }
            ObjectNode detail = device.deepCopy();
            detail.remove("owner");
            detail.remove("passwd");
            detail.setAll((ObjectNode) props.withObjectProperty(sn).deepCopy());
            list.add(detail);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // Houses and rooms (groups)

    ObjectNode house(String userId, String method, ObjectNode args) throws UbusError {
        switch (method) {
            case "house_add": {
                user(userId);
                int houseId = nextId++;
                ObjectNode house = houses.withObjectProperty(String.valueOf(houseId));
                house.put("house_id", houseId);
                house.put("house_name", args.path("house_name").asText(""));
                house.put("owner", userId);
                house.put("is_focused", focusedHouse(userId) == 0);
                for (JsonNode name : args.path("room_names")) {
                    addGroup(houseId, name.asText(""), 0, 1);
                    rememberRoomName(userId, name.asText(""));
                }
                return object().put("house_id", houseId);
            }
            case "house_del": {
                String houseId = args.path("house_id").asText("");
                ownHouse(userId, houseId);
                boolean wasFocused = houses.path(houseId).path("is_focused").asBoolean(false);
                houses.remove(houseId);
                groups.remove(idsWhere(groups, "house_id", houseId));
                for (JsonNode device : devices) {
                    if (device.path("house_id").asText().equals(houseId)) {
                        ((ObjectNode) device).put("house_id", 0);
                        ((ObjectNode) device).put("group_id", 0);
                    }
                }
                if (wasFocused) {
                    int other = focusedHouse(userId);
                    if (other != 0) {
                        ((ObjectNode) houses.path(String.valueOf(other))).put("is_focused", true);
                    }
                }
                return object();
            }
            case "house_room_info_get": {
                String houseId = args.path("house_id").asText("");
                ownHouse(userId, houseId);
                return houseView(houses.path(houseId), userDevices(userId));
            }
            case "house_banner_info_set":
            case "house_banner_info_get": {
                // The house's banner choice (env_sn, env_conf, energy_conf), read as "banner_info".
                String houseId = args.path("house_id").asText("");
                ownHouse(userId, houseId);
                ObjectNode banner = topic("house_mgr", "banner_info", houseId);
                if (method.endsWith("_set")) {
                    banner.removeAll();
                    banner.setAll(strip(args));
                    banner.remove("house_id");
                }
                ObjectNode answer = object();
                answer.set("banner_info", banner.deepCopy());
                List<String> serials = new ArrayList<>();
                for (ObjectNode device : userDevices(userId)) {
                    if (device.path("house_id").asText().equals(houseId)) {
                        serials.add(device.path("sn").asText());
                    }
                }
                answer.set("E_info", energySummary(serials));
                return answer;
            }
            case "house_dft_room_name_get": {
                // The room names this user has given before (no list of its own here).
                ObjectNode answer = object();
                answer.set("room_names", topic("house_mgr", "room_names", userId).withArrayProperty("room_names").deepCopy());
                return answer;
            }
            case "device_house_location_change": {
                ObjectNode device = ownDevice(userId, args);
                int houseId = args.path("new_house_id").asInt();
                ownHouse(userId, String.valueOf(houseId));
                device.put("house_id", houseId);
                int groupId = args.path("new_room_group_id").asInt(0);
                device.put("group_id", groups.path(String.valueOf(groupId)).path("house_id").asInt(-1) == houseId
                        ? groupId : 0);
                return object().put("house_id", houseId).put("group_id", device.path("group_id").asInt());
            }
            case "group_add": {
                String houseId = args.path("house_id").asText("");
                ownHouse(userId, houseId);
                String name = args.path("group_name").asText("");
                rememberRoomName(userId, name);
                ObjectNode group = addGroup(Integer.parseInt(houseId), name,
                        args.path("g_type").asInt(0), args.path("g_subtype").asInt(1));
                return group.deepCopy();
            }
            case "group_del": {
                String groupId = args.path("group_id").asText("");
                group(groupId);
                groups.remove(groupId);
                for (JsonNode device : devices) {
                    if (device.path("group_id").asText().equals(groupId)) {
                        ((ObjectNode) device).put("group_id", 0);
                    }
                }
                return object();
            }
            case "group_add_device":
            case "group_set_device": {
                String groupId = args.path("group_id").asText("");
                ObjectNode group = group(groupId);
                Set<String> listed = new HashSet<>();
                for (JsonNode sn : args.path("devices")) {
                    listed.add(sn.asText());
                }
                for (JsonNode device : devices) {
                    if (!device.path("owner").asText("").equals(userId)) {
                        continue;
                    }
                    ObjectNode d = (ObjectNode) device;
                    if (listed.contains(d.path("sn").asText()) || listed.contains(d.path("uid").asText("-"))) {
                        d.put("group_id", group.path("group_id").asInt());
                        d.put("house_id", group.path("house_id").asInt());
                    } else if (method.equals("group_set_device") && d.path("group_id").asText().equals(groupId)) {
                        d.put("group_id", 0);
                    }
                }
                return group.deepCopy();
            }
            case "control_info_get":
            case "control_info_set": {
                // A room's (group's) settings, answered as {"info": ...}: an info with
                // smart_cfg_index (and smart_cfg_dtl_index) names one slot, kept apart; any other
                // info's fields merge into the group's plain settings.
                String groupId = args.path("group_id").asText("");
                group(groupId);
                JsonNode info = args.path("info");
                String slot = "";
                if (info.has("smart_cfg_index")) {
                    slot = info.path("smart_cfg_index").asText() + "/" + info.path("smart_cfg_dtl_index").asText("");
                }
                ObjectNode stored = topic("group_conf", "control_info", groupId + "#" + slot);
                if (method.endsWith("_set") && info.isObject()) {
                    stored.setAll((ObjectNode) info.deepCopy());
                }
                ObjectNode answer = object().put("group_id", Integer.parseInt(groupId));
                answer.set("info", stored.deepCopy());
                return answer;
            }
            default:
                return null;
        }
    }

    ObjectNode addGroup(int houseId, String name, int type, int subtype) {
        int groupId = nextId++;
        ObjectNode group = groups.withObjectProperty(String.valueOf(groupId));
        group.put("group_id", groupId);
        group.put("group_name", name);
        group.put("g_type_num", type);
        group.put("g_subtype_num", subtype);
        group.put("house_id", houseId);
        return group;
    }

    void rememberRoomName(String userId, String name) {
        ArrayNode names = topic("house_mgr", "room_names", userId).withArrayProperty("room_names");
        for (JsonNode n : names) {
            if (n.asText().equals(name)) {
                return;
            }
        }
        names.add(name);
    }

    void ownHouse(String userId, String houseId) throws UbusError {
        JsonNode house = houses.get(houseId);
        if (house == null) {
            throw new UbusError(ERR_NOT_FOUND, "no such house");
        }
        if (!house.path("owner").asText().equals(userId)) {
            throw new UbusError(ERR_DENIED, "not your house");
        }
    }

    ObjectNode group(String groupId) throws UbusError {
        JsonNode group = groups.get(groupId);
        if (group == null) {
            throw new UbusError(ERR_NOT_FOUND, "no such room");
        }
        return (ObjectNode) group;
    }

    static List<String> idsWhere(ObjectNode table, String field, String value) {
        List<String> ids = new ArrayList<>();
        table.fields().forEachRemaining(e -> {
            if (e.getValue().path(field).asText().equals(value)) {
                ids.add(e.getKey());
            }
        });
        return ids;
    }

    // ---------------------------------------------------------------------------------------
    // Scenes and automations: intel_mgr "user_<verb>_<entity>[_info|_act|_now]"

    /**
     * Collections per user, named by the method: user_add_onetouch / user_del_onetouch /
     * user_set_onetouch... work on entity "onetouch", user_add_intel_auto ... on "intel_auto".
     * An object's id field is "<entity>_id". add creates (or, with an id, updates) and answers
     * the id; set/update/modify/change merge; enable merges "enable"; del removes; get answers
     * the list under "<entity>", "<entity>_info" and "all_<entity>" (filtered by the id, or ids,
     * given); set_<entity>_now (id in "<entity>_now_id") / stop_<entity>_act record which one runs,
     * as "<entity>_now" true on that item and false on the others. Running one carries out its
     * tasks on the devices (see runTasks). A user's own items are numbered per user and entity
     * from 5: the app keeps ids 1-4 for preset scenes.
     */
    ObjectNode entity(String userId, String method, ObjectNode args) throws UbusError {
        String rest = method.startsWith("user_") ? method.substring(5) : method;
        int cut = rest.indexOf('_');
        String verb = cut < 0 ? rest : rest.substring(0, cut);
        String name = cut < 0 ? "" : rest.substring(cut + 1);
        String suffix = "";
        for (String s : new String[]{"_info", "_act", "_now"}) {
            if (name.endsWith(s)) {
                suffix = s;
                name = name.substring(0, name.length() - s.length());
            }
        }
        String idField = name + "_id";
        ObjectNode table = entities.withObjectProperty(userId).withObjectProperty(name);
        String id = args.path(idField).asText("");
        ObjectNode body = strip(args);
        if (suffix.equals("_now") || suffix.equals("_act")) {
            // Running one (set_onetouch_now with onetouch_now_id) or stopping (stop_onetouch_act):
            // at most one item of the collection has "<entity>_now" true.
            String run = verb.equals("stop") ? "" : args.path(name + "_now_id").asText(id);
            if (!run.isEmpty()) {
                runTasks(item(table, run).path("tasks"));
            }
            for (JsonNode item : table) {
                ((ObjectNode) item).put(name + "_now", item.path(idField).asText().equals(run));
            }
            return object();
        }
        switch (verb) {
            case "add":
            case "save":
            case "set":
            case "update":
            case "modify":
            case "change":
            case "enable": {
                ObjectNode item;
                if (id.isEmpty() || !table.has(id)) {
                    if (!verb.equals("add") && !verb.equals("save") && !id.isEmpty()) {
                        throw new UbusError(ERR_NOT_FOUND, "no such " + name);
                    }
                    int newId = id.isEmpty() ? newEntityId(userId, name, table) : Integer.parseInt(id);
                    item = table.withObjectProperty(String.valueOf(newId));
                    item.put(idField, newId);
                } else {
                    item = (ObjectNode) table.get(id);
                }
                item.setAll(body);
                return object().put(idField, item.path(idField).asInt()).setAll(item.deepCopy());
            }
            case "del":
            case "delete":
            case "remove":
                item(table, id);
                table.remove(id);
                return object();
            default: {
                ArrayNode list = mapper.createArrayNode();
                JsonNode ids = args.path(idField);
                for (JsonNode item : table) {
                    String itemId = item.path(idField).asText();
                    boolean listed = false;
                    for (JsonNode one : ids) {
                        listed |= one.asText().equals(itemId);
                    }
                    if (ids.isArray() ? listed : id.isEmpty() || itemId.equals(id)) {
                        list.add(labelled(userId, item.deepCopy()));
                    }
                }
                ObjectNode answer = object();
                answer.set(name, list);
                answer.set(name + "_info", list.deepCopy());
                answer.set("all_" + name, list.deepCopy());
                return answer;
            }
        }
    }

    /**
     * The labels the server adds to a stored item's steps, which the app strips before saving and
     * its lists read back: each task (and condition) of a device gets the device's "nickname" and a
     * "showstr" composed as the app's action screen composes it (nickname, a sub-device's name,
     * then the chosen values' names from the device's act or cdt list, comma-joined); a timer
     * condition, a delay and a one-touch task get theirs as the app writes them. The item's own
     * "showstr" (a one-touch scene's subtitle) joins its tasks' labels.
     */
    ObjectNode labelled(String userId, ObjectNode item) {
        List<String> labels = new ArrayList<>();
        for (String steps : new String[]{"condition_array", "tasks"}) {
            for (JsonNode step : item.path(steps)) {
                if (!step.isObject()) {
                    continue;
                }
                ObjectNode s = (ObjectNode) step;
                String sn = s.path("sn").asText("");
                if (sn.equals("000200000000")) {
                    StringBuilder days = new StringBuilder();
                    String[] shortWeekdays = new java.text.DateFormatSymbols().getShortWeekdays();
                    for (JsonNode day : s.path("w_day")) {
                        days.append(shortWeekdays[day.asInt() + 1]).append(" ");
                    }
                    s.put("showstr", String.format(java.util.Locale.getDefault(), "%s %s %02d:%02d", "定时器",
                            days.toString().trim(), s.path("hour").asInt(), s.path("mins").asInt()));
                } else if (sn.equals("000100000000")) {
                    int hours = s.path("delay_hour").asInt();
                    int mins = s.path("delay_mins").asInt();
                    s.put("showstr", String.format("%s %d %s %d %s", "Delay", hours, hours > 1 ? "hours" : "hour",
                            mins, mins > 1 ? "mins" : "min"));
                } else if (sn.equals("000300000000")) {
                    s.put("showstr", entities.path(userId).path("onetouch").path(s.path("onetouch_id").asText())
                            .path("onetouch_name").asText(""));
                } else if (devices.has(sn)) {
                    String nickname = devices.path(sn).path("nickname").asText("");
                    JsonNode att = props.path(sn).path("att");
                    String list = steps.equals("tasks") ? "act" : "cdt";
                    JsonNode offers = att.path("dev_info").path(list);
                    String name = nickname;
                    for (JsonNode sub : att.path("subdev_info")) {
                        if (s.has("IEEE_addr") && sub.path("IEEE_addr").asText().equals(s.path("IEEE_addr").asText())) {
                            offers = sub.path("att").path(list);
                            name = nickname + " " + sub.path("name").asText("");
                        }
                    }
                    List<String> values = new ArrayList<>();
                    for (JsonNode offer : offers) {
                        JsonNode chosen = s.get(offer.path("name_key").asText());
                        if (chosen != null) {
                            String value = chosen.asText();
                            for (int i = 0; i < offer.path("value_key").size(); i++) {
                                if (offer.path("value_key").path(i).asText().equals(chosen.asText())) {
                                    value = offer.path("value").path(i).asText();
                                }
                            }
                            values.add(value);
                        }
                    }
                    s.put("nickname", nickname);
                    s.put("showstr", name + " " + String.join(",", values));
                }
                if (steps.equals("tasks") && s.has("showstr")) {
                    labels.add(s.path("showstr").asText());
                }
            }
        }
        return item.put("showstr", String.join(", ", labels));
    }

    /** The next id of a user's own item: above the presets, the ids given before and those stored. */
    int newEntityId(String userId, String name, ObjectNode table) {
        int last = lastEntityIds.getOrDefault(userId + "/" + name, LAST_PRESET_ID);
        for (Iterator<String> ids = table.fieldNames(); ids.hasNext(); ) {
            String stored = ids.next();
            if (stored.matches("\\d+")) {
                last = Math.max(last, Integer.parseInt(stored));
            }
        }
        lastEntityIds.put(userId + "/" + name, last + 1);
        return last + 1;
    }

    /** What a task carries besides the values it sets: which device, and the app's own labels. */
    static final Set<String> TASK_FIELDS = new HashSet<>(Arrays.asList(
            "sn", "type", "subtype", "nickname", "showstr", "delay", "IEEE_addr", "zonetype", "subdev_nickname"));

    /**
     * Carries out a scene's tasks in order, as the server does when a scene runs: each task's values
     * (the fields the action screen set, e.g. k_close) merge into its device's properties, or, with
     * an IEEE_addr, into that sub-device's entry of the gateway's subdev_status. A task whose sn is
     * no device (a delay step) sets nothing; the stand-in does not wait.
     */
    void runTasks(JsonNode tasks) {
        for (JsonNode task : tasks) {
            String sn = task.path("sn").asText("");
            if (!devices.has(sn) || !task.isObject()) {
                continue;
            }
            ObjectNode values = ((ObjectNode) task).deepCopy();
            values.remove(TASK_FIELDS);
            ObjectNode target = props.withObjectProperty(sn);
            if (task.has("IEEE_addr")) {
                String address = task.path("IEEE_addr").asText();
                ArrayNode subDevices = target.withArrayProperty("subdev_status");
                target = null;
                for (JsonNode sub : subDevices) {
                    if (sub.path("IEEE_addr").asText().equals(address)) {
                        target = (ObjectNode) sub;
                    }
                }
                if (target == null) {
                    target = subDevices.addObject().put("IEEE_addr", address);
                }
            }
            target.setAll(values);
        }
    }

    static ObjectNode item(ObjectNode table, String id) throws UbusError {
        JsonNode item = table.get(id);
        if (item == null) {
            throw new UbusError(ERR_NOT_FOUND, "no such item " + id);
        }
        return (ObjectNode) item;
    }

    // ---------------------------------------------------------------------------------------
    // Sharing devices between users

    ObjectNode sharing(String userId, String method, ObjectNode args) throws UbusError {
        switch (method) {
            case "get_auth_code": {
                // One code for the listed devices (devices[], or sn), or for a room's (group_id).
                ArrayNode serials = mapper.createArrayNode();
                for (JsonNode sn : args.path("devices")) {
                    serials.add(ownDevice(userId, object().put("sn", sn.asText())).path("sn").asText());
                }
                if (args.has("sn")) {
                    serials.add(ownDevice(userId, args).path("sn").asText());
                }
                if (args.has("group_id")) {
                    for (ObjectNode device : userDevices(userId)) {
                        if (device.path("group_id").asText().equals(args.path("group_id").asText())
                                && !device.path("is_authfrom").asBoolean()) {
                            serials.add(device.path("sn").asText());
                        }
                    }
                }
                if (serials.size() == 0) {
                    throw new UbusError(ERR_DECLINED, "no device to share");
                }
                String code = UUID.randomUUID().toString().substring(0, 8);
                ObjectNode grant = authCodes.withObjectProperty(code);
                grant.put("user_id", userId);
                grant.set("devices", serials);
                return object().put("auth_code", code);
            }
            case "add_auth_device": {
                String code = args.path("auth_code").asText("");
                JsonNode grant = authCodes.get(code);
                if (grant == null) {
                    throw new UbusError(ERR_NOT_FOUND, "unknown share code");
                }
                user(userId);
                String owner = grant.path("user_id").asText();
                if (owner.equals(userId)) {
                    throw new UbusError(ERR_DECLINED, "own device");
                }
                for (JsonNode sn : grant.path("devices")) {
                    ArrayNode to = shares.withObjectProperty(owner).withArrayProperty(sn.asText());
                    if (!contains(to, userId)) {
                        to.add(userId);
                    }
                }
                authCodes.remove(code);
                ObjectNode answer = object();
                answer.set("devices", grant.path("devices").deepCopy());
                return answer;
            }
            case "get_auth_code_info": {
                // What a share code gives, before it is used: the sharing user (user_type, phone,
                // user_name) and the devices in "detail", as in a get_user_auth_devices entry.
                JsonNode grant = authCodes.get(args.path("auth_code").asText(""));
                if (grant == null) {
                    throw new UbusError(ERR_NOT_FOUND, "unknown share code");
                }
                ObjectNode answer = null;
                for (JsonNode sn : grant.path("devices")) {
                    ObjectNode entry = shareEntry(sn.asText(), grant.path("user_id").asText());
                    if (answer == null) {
                        answer = entry;
                    } else {
                        answer.withArrayProperty("detail").addAll((ArrayNode) entry.path("detail"));
                    }
                }
                return answer;
            }
            case "get_user_auth_devices": {
                // authto: one entry per device this user shares and user it is shared with;
                // authfrom: one per device shared to this user and its owner. Each entry has the
                // device (sn, type, nickname), the other user (dst_user_id_raw, user_type, phone,
                // user_name) and the device again in "detail".
                String only = args.path("sn").asText("");
                ObjectNode answer = object();
                ArrayNode authto = answer.putArray("authto");
                shares.withObjectProperty(userId).fields().forEachRemaining(e -> {
                    if (only.isEmpty() || e.getKey().equals(only)) {
                        for (JsonNode other : e.getValue()) {
                            authto.add(shareEntry(e.getKey(), other.asText()));
                        }
                    }
                });
                ArrayNode authfrom = answer.putArray("authfrom");
                shares.fields().forEachRemaining(owner -> owner.getValue().fields().forEachRemaining(e -> {
                    if (contains(e.getValue(), userId) && (only.isEmpty() || e.getKey().equals(only))) {
                        authfrom.add(shareEntry(e.getKey(), owner.getKey()));
                    }
                }));
                return answer;
            }
            case "remove_authto_devices":
            case "remove_authfrom_devices": {
                // authto: this user (owner) stops sharing with dst users; authfrom: this user
                // gives back devices shared to it.
                Set<String> serials = new HashSet<>();
                for (JsonNode sn : args.path("devices")) {
                    serials.add(sn.asText());
                }
                if (args.has("sn")) {
                    serials.add(args.path("sn").asText());
                }
                Set<String> others = new HashSet<>();
                for (String f : new String[]{"dst_user_id", "dst_user_id_raw", "src_user_id", "auth_user_id"}) {
                    if (args.has(f)) {
                        if (args.path(f).isArray()) {
                            args.path(f).forEach(v -> others.add(v.asText()));
                        } else {
                            others.add(args.path(f).asText());
                        }
                    }
                }
                shares.fields().forEachRemaining(owner -> owner.getValue().fields().forEachRemaining(e -> {
                    if (!serials.isEmpty() && !serials.contains(e.getKey())) {
                        return;
                    }
                    ArrayNode users = (ArrayNode) e.getValue();
                    for (int i = users.size() - 1; i >= 0; i--) {
                        String other = users.get(i).asText();
                        boolean mine = method.equals("remove_authto_devices")
                                ? owner.getKey().equals(userId) && (others.isEmpty() || others.contains(other))
                                : other.equals(userId) && (others.isEmpty() || others.contains(owner.getKey()));
                        if (mine) {
                            users.remove(i);
                        }
                    }
                }));
                return object();
            }
            default:
                return null;
        }
    }

    ObjectNode shareEntry(String sn, String otherUser) {
        JsonNode device = devices.path(sn);
        JsonNode user = users.path(otherUser);
        ObjectNode d = object();
        d.put("sn", sn);
        if (device.has("uid")) {
            d.put("uuid", device.path("uid").asText());
        }
        d.put("nickname", device.path("nickname").asText(""));
        d.put("type", device.path("type").asInt());
        ObjectNode entry = d.deepCopy();
        entry.put("dst_user_id_raw", otherUser);
        entry.put("user_type", user.path("user_type").asInt(0));
        entry.put("phone", user.path("phone").asText(""));
        entry.put("user_name", user.path("user_name").asText(""));
        entry.putArray("detail").add(d);
        return entry;
    }

    boolean sharedTo(String sn, String userId) {
        for (JsonNode owner : shares) {
            if (contains(owner.path(sn), userId)) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(JsonNode array, String value) {
        for (JsonNode v : array) {
            if (v.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // WeChat's sign-in server (api.weixin.qq.com, which the app reaches through CloudServer as its
    // HTTPS proxy), as a plain sign-in stand-in

    /**
     * /sns/oauth2/access_token (appid, secret, code): a code that WeChat's app handed to the app,
     * good once, becomes an access token, a refresh token and the open id "openid-<code>";
     * /sns/oauth2/refresh_token (refresh_token): a new access token for that open id;
     * /sns/userinfo (access_token): the open id's profile. Failures answer WeChat's
     * {"errcode", "errmsg"}.
     */
    public synchronized ObjectNode wechatOAuth(String path, java.util.function.UnaryOperator<String> query) {
        ObjectNode answer = object();
        String openid;
        if (path.equals("/sns/oauth2/access_token")) {
            String code = query.apply("code");
            if (code == null || code.isEmpty() || query.apply("appid") == null) {
                return answer.put("errcode", 40029).put("errmsg", "invalid code");
            }
            if (wechat.has("code:" + code)) {
                return answer.put("errcode", 40163).put("errmsg", "code been used");
            }
            openid = "openid-" + code;
            wechat.withObjectProperty("code:" + code).put("openid", openid);
        } else if (path.equals("/sns/oauth2/refresh_token")) {
            openid = wechat.path("refresh:" + query.apply("refresh_token")).path("openid").asText(null);
            if (openid == null) {
                return answer.put("errcode", 40030).put("errmsg", "invalid refresh_token");
            }
        } else if (path.equals("/sns/userinfo")) {
            openid = wechat.path("access:" + query.apply("access_token")).path("openid").asText(null);
            if (openid == null) {
                return answer.put("errcode", 40001).put("errmsg", "invalid credential, access_token is invalid");
            }
            answer.put("openid", openid).put("nickname", "WeChat user")
                    .put("sex", 0).put("province", "").put("city", "").put("country", "").put("headimgurl", "");
            answer.putArray("privilege");
            return answer.put("unionid", openid);
        } else {
            return answer.put("errcode", 40066).put("errmsg", "invalid url");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        wechat.withObjectProperty("access:" + access).put("openid", openid);
        wechat.withObjectProperty("refresh:" + refresh).put("openid", openid);
        return answer.put("access_token", access).put("expires_in", 7200).put("refresh_token", refresh)
                .put("openid", openid).put("scope", "snsapi_userinfo").put("unionid", openid);
    }

    // ---------------------------------------------------------------------------------------
    // Statistics, totalled from the devices' samples (statistics(sn))

    static final String[] TURN_KEYS = {"low", "mid", "high"};
    static final String[] ENERGY_KEYS = {"E", "E_hot", "E_cool"};
    static final int[] CALENDAR_ORDER = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    /**
     * The period asked for: year [month [day [hour]]] (buckets of the next smaller unit: months,
     * days, hours, minutes), year_start..year_end (years), or start_time..end_time in epoch seconds
     * with unit "hour", "day" (a "month" view is by day too) or "year", in the call's timezone
     * (hours east of UTC) or the server's. Each sample of the device (or of every device of
     * house_id) in the period goes into its bucket; x labels every bucket of the period, in time
     * order, when the period holds samples, and no bucket when it holds none. other_info_get
     * answers the average, the highest and the lowest of each requested key ({"x", "y": [{"key",
     * "value", "value_max", "value_min"}]}, null where a key has no sample) and, under the key's
     * own name, its highest of the day asked (today when the call names no day) and of the day
     * before ([day, day before], null where none), E_info_get the energy
     * sums ({"x", "y", "y_hot", "y_cool"}; asked by year/month/day, x holds the buckets' numbers), dev_trun_info_get the run hours ({"x", "y": {"low",
     * "mid", "high"}}). No samples: empty series.
     */
    ObjectNode statistics(String userId, String method, ObjectNode args) throws UbusError {
        List<JsonNode> found = new ArrayList<>();
        if (args.has("house_id")) {
            String houseId = args.path("house_id").asText();
            ownHouse(userId, houseId);
            for (ObjectNode device : userDevices(userId)) {
                if (device.path("house_id").asText().equals(houseId)) {
                    statistics(device.path("sn").asText()).forEach(found::add);
                }
            }
        } else {
            statistics(args.path("sn").asText("")).forEach(found::add);
        }
        TimeZone zone = args.has("timezone")
                ? TimeZone.getTimeZone(ZoneOffset.ofHours(args.path("timezone").asInt())) : TimeZone.getDefault();
        Calendar period = Calendar.getInstance(zone);
        period.clear();
        long start = Long.MIN_VALUE;
        long end = Long.MAX_VALUE;
        int unit = Calendar.YEAR;
        if (args.has("start_time")) {
            start = args.path("start_time").asLong();
            end = args.path("end_time").asLong() + 1;
            String name = args.path("unit").asText("day");
            unit = name.equals("year") ? Calendar.YEAR : name.equals("hour") ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH;
        } else if (args.has("year_start")) {
            period.set(args.path("year_start").asInt(), Calendar.JANUARY, 1);
            start = period.getTimeInMillis() / 1000;
            period.set(args.path("year_end").asInt() + 1, Calendar.JANUARY, 1);
            end = period.getTimeInMillis() / 1000;
        } else if (args.path("year").isNumber()) {
            String[] names = {"year", "month", "day", "hour"};
            int depth = 0;
            while (depth < names.length && args.path(names[depth]).isNumber()) {
                int value = args.path(names[depth]).asInt();
                period.set(CALENDAR_ORDER[depth], depth == 1 ? value - 1 : value);
                depth++;
            }
            start = period.getTimeInMillis() / 1000;
            period.add(CALENDAR_ORDER[depth - 1], 1);
            end = period.getTimeInMillis() / 1000;
            unit = CALENDAR_ORDER[depth];
        }
        String[] keys = method.equals("E_info_get") ? ENERGY_KEYS : method.equals("dev_trun_info_get") ? TURN_KEYS : null;
        if (keys == null) {
            List<String> asked = new ArrayList<>();
            args.path("keys").forEach(k -> asked.add(k.asText()));
            keys = asked.toArray(new String[0]);
        }
        // bucket start (ms) -> {key -> [sum, count, max, min]}
        java.util.TreeMap<Long, Map<String, double[]>> buckets = new java.util.TreeMap<>();
        for (JsonNode sample : found) {
            long t = sample.path("t").asLong();
            if (t < start || t >= end) {
                continue;
            }
            for (String key : keys) {
                if (sample.path(key).isNumber()) {
                    double[] total = buckets.computeIfAbsent(bucket(t, zone, unit).getTimeInMillis(), b -> new HashMap<>())
                            .computeIfAbsent(key, k -> new double[]{0, 0, -Double.MAX_VALUE, Double.MAX_VALUE});
                    double value = sample.path(key).asDouble();
                    total[0] += value;
                    total[1]++;
                    total[2] = Math.max(total[2], value);
                    total[3] = Math.min(total[3], value);
                }
            }
        }
        // Samples in the period: every bucket of the period is answered, in order (the charts index
        // them: the hour of the day, the day of the month...); a period without end runs from the
        // first sample's bucket to the last one's.
        if (!buckets.isEmpty()) {
            Calendar cursor = bucket(start == Long.MIN_VALUE ? buckets.firstKey() / 1000 : start, zone, unit);
            long last = end == Long.MAX_VALUE ? buckets.lastKey() : end * 1000 - 1;
            for (; cursor.getTimeInMillis() <= last; cursor.add(unit, 1)) {
                buckets.computeIfAbsent(cursor.getTimeInMillis(), b -> new HashMap<>());
            }
        }
        String pattern = unit == Calendar.YEAR ? "yyyy" : unit == Calendar.MONTH ? "MM"
                : unit == Calendar.DAY_OF_MONTH ? "MM-dd" : "HH:mm";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.ROOT);
        format.setTimeZone(zone);
        ObjectNode answer = object();
        ArrayNode x = answer.putArray("x");
        // E_info_get asked by year, month or day labels each bucket by its number in that period (the
        // month of the year, the day of the month, the hour of the day), which its charts read.
        boolean numbered = method.equals("E_info_get") && args.path("year").isNumber();
        for (long b : buckets.keySet()) {
            Calendar at = Calendar.getInstance(zone);
            at.setTimeInMillis(b);
            if (numbered) {
                x.add(at.get(unit) + (unit == Calendar.MONTH ? 1 : 0));
            } else {
                x.add(format.format(at.getTime()));
            }
        }
        ObjectNode sums = object();
        for (String key : keys) {
            ObjectNode series = sums.putObject(key);
            ArrayNode values = series.putArray("value");
            ArrayNode highest = series.putArray("value_max");
            ArrayNode lowest = series.putArray("value_min");
            for (Map<String, double[]> bucket : buckets.values()) {
                double[] total = bucket.get(key);
                if (keys == TURN_KEYS || keys == ENERGY_KEYS) {
                    values.add(total == null ? 0 : total[0]);
                } else if (total == null) {
                    values.addNull();
                    highest.addNull();
                    lowest.addNull();
                } else {
                    values.add(total[0] / total[1]);
                    highest.add(total[2]);
                    lowest.add(total[3]);
                }
            }
        }
        if (keys == TURN_KEYS) {
            ObjectNode y = answer.putObject("y");
            for (String key : keys) {
                y.set(key, sums.path(key).path("value"));
            }
        } else if (keys == ENERGY_KEYS) {
            answer.set("y", sums.path("E").path("value"));
            answer.set("y_hot", sums.path("E_hot").path("value"));
            answer.set("y_cool", sums.path("E_cool").path("value"));
        } else {
            ArrayNode y = answer.putArray("y");
            for (String key : keys) {
                y.addObject().put("key", key).setAll((ObjectNode) sums.get(key));
            }
            boolean dayAsked = args.path("day").isNumber() && start != Long.MIN_VALUE;
            Calendar day = bucket(dayAsked ? start : System.currentTimeMillis() / 1000, zone, Calendar.DAY_OF_MONTH);
            long dayStart = day.getTimeInMillis() / 1000;
            day.add(Calendar.DAY_OF_MONTH, 1);
            long dayEnd = day.getTimeInMillis() / 1000;
            day.add(Calendar.DAY_OF_MONTH, -2);
            long dayBefore = day.getTimeInMillis() / 1000;
            for (String key : keys) {
                Double[] highest = new Double[2];
                for (JsonNode sample : found) {
                    long t = sample.path("t").asLong();
                    int which = t >= dayStart && t < dayEnd ? 0 : t >= dayBefore && t < dayStart ? 1 : -1;
                    if (which >= 0 && sample.path(key).isNumber()
                            && (highest[which] == null || sample.path(key).asDouble() > highest[which])) {
                        highest[which] = sample.path(key).asDouble();
                    }
                }
                ArrayNode pair = answer.putArray(key);
                for (Double value : highest) {
                    if (value == null) {
                        pair.addNull();
                    } else {
                        pair.add(value);
                    }
                }
            }
        }
        return answer;
    }

    /** The start of the bucket of the given unit (Calendar field) that the time (epoch seconds) falls in. */
    static Calendar bucket(long t, TimeZone zone, int unit) {
        Calendar at = Calendar.getInstance(zone);
        at.setTimeInMillis(t * 1000);
        boolean finer = false;
        for (int field : CALENDAR_ORDER) {
            if (finer) {
                at.set(field, at.getActualMinimum(field));
            }
            finer |= field == unit;
        }
        return at;
    }

    /**
     * The energy ("E") of the listed devices summed over today (E_day), this month (E_month), this
     * year (E_year), yesterday (E_yday), the last seven days with today (E_day7) and all time
     * (E_all), in hundredths of kW·h: the "E_info" of a house's banner.
     */
    ObjectNode energySummary(List<String> serials) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        day.set(Calendar.DAY_OF_MONTH, 1);
        long month = day.getTimeInMillis() / 1000;
        day.set(Calendar.MONTH, Calendar.JANUARY);
        long year = day.getTimeInMillis() / 1000;
        long[] from = {today, month, year, today - 86400, today - 6 * 86400, Long.MIN_VALUE};
        long[] to = {Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, today, Long.MAX_VALUE, Long.MAX_VALUE};
        String[] names = {"E_day", "E_month", "E_year", "E_yday", "E_day7", "E_all"};
        long[] sums = new long[names.length];
        for (String sn : serials) {
            for (JsonNode sample : statistics(sn)) {
                long t = sample.path("t").asLong();
                for (int i = 0; i < names.length; i++) {
                    if (t >= from[i] && t < to[i]) {
                        sums[i] += sample.path("E").asLong(0);
                    }
                }
            }
        }
        ObjectNode info = object();
        for (int i = 0; i < names.length; i++) {
            info.put(names[i], sums[i]);
        }
        return info;
    }

    // ---------------------------------------------------------------------------------------
    // Alarm messages (message_mgr get_err_msg, kd5p1_get_msg, kp11c4_get_msg)

    /**
     * The device's alarm messages that this user has not read yet, as "info"; the app keeps what it
     * is given, so each is handed to each user once. A message read by the device's owner and by
     * every user it is shared with is cleared from the store.
     */
    ObjectNode alarmMessages(String userId, ObjectNode args) throws UbusError {
        ObjectNode device = ownDevice(userId, args);
        String sn = device.path("sn").asText();
        ArrayNode list = alarmMessages(sn);
        ObjectNode answer = object();
        ArrayNode info = answer.putArray("info");
        for (JsonNode message : list) {
            ArrayNode readBy = ((ObjectNode) message).withArrayProperty("read_by");
            if (!contains(readBy, userId)) {
                ObjectNode copy = message.deepCopy();
                copy.remove("read_by");
                info.add(copy);
                readBy.add(userId);
            }
        }
        JsonNode shared = shares.path(device.path("owner").asText()).path(sn);
        ArrayNode readers = shared.isArray() ? ((ArrayNode) shared).deepCopy() : mapper.createArrayNode();
        readers.add(device.path("owner").asText());
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean all = true;
            for (JsonNode reader : readers) {
                all &= contains(list.get(i).path("read_by"), reader.asText());
            }
            if (all) {
                list.remove(i);
            }
        }
        return answer;
    }

    // ---------------------------------------------------------------------------------------
    // Infrared: what the app stores per remote (chosen libraries, learned keys, channels) and per
    // user (its own libraries). The code database itself (brands, models, areas, stations: get_ir_libs,
    // ir_area_list_get, ir_channel_list_get, get_AC_ir_limit_function) is the vendor's data, not
    // the app's: those go to the generic store, empty unless a test puts data there with
    // topic("ir_mgr", <topic>, <key>). Choosing a TV/STB library gives the remote that library's
    // keys (libraryKeys); code matching takes the model that answered (ir_next_xh_list_get).

    /** "tv_info" for ir_type 2 or "TV", "stb_info" for 3 or "STB", "ac_info" for 1 or "AC", else "<type>_info". */
    static String irBlock(JsonNode irType) {
        String t = irType.asText("").toLowerCase();
        if (t.equals("2") || t.equals("tv")) {
            return "tv_info";
        }
        if (t.equals("3") || t.equals("stb")) {
            return "stb_info";
        }
        if (t.equals("1") || t.equals("ac") || t.isEmpty()) {
            return "ac_info";
        }
        return t + "_info";
    }

    ObjectNode infrared(String userId, String method, ObjectNode args) throws UbusError {
        String sn = args.path("sn").asText("");
        ObjectNode remote = topic("ir_mgr", "remote", sn);
        String blockName = irBlock(args.path("ir_type"));
        switch (method) {
            case "set_TV_ir_lib":
            case "set_STB_ir_lib":
            case "set_AC_ir_lib": {
                String block = method.equals("set_TV_ir_lib") ? "tv_info"
                        : method.equals("set_STB_ir_lib") ? "stb_info" : "ac_info";
                ObjectNode info = remote.withObjectProperty(block);
                info.setAll(strip(args));
                info.remove(Arrays.asList("sn", "ir_type"));
                info.put("need_save", false);
                if (!block.equals("ac_info")) {
                    // The remote now holds the chosen library's keys (see libraryKeys).
                    info.set("keys", libraryKeys(userId, block, args.path("pp").asText(""), args.path("xh").asText("")));
                }
                if (block.equals("ac_info")) {
                    remote.put("ir_lib_pp", args.path("pp").asText(""));
                    remote.put("ir_lib_xh", args.path("xh").asText(""));
                    // The device then reports the library in its status.
                    deviceProps(sn).put("ir_lib_pp", args.path("pp").asText("")).put("ir_lib_xh", args.path("xh").asText(""));
                }
                return remote.deepCopy();
            }
            case "get_device_tv_stb_info":
            case "tv_stb_study_get":
                return remote.deepCopy();
            case "ir_next_xh_list_get": {
                // Code matching: the model whose code the device answered is the match (the code
                // database narrows the candidates to it), if the brand's library lists it.
                boolean listed = false;
                for (JsonNode data : topics.path("ir_mgr").path("ir_libs")) {
                    for (JsonNode xh : data.path(blockName.replace("_info", "_libs")).path(args.path("pp").asText("")).path("xh_list")) {
                        listed |= xh.asText().equals(args.path("xh").asText(""));
                    }
                }
                if (!listed) {
                    throw new UbusError(ERR_NOT_FOUND, "no such model");
                }
                ObjectNode answer = object().put("last_pp", args.path("pp").asText("")).put("last_xh", args.path("xh").asText(""));
                answer.putArray("xh_list").add(args.path("xh").asText(""));
                return answer;
            }
            case "tv_stb_study_set": {
                // Learning a key: it waits for the device to capture its code (keyLearned); until
                // then the learning state the app polls for (tv_stb_study_get) stays 1, learning.
                remote.withObjectProperty(blockName).put("study_key", args.path("key").asText(""));
                remote.put("ir_tv_stb_study", args.path("ir_tv_stb_study").asInt(1));
                return remote.deepCopy();
            }
            case "tv_stb_key_reset": {
                ObjectNode info = remote.withObjectProperty(blockName);
                info.withObjectProperty("keys").remove(args.path("key").asText(""));
                info.put("need_save", true);
                return remote.deepCopy();
            }
            case "tv_stb_ir_lib_save": {
                // The remote's learned keys become one of the user's own libraries, named pp/xh.
                ObjectNode info = remote.withObjectProperty(blockName);
                info.put("pp", args.path("pp").asText(""));
                info.put("xh", args.path("xh").asText(""));
                info.put("need_save", false);
                ArrayNode libs = topic("ir_mgr", "selfdef_libs", userId)
                        .withArrayProperty(blockName.replace("_info", "_selfdef_libs"));
                removeLib(libs, info.path("pp").asText(), info.path("xh").asText());
                ObjectNode lib = object().put("pp", info.path("pp").asText()).put("xh", info.path("xh").asText());
                lib.set("keys", info.withObjectProperty("keys").deepCopy());
                libs.add(lib);
                return remote.deepCopy();
            }
            case "tv_stb_selfdef_libs_get":
                return topic("ir_mgr", "selfdef_libs", userId).deepCopy();
            case "tv_stb_ir_lib_del": {
                ArrayNode libs = topic("ir_mgr", "selfdef_libs", userId)
                        .withArrayProperty(blockName.replace("_info", "_selfdef_libs"));
                removeLib(libs, args.path("pp").asText(""), args.path("xh").asText(""));
                return object();
            }
            case "tv_stb_selfdef_lib_name_modify": {
                ArrayNode libs = topic("ir_mgr", "selfdef_libs", userId)
                        .withArrayProperty(blockName.replace("_info", "_selfdef_libs"));
                for (JsonNode lib : libs) {
                    if (lib.path("pp").asText().equals(args.path("old_pp").asText())
                            && lib.path("xh").asText().equals(args.path("old_xh").asText())) {
                        ((ObjectNode) lib).put("pp", args.path("new_pp").asText(""));
                        ((ObjectNode) lib).put("xh", args.path("new_xh").asText(""));
                    }
                }
                ObjectNode info = remote.withObjectProperty(blockName);
                if (info.path("pp").asText().equals(args.path("old_pp").asText())
                        && info.path("xh").asText().equals(args.path("old_xh").asText())) {
                    info.put("pp", args.path("new_pp").asText(""));
                    info.put("xh", args.path("new_xh").asText(""));
                }
                return object();
            }
            case "ir_device_channel_get":
                return remote.withObjectProperty(blockName.replace("_info", "_channels")).deepCopy();
            case "ir_device_channel_add": {
                ObjectNode channels = remote.withObjectProperty(blockName.replace("_info", "_channels"));
                channels.withObjectProperty("channels").put(args.path("channel").asText(""),
                        args.path("channel_num").asInt(0));
                return channels.deepCopy();
            }
            case "ir_device_channel_del": {
                ObjectNode channels = remote.withObjectProperty(blockName.replace("_info", "_channels"));
                channels.withObjectProperty("channels").remove(args.path("channel").asText(""));
                return channels.deepCopy();
            }
            case "ir_device_channel_area_set": {
                ObjectNode channels = remote.withObjectProperty(blockName.replace("_info", "_channels"));
                ObjectNode area = strip(args);
                area.remove(Arrays.asList("sn", "ir_type"));
                channels.setAll(area);
                return channels.deepCopy();
            }
            case "ir_device_channel_set":
            case "ir_code_data_set":
            case "ir_extend_func_key_send": {
                // A code sent to the device through the server: kept as the remote's last one.
                ObjectNode sent = strip(args);
                sent.remove("sn");
                remote.set("last_sent", sent);
                return object();
            }
            case "ir_extend_func_info_get":
            case "ir_extend_func_study_get":
                return remote.withObjectProperty(blockName.replace("_info", "_extend")).deepCopy();
            case "ir_extend_func_study_set":
            case "ir_extend_func_key_name_set": {
                // Extra keys of a remote: learning one waits for the device to capture its code
                // (keyLearned), naming it sets key_name.
                ObjectNode extend = remote.withObjectProperty(blockName.replace("_info", "_extend"));
                ObjectNode key = extend.withObjectProperty("keys").withObjectProperty(args.path("key").asText(""));
                if (method.equals("ir_extend_func_study_set")) {
                    // Starting (1) stays learning, the state the app polls until 2, learned.
                    int study = args.path("ir_extend_func_study").asInt(0);
                    extend.put("ir_extend_func_study", study);
                    if (study == 1) {
                        extend.put("study_key", args.path("key").asText(""));
                    }
                } else {
                    key.put("key_name", args.path("key_name").asText(args.path("name").asText("")));
                }
                return extend.deepCopy();
            }
            default:
                return null;
        }
    }

    /**
     * What the device reports once it has captured the code of the key it is learning (a test
     * plays the device): the key becomes valid, and the learning state that the app polls 2,
     * learned; a TV/STB library then counts as changed (need_save).
     */
    public synchronized void keyLearned(String sn) {
        ObjectNode remote = topic("ir_mgr", "remote", sn);
        List<String> names = new ArrayList<>();
        remote.fieldNames().forEachRemaining(names::add);
        for (String name : names) {
            if (remote.path(name).has("study_key")) {
                ObjectNode block = (ObjectNode) remote.get(name);
                String key = block.remove("study_key").asText();
                block.withObjectProperty("keys").withObjectProperty(key).put("valid", true);
                if (name.endsWith("_extend")) {
                    block.put("ir_extend_func_study", 2);
                } else {
                    block.put("need_save", true);
                    remote.put("ir_tv_stb_study", 2);
                }
            }
        }
    }

    /**
     * The keys of a TV/STB library (block "tv_info" or "stb_info"), each {"valid": true}: a library
     * of the vendor's code database lists its models' keys in its library data (what get_ir_libs
     * answers: tv_libs/stb_libs.<pp>.xh_keys.<xh>, a list of key names); one of the user's own
     * libraries has the keys saved with it (tv_stb_ir_lib_save). None for a library it doesn't hold.
     */
    ObjectNode libraryKeys(String userId, String block, String pp, String xh) {
        ObjectNode keys = object();
        for (JsonNode data : topics.path("ir_mgr").path("ir_libs")) {
            for (JsonNode key : data.path(block.replace("_info", "_libs")).path(pp).path("xh_keys").path(xh)) {
                keys.putObject(key.asText()).put("valid", true);
            }
        }
        for (JsonNode lib : topic("ir_mgr", "selfdef_libs", userId).path(block.replace("_info", "_selfdef_libs"))) {
            if (keys.isEmpty() && lib.path("pp").asText().equals(pp) && lib.path("xh").asText().equals(xh)) {
                keys.setAll((ObjectNode) lib.path("keys").deepCopy());
            }
        }
        return keys;
    }

    static void removeLib(ArrayNode libs, String pp, String xh) {
        for (int i = libs.size() - 1; i >= 0; i--) {
            if (libs.get(i).path("pp").asText().equals(pp) && libs.get(i).path("xh").asText().equals(xh)) {
                libs.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Firmware upgrade: the state a device reported (its props' upgrade_* fields)

    ObjectNode upgrade(String method, ObjectNode args) {
        switch (method) {
            case "upgrade_check": {
                // "info" keyed by serial (the app reads info.<sn>): status 0 latest, 1 a new
                // version, 2 upgrading; the device's own version as "fw".
                ObjectNode answer = object();
                ObjectNode info = answer.putObject("info");
                for (JsonNode item : args.path("devices")) {
                    String sn = item.asText();
                    ObjectNode state = object().put("sn", sn);
                    JsonNode p = props.path(sn);
                    state.put("upgrade_status", p.path("upgrade_status").asInt(0));
                    state.put("upgrade_force", p.path("upgrade_force").asInt(0));
                    state.put("upgrade_info", p.path("upgrade_info").asText(""));
                    for (String key : new String[]{"upgrade_version", "upgrade_msg", "fw"}) {
                        if (p.has(key)) {
                            state.set(key, p.get(key));
                        }
                    }
                    info.set(sn, state);
                    answer.set(sn, state.deepCopy());
                }
                return answer;
            }
            case "upgrade_start": {
                // Starts the upgrade of a device that has a new version (1 becomes 2) and answers
                // each device's status as "info", a list in the order asked (the app polls this
                // until 0: the device has reported its new version).
                String sn = args.path("sn").asText("");
                ArrayNode list = mapper.createArrayNode();
                if (!sn.isEmpty()) {
                    list.add(sn);
                }
                args.path("devices").forEach(list::add);
                ObjectNode answer = object();
                ArrayNode info = answer.putArray("info");
                for (JsonNode item : list) {
                    ObjectNode p = props.withObjectProperty(item.asText());
                    if (p.path("upgrade_status").asInt(0) == 1) {
                        p.put("upgrade_status", 2);
                    }
                    info.addObject().put("sn", item.asText()).put("upgrade_status", p.path("upgrade_status").asInt(0));
                }
                return answer;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // A device's own service (the service name is its serial)

    ObjectNode deviceService(String sn, String method, ObjectNode args) throws UbusError {
        if (!devices.has(sn)) {
            // A serial the server has never heard from: it holds nothing for it, whatever the call.
            throw new UbusError(ERR_NOT_FOUND, "device not found");
        }
        ObjectNode device = props.withObjectProperty(sn);
        ObjectNode state = device;
        if (args.path("subdev_index").asInt(-1) >= 0) {
            // A gateway's sub-device (subdev_index, -1 the gateway): its entry of subdev_status.
            JsonNode sub = device.path("subdev_status").path(args.path("subdev_index").asInt());
            if (!sub.isObject()) {
                throw new UbusError(ERR_NOT_FOUND, "sub-device not found");
            }
            state = (ObjectNode) sub;
        }
        if (method.equals("set")) {
            String pw = args.path("p_w").asText(null);
            String passwd = devices.path(sn).path("passwd").asText("");
            if (pw != null && !passwd.isEmpty() && !passwd.equals(pw)) {
                throw new UbusError(ERR_DENIED, "wrong device password");
            }
            if (args.has("subdev_name")) {
                // A sub-device's rename names it by IEEE_addr: that entry of subdev_status takes the name.
                for (JsonNode sub : device.path("subdev_status")) {
                    if (sub.path("IEEE_addr").asText().equals(args.path("IEEE_addr").asText())) {
                        ((ObjectNode) sub).put("name", args.path("subdev_name").asText());
                        return device.deepCopy();
                    }
                }
                throw new UbusError(ERR_NOT_FOUND, "sub-device not found");
            }
            if (state != device && strip(args).size() == 1) {
                // subdev_index and nothing else: the gateway removes that sub-device.
                device.withArrayProperty("subdev_status").remove(args.path("subdev_index").asInt());
                return device.deepCopy();
            }
            state.setAll(strip(args));
            if (state != device) {
                state.remove("subdev_index");
                if (state.has("subdev_conf")) {
                    // The gateway applies a sub-device's subdev_conf and reports it as its conf.
                    state.set("conf", state.remove("subdev_conf"));
                }
            }
            // A device with sub-units (the K12C1 light) reports each one's state in subset_all; a
            // set without a unit applies to all of them.
            for (JsonNode unit : state.path("subset_all")) {
                ((ObjectNode) unit).setAll(strip(args));
            }
            if (args.has("smart_cfg_dtl")) {
                // One smart-config group written alone: the device lists it among its groups
                // (smart_cfg_all) and keeps its flags, the group's first value, in smart_cfg.
                // A group is named by smart_cfg_dtl_index, or by smart_cfg_index alone (KD5P601).
                int index = args.path("smart_cfg_dtl_index").asInt(args.path("smart_cfg_index").asInt(0));
                ArrayNode all = state.withArrayProperty("smart_cfg_all");
                ArrayNode flags = state.withArrayProperty("smart_cfg");
                while (all.size() <= index) {
                    all.addArray();
                }
                while (flags.size() <= index) {
                    flags.add(0);
                }
                all.set(index, args.path("smart_cfg_dtl").deepCopy());
                flags.set(index, args.path("smart_cfg_dtl").path(0).asInt(0));
            } else if (args.has("smart_cfg")) {
                // The group flags written alone (switching groups on or off, or what is left after
                // smart_cfg_del_index names a removed group): the listed groups follow them.
                ArrayNode all = state.withArrayProperty("smart_cfg_all");
                int removed = args.path("smart_cfg_del_index").asInt(-1);
                if (removed >= 0 && removed < all.size()) {
                    all.remove(removed);
                }
                for (int i = 0; i < all.size() && i < args.path("smart_cfg").size(); i++) {
                    if (all.path(i).size() > 0) {
                        ((ArrayNode) all.get(i)).set(0, args.path("smart_cfg").path(i));
                    }
                }
            }
            return device.deepCopy();
        }
        if (method.equals("get")) {
            ObjectNode answer = state.deepCopy();
            if (args.has("smart_cfg_index")) {
                // A device answers its smart-config groups (none yet: empty lists) and the one
                // named by smart_cfg_dtl_index, or by smart_cfg_index alone (KD5P601).
                ArrayNode all = answer.withArrayProperty("smart_cfg_all");
                answer.withArrayProperty("smart_cfg");
                JsonNode group = all.path(args.path("smart_cfg_dtl_index").asInt(args.path("smart_cfg_index").asInt()));
                answer.set("smart_cfg_dtl", group.isArray() ? group.deepCopy() : mapper.createArrayNode());
            }
            return answer;
        }
        return generic(sn, method, "", args);
    }

    // ---------------------------------------------------------------------------------------
    // Generic topic store

    static final Set<String> VERBS = new HashSet<>(Arrays.asList(
            "get", "set", "add", "del", "delete", "remove", "save", "modify", "reset", "change",
            "send", "enable", "list", "check", "start", "stop"));

    /** Fields whose values name what a call is about; together they make the topic's key. */
    static final String[] KEYS = {"sn", "uuid", "house_id", "group_id", "channel_id", "key_id", "id", "index"};

    /**
     * Any other method: the verb is the first of its words that is a verb (ir_device_channel_get:
     * get; get_ir_libs: get; tv_stb_ir_lib_save: save), the topic the remaining words
     * (ir_device_channel, ir_libs, tv_stb_ir_lib), so a get reads what the set with the same topic
     * stored. Key: the values of sn, uuid, house_id, group_id, ... present in the call (else the
     * user). get/check/list answer the stored object (empty if none: no data of the server's own);
     * del/remove delete it; reset empties it; every other verb merges the call's fields into it and
     * answers it.
     */
    ObjectNode generic(String service, String method, String userId, ObjectNode args) {
        String[] words = method.split("_");
        String verb = "set";
        StringBuilder topic = new StringBuilder();
        boolean found = false;
        for (String word : words) {
            if (!found && VERBS.contains(word)) {
                verb = word;
                found = true;
                continue;
            }
            if (topic.length() > 0) {
                topic.append('_');
            }
            topic.append(word);
        }
        StringBuilder key = new StringBuilder();
        for (String k : KEYS) {
            if (args.has(k) && args.get(k).isValueNode()) {
                key.append(k).append('=').append(args.get(k).asText()).append(';');
            }
        }
        if (key.length() == 0) {
            key.append("user=").append(userId);
        }
        ObjectNode stored = topic(service, topic.toString(), key.toString());
        switch (verb) {
            case "get":
            case "check":
            case "list":
                return stored.deepCopy();
            case "del":
            case "delete":
            case "remove":
                topics.withObjectProperty(service).withObjectProperty(topic.toString()).remove(key.toString());
                return object();
            case "reset":
                stored.removeAll();
                return object();
            default:
                stored.setAll(strip(args));
                return stored.deepCopy();
        }
    }

    /** The stored object of one service/topic/key (created empty). */
    public synchronized ObjectNode topic(String service, String topic, String key) {
        return topics.withObjectProperty(service).withObjectProperty(topic).withObjectProperty(key);
    }

    ObjectNode strip(ObjectNode args) {
        ObjectNode copy = args.deepCopy();
        copy.remove(COMMON);
        return copy;
    }

    ObjectNode object() {
        return mapper.createObjectNode();
    }
}
