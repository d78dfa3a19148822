/*
 * Reports RxJava errors on the linkage settings screen by showing the throwable's localized
 * message as a toast; both kinds do exactly the same thing.
 */
package app.boiler;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import app.ui.widget.ToastUtil;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

public final class LinkageSetErrorConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;


    public /* synthetic */ LinkageSetErrorConsumer(ActivityDeviceBoilerCompanionKP1C17LinkageSet f,int kind) {
        this.kind = kind;
        this.activity = f;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind){
            case 0 -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                Throwable th = (Throwable) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // The requireNonNull just above throws before any toast if the activity reference
                // is null. The activity serves as the toast's context.
                ToastUtil.show(activity, th.getLocalizedMessage());
            }
            default -> {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet activity = this.activity;
                Throwable th = (Throwable) obj;
                int i = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, th.getLocalizedMessage());
            }
        }
    }
}
