/*
 * Shows three share buttons and connects them to share actions. Two of them share the same fixed
 * text: one through ShareClickListener, with a chooser title, and one through DemoClickListener,
 * with no title. The third button shares a watermarked screenshot of the activity. onCreateView
 * has to finish first, because onViewCreated reads the binding it builds.
 */
package demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.gridlayout.widget.GridLayout;

import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import databinding.HorizontalPickerBinding;
import views.ViewFinder;

// 打开系统分享
public class DemoShareFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    /**
     * Set only in onCreateView. It is null before that, and a lookup failure throws before it is
     * assigned.
     */
    public HorizontalPickerBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_share, container, false);
        // id follows the view being looked up, so the error names whichever button is missing
        // first.
        int id = R.id.button_share_image;
        Button buttonShareImage = (Button) ViewFinder.findChildViewById(view, R.id.button_share_image);
        if (buttonShareImage != null) {
            id = R.id.button_share_text;
            Button buttonShareText = (Button) ViewFinder.findChildViewById(view, R.id.button_share_text);
            if (buttonShareText != null) {
                id = R.id.button_share_text2;
                Button buttonShareText2 = (Button) ViewFinder.findChildViewById(view, R.id.button_share_text2);
                if (buttonShareText2 != null) {
                    // The root view must be a GridLayout. The three buttons are passed in lookup
                    // order, followed by the constant 9.
                    binding = new HorizontalPickerBinding((GridLayout) view, buttonShareImage, buttonShareText,
                            buttonShareText2, 9);
                    return (GridLayout) binding.root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * buttonShareText and buttonShareImage map to ShareClickListener actions 0 and 1.
     * buttonShareText2 maps to DemoClickListener action 0.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.buttonShareText).setOnClickListener(new ShareClickListener(this, 0));
        ((Button) binding.buttonShareText2).setOnClickListener(new DemoClickListener(this, 0));

        ((Button) binding.buttonShareImage).setOnClickListener(new ShareClickListener(this, 1));


    }

}
