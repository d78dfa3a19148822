package app.thermostat.callback;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * The steps of a screen's request. As a Consumer: 1 fills the fan-constant screen's three fields
 * from the reply's "fan_const" array, 3 (fan constants saved) says so and closes that screen, and
 * any other kind (a request starting) shows the HUD. As an Action (the request finished) and as a
 * Function (the reply arriving, passed on unchanged) it hides the HUD.
 */
public final class ResponseCallback implements Consumer, Action, Function {

    public final int kind;
    public final BaseActivity activity;

    public ResponseCallback(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 1: {
                ActivityDeviceThermostatKP01C1510FanConstant activity = (ActivityDeviceThermostatKP01C1510FanConstant) this.activity;
                JsonNode fanConst = ((JsonNode) value).path("fan_const");
                // Missing entries leave their field as it is.
                if (fanConst.has(0)) {
                    ((EditText) activity.binding.pickerOne).setText(fanConst.path(0).asText());
                }
                if (fanConst.has(1)) {
                    ((EditText) activity.binding.actionText).setText(fanConst.path(1).asText());
                }
                if (fanConst.has(2)) {
                    ((EditText) activity.binding.titleText).setText(fanConst.path(2).asText());
                }
                break;
            }
            case 3:
                ToastUtil.show(activity, activity.getString(R.string.common_text_operate_successfully));
                activity.finish();
                break;
            default:
                activity.postUiAction();
                break;
        }
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }

    @Override
    public final Object apply(Object value) {
        activity.runOnMainThread();
        return value;
    }
}
