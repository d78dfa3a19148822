/*
 * RxJava consumers for the TV remote screen, chosen by type. Type 0 applies fetched key status,
 * type 2 plays a sound, and all other types show a Throwable's message as a toast.
 */
package app.selraria;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

import io.reactivex.rxjava3.functions.Consumer;
import app.common.AppSettings;
import app.ui.widget.ToastUtil;

public final class TvInfoConsumer implements Consumer<Object> {
    public final int type;
    public final ActivityDeviceSelraRia tvActivity;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                // Jackson's path returns a missing node rather than null when tv_info is absent,
                // so applyKeyStatus is still called in that case.
                JsonNode tvInfo = ((JsonNode) obj).path("tv_info");
                if (tvInfo != null) {
                    try {
                        this.tvActivity.applyKeyStatus(tvInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(this.tvActivity, e.getLocalizedMessage());
                    }
                }
                return;
            }
            case 1:
                ToastUtil.show(this.tvActivity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 2:
                // Type 2 ignores its value and stays silent when sound is disabled in settings.
                if (AppSettings.isSoundEnabled()) {
                    this.tvActivity.remoteLearner.play();
                }
                return;
            default:
                // Same as type 1, and any type other than 0 to 2 lands here.
                ToastUtil.show(this.tvActivity, ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }

    public TvInfoConsumer(ActivityDeviceSelraRia tvActivity, int type) {
        this.type = type;
        this.tvActivity = tvActivity;
    }
}
