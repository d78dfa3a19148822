/*
 * Packs many small callbacks into one class. Each shared instance carries a fixed kind number, and
 * every interface method switches on that kind to pick a branch, so one object can act as a
 * mapper, a filter, a comparer or a combiner depending on which method is invoked. Most branches
 * turn device values into display text: temperatures with ℃, clock times, GMT offsets, weekday
 * labels and option labels. Others test JSON replies or integers, parse a WeChat token reply, or
 * put an integer into a JSON object. A kind with no case of its own falls to that method's default
 * branch, and kind is the only state an instance holds.
 */
package app.api;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.callback.ItemMappers;
import app.common.WeekdayLabels;
import app.device.options.AngleOption;
import app.device.options.ModeOption;
import com.fenmedex.app.exception.JSONFormatException;
import app.json.JsonUtils;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.pritarel.Camera;

import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import com.orhanobut.logger.Logger;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The interfaces are used raw, so every argument and result is Object and each branch casts.
 * Passing a branch the wrong type fails with ClassCastException at run time, not at compile time.
 */
public final class MultiFunction implements Function, BiPredicate, Predicate, com.chad.library.adapter.base.listener.OnItemClickListener, Camera.successCallback, BiFunction {
    /**
     * There are thirty shared instances, one for each kind from 0 to 29. A kind without a case in
     * a method gets that method's default behavior.
     */
    public static final MultiFunction FUNC_0 = new MultiFunction(0);
    public static final MultiFunction FUNC_1 = new MultiFunction(1);
    public static final MultiFunction FUNC_2 = new MultiFunction(2);
    public static final MultiFunction FUNC_3 = new MultiFunction(3);
    public static final MultiFunction FUNC_4 = new MultiFunction(4);
    public static final MultiFunction FUNC_5 = new MultiFunction(5);
    public static final MultiFunction FUNC_6 = new MultiFunction(6);
    public static final MultiFunction FUNC_7 = new MultiFunction(7);
    public static final MultiFunction FUNC_8 = new MultiFunction(8);
    public static final MultiFunction FUNC_9 = new MultiFunction(9);
    public static final MultiFunction FUNC_10 = new MultiFunction(10);
    public static final MultiFunction FUNC_11 = new MultiFunction(11);
    public static final MultiFunction FUNC_12 = new MultiFunction(12);
    public static final MultiFunction FUNC_13 = new MultiFunction(13);
    public static final MultiFunction FUNC_14 = new MultiFunction(14);
    public static final MultiFunction FUNC_15 = new MultiFunction(15);
    public static final MultiFunction FUNC_16 = new MultiFunction(16);
    public static final MultiFunction FUNC_17 = new MultiFunction(17);
    public static final MultiFunction FUNC_18 = new MultiFunction(18);
    public static final MultiFunction FUNC_19 = new MultiFunction(19);
    public static final MultiFunction FUNC_20 = new MultiFunction(20);
    public static final MultiFunction FUNC_21 = new MultiFunction(21);
    public static final MultiFunction FUNC_22 = new MultiFunction(22);
    public static final MultiFunction FUNC_23 = new MultiFunction(23);
    public static final MultiFunction FUNC_24 = new MultiFunction(24);
    public static final MultiFunction FUNC_25 = new MultiFunction(25);
    public static final MultiFunction FUNC_26 = new MultiFunction(26);
    public static final MultiFunction FUNC_27 = new MultiFunction(27);
    public static final MultiFunction FUNC_28 = new MultiFunction(28);
    public static final MultiFunction FUNC_29 = new MultiFunction(29);

