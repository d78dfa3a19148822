/*
 * Shows an RxJava error's localized message as a toast over the owning PowerStatisticsFragment's
 * activity. Both kind values take the same path, and the argument is cast to Throwable.
 */
package com.fenmedex.app.fragment;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorMessageConsumer2 implements Consumer {
    public final int kind;
    public final PowerStatisticsFragment owner;

    public ErrorMessageConsumer2(PowerStatisticsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object p) {
        switch (kind) {
            case 0:
                // requireActivity throws if the fragment is no longer attached when the error
                // arrives.
                ToastUtil.show(owner.requireActivity(), ((Throwable) p).getLocalizedMessage());
                break;
            default:
                ToastUtil.show(owner.requireActivity(), ((Throwable) p).getLocalizedMessage());
                break;
        }
    }
}
