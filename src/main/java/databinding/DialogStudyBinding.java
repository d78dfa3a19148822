package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

/**
 * The code learning dialog of ActivityDeviceInfraredACKP5C1: a close icon, the learn button, the
 * back button, and three panes of which one shows at a time: the prompt (viewContent), the
 * learning progress (viewRoot) and the failure (errorText).
 */
public final class DialogStudyBinding {

    public final LinearLayout rootView;
    public final ImageView buttonNot;
    public final Button buttonStudy;
    public final LinearLayout errorText;
    public final Button imageViewBack;
    public final LinearLayout viewContent;
    public final View viewRoot;

    public DialogStudyBinding(LinearLayout rootView, ImageView buttonNot, Button buttonStudy, LinearLayout errorText, Button imageViewBack, LinearLayout viewContent, View viewRoot) {
        this.rootView = rootView;
        this.buttonNot = buttonNot;
        this.buttonStudy = buttonStudy;
        this.errorText = errorText;
        this.imageViewBack = imageViewBack;
        this.viewContent = viewContent;
        this.viewRoot = viewRoot;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }

    /** Inflates R.layout.view_dialog_kp5c1_study without a parent; a missing view throws NullPointerException naming it. */
    public static DialogStudyBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_kp5c1_study, null, false);
        return new DialogStudyBinding((LinearLayout) rootView,
                (ImageView) requireView(rootView, R.id.button_not),
                (Button) requireView(rootView, R.id.button_study),
                (LinearLayout) requireView(rootView, R.id.error_text),
                (Button) requireView(rootView, R.id.image_view_back),
                (LinearLayout) requireView(rootView, R.id.view_content),
                (View) requireView(rootView, R.id.view_root));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
