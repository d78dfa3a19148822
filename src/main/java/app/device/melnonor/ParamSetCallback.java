/*
 * Maps and shows values on the parameter screen as both an RxJava Function and a Consumer, with
 * the action number picking the branch in each role separately. As a Function, action 0 turns the
 * backlight flag into a close or open label, and any other action turns a main-data index into a
 * sensor name. As a Consumer, actions 0 to 2 write a string into the backlight, main-data or
 * time-zone text, and any other action shows an error toast. An instance with action 1 therefore
 * maps an integer in apply and fills the main-data text in accept.
 */
package app.device.melnonor;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.oure.R;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.ui.widget.ToastUtil;

public final class ParamSetCallback implements Consumer, Function {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet activity;

    public ParamSetCallback(ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500ParamSet;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.action) {
            case 0:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = this.activity;
                Boolean bool = (Boolean) obj;
                int i = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                // true gives the text_close string and false gives text_open_2, the same pairing
                // ParamSetClickListener uses for the backlight picker's value text.
                return activityDeviceMelnoNorSystemK01C0500ParamSet.getString(bool.booleanValue() ? R.string.text_close : R.string.text_open_2);
            default:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet2 = this.activity;
                Integer num = (Integer) obj;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet2);
                int intValue = num.intValue();
                // Indexes 0 to 4 give PM2.5, TVOC, E-CO2, and then the localized temperature and
                // humidity labels. For example, 2 yields E-CO2, and any number outside 0 to 4
                // yields an empty string.
                return intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? "" : activityDeviceMelnoNorSystemK01C0500ParamSet2.getString(R.string.label_status_humidity) : activityDeviceMelnoNorSystemK01C0500ParamSet2.getString(R.string.label_status_temperature) : "E-CO2" : "TVOC" : "PM2.5";
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.action) {
            case 0:
                // Each text branch casts the value to String, so the stream that feeds it must
                // emit strings, such as those produced by apply.
                this.activity.binding.textBacklight.setText((String) obj);
                return;
            case 1:
                this.activity.binding.textMainData.setText((String) obj);
                return;
            case 2:
                this.activity.binding.textTimeZone.setText((String) obj);
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet activityDeviceMelnoNorSystemK01C0500ParamSet = this.activity;
                Throwable th = (Throwable) obj;
                int i = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500ParamSet);
                ToastUtil.show(activityDeviceMelnoNorSystemK01C0500ParamSet, th.getLocalizedMessage());
                return;
        }
    }
}
