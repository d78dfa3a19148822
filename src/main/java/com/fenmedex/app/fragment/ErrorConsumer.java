/*
 * Error consumer for Eco2StatisticsFragment: for every kind it shows the Throwable's localized
 * message as a toast on the owning fragment's activity.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final Eco2StatisticsFragment owner;

    public ErrorConsumer(Eco2StatisticsFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Fragment fragment = this.owner;
                Throwable error = (Throwable) obj;
                int defaultTab = Eco2StatisticsFragment.DEFAULT_TAB;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                ToastUtil.show(fragment.requireActivity(), error.getLocalizedMessage());
                return;
            // The default branch does the same as kind 0, so every kind value gives the same
            // toast.
            default:
                Fragment target = this.owner;
                Throwable throwable = (Throwable) obj;
                int tab = Eco2StatisticsFragment.DEFAULT_TAB;
                ToastUtil.show(target.requireActivity(), throwable.getLocalizedMessage());
                return;
        }
    }
}