    /**
     * The callers' names for the shared instances above.
     */
    public static final MultiFunction STATUS_COMPARER = FUNC_1;
    public static final MultiFunction LAYOUT_MAPPER = FUNC_2;
    public static final MultiFunction SWING_MAPPER = FUNC_5;
    public static final MultiFunction POWER_MAPPER = FUNC_6;
    public static final MultiFunction MODE_MAPPER = FUNC_7;
    public static final MultiFunction TEMP_MAPPER = FUNC_8;
    public static final MultiFunction FORMAT_TIME_RANGE = FUNC_9;
    public static final MultiFunction FORMAT_WEEK = FUNC_10;
    public static final MultiFunction TEMP_MIN_FORMATTER = FUNC_11;
    public static final MultiFunction SLEEP_MODE_TEMP_FORMATTER = FUNC_12;
    public static final MultiFunction CHILD_MODE_TEMP_FORMATTER = FUNC_13;
    public static final MultiFunction COMFORTABLE_MODE_TEMP_FORMATTER = FUNC_14;
    public static final MultiFunction STRONG_MODE_TEMP_FORMATTER = FUNC_15;
    public static final MultiFunction FORMAT_TIME_ZONE = FUNC_16;
    public static final MultiFunction TIME_FORMAT = FUNC_17;
    public static final MultiFunction WEEK_FORMAT = FUNC_18;
    public static final MultiFunction ADJUST_MAPPER = FUNC_19;
    public static final MultiFunction STATUS_MAPPER = FUNC_20;
    /**
     * INSTANCE and NON_EMPTY_RESPONSE are the same object, kind 21.
     */
    public static final MultiFunction INSTANCE = FUNC_21;
    // test: the reply is a non-empty JSON node (ACLearnDialog's poll filter).
    public static final MultiFunction NON_EMPTY_RESPONSE = FUNC_21;
    /**
     * onItemClick never reads kind, so any instance would dispatch clicks the same way.
     */
    public static final MultiFunction ITEM_CLICK_LISTENER = FUNC_23;
    /**
     * Kind 26 has its own branch only in the one-argument apply, which turns a list of strings
     * into an array.
     */
    public static final MultiFunction FETCH_CHART_DATA = FUNC_26;
    /**
     * Kind 28 has its own branch only in the one-argument test, which checks ir_dl_file_status.
     */
    public static final MultiFunction MAPPER = FUNC_28;
    // BiFunction: the camera's firmware number (Integer) put as "f_w" into the version reply (camera upgrade check).
    public static final MultiFunction ZIPPER = FUNC_0;

    /**
     * Chooses the branch in every switch below and is fixed at construction.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Any kind without its own case, such as 19 or 20, formats an Integer as "%d℃" in the default
     * branch.
     */
    @Override
    public Object apply(Object t) throws Exception {
        switch (this.kind) {
            case 0: {
                final String s = (String) t;
                // The whole raw reply is logged at error level before it is parsed.
                Logger.e((String) t);
                JsonNode json;
                try {
                    // A malformed reply becomes JSONFormatException, so callers see that type
                    // rather than the Jackson exception.
                    json = JsonUtils.readTree(s);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    throw new JSONFormatException();
                }
                // A reply that carries errcode is treated as a failure even if token fields are
                // also present. The message is "code:text": errcode 5 with errmsg "bad" gives
                // "5:bad", and a missing errmsg gives "5:".
                if (json.has("errcode")) {
                    final int errcode = json.path("errcode").asInt(0);
                    final String errmsg = json.path("errmsg").asText("");
                    throw new Exception(errcode + ":" + errmsg);
                } else {
                    // Missing or null token fields become empty strings through asText(""), so no
                    // WechatToken field is null on this path.
                    String accessToken = json.path("access_token").asText("");
                    String refreshToken = json.path("refresh_token").asText("");
                    String openid = json.path("openid").asText("");
                    String unionid = json.path("unionid").asText("");
                    WechatToken wechatToken = new WechatToken();
                    wechatToken.accessToken = accessToken;
                    wechatToken.refreshToken = refreshToken;
                    wechatToken.openId = openid;
                    wechatToken.unionId = unionid;
                    return wechatToken;
                }
            }
            case 2: {
                return ViewUtils.divideInteger((Integer) t, 4);
            }
            case 5: {
                // An empty Optional yields "", never null. Cases 5 and 7 differ only in the option
                // type they cast to.
                final Optional opt = (Optional) t;
                return opt.isPresent() ? ((AngleOption) opt.get()).label : "";
            }
            case 7: {
                final Optional opt = (Optional) t;
                return opt.isPresent() ? ((ModeOption) opt.get()).label : "";
            }
            case 8: {
                final Optional opt = (Optional) t;
                // A present value goes through ItemMappers.CELSIUS_FORMAT. orElse("") keeps the
                // result a String when the Optional is empty.
                return (String)opt.map(ItemMappers.CELSIUS_FORMAT).orElse("");
            }
            case 6: {
                // Returns a Boolean: true for 2 and above, false for 1, 0 or negative values.
                return ((Integer) t) > 1;
            }
            case 9: {
                final Pair<Integer, Integer> p = (Pair<Integer, Integer>) t;
                // Each bound of the pair is split by 60 into two fields, start then end, joined by
                // "~". %02d pads to at least two digits but never truncates, and the default
                // locale decides which digit characters are printed.
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        /* start */
                        ViewUtils.divideInteger(p.first, 60),
                        ContentUtils.remainderInteger(p.first, 60),
                        /* end */
                        ViewUtils.divideInteger(p.second, 60),
                        ContentUtils.remainderInteger(p.second, 60));
            }
            case 10: {
                // Cases 10 and 18 both pass the boolean array to WeekdayLabels.formatWeekdays.
                return WeekdayLabels.formatWeekdays((boolean[]) t);
            }
            // Cases 11 to 15 and the default branch produce the same text, the integer followed by
            // ℃: 26 gives "26℃" and -3 gives "-3℃".
            case 11: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
            case 12: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
            case 13: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
            case 14: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
            case 15: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
            case 16: {
                final Pair<Integer, Integer> value = (Pair<Integer, Integer>) t;
                // The sign is "-" only when hours are below 0, so (0,0) prints "GMT+00:00".
                // Minutes are not made absolute. For example (8,30) gives "GMT+08:30".
                return String.format(Locale.getDefault(), "GMT%s%02d:%02d",
                        value.first < 0 ? "-" : "+",
                        Math.abs(value.first), value.second);
            }
            case 17: {
                // Hour and minute from the pair, each padded to two digits: (7, 5) gives "07:05".
                final Pair<Integer, Integer> value = (Pair<Integer, Integer>) t;
                return String.format(Locale.getDefault(), "%02d:%02d",
                        value.first, value.second);
            }
            case 18: {
                return WeekdayLabels.formatWeekdays((boolean[]) t);
            }
            case 25: {
                // A whole-hour offset with the minutes fixed at 00: 8 gives "GMT+08:00", -5 gives
                // "GMT-05:00" and 0 gives "GMT+00:00".
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "GMT%s%02d:%02d",
                        value < 0 ? "-" : "+",
                        Math.abs(value), 0);
            }
            case 26: {
                // new String[0] lets toArray allocate a String[] of the list's size. An empty list
                // gives an empty array.
                return ((ArrayList<String>) t).toArray(new String[0]);
            }

