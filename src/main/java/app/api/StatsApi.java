/*
 * Builds the device_stats ubus requests for a device's statistics. These cover other recorded
 * values over a range or by date, electricity use by date or by range, on/off times, and setting
 * the device's timezone. Every request carries the stored user id and the serial.
 * getElectricInfoByDate and getTurnInfo send a date part only when it is given, with null marking
 * an absent Integer and -1 an absent int. Only setTimezone attaches an error handler.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.UserAuthStore;

import app.callback.ResultHandler;
import app.json.JsonUtils;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;

public final class StatsApi {

    /**
     * Each key name goes, in order, into a JSON array under keys. unit is fixed to month whatever
     * the range, and the Maybe is returned raw.
     */
    public static Maybe getOtherInfo(String sn, String startTime, String endTime, String[] infoJson) {
        ObjectNode jsonNode = JsonUtils.newObjectNode();
        ArrayNode array = JsonUtils.newArrayNode();
        for (String info :
                infoJson) {
            array.add(info);
        }
        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        jsonNode.put("sn", sn);
        jsonNode.put("start_time", startTime);
        jsonNode.put("end_time", endTime);
        jsonNode.set("keys", array);
        jsonNode.put("unit", "month");
        return UbusClient.INSTANCE.call("device_stats", "other_info_get", jsonNode);
    }

    /** The name DalleRaMonthFragment calls getOtherInfo by. */
    public static Maybe queryHistory(String sn, String startTime, String endTime, String[] infoJson) {
        return getOtherInfo(sn, startTime, endTime, infoJson);
    }

    /**
     * @param sn 设备的sn号
     * @return 成功
     */
    public static Maybe<JsonNode> getElectricInfoByDate(String sn, Integer year, Integer month, Integer day, Integer hour) {
        ObjectNode jsonNode = JsonUtils.newObjectNode();
        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        jsonNode.put("sn", sn);
        // A null part is left out. For example, passing only year and month sends just those two
        // date keys.
        if (year != null) {
            jsonNode.put("year", year);
        }
        if (month != null) {
            jsonNode.put("month", month);
        }
        if (day != null) {
            jsonNode.put("day", day);
        }
        if (hour != null) {
            jsonNode.put("hour", hour);
        }
        return UbusClient.INSTANCE.call("device_stats", "E_info_get", jsonNode);
    }

    /**
     * snstring	必须
     * start_time 	int
     * 执行时间(确保start_time<end_time)
     * end_time 	int
     * 查询终止时间
     * unit 	string
     * 时间颗粒度
     * timezone 	int
     * 时区
     *
     * @param sn         设备的sn号
     * @param start_time 开始时间
     * @param end_time   结束时间
     * @param unit       时间单位
     * @param timezone   时区
     * @return 成功
     */
    public static Maybe<JsonNode> getElectricInfoByRange(String sn, long start_time, long end_time, String unit, int timezone) {
        ObjectNode jsonNode = JsonUtils.newObjectNode();
        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        jsonNode.put("sn", sn);
        // The times and timezone are sent exactly as given. This uses the same E_info_get method
        // as getElectricInfoByDate, and the two requests differ only in the keys present.
        jsonNode.put("start_time", start_time);
        jsonNode.put("end_time", end_time);
        jsonNode.put("unit", unit);
        jsonNode.put("timezone", timezone);
        return UbusClient.INSTANCE.call("device_stats", "E_info_get", jsonNode);
    }

    /**
     * 返回指定sn在指定日期内的数据
     *
     * @param sn    设备的sn号
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 数据
     */
    public static Maybe<JsonNode> getOtherInfoByDate(String sn, Integer year, Integer month, Integer day, Integer hour, String... keys) {
        ObjectNode jsonNode = JsonUtils.newObjectNode();

        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        jsonNode.put("sn", sn);
        // Unlike month, day and hour, year is always put. Jackson's put(String, Integer) stores a
        // null year as a JSON null.
        jsonNode.put("year", year);
        if (month != null) {
            jsonNode.put("month", month);
        }
        if (day != null) {
            jsonNode.put("day", day);
        }
        if (hour != null) {
            jsonNode.put("hour", hour);
        }
        jsonNode.set("keys", JsonUtils.toArrayNode(keys));
        return UbusClient.INSTANCE.call("device_stats", "other_info_get", jsonNode);
    }


    /**
     * 参数为 -1 时不传
     *
     * @param sn         指定的sn
     * @param year       int	可选
     * @param month      int	可选
     * @param day        int	可选
     * @param start_year int	可选
     * @param end_year   int	可选
     * @return 开关时间
     */
    public static Maybe<JsonNode> getTurnInfo(String sn, int year, int month, int day, int start_year, int end_year) {
        ObjectNode params = JsonUtils.newObjectNode();
        params.put("sn", sn);
        params.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        // start_year and end_year are sent as year_start and year_end. For example, (sn, -1, 6,
        // -1, -1, -1) sends only sn, user_id and month 6.
        if (year != -1) {
            params.put("year", year);
        }
        if (month != -1) {
            params.put("month", month);
        }
        if (day != -1) {
            params.put("day", day);
        }
        if (start_year != -1) {
            params.put("year_start", start_year);
        }
        if (end_year != -1) {
            params.put("year_end", end_year);
        }
        return UbusClient.INSTANCE.call("device_stats", "dev_trun_info_get", params);
    }


    //设置时区
//   user_id
// string	必须
//             用户id
//    timezone
// int	必须
//             设置时区
//    timezone_mins
// int	必须
//             配置分钟级别时区
//    sn
// string	必须
    public static Maybe<JsonNode> setTimezone(String sn, final int timezone, final int timezone_mins) {
        ObjectNode jsonNode = JsonUtils.newObjectNode();
        jsonNode.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        jsonNode.put("timezone", timezone);
        jsonNode.put("timezone_mins", timezone_mins);
        jsonNode.put("sn", sn);
        // Errors go to a ResultHandler built with the serial and kind 2. doOnError only observes
        // them, so they still reach the subscriber.
        return UbusClient.INSTANCE.call("device_stats", "dev_timezone_set", jsonNode)
                .doOnError(new ResultHandler(sn, 2));
    }

}
