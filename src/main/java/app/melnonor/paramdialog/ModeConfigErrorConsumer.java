/*
 * Shows an RxJava error on the mode configuration screen as a toast of its localized message. Both
 * action codes do the same.
 */
package app.melnonor.paramdialog;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;

public final class ModeConfigErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig;

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig = this.modeConfig;
                Throwable throwable = (Throwable) value;

                // The message is passed through as is, and the toast is tied to the modeConfig
                // activity as its context.
                app.ui.widget.ToastUtil.show(modeConfig, throwable.getLocalizedMessage());
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ModeConfig modeConfig = this.modeConfig;
                Throwable throwable = (Throwable) value;

                app.ui.widget.ToastUtil.show(modeConfig, throwable.getLocalizedMessage());
            }
            break;
        }
    }

    /**
     * The constructor parameter named view is stored as modeConfig.
     */
    public ModeConfigErrorConsumer(ActivityDeviceMelnoNorSystemKP01C1530ModeConfig view, int action) {
        this.action = action;
        this.modeConfig = view;
    }
}
