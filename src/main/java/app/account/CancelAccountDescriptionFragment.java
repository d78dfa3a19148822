/*
 * Shows the account-cancellation description with a single button. onCreateView inflates the
 * layout and wraps the root and that button in a SingleButtonBinding. onViewCreated sends the
 * button's clicks to ClickHandler mode 6.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.binding.SingleButtonBinding;
import app.chart.ClickHandler;
import app.device.ui.BaseFragment;
import views.ViewFinder;
import com.fenmedex.oure.R;

public class CancelAccountDescriptionFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG;
    public SingleButtonBinding binding;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cancel_account_description, container, false);
        int id = R.id.button_cancel_account;
        // A null result means the layout lacks the button, and the exception below names the
        // missing resource.
        Button button_cancel_account = (Button) ViewFinder.findChildViewById(root, id);
        if (button_cancel_account != null) {
            // The root is cast to LinearLayout, so a layout with any other root type throws
            // ClassCastException here.
            this.binding = new SingleButtonBinding((LinearLayout)root, button_cancel_account, 0);
            return root;
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is set by onCreateView, which always runs before this.
        binding.button.setOnClickListener(new ClickHandler(this, 6));
    }
}
