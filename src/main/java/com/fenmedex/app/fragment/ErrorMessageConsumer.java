/*
 * Shows a Throwable's localized message through ToastUtil on the statistics fragment's activity,
 * and both action numbers behave the same. requireActivity throws if the fragment is detached when
 * an error arrives.
 */
package com.fenmedex.app.fragment;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ErrorMessageConsumer implements Consumer {
    public final int action;
    public final TempStatisticsFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                Throwable error = (Throwable) obj;
                ToastUtil.show(this.fragment.requireActivity(), error.getLocalizedMessage());
                return;
            default:
                Throwable failure = (Throwable) obj;
                ToastUtil.show(this.fragment.requireActivity(), failure.getLocalizedMessage());
                return;
        }
    }

    public ErrorMessageConsumer(TempStatisticsFragment statisticsFragment, int action) {
        this.action = action;
        this.fragment = statisticsFragment;
    }
}
