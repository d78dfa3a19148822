/*
 * Holds callbacks for ActivityDeviceParamSetting in three roles chosen by classId. As a consumer
 * it writes a string into one TextView of the activity's binding, or shows an error as a toast for
 * 5. As a Function it turns an integer into display text, either through formatValue or by mapping
 * it onto level labels. As an Action it calls runOnMainThread. The accept and apply case tables
 * differ, so classId 2 means the textLevel field in accept and the 0 to 50 scale in apply.
 */
package app.device.listener2;

import android.content.Context;

import com.fenmedex.app.device.ActivityDeviceParamSetting;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class DeviceParamValueCallback implements Consumer, Function, Action {
    // selects which of the callbacks below this instance performs
    public final int classId;
    public final ActivityDeviceParamSetting activity;

    @Override 
    public void accept(Object p) {
        // The default case handles 6, the time zone text set up by DeviceParamFieldCallback, and
        // any other unlisted classId.
        int idx = this.classId;
        switch (idx) {
            case 0: {
                String s = (String)p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textOffset.setText(s);
                break;
            }
            case 1: {
                String text = (String) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textLimit.setText(text);
                break;
            }
            case 2: {
                String text = (String) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textLevel.setText(text);
                break;
            }
            case 3: {
                String text = (String) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textSensitivity.setText(text);
                break;
            }
            case 4: {
                String text = (String) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textDelay.setText(text);
                break;
            }
            case 5: {
                Throwable error = (Throwable) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                ToastUtil.show(instance, error.getLocalizedMessage());
                break;
            }
            default: {
                String text = (String) p;
                ActivityDeviceParamSetting instance = (ActivityDeviceParamSetting) this.activity;
                instance.binding.textTimeZone.setText(text);
                break;
            }
        }
    }

    @Override 
    public Object apply(Object p) {
        int idx = this.classId;
        switch (idx) {
            case 0: {
                // Unboxes the input, so a null or non-Integer value throws.
                int value = (Integer)p;
                ActivityDeviceParamSetting activity = (ActivityDeviceParamSetting) this.activity;
                return activity.formatValue(value);
            }
            case 2: {
                int value = (Integer)p;
                Context ctx = (Context) this.activity;
                // Scale for classId 2: 0 to 20 is low, 21 to 30 the slight label, 31 to 50 high,
                // and anything negative or above 50 the close label. For example, 25 gives slight
                // and 60 gives close.
                int min = 20;
                int max = 30;
                if(value >= 0 && value <= min) {
                    return ctx.getString(R.string.low);
                } else if(value > min && value <= max) {
                    return ctx.getString(R.string.label_status_air_quality_slight);
                } else if (value > max && value <= 50) {
                    return ctx.getString(R.string.high);
                }
                return ctx.getString(R.string.text_close);
            }
            default: {
                int value = (Integer)p;
                Context ctx = (Context) this.activity;
                // Every classId other than 0 and 2, including 1, 3 and 4, uses this smaller scale:
                // 0 to 5 low, 6 to 10 slight, 11 to 20 high, otherwise close. For example, 25,
                // which is slight on the classId 2 scale, gives close here.
                int min = 5;
                int max = 10;
                if(value >= 0 && value <= min) {
                    return ctx.getString(R.string.low);
                } else if(value > min && value <= max) {
                    return ctx.getString(R.string.label_status_air_quality_slight);
                } else if(value > max && value <= 20) {
                    return ctx.getString(R.string.high);
                } else
                    return ctx.getString(R.string.text_close);
            }
        }
    }

    public DeviceParamValueCallback(ActivityDeviceParamSetting activity, int index) {
        this.classId = index;
        this.activity = activity;
    }

    @Override 
    public void run() {
        // Ignores classId; every instance used as an Action does the same thing.
        this.activity.runOnMainThread();
    }
}
