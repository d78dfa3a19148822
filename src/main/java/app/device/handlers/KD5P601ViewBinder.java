/*
 * Binds a KD5P601 screen's observable values to its views, with the constructor's id choosing the
 * binding. As a consumer, ids 0 to 12 push a Boolean, Integer or String into a view property, id
 * 13 passes a pending temperature to activity.sendSet, and other ids raise that pending
 * temperature by one. As a function, id 0 renders the target temperature and stores it, id 1 turns
 * an error code into a message, and other ids build a countdown text. As a predicate, it lets
 * events through only while the activity is unlocked.
 */
package app.device.handlers;

import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.oure.R;

import java.util.Optional;
import app.json.JsonUtils;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * KD5P601 界面的数据绑定，按 id 分发
 */
public final class KD5P601ViewBinder implements Consumer, Function, Predicate {

    public final int id;
    public final KD5P601Activity activity;

    public KD5P601ViewBinder(KD5P601Activity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The item's type must match the id: Boolean for 0 to 5 and 10 to 12, Integer for 6,
        // String for 7 to 9; id 13 and the default ignore it.
        switch (id) {
            case 0:
                ((ImageButton) activity.binding.imageButtonSwitch).setEnabled((Boolean) o);
                return;
            // The overlay is hidden when the value is true, the reverse of ids 2 and 3.
            case 1:
                ((ImageView) activity.binding.imageViewOverlay).setVisibility((Boolean) o ? View.GONE : View.VISIBLE);
                return;
            case 2:
                activity.binding.layoutAlert.setVisibility((Boolean) o ? View.VISIBLE : View.GONE);
                return;
            // INVISIBLE rather than GONE keeps the content's space in the layout while hidden.
            case 3:
                activity.binding.layoutContent.setVisibility((Boolean) o ? View.VISIBLE : View.INVISIBLE);
                return;
            // A false value dims the view to 20% opacity instead of hiding it; id 5 does the same
            // for the icon.
            case 4:
                ((ImageView) activity.binding.imageViewIndicator).setAlpha((Boolean) o ? 1.0f : 0.2f);
                return;
            case 5:
                ((ImageView) activity.binding.imageViewIcon).setAlpha((Boolean) o ? 1.0f : 0.2f);
                return;
            case 6:
                activity.binding.viewBackground.setBackgroundColor((Integer) o);
                return;
            case 7:
                activity.binding.textViewValue.setText((String) o);
                return;
            case 8:
                activity.binding.textViewMessage.setText((String) o);
                return;
            case 9:
                activity.binding.textViewStatus.setText((String) o);
                return;
            case 10:
                ((ImageButton) activity.binding.imageButtonMode).setSelected((Boolean) o);
                return;
            case 11:
                ((ImageButton) activity.binding.imageButtonSetting).setSelected((Boolean) o);
                return;
            case 12:
                ((ImageButton) activity.binding.imageButtonSetting).setEnabled((Boolean) o);
                return;
            case 13:
                // 发送暂存的热水设定温度
                if (activity.pendingTargetTemp.getValue().orElse(-1) != -1) {
                    // The pending value is sent once and then cleared, so a repeat call with
                    // nothing pending sends nothing. When the last status reports mode 1, mode 0
                    // goes out in the same message.
                    Integer temp = activity.pendingTargetTemp.getValue().get();
                    ObjectNode node = JsonUtils.createObjectNode();
                    node.put("hw_temp_set", temp);
                    if (activity.lastStatus.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    activity.sendSet(node);
                    activity.pendingTargetTemp.setValue(Optional.empty());
                }
                return;
            // Steps up from the pending value if present, otherwise from targetTemp, capped at
            // fgpStatus: with targetTemp 40, nothing pending and a cap of 45, the pending value
            // becomes 41; at 45 it stays 45.
            default: {
                // 设定温度加一，不超过上限
                int temp = activity.pendingTargetTemp.getValue().orElse(activity.targetTemp.getValue()) + 1;
                ViewUtils.setOptionalValue(Math.min(activity.fgpStatus.getValue(), temp), activity.pendingTargetTemp);
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (id) {
            case 0: {
                // Only the low byte is compared, so 413 (0x19D) also reads as off. When off,
                // targetTemp becomes 15, or fgpStatus if smaller, and a later step up starts
                // there; otherwise it takes the raw value, so 42 shows "42".
                Integer v = (Integer) o;
                // 低字节为 157 时显示为关闭
                if ((v & 0xff) == 157) {
                    activity.targetTemp.setValue(Math.min(15, activity.fgpStatus.getValue()));
                    return "off";
                } else {
                    activity.targetTemp.setValue(v);
                    return String.valueOf(v);
                }
            }
            case 1: {
                int v = (Integer) o;
                switch (v) {
                    case 2:
                        return activity.getString(R.string.msg_error_Power_board_over_temperature_protection);
                    case 3:
                        return activity.getString(R.string.msg_error_over_power_protection);
                    case 12:
                        return activity.getString(R.string.msg_error_probe_abnomality);
                    case 13:
                        return activity.getString(R.string.msg_error_over_temp_protetion);
                    case 14:
                        return activity.getString(R.string.msg_error_heat_protection);
                    case 15:
                        // Code 15 also reads element 6 of bg_cfg in the last status and stores it
                        // in antifreezeMode only when above 1; 0, 1 or an absent value leave it
                        // unchanged.
                        int runStatus = activity.lastStatus.path("bg_cfg").path(6).asInt(0);
                        if (runStatus > 1) {
                            activity.antifreezeMode.setValue(runStatus);
                        }
                        return activity.getString(R.string.msg_error_antifreeze_trigger);
                    case 16:
                        return activity.getString(R.string.msg_error_relay_failure);
                    case 17:
                        return activity.getString(R.string.msg_error_inner_probe_short_circuit);
                    case 18:
                        return activity.getString(R.string.msg_error_outer_probe_short_circuit);
                    case 19:
                        return activity.getString(R.string.msg_error_interior_probe_open_circuit);
                    case 20:
                        return activity.getString(R.string.msg_error_outer_probe_open_circuit);
                    case 21:
                        return activity.getString(R.string.msg_error_probe_short_circuit);
                    case 22:
                        return activity.getString(R.string.msg_error_probe_open_circuit);
                    case 23:
                        return activity.getString(R.string.msg_error_overvoltage_protection);
                    case 24:
                        return activity.getString(R.string.msg_error_voltage_overload_alarm);
                    // Any code not listed, including 0 and 1, shows the unknown text.
                    default:
                        return activity.getString(R.string.common_unknown);
                }
            }
            default: {
                // The plural form is chosen by pair.second with a floor of 1, so 0 uses the form
                // for 1; both pair values are passed as format arguments, first then second.
                Pair pair = (Pair) o;
                return activity.getResources()
                        .getQuantityString(R.plurals.text_dehum_count_down_1,
                                Math.max((Integer) pair.second, 1), pair.first, pair.second);
            }
        }
    }

    @Override
    public boolean test(Object o) {
        // The id and item are ignored; while locked, the lock message is shown and returning false
        // stops the event.
        if (activity.isLocked()) {
            activity.showLockMessage();
            return false;
        } else {
            return true;
        }
    }

}
