package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmedex.oure.R;

/**
 * A root with three view slots, shared by several small layouts (the callers imported it from a
 * dozen packages under this one name). The slots follow the constructor's argument order and the
 * variant tells which layout it is; callers cast the slots to their layout's types. Each screen
 * reads the slots under its own names: those alias fields are set for the variant whose screen
 * reads them and stay null under the others.
 * <ul>
 * <li>2 share-device info (add button, recycler, toolbar), 4 my-code list (recyclerView, searchView,
 * toolbar), 5 KP7C3 sensor (textHum, textTemp, toolbar), 6 smart config v2 (buttonDone, listView,
 * toolbar), 8 welcome (done button, indicator, pager), 9 share demo (buttonShareImage,
 * buttonShareText, buttonShareText2), 10 heating mode (imageView, mode layout, mode text = textView), 11
 * environmental data (fragment container, tab layout, split line), 12 change password (button, new
 * password, confirm), 13 web view (errorView, loadingView, webView), 17 K11C1 picker sheet
 * (cancelButton, okButton, picker);</li>
 * <li>{@link #inflate}: the minutes picker sheet (numberPicker/picker, cancelButton,
 * confirmButton);</li>
 * <li>{@link #bind}: the Wi-Fi signal row inside a device screen (rssiText, rssiContainer/rssiLayout).</li>
 * </ul>
 */
public final class HorizontalPickerBinding implements ViewBinding {

    /** Variant of the sheet that {@link #inflate} builds. */
    public static final int VARIANT_NUMBER_PICKER = -1;
    /** Variant of the signal row that {@link #bind} reads. */
    public static final int VARIANT_SIGNAL = -2;

    public final int variant;

    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    // Names the screens read the slots under (null under other variants).
    public View recyclerView;
    public View searchView;
    public View textHum;
    public View textTemp;
    public View buttonDone;
    public View listView;
    public View buttonShareImage;
    public View buttonShareText;
    public View buttonShareText2;
    public View imageView;
    public View textView;
    public View errorView;
    public View loadingView;
    public View webView;
    public View cancelButton;
    public View okButton;
    public View confirmButton;
    public View picker;
    public View numberPicker;
    public TextView rssiText;
    public View rssiContainer;
    public View rssiLayout;

    public HorizontalPickerBinding(ViewGroup root, View firstView, View secondView, View thirdView, int variant) {
        this.variant = variant;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        switch (variant) {
            case 4:
                recyclerView = firstView;
                searchView = secondView;
                break;
            case 5:
                textHum = firstView;
                textTemp = secondView;
                break;
            case 6:
                buttonDone = firstView;
                listView = secondView;
                break;
            case 9:
                buttonShareImage = firstView;
                buttonShareText = secondView;
                buttonShareText2 = thirdView;
                break;
            case 10:
                imageView = firstView;
                textView = thirdView;
                break;
            case 13:
                errorView = firstView;
                loadingView = secondView;
                webView = thirdView;
                break;
            case 17:
                cancelButton = firstView;
                okButton = secondView;
                picker = thirdView;
                break;
            case VARIANT_NUMBER_PICKER:
                numberPicker = firstView;
                picker = firstView;
                cancelButton = secondView;
                confirmButton = thirdView;
                break;
            case VARIANT_SIGNAL:
                rssiText = (TextView) firstView;
                rssiContainer = secondView;
                rssiLayout = secondView;
                break;
            default:
                break;
        }
    }

    @Override
    public final ViewGroup getRoot() {
        return root;
    }

    /**
     * The minutes picker sheet (R.layout.view_dialog_simple_number_picker): the picker, its close
     * and OK buttons. A missing view throws NullPointerException naming it.
     */
    public static HorizontalPickerBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_simple_number_picker, null, false);
        return new HorizontalPickerBinding((ViewGroup) rootView,
                requireView(rootView, R.id.number_picker),
                requireView(rootView, R.id.button_close),
                requireView(rootView, R.id.button_ok),
                VARIANT_NUMBER_PICKER);
    }

    /**
     * The Wi-Fi signal row found inside view: its text (textRSSI) and its container
     * (relativeRSSI). A missing view throws NullPointerException naming it.
     */
    public static HorizontalPickerBinding bind(View view) {
        return new HorizontalPickerBinding((ViewGroup) view,
                requireView(view, R.id.textRSSI),
                requireView(view, R.id.relativeRSSI),
                null,
                VARIANT_SIGNAL);
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
