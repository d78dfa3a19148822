/*
 * Handles filter selections and errors for the dashboard, chosen by the action number: one case
 * relabels the title button with the chosen filter value, and the rest show a Throwable's
 * localized message as a toast.
 */
package com.fenmedex.app.fragment;

import android.widget.Button;
import android.widget.Toast;

import io.reactivex.rxjava3.functions.Consumer;
import app.util.ViewUtils;
import app.ui.widget.FilterState;

public final class DashboardResultConsumer implements Consumer {
    public final int action;
    public final DashboardFragment fragment;

    @Override
    public final void accept(Object obj) {
        // Action 2 uses the long toast duration, while 1 and 3 use the short one; any number above
        // 3 adds a prefix to a short toast. Every case casts obj, so the action must match the
        // signal type it is wired to.
        switch (this.action) {
            case 0:
                FilterState.FilterItem filterItem = (FilterState.FilterItem) obj;
                ((Button) this.fragment.binding.titleText).setText(ViewUtils.newBuilderWith("change:").append(filterItem.value).toString());
                return;
            case 1:
                Throwable error = (Throwable) obj;
                Toast.makeText(this.fragment.getContext(), error.getLocalizedMessage(), 0).show();
                return;
            case 2:
                Throwable longError = (Throwable) obj;
                Toast.makeText(this.fragment.getContext(), longError.getLocalizedMessage(), 1).show();
                return;
            case 3:
                Throwable shortError = (Throwable) obj;
                Toast.makeText(this.fragment.getContext(), shortError.getLocalizedMessage(), 0).show();
                return;
            default:
                Throwable failure = (Throwable) obj;
                Toast.makeText(this.fragment.getContext(), ViewUtils.newBuilderWith("失败:").append(failure.getLocalizedMessage()).toString(), 0).show();
                return;
        }
    }

    public DashboardResultConsumer(DashboardFragment dashboard, int action) {
        this.action = action;
        this.fragment = dashboard;
    }
}
