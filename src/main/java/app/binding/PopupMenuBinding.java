/*
 * Holds a three-button pop-up menu (cancel, delete, edit) under a root LinearLayout.
 * inflatePopupMenu builds it from its layout and requires each button; the delete button is also
 * exposed as actionButton.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

public final class PopupMenuBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final MaterialButton cancelButton;
    public final MaterialButton deleteButton;
    public final MaterialButton editButton;
    // OneTouchListFragment's name for the button its menu acts with: delete (DialogActionListener 2
    // sends user_del_onetouch).
    public final MaterialButton actionButton;

    /**
     * Stores the caller's variant. actionButton is set from the deleteButton parameter, so both
     * names refer to one MaterialButton for every variant.
     */
    public PopupMenuBinding(LinearLayout rootLayout, MaterialButton cancelButton, MaterialButton deleteButton,
                               MaterialButton editButton, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.actionButton = deleteButton;
    }

    /**
     * Returns rootLayout for every variant, including 0, the variant inflatePopupMenu uses.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            case 2:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Inflates the menu with no parent, so the caller supplies the window or container. The
     * buttons are checked in the order cancel, delete, edit, and the first one absent raises
     * NullPointerException with its resource name.
     */
    public static PopupMenuBinding inflatePopupMenu(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_device_air_conditioner_socket_channel_list_view_popupwindow, null, false);
        int id;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.textCancel);
        if (cancelButton == null) {
            id = R.id.textCancel;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.textDelete);
        if (deleteButton == null) {
            id = R.id.textDelete;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.textEdit);
        if (editButton == null) {
            id = R.id.textEdit;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return new PopupMenuBinding((LinearLayout) rootView, cancelButton, deleteButton, editButton, 0);
    }

}
