/*
 * Turns integer settings from the advanced screen into display strings, using the activity as the
 * Context for resources. Kind 0 formats an antifreeze value, and any other kind maps a mode flag
 * to the auto or manual label.
 */
package app.boiler;

import android.content.Context;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;

public final class AdvanceTextMapper implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17Advance activity;

    public /* synthetic */ AdvanceTextMapper(ActivityDeviceBoilerCompanionKP1C17Advance f,int kind) {
        this.kind = kind;
        this.activity = f;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind){
            case 0 -> {
                Context context = this.activity;
                Integer num = (Integer) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17Advance.DEFAULT_VALUE;
                Objects.requireNonNull(context);
                // 0 maps to the close string. Any other value is formatted in the default locale
                // with a degree sign, so 7 becomes "7℃".
                return num.intValue() == 0 ? context.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", new Object[]{num});
            }
            default ->{
                Context context = this.activity;
                Integer num = (Integer) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17Advance.DEFAULT_VALUE;
                Objects.requireNonNull(context);
                // Only 0 means auto; 1, or any other nonzero value, gives the manual label.
                return context.getString(num.intValue() == 0 ? R.string.mode_sport_auto : R.string.mode_sport_manual);
            }
        }
    }
}
