/*
 * Handles events for the set-top-box remote screen as one RxJava Consumer, where kind fixes what o
 * is. Kind 0 takes a JSON response and applies its "stb_info" key states to the screen. Kind 1 and
 * any kind above 2 show a Throwable's message as a toast. Kind 2 receives the subscription's
 * Disposable and plays feedback only when sound is enabled in app settings.
 */
package app.infrared.remote;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;

import java.util.Objects;

import app.common.AppSettings;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class StbInfraredConsumer implements Consumer<Object> {
    public final ActivityDeviceInfraredStb stb;
    public final int kind;

    public StbInfraredConsumer(ActivityDeviceInfraredStb stb, int kind) {
        this.kind = kind;
        this.stb = stb;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                ActivityDeviceInfraredStb value0 = (ActivityDeviceInfraredStb) stb;
                JsonNode resp = (JsonNode) o;
                int defaultType = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(value0);
                // path gives a missing node rather than null when "stb_info" is absent, so
                // applyKeyStates is called in that case too.
                JsonNode stb_info = resp.path("stb_info");
                if(stb_info != null) {
                    try {
                        value0.applyKeyStates(stb_info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(value0, e.getLocalizedMessage());
                    }
                }
                break;
            case 1:
                ActivityDeviceInfraredStb value1 = (ActivityDeviceInfraredStb) stb;
                Throwable t = (Throwable) o;
                int defaultValue1 = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(value1);
                ToastUtil.show(value1, t.getLocalizedMessage());
                break;
            case 2:
                ActivityDeviceInfraredStb value2 = (ActivityDeviceInfraredStb) stb;
                // o is the subscription's Disposable, so this kind acts as an on-subscribe hook;
                // the sound setting alone decides whether feedback plays.
                Disposable event = (Disposable) o;

                int defaultValue2 = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(value2);
                if (AppSettings.isSoundEnabled()) {
                    value2.helper.playFeedback();
                }
                break;
            default:
                ActivityDeviceInfraredStb value3 = (ActivityDeviceInfraredStb) stb;
                Throwable t3 = (Throwable) o;
                int defaultType3 = ActivityDeviceInfraredStb.DEFAULT_TYPE;
                Objects.requireNonNull(value3);
                ToastUtil.show(value3, t3.getLocalizedMessage());
                break;
        }
    }
}
