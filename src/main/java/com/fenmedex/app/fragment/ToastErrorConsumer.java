/*
 * Shows the localized message of a failed request as a toast in the host activity of
 * Ch2oDataStatisticsFragment.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ToastErrorConsumer implements Consumer {
    
    public final Ch2oDataStatisticsFragment fragment;
    public final int kind;
    public ToastErrorConsumer(Ch2oDataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(Object value) {
        // Both kinds run the same code; requireActivity throws IllegalStateException if the
        // fragment is no longer attached when an error arrives.
        switch (kind) {
            case 0:
                {
                    Fragment f = this.fragment;
                    Throwable t = (Throwable) value;
                    ToastUtil.show(f.requireActivity(), t.getLocalizedMessage());
                    return;
                }
            default:
                {
                    Fragment f = this.fragment;
                    Throwable t = (Throwable) value;
                    ToastUtil.show(f.requireActivity(), t.getLocalizedMessage());
                    return;
                }
        }
    }
}
