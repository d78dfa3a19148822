package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;
import com.google.android.material.button.MaterialButton;

/**
 * A root with one view slot, shared by several layouts. Which view the slot holds depends on the
 * layout (variant), and callers cast it to the type their layout has. The factories below build
 * the list empty views, the high order mode list header and the device detail screen.
 */
public final class SingleViewBinding {

    public final int variant;

    public final ViewGroup rootLayout;
    public final View firstView;

    public SingleViewBinding(ViewGroup rootLayout, View firstView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
    }

    public final ViewGroup getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the empty list view that offers an add button (R.layout.view_empty_add_button);
     * firstView is the button, whose text the caller sets.
     */
    public static SingleViewBinding inflateAddButtonEmptyView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_empty_add_button, null, false);
        MaterialButton buttonAdd = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button_add);
        if (buttonAdd == null) {
            throw missing(rootView, R.id.button_add);
        }
        return new SingleViewBinding((LinearLayout) rootView, buttonAdd, 0);
    }

    /**
     * Inflates the device detail screen (R.layout.fragment_device_detail) into the container
     * without attaching it; firstView is its list.
     */
    public static SingleViewBinding inflateDeviceDetail(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_device_detail, container, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw missing(rootView, R.id.recycler_view);
        }
        return new SingleViewBinding((LinearLayout) rootView, recyclerView, 1);
    }

    /**
     * Inflates the header of the high order mode lists (R.layout.view_high_order_mode_header);
     * firstView is its state text. Callers click the whole root.
     */
    public static SingleViewBinding inflateHighOrderModeHeader(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_high_order_mode_header, null, false);
        TextView textState = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_state);
        if (textState == null) {
            throw missing(rootView, R.id.text_state);
        }
        return new SingleViewBinding((LinearLayout) rootView, textState, 2);
    }

    /**
     * Inflates the empty list view with a message (R.layout.view_empty_data); firstView is the
     * message, whose text the caller sets.
     */
    public static SingleViewBinding inflateEmptyMessage(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_empty_data, null, false);
        TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_message);
        if (textMessage == null) {
            throw missing(rootView, R.id.text_message);
        }
        return new SingleViewBinding((LinearLayout) rootView, textMessage, 3);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
