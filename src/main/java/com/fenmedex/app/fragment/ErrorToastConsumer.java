/*
 * Reports a failed stream to the user by showing the throwable's localized message as a toast on
 * the fragment's activity.
 */
package com.fenmedex.app.fragment;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ErrorToastConsumer implements Consumer<Throwable> {

    public final HumidityStatisticsFragment fragment;
    public final int type;

    public ErrorToastConsumer(HumidityStatisticsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Throwable throwable) {
        // Code 0 and every other code take the same action. requireActivity throws if the fragment
        // is detached.
        switch (type) {
            case 0:
                ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;

            default:
                ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;
        }
    }
}
