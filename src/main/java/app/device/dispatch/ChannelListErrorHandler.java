/*
 * Each branch casts the argument to Throwable, requires a non-null activity and passes the
 * throwable's localized message to ToastUtil.show. The branches differ only in whether the stack
 * trace is printed first.
 */
package app.device.dispatch;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;

import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows a request error of the channel list as a toast; modes 1 and 2 also print the stack trace.
 */
public final class ChannelListErrorHandler implements Consumer {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch, which toasts without printing.
     */
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbChannelList activity;

    public final void accept(Object arg) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbChannelList channelList = this.activity;
                Throwable throwable = (Throwable) arg;
                int requestCode = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                // A handler built with a null activity throws NullPointerException here, before
                // any toast.
                Objects.requireNonNull(channelList);
                ToastUtil.show(channelList, throwable.getLocalizedMessage());
                return;
            case 1:
                ActivityDeviceSelraRiaAndStbChannelList channelList2 = this.activity;
                Throwable throwable2 = (Throwable) arg;
                int requestCode2 = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                Objects.requireNonNull(channelList2);
                // The trace is printed before the toast, so it is written out even if showing the
                // toast fails.
                throwable2.printStackTrace();
                ToastUtil.show(channelList2, throwable2.getLocalizedMessage());
                return;
            case 2:
                ActivityDeviceSelraRiaAndStbChannelList channelList3 = this.activity;
                Throwable throwable3 = (Throwable) arg;
                int requestCode3 = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                Objects.requireNonNull(channelList3);
                throwable3.printStackTrace();
                ToastUtil.show(channelList3, throwable3.getLocalizedMessage());
                return;
            default:
                ActivityDeviceSelraRiaAndStbChannelList channelList4 = this.activity;
                Throwable throwable4 = (Throwable) arg;
                int requestCode4 = ActivityDeviceSelraRiaAndStbChannelList.REQUEST_CODE;
                Objects.requireNonNull(channelList4);
                ToastUtil.show(channelList4, throwable4.getLocalizedMessage());
                return;
        }
    }

    public ChannelListErrorHandler(ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList, int i) {
        this.mode = i;
        this.activity = activityDeviceSelraRiaAndStbChannelList;
    }
}
