/*
 * Inflates the simple device pop-up menu and requires its cancel, device-info and share buttons to
 * be present. It then wraps the root, together with the cancel and device-info buttons, in a
 * binding marked classId 0; inflate is an alias that runs the same path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class SimplePopMenuBinding {
    public final int classId;
    public final MaterialButton cancelButton;
    public final MaterialButton deviceInfoButton;
    public final LinearLayout root;

    /**
     * The lookups run in order, and i holds the ID being looked up, so the exception names the
     * first missing view; for example, it reports textShareDevice when only that view is absent.
     */
    public static SimplePopMenuBinding inflateSimpleMenu(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_pop_menu_device_simple, null, false);
        int i = R.id.textCancel;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findView(view, R.id.textCancel);
        if (materialButton != null) {
            i = R.id.textDeviceInfo;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findView(view, R.id.textDeviceInfo);
            if (materialButton2 != null) {
                i = R.id.textShareDevice;
                MaterialButton materialButton3 = (MaterialButton) ViewFinder.findView(view, R.id.textShareDevice);
                if (materialButton3 != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new SimplePopMenuBinding((LinearLayout) view, materialButton, materialButton2, materialButton3, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /** The same menu under the name K4C2 calls. */
    public static SimplePopMenuBinding inflate(LayoutInflater inflater) {
        return inflateSimpleMenu(inflater);
    }

    /**
     * Every classId returns the same root layout.
     */
    public final LinearLayout getRootLayout() {
        switch (this.classId) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Stores the views as given; the null checks happen only in inflateSimpleMenu.
     */
    public SimplePopMenuBinding(LinearLayout root, MaterialButton cancelButton, MaterialButton deviceInfoButton, MaterialButton shareDeviceButton, int classId) {
        this.classId = classId;
        this.root = root;
        this.cancelButton = cancelButton;
        this.deviceInfoButton = deviceInfoButton;
    }

}
