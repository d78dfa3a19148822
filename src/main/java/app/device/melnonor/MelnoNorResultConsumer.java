/*
 * Receives RxJava callbacks for the main control screen, with the action number picking the
 * handling: actions 0 and 2 show an error's localized message as a toast, and action 1 takes a
 * string array and requests stats with it for the current hour. That request subscribes with a
 * ResultDispatcher for results and a new instance of this class with action 2 for errors. Failures
 * from that call therefore also end up as a toast.
 */
package app.device.melnonor;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;

import java.util.Calendar;
import java.util.Objects;

import app.api.StatsApi;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Maybe;
import app.boiler.ResultDispatcher;
import app.ui.widget.ToastUtil;

public final class MelnoNorResultConsumer implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;

    public MelnoNorResultConsumer(ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500 = this.activity;
                Throwable th = (Throwable) obj;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C0500);
                ToastUtil.show(activityDeviceMelnoNorSystemK01C0500, th.getLocalizedMessage());
                return;
            case 1:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C05002 = this.activity;
                // The array is passed unchanged to StatsApi.getOtherInfoByDate as its last
                // argument.
                String[] strArr = (String[]) obj;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C05002);
                // Calendar.getInstance uses the device's default time zone, so the year, month,
                // day and hour sent are local to the phone.
                Calendar instance = Calendar.getInstance();
                // MONTH is zero-based, so March reads 2 and the offset of 1 sends 3.
                Maybe otherInfoByDate = StatsApi.getOtherInfoByDate(activityDeviceMelnoNorSystemK01C05002.device.deviceId, instance.get(Calendar.YEAR), ViewUtils.getFieldWithOffset(instance, Calendar.MONTH, 1), instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY), strArr);
                // The Maybe is wrapped with the activity's AutoDispose converter from
                // bindUntilDestroy. This ties the subscription to that scope, and AutoDispose
                // disposes it when the scope ends.
                AutoDisposeConverter scope = activityDeviceMelnoNorSystemK01C05002.bindUntilDestroy();
                Objects.requireNonNull(otherInfoByDate);
                ((MaybeSubscribeProxy) scope.apply(otherInfoByDate)).subscribe(new ResultDispatcher(activityDeviceMelnoNorSystemK01C05002, 3), new MelnoNorResultConsumer(activityDeviceMelnoNorSystemK01C05002, 2));
                return;
            default:
                ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C05003 = this.activity;
                Throwable th2 = (Throwable) obj;
                int i4 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceMelnoNorSystemK01C05003);
                ToastUtil.show(activityDeviceMelnoNorSystemK01C05003, th2.getLocalizedMessage());
                return;
        }
    }
}
