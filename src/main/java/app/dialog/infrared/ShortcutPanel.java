/*
 * Builds one page of the shortcut sheet. displayImage treats the key as a layout id, inflates that
 * layout, wires four buttons and appends the page to the given group. The strong and conform
 * buttons get FastModeClickListener with kinds 0 and 1. The child and sleep buttons get
 * ShortcutClickListener with kinds 0 and 1. Each listener receives this panel, the layout id and
 * the dialog, so it can read the activity's mode data and close the sheet.
 */
package app.dialog.infrared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.oure.R;

public final class ShortcutPanel extends ViewGroupHolder {

    public final ActivityDeviceInfraredACK5C12 activity;

    /**
     * The bottom-sheet dialog, not a listener; every button listener gets it so a tap can dismiss
     * the sheet.
     */
    public final ExpandedBottomSheetDialog listener;

    public ShortcutPanel(ActivityDeviceInfraredACK5C12 activity, ExpandedBottomSheetDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void displayImage(Context context, Object key, View view) {
        ViewGroup group = (ViewGroup) view;
        // The key must be an Integer layout id, or the cast throws; the listeners later compare
        // this same id with the winter layout.
        var viewId = (Integer) key;

        // Inflated without a parent and added to the group only after all four buttons are wired.
        View fastModeView = View.inflate(context, viewId, null);
        // Each layout passed in must contain all four button ids, since findViewById returns null
        // for a missing one and setOnClickListener would then throw.
        Button fastModeButton = fastModeView.findViewById(R.id.buttonShortCutStrong);
        Button shortCutButton = fastModeView.findViewById(R.id.buttonShortCutChild);
        Button conformButton = fastModeView.findViewById(R.id.buttonShortCutConform);
        Button shorCutButton = fastModeView.findViewById(R.id.buttonShortCutSleep);
        fastModeButton.setOnClickListener(new FastModeClickListener(this, viewId, listener, 0));
        shortCutButton.setOnClickListener(new ShortcutClickListener(this, viewId, listener, 0));
        conformButton.setOnClickListener(new FastModeClickListener(this, viewId, listener, 1));
        shorCutButton.setOnClickListener(new ShortcutClickListener(this, viewId, listener, 1));
        group.addView(fastModeView);
    }
}