            default: {
                final Integer value = (Integer) t;
                return String.format(Locale.getDefault(), "%d℃", value);
            }
        }
    }


    /**
     * A kind without a case of its own behaves like case 21: true only for a JSON node with at
     * least one field or element, so a plain value node gives false.
     */
    @Override
    public boolean test(Object o) {
        switch (this.kind) {
            case 21: {
                return ((JsonNode) o).size() != 0;
            }
            case 28:{
                // A missing ir_dl_file_status reads as 0, so the test is false until the field
                // equals 2.
                return ((JsonNode) o).path("ir_dl_file_status").asInt(0) == 2;
            }
            case 20:{
                // Cases 20 and 3 unbox their argument, so a null argument throws
                // NullPointerException.
                return ((Integer) o) == 0;
            }
            case 3: {
                return ((Integer) o) == 2 || (Integer) o == 3;
            }
            default:{
                return ((JsonNode) o).size() != 0;
            }

        }
    }

    /**
     * Behaves the same for every kind. It looks up the tapped item by position and passes that
     * position to the item's own listener. A null item or a null listener makes the tap do
     * nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        final DeviceInfoAdapter.InfoItem item = (DeviceInfoAdapter.InfoItem) adapter.getItem(position);
        if (null != item) {
            final DeviceInfoAdapter.OnSelectListener eventClick = item.listener;
            if (eventClick != null) {
                eventClick.onSelect(position);
            }
        }
    }

    /**
     * No kind has a branch here, so every instance ignores the camera result.
     */
    @Override
    public void success(boolean isSuccess) {
        switch (this.kind) {

            default: {
                return;
            }
        }
    }

    /**
     * Compares two JSON nodes by their serialized text. Objects with the same fields in a
     * different insertion order compare unequal. Case 1 and the default branch compare the same
     * two strings.
     */
    @Override
    public boolean test(Object t1, Object t2) {
        switch (this.kind) {
            case 1: {
                final JsonNode o1 = (JsonNode) t1;
                final JsonNode o2 = (JsonNode) t2;
                return o1.toString().equals(o2.toString());
            }

            default: {
                final JsonNode o1 = (JsonNode) t1;
                final JsonNode o2 = (JsonNode) t2;
                return TextUtils.equals(o1.toString(), o2.toString());
            }
        }
    }

    /**
     * Behaves the same for every kind. It writes the Integer under "f_w" into the given ObjectNode
     * and returns that same node, so the second argument is changed in place.
     */
    @Override
    public Object apply(Object o, Object o2) {
        switch (this.kind) {

            default: {
                final Integer value = (Integer) o;
                final ObjectNode json = (ObjectNode) o2;
                json.put("f_w", value);
                return json;
            }
        }
    }
}
