/*
 * Bundles many small RxJava functions in one class that implements five functional interfaces, so
 * a shared instance can serve as a mapper, a predicate, a bi-predicate or a two- or three-argument
 * combiner. Kind selects the branch in the one-argument apply, in test and in the two-argument
 * apply; the three-argument apply and the bi-predicate ignore it. The mapper branches turn JSON
 * nodes, lists, pairs and integers into display strings, device lists, a House or an AuthUser.
 * Every branch casts its input without checking, so an instance must be wired to an operator whose
 * value type matches its kind.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import app.account.DeviceFilterPredicate;
import app.api.AuthDeviceApi;
import app.api.DeviceApi;
import app.api.SharedDeviceInfo;
import app.common.WeekdayLabels;
import app.device.options.SpeedOption;
import app.house.handlers.HouseResultConsumer;
import app.scene.ui.JsonNodeCollector;
import app.http.Result;
import app.timer.listener.FanSpeedOption;
import app.network.NetworkObservables;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function3;

public final class ValueMapper implements Function, BiPredicate, Predicate, BiFunction, Function3 {

    /**
     * One shared instance per kind from 0 to 29; only the switch cases below show which interface
     * method a kind is meant for.
     */
    public static final ValueMapper MAPPER_0 = new ValueMapper(0);
    public static final ValueMapper MAPPER_1 = new ValueMapper(1);
    public static final ValueMapper MAPPER_2 = new ValueMapper(2);
    public static final ValueMapper MAPPER_3 = new ValueMapper(3);
    public static final ValueMapper MAPPER_4 = new ValueMapper(4);
    public static final ValueMapper MAPPER_5 = new ValueMapper(5);
    public static final ValueMapper MAPPER_6 = new ValueMapper(6);
    public static final ValueMapper MAPPER_7 = new ValueMapper(7);
    public static final ValueMapper MAPPER_8 = new ValueMapper(8);
    public static final ValueMapper MAPPER_9 = new ValueMapper(9);
    public static final ValueMapper MAPPER_10 = new ValueMapper(10);
    public static final ValueMapper MAPPER_11 = new ValueMapper(11);
    public static final ValueMapper MAPPER_12 = new ValueMapper(12);
    public static final ValueMapper MAPPER_13 = new ValueMapper(13);
    public static final ValueMapper MAPPER_14 = new ValueMapper(14);
    public static final ValueMapper MAPPER_15 = new ValueMapper(15);
    public static final ValueMapper MAPPER_16 = new ValueMapper(16);
    public static final ValueMapper MAPPER_17 = new ValueMapper(17);
    public static final ValueMapper MAPPER_18 = new ValueMapper(18);
    public static final ValueMapper MAPPER_19 = new ValueMapper(19);
    public static final ValueMapper MAPPER_20 = new ValueMapper(20);
    public static final ValueMapper MAPPER_21 = new ValueMapper(21);
    public static final ValueMapper MAPPER_22 = new ValueMapper(22);
    public static final ValueMapper MAPPER_23 = new ValueMapper(23);
    public static final ValueMapper MAPPER_24 = new ValueMapper(24);
    public static final ValueMapper MAPPER_25 = new ValueMapper(25);
    public static final ValueMapper MAPPER_26 = new ValueMapper(26);
    public static final ValueMapper MAPPER_27 = new ValueMapper(27);
    public static final ValueMapper MAPPER_28 = new ValueMapper(28);
    public static final ValueMapper MAPPER_29 = new ValueMapper(29);

    /**
     * The callers' names for the shared instances above.
     */
    public static final ValueMapper LIST_MAPPER = MAPPER_11;
    /**
     * INSTANCE unwraps a Result to a String, EDIT_FLAG keeps false Booleans, TIME_MAPPER and
     * WEEK_MAPPER format a pair or a JSON day list, RESULT_MAPPER keeps non-empty JSON,
     * LAYOUT_FILTER keeps positive integers, FAN_MAPPER reads an optional SpeedOption label, and
     * the two formatter aliases render temperatures.
     */
    public static final ValueMapper INSTANCE = MAPPER_4;
    public static final ValueMapper EDIT_FLAG = MAPPER_10;
    public static final ValueMapper TIME_MAPPER = MAPPER_12;
    public static final ValueMapper WEEK_MAPPER = MAPPER_13;
    public static final ValueMapper GET_ONETOUCH_ID = MAPPER_16;
    public static final ValueMapper RESULT_MAPPER = MAPPER_23;
    public static final ValueMapper LAYOUT_FILTER = MAPPER_24;
    public static final ValueMapper FAN_MAPPER = MAPPER_27;
    public static final ValueMapper ADJUST_F_FORMATTER = MAPPER_28;
    public static final ValueMapper LEAVE_MODE_TEMP_FORMATTER = MAPPER_29;

    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                ArrayList list = (ArrayList) obj;
                // Sorts in place by the int key from SORT_KEY and returns the same list, so the
                // emitter's own list is reordered as well.
                Collections.sort(list, Comparator.comparingInt(ScheduleComparators.SORT_KEY));
                return list;
            }
            case 1: {
                List list = (List) obj;
                // Unlike kind 0, builds a new list of NEARBY_DEVICE results and leaves the input
                // untouched.
                return (List) list.stream().map(ItemMappers.NEARBY_DEVICE).collect(Collectors.toList());
            }
            case 4:
                return (String) ((Result) obj).value;
            case 5: {
                DeviceApi.UserInfo info = (DeviceApi.UserInfo) obj;
                ArrayList<Device> devices = info.devices;
                // A null device list is treated as empty, so downstream always receives a list,
                // possibly empty, holding only devices that pass SHAREABLE.
                return (List) (devices == null ? new ArrayList<>() : devices).stream()
                        .filter(DeviceFilterPredicate.SHAREABLE)
                        .collect(Collectors.toList());
            }
            case 11:
                return NetworkObservables.buildRequest((int[]) obj);
            case 12: {
                Pair pair = (Pair) obj;
                // %02d sets a minimum width of two, so (9, 5) becomes 09:05 while 123 stays 123;
                // both members must be integers or formatting throws.
                return String.format(Locale.getDefault(), "%02d:%02d", pair.first, pair.second);
            }
            case 13: {
                JsonNode node = (JsonNode) obj;
                ArrayList<Integer> list = new ArrayList<>();
                // HouseResultConsumer with kind 1 receives each array element together with the
                // list to fill, and the gathered list then goes to WeekdayLabels.fromIndices.
                node.elements().forEachRemaining(new HouseResultConsumer(list, 1));
                return WeekdayLabels.fromIndices(list);
            }
            case 14: {
                // start and end are minutes of the day
                Pair pair = (Pair) obj;
                // Each minute value is passed with 60 to ViewUtils.quotient and
                // ContentUtils.remainder, whose results fill the hour and minute slots of the
                // start ~ end pattern, each padded to two digits.
                return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d",
                        ViewUtils.quotient((Integer) pair.first, 60), ContentUtils.remainder((Integer) pair.first, 60),
                        ViewUtils.quotient((Integer) pair.second, 60), ContentUtils.remainder((Integer) pair.second, 60));
            }
            // Same steps as kind 13, so both kinds give the same result for the same node.
            case 15: {
                JsonNode node = (JsonNode) obj;
                ArrayList<Integer> list = new ArrayList<>();
                node.elements().forEachRemaining(new HouseResultConsumer(list, 1));
                return WeekdayLabels.fromIndices(list);
            }
            case 16:
                return ContentUtils.getIntValue((JsonNode) obj, "onetouch_id", 0);
            case 17:
                return DeviceApi.mapDevices((ArrayList) obj);
            case 18: {
                Optional optional = (Optional) obj;
                // An empty Optional gives an empty string instead of failing; kind 27 does the
                // same with SpeedOption.
                return optional.isPresent() ? ((FanSpeedOption) optional.get()).label : "";
            }
            case 19: {
                int mask = (Integer) obj;
                // bit i of the mask marks weekday i
                boolean[] days = new boolean[7];
                // Operator precedence makes this (mask >> i) & 1; mask 5, binary 101, sets days[0]
                // and days[2], and bits above 6 are ignored.
                for (int i = 0; i < 7; i++) {
                    days[i] = (mask >> i & 1) != 0;
                }
                return WeekdayLabels.fromFlags(days);
            }
            case 20:
                // path never returns null; a missing id gives a missing node whose asText is
                // empty.
                return ((JsonNode) obj).path("id").asText();
            case 21: {
                JsonNode node = (JsonNode) obj;
                Iterator<JsonNode> iterator = node.path("houses").elements();
                while (iterator.hasNext()) {
                    JsonNode houseNode = iterator.next();
                    // Returns inside the loop, so only the first house flagged is_focused becomes
                    // a House; a missing houses array means no iterations at all.
                    if (!houseNode.path("is_focused").asBoolean(false)) {
                        continue;
                    }
                    String houseName = houseNode.path("house_name").asText("");
                    int houseId = houseNode.path("house_id").asInt(0);
                    ArrayList groups = new ArrayList<>();
                    houseNode.path("groups").elements().forEachRemaining(new JsonNodeCollector(groups, 3));
                    // Groups are ordered by GROUP_ORDER_KEY, while devices keep their JSON order.
                    Collections.sort(groups, Comparator.comparingInt(ScheduleComparators.GROUP_ORDER_KEY));
                    ArrayList<Device> devices = new ArrayList<>();
                    houseNode.path("devices").elements().forEachRemaining(new JsonNodeCollector(devices, 4));
                    return new House(houseId, houseName, true, groups, devices);
                }
                // No focused house yields null; used as an RxJava 3 map function, this ends the
                // stream with a NullPointerException.
                return null;
            }
            case 22: {
                JsonNode node = (JsonNode) obj;
                AuthDeviceApi.AuthUser user = new AuthDeviceApi.AuthUser();
                int userType = node.path("user_type").asInt(0);
                // Type 2 uses the phone number as the name, types 3, 5 and 7 use localized labels,
                // and any other or missing type (default 0) leaves the name empty.
                if (userType == 2) {
                    user.name = node.path("phone").asText("");
                } else if (userType == 3) {
                    user.name = App.instance.getString(R.string.text_qq_users);
                } else if (userType == 5) {
                    user.name = App.instance.getString(R.string.text_tourist);
                } else if (userType == 7) {
                    user.name = App.instance.getString(R.string.text_wechat_users);
                } else {
                    user.name = "";
                }
                JsonNode detail = node.path("detail");
                // A missing detail has size 0, so the user is returned with no devices added.
                for (int i = 0; i < detail.size(); i++) {
                    JsonNode item = detail.path(i);
                    // An item is identified by uuid whenever that field exists, whatever its
                    // value, otherwise by sn; a missing nickname becomes empty and a missing type
                    // becomes 0.
                    String id = item.has("uuid") ? item.path("uuid").asText("") : item.path("sn").asText("");
                    String nickname = item.path("nickname").asText("");
                    int type = item.path("type").asInt();
                    user.devices.add(new SharedDeviceInfo(id, nickname, type));
                }
                return user;
            }
            case 25:
                return ContentUtils.getIntValue((JsonNode) obj, "ir_extend_func_study", 0);
            case 27: {
                Optional optional = (Optional) obj;
                return optional.isPresent() ? ((SpeedOption) optional.get()).label : "";
            }
            case 28: {
                Integer value = (Integer) obj;
                // The integer counts tenths of a degree: 235 gives 23.5 followed by the unit sign,
                // with the default locale's decimal separator.
                return String.format(Locale.getDefault(), "%.1f\u2103", Float.valueOf(value.intValue() * 0.1F));
            }
            default: {
                Integer value = (Integer) obj;
                // Kind 29 and every kind without its own case here print the whole integer, so 23
                // becomes 23 followed by the same unit sign.
                return String.format(Locale.getDefault(), "%d\u2103", value);
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 3:
                // Longs 0 to 59 pass and 60 upward fail; negative values also pass.
                return ((Long) obj).longValue() < 60L;
            case 8:
                // Kinds 8 and 10 both keep only false values.
                return !((Boolean) obj);
            case 10:
                return !((Boolean) obj);
            case 23:
                // Keeps nodes with at least one element or field; Jackson reports size 0 for value
                // nodes, so a lone string or number node is dropped too.
                return ((JsonNode) obj).size() != 0;
            case 24:
                // Zero and negatives are filtered out.
                return ((Integer) obj).intValue() > 0;
            default: {
                int value = (Integer) obj;
                // Every other kind keeps only 2 and 3.
                return value == 2 || value == 3;
            }
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        // Kind plays no part: each true flag adds its code in a fixed order, so (true, false,
        // true) gives [E_yday, E_all] and all false gives an empty list.
        ArrayList<String> list = new ArrayList<>();
        if ((Boolean) obj) {
            list.add("E_yday");
        }
        if ((Boolean) obj2) {
            list.add("E_day7");
        }
        if ((Boolean) obj3) {
            list.add("E_all");
        }
        return list;
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        // Compares the serialized JSON text, so equal fields listed in a different order count as
        // different.
        return TextUtils.equals(((JsonNode) obj).toString(), ((JsonNode) obj2).toString());
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Boolean flag = (Boolean) obj;
        Integer value = (Integer) obj2;
        switch (kind) {
            case 6:
                // Kind 6 needs a true flag and a zero value; every other kind needs a true flag
                // and a non-zero value, so (true, 0) gives true only for kind 6.
                return flag.booleanValue() && value.intValue() == 0;
            default:
                return flag.booleanValue() && value.intValue() != 0;
        }
    }
}
