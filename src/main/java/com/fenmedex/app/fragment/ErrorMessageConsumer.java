package com.fenmedex.app.fragment;

import callbacks.Consumer2;
import app.ui.widget.ToastUtil;

/**
 * Both branches behave the same: any action shows the error's localized message. obj must be a
 * Throwable.
 */
public final class ErrorMessageConsumer implements Consumer2 {
    public final int action;
    public final TempStatisticsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                Throwable error = (Throwable) obj;
                ToastUtil.show(this.fragment.d0(), error.getLocalizedMessage());
                return;
            default:
                Throwable failure = (Throwable) obj;
                ToastUtil.show(this.fragment.d0(), failure.getLocalizedMessage());
                return;
        }
    }

    public ErrorMessageConsumer(TempStatisticsFragment statisticsFragment, int action) {
        this.action = action;
        this.fragment = statisticsFragment;
    }
}
