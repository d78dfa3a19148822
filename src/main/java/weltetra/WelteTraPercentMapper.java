/*
 * Maps an Integer to the text made by the mode configuration screen's formatPercent, for use as an
 * RxJava Function; every kind takes the same path.
 */
package weltetra;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import io.reactivex.rxjava3.functions.Function;

public final class WelteTraPercentMapper implements Function {
    public final int kind;
    public final ActivityDeviceWelteTraKP09C0200ModeConfig activity;
    public WelteTraPercentMapper(ActivityDeviceWelteTraKP09C0200ModeConfig config, int kind) {
        this.kind = kind;
        this.activity = config;
    }

    @Override
    public final Object apply(Object obj) {switch (kind) {
        default: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            int ft = ActivityDeviceWelteTraKP09C0200ModeConfig.DEFAULT_MODE;
            // The input must be an Integer: any other type throws ClassCastException.
            return activity.formatPercent(((Integer) obj).intValue());
        }
    }}
}
