/*
 * Builds the remote-config demo screen. It inflates the layout and looks up its five required
 * child views one at a time, then wraps them in a DalleRaDayBinding. After the view is created it
 * attaches click handlers to three of the buttons. The AGConnectConfig instance is taken once,
 * when the fragment is constructed, and kept for the fragment's lifetime.
 */
package demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.config.DalleRaDayBinding;
import app.ui.handlers.ClickDispatcher;
import views.ViewFinder;

public class DemoRemoteConfigFragment extends BaseFragment {

    public static final int POSITION_DEFAULT = 0;

    /**
     * Obtained in the field initializer, so it exists before any lifecycle callback runs.
     */
    public final AGConnectConfig remoteConfig = AGConnectConfig.getInstance();

    public DalleRaDayBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_remote_config, container, false);
        // id always holds the ID being looked up at that moment. When a lookup returns null, the
        // exception below names exactly that view.
        int id = R.id.button_fetch;
        Button buttonFetch = (Button) ViewFinder.findChildViewById(view, R.id.button_fetch);
        if (buttonFetch != null) {
            id = R.id.button_get;
            Button buttonGet = (Button) ViewFinder.findChildViewById(view, R.id.button_get);
            if (buttonGet != null) {
                id = R.id.button_get_all;
                Button buttonGetAll = (Button) ViewFinder.findChildViewById(view, R.id.button_get_all);
                if (buttonGetAll != null) {
                    id = R.id.edit_text;
                    EditText editText = (EditText) ViewFinder.findChildViewById(view, R.id.edit_text);
                    if (editText != null) {
                        id = R.id.textView;
                        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.textView);
                        if (textView != null) {
                            // The layout root must be a LinearLayout, or this cast fails. The
                            // views are passed in lookup order, followed by the constant 12.
                            binding = new DalleRaDayBinding((LinearLayout) view, buttonFetch, buttonGet,
                                    buttonGetAll, editText, textView, 12);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Every missing-view path ends here. The message appends the resource name of the first
        // required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs after onCreateView, so binding is already set. secondView and firstView go to
     * ActionClickListener with codes 0 and 1, and thirdView goes to ClickDispatcher with code 29.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.secondView).setOnClickListener(new ActionClickListener(this, 0));

        ((Button) binding.thirdView).setOnClickListener(new ClickDispatcher(this, 29));

        ((Button) binding.firstView).setOnClickListener(new ActionClickListener(this, 1));
    }

}
