package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A LinearLayout root holding one content view, for three small layouts: a list dialog (inflate,
 * a ListView), a date picker dialog (inflateDatePicker, a DatePicker) and the empty view of shared
 * lists (inflateEmptyView, a TextView for the message). Callers cast contentView to the type of
 * the layout they inflated.
 */
public final class DialogViewBinding {

    public final int variant;

    public final LinearLayout rootLayout;
    public final View contentView;

    public DialogViewBinding(LinearLayout rootLayout, View contentView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
    }

    public final LinearLayout getRoot() {
        return rootLayout;
    }

    /** The list dialog; contentView is its ListView. */
    public static DialogViewBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_list, null, false);
        ListView listView = (ListView) ViewBindings.findChildViewById(rootView, R.id.list_view);
        return create(rootView, listView, R.id.list_view, 0);
    }

    /** The date picker dialog; contentView is its DatePicker. */
    public static DialogViewBinding inflateDatePicker(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_month_picker, null, false);
        DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, R.id.date_picker);
        return create(rootView, datePicker, R.id.date_picker, 1);
    }

    /** The empty view of a list; contentView is the TextView that shows the message. */
    public static DialogViewBinding inflateEmptyView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_empty_data, null, false);
        TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_message);
        return create(rootView, textMessage, R.id.text_message, 2);
    }

    /** Throws NullPointerException naming the view id when the layout lacks it. */
    private static DialogViewBinding create(View rootView, View contentView, int id, int variant) {
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new DialogViewBinding((LinearLayout) rootView, contentView, variant);
    }
}
