/*
 * Binds a price-date dialog and several other view trees under four generic slots, with the
 * variant number supplied by the caller instead of fixed per constructor. inflate builds the date
 * layout, checks its four children by id and stamps it variant 14. The first constructor then
 * fills typed aliases chosen by variant, while the second fills only the slots. getRoot and
 * getConstraintRoot cast the same root to LinearLayout or ConstraintLayout, and the caller must
 * pick the one that matches the root it passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.oure.R;

import views.ViewFinder;

public final class PriceSetDateBinding {
    public final int variant;

    public final ViewGroup rootView;

    public final View buttonCancel;

    public final View buttonComplete;

    public final View datePickerEnd;

    public final View datePickerStart;

    // Names the screens' helpers read, set by the general constructor for the variant they read
    // (null under the others): the dialogs' confirm button (14 date range and 16 tab picker:
    // buttonComplete; 12 set password: button_ok), the Bluetooth scan views (9), the KP8 socket
    // power button (7) and the infrared receive switch (4).
    public View buttonConfirm;
    public View searchImage;
    public View searchingText;
    public View noDeviceText;
    public View buttonSwitch;
    public View switchAcReceive;

    /**
     * Aliases depend only on the variant argument; any value other than 14, 16, 12, 9, 7 or 4
     * leaves all six null.
     */
    public PriceSetDateBinding(ViewGroup rootView, View buttonCancel, View buttonComplete, View datePickerEnd, View datePickerStart, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonComplete = buttonComplete;
        this.datePickerEnd = datePickerEnd;
        this.datePickerStart = datePickerStart;
        // For example, the binding inflate returns has variant 14, so its buttonConfirm is the
        // Button found under R.id.buttonComplete; under 12 it is whatever sits in the buttonCancel
        // slot.
        if (variant == 14 || variant == 16) {
            this.buttonConfirm = buttonComplete;
        } else if (variant == 12) {
            this.buttonConfirm = buttonCancel;
        } else if (variant == 9) {
            // Variant 9 reuses three slots: buttonCancel as searchImage, datePickerStart as
            // searchingText and datePickerEnd as noDeviceText.
            this.searchImage = buttonCancel;
            this.searchingText = datePickerStart;
            this.noDeviceText = datePickerEnd;
        } else if (variant == 7) {
            this.buttonSwitch = buttonCancel;
        } else if (variant == 4) {
            this.switchAcReceive = datePickerEnd;
        }
    }

    /**
     * Inflates the price-date layout without a parent, requires both Buttons and both DatePickers,
     * and casts the root to LinearLayout before building variant 14.
     */
    public static PriceSetDateBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_dialog_price_set_date, null, false);
        int id;
        // id is set before each lookup so the message after the block names the first missing
        // child.
        missingId: {
            id = R.id.buttonCancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonComplete;
            Button buttonComplete = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonComplete == null) {
                break missingId;
            }

            id = R.id.datePickerEnd;
            DatePicker datePickerEnd = (DatePicker) ViewFinder.findChildViewById(root, id);
            if (datePickerEnd == null) {
                break missingId;
            }

            id = R.id.datePickerStart;
            DatePicker datePickerStart = (DatePicker) ViewFinder.findChildViewById(root, id);
            if (datePickerStart == null) {
                break missingId;
            }

            return new PriceSetDateBinding((LinearLayout) root, buttonCancel, buttonComplete, datePickerEnd, datePickerStart, 14);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every branch makes the same LinearLayout cast, so it holds only where the constructor was
     * given a LinearLayout root; variant 9 has no case here and is the one listed in
     * getConstraintRoot.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            case 1:
                return (LinearLayout) rootView;
            case 2:
                return (LinearLayout) rootView;
            case 3:
                return (LinearLayout) rootView;
            case 4:
                return (LinearLayout) rootView;
            case 5:
                return (LinearLayout) rootView;
            case 6:
                return (LinearLayout) rootView;
            case 7:
                return (LinearLayout) rootView;
            case 8:
                return (LinearLayout) rootView;
            case 10:
                return (LinearLayout) rootView;
            case 11:
                return (LinearLayout) rootView;
            case 12:
                return (LinearLayout) rootView;
            case 14:
                return (LinearLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        switch (variant) {
            case 9:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * A TextView in datePickerStart and MaterialButtons in the other three slots; this constructor
     * sets no aliases whatever variant is passed, so even 14 leaves buttonConfirm null.
     */
    public PriceSetDateBinding(ViewGroup rootView, TextView datePickerStart, MaterialButton buttonCancel, MaterialButton buttonComplete,
            MaterialButton datePickerEnd, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.datePickerStart = datePickerStart;
        this.buttonCancel = buttonCancel;
        this.buttonComplete = buttonComplete;
        this.datePickerEnd = datePickerEnd;
    }
}
