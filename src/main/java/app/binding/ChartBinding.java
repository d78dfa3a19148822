package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A root with two view slots, shared by several layouts. Which view each slot holds depends on the
 * layout (variant); the slots follow the constructor's argument order, and callers cast them to
 * the type their layout has. Variant 0 is the threshold input dialog that inflate builds: the value
 * field and its unit label.
 */
public final class ChartBinding {

    public final int variant;

    public final ViewGroup rootLayout;
    public final View firstView;
    public final View secondView;

    public ChartBinding(ViewGroup rootLayout, View firstView, View secondView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public final ViewGroup getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the threshold input dialog without a parent. Throws NullPointerException naming the
     * first view that is missing.
     */
    public static ChartBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_edit_value, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.edit_value;
        EditText editValue = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (editValue != null) {
            id = R.id.text_unit;
            TextView textUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textUnit != null) {
                return new ChartBinding((LinearLayout) rootView, editValue, textUnit, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the remote code name dialog (R.layout.view_dialog_save_code) without a parent:
     * firstView is the model name field, secondView the brand label that opens the brand list.
     * Throws NullPointerException naming the first view that is missing.
     */
    public static ChartBinding inflateCodeNameDialog(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_save_code, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.edit_model_name;
        EditText editModelName = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (editModelName != null) {
            id = R.id.text_brand_name;
            TextView textBrandName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBrandName != null) {
                return new ChartBinding((LinearLayout) rootView, editModelName, textBrandName, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the year range pickers (R.layout.view_dialog_year_range_picker; the AlertDialog that
     * holds them gives the title and buttons): firstView is the start year picker, secondView the
     * end year picker. Throws NullPointerException naming the first view that is missing.
     */
    public static ChartBinding inflateYearRangePicker(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_year_range_picker, null, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.number_picker1;
        NumberPicker startPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
        if (startPicker != null) {
            id = R.id.number_picker2;
            NumberPicker endPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
            if (endPicker != null) {
                return new ChartBinding((LinearLayout) rootView, startPicker, endPicker, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
