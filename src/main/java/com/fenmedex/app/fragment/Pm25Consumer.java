/*
 * PM2.5 statistics consumer. Kind 0 toasts errors on the fragment's activity; other kinds read the
 * PM25 array and show element 0 as the current month and element 1 as the current year.
 */
package com.fenmedex.app.fragment;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class Pm25Consumer implements Consumer {

    public final PM25StatisticsFragment owner;
    public final int kind;

    @Override
    public final void accept(Object arg0) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                Throwable e = (Throwable) arg0;
                ToastUtil.show(fragment.requireActivity(), e.getLocalizedMessage());
                break;
            }
            default: {
                JsonNode node = (JsonNode) arg0;
                // Looks up the key as uppercase PM25, which is a different key from the lowercase
                // pm25 read elsewhere in this package.
                JsonNode values = node.path("PM25");
                if (values != null) {
                    // Missing or non-numeric elements show 0; for example, [12] shows 12 for the
                    // month and 0 for the year.
                    owner.binding.currentMonth.setText(String.valueOf(values.path(0).asInt(0)));
                    owner.binding.currentYear.setText(String.valueOf(values.path(1).asInt(0)));
                }
                break;
            }
        }
    }

    public Pm25Consumer(PM25StatisticsFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }
}
