/*
 * Serves three Rx roles for the settings screen, with mode choosing the behaviour. As a Function
 * it maps a percentage to a level label. As a Consumer it writes strings into rows or posts a UI
 * action. It can also parse a device response into the activity's timeZone and then subscribe a
 * new instance in mode 7 to render it. As an Action it calls the activity's runOnMainThread. The
 * time zone text therefore depends on mode 6 running first, since mode 6 creates the mode 7
 * consumer that fills timeZoneText.
 */
package app.thermostat.click;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.oure.R;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import state.ObservableValue;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import app.thermostat.function.ValueMapper;

public final class ParamUpdateHandler implements Consumer, Function, Action {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public ParamUpdateHandler(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object apply(Object object) {
        int mod = this.mode;
        Context context = this.activity;
        int value = (Integer) object;
        switch(mod) {
            // Every mode other than 0 uses the bounds 0 to 5, 6 to 10 and 11 to 20, matching the
            // backlightOff bucketing in ParamClickListener. Negative values and values above 20
            // give text_close, and for example 12 gives high.
            default:
                if ((value >= 0) && (value <= 5)) {
                    return context.getString(R.string.low);
                }
                
                if ((value > 5) && (value <= 10)) {
                    return context.getString(R.string.label_status_air_quality_slight);
                }
                
                if ((value > 10) && (value <= 20)) {
                    return context.getString(R.string.high);
                }
                
                return context.getString(R.string.text_close);
                
            // Mode 0 uses the wider bounds 0 to 20, 21 to 30 and 31 to 50 of the backlightOn row.
            // For example, 40 gives high and 60 gives text_close.
            case 0:
                int value0 = value;
                if ((value0 >= 0) && (value0 <= 20)) {
                    return context.getString(R.string.low);
                }
                
                if ((value0 > 20) && (value0 <= 30)) {
                    return context.getString(R.string.label_status_air_quality_slight);
                }
                
                if ((value0 > 30) && (value0 <= 50)) {
                    return context.getString(R.string.high);
                }
                
                return context.getString(R.string.text_close);
        }
    }

    @Override
    public void accept(Object object) {
        switch(mode) {
            case 0:
                ((TextView) activity.binding.bgCfgText).setText(((String)object));
                break;
            case 1:
                activity.binding.backgroundCfg1Text.setText(((String)object));
                break;
            case 2:
                activity.binding.toleranceText.setText(((String)object));
                break;
            case 3:
                ((TextView) activity.binding.backlightOffText).setText(((String)object));
                break;
            case 4:
                ((TextView) activity.binding.backlightOnText).setText(((String)object));
                break;
            case 5:
                activity.postUiAction();
                break;
            case 6: {
                JsonNode response = (JsonNode)object;
                KP01C1510ParamSettingActivity target = this.activity;
                Objects.requireNonNull(target);
                // For an absent info array or field, path gives a missing node and asInt returns
                // its default of 0. Such a response therefore sets 0 hours and 0 minutes.
                JsonNode info = response.path("info");
                if (info != null) {
                    JsonNode first = info.path(0);
                    int cfg = first.path("time_zone").asInt(0);
                    // Each response replaces the activity's timeZone with a fresh ObservableValue.
                    // ParamClickListener mode 6 then reads the pair set here, and the subscription
                    // below observes only this new instance.
                    target.timeZone = new ObservableValue(Pair.create(0, 0));
                    int cfg2 = first.path("time_zone_mins").asInt(0);
                    target.timeZone.setValue(Pair.create(cfg, cfg2));
                    // The hours-and-minutes pair is mapped through ValueMapper.GMT_OFFSET_FORMAT,
                    // and the subscription is scoped by the activity's AutoDispose converter. Each
                    // resulting string goes to a mode 7 handler, which falls into the default
                    // branch below.
                    ObservableSubscribeProxy carryReq = (ObservableSubscribeProxy)((AutoDisposeConverter)target.bindUntilDestroy()).apply(new ObservableMap(target.timeZone.asObservable(), ValueMapper.GMT_OFFSET_FORMAT));
                    carryReq.subscribe(new ParamUpdateHandler(target, 7));
                }
                break;
            }
            // Mode 7 and any other mode that is not listed write into timeZoneText.
            default:
                ((TextView) activity.binding.timeZoneText).setText(((String)object));             
        }
    }

    @Override
    public void run() {
        // As an Action, this ignores mode entirely.
        activity.runOnMainThread();
    }
}
