/*
 * Binds the single-field rename dialog. inflateEditNameDialog inflates its layout, requires the
 * edit field and wraps both in this holder, which also exposes the field under a second name.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenmedex.oure.R;

public final class EditNameDialogBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final EditText editText;
    // The name field under the name the rename watcher uses.
    public final EditText editName;

    public EditNameDialogBinding(LinearLayout rootLayout, EditText shareView, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.editText = shareView;
        // This reads the field assigned on the line above, so editName and editText are one
        // EditText. Swapping the two lines would not compile, since a blank final cannot be read
        // before it is set.
        this.editName = editText;
    }

    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Inflates with no parent, so the caller must attach the root itself. Throws
     * NullPointerException naming the ID if the layout lacks editText. The result carries variant
     * 1, which getRoot handles in its default branch.
     */
    public static EditNameDialogBinding inflateEditNameDialog(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_edit_name, null, false);
        int id;
        EditText shareView = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText);
        if (shareView == null) {
            id = R.id.editText;
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return new EditNameDialogBinding((LinearLayout) rootView, shareView, 1);
    }

}
