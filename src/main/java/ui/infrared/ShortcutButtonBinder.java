/*
 * Builds one shortcut panel per call to displayImage: it inflates the layout whose resource id
 * arrives as obj, wires its four shortcut buttons and appends the panel to the host view. Each
 * listener receives this binder and reaches the activity through its activity field. All four
 * share the one bottom sheet, which they dismiss once a tap has been handled.
 */
package ui.infrared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.device.ui.ViewGroupHolder;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class ShortcutButtonBinder extends ViewGroupHolder {
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ShortcutButtonBinder(ActivityDeviceInfraredACKD7P2 activity, ExpandedBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void displayImage(Context context, Object obj, View item) {
        // obj must be an Integer layout id and item a ViewGroup, or the casts throw
        // ClassCastException; the view is inflated with no parent and attached at the end.
        View shortcutView = View.inflate(context, (Integer) obj, null);
        Button strongButton = (Button) shortcutView.findViewById(R.id.buttonShortCutStrong);
        Button childButton = (Button) shortcutView.findViewById(R.id.buttonShortCutChild);
        Button conformButton = (Button) shortcutView.findViewById(R.id.buttonShortCutConform);
        Button sleepButton = (Button) shortcutView.findViewById(R.id.buttonShortCutSleep);
        // Strong and conform use ShortcutModeListener with indexes 0 and 1, while child and sleep
        // use ShortcutClickListener with indexes 0 and 1.
        strongButton.setOnClickListener(new ShortcutModeListener(this, dialog, 0));
        childButton.setOnClickListener(new ShortcutClickListener(this, dialog, 0));
        conformButton.setOnClickListener(new ShortcutModeListener(this, dialog, 1));
        sleepButton.setOnClickListener(new ShortcutClickListener(this, dialog, 1));
        ((ViewGroup) item).addView(shortcutView);
    }
}
