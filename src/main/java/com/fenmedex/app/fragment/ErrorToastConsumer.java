package com.fenmedex.app.fragment;

import functions.Consumer2;
import app.ui.widget.ToastUtil;

/**
 * Error handler for statistics requests. Both types behave the same: they toast the throwable's
 * localized message.
 */
public final class ErrorToastConsumer implements Consumer2<Throwable> {

    public final HumidityStatisticsFragment fragment;
    public final int type;

    public ErrorToastConsumer(HumidityStatisticsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Throwable throwable) {
        switch (type) {
            case 0:
                ToastUtil.show(fragment.d0(), throwable.getLocalizedMessage());
                break;

            default:
                ToastUtil.show(fragment.d0(), throwable.getLocalizedMessage());
                break;
        }
    }
}
