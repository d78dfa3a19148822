/*
 * Click listener that closes the bottom-sheet dialog it was built with; kind picks one of two
 * branches, and both end by calling dismiss on that same dialog.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final ExpandedBottomSheetDialog dialog;

    public DialogDismissClickListener(ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 takes the first branch and every other value takes the default one; neither
        // branch reads the clicked view.
        switch (this.kind) {
            case 0:
                AppCompatDialog centerDialog = this.dialog;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                centerDialog.dismiss();
                break;
            default:
                AppCompatDialog subDeviceDialog = this.dialog;
                int zeroValue = SubDeviceFragment.ZERO_VALUE;
                subDeviceDialog.dismiss();
        }
    }
}
