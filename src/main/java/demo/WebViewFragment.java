/*
 * Demo screen that embeds a child web view fragment below buttons wired to a native-to-JavaScript
 * call and to cookie writes. onCreateView inflates the layout and builds the binding, failing at
 * once when a required view is missing. onViewCreated seeds a cookie, creates or recovers the
 * child app.device.ui.WebViewFragment and stores it in webFragment, and only then attaches the
 * click listeners, so clicks can reach the web view through it.
 */
package demo;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.binding.PriceSetDateBinding;
import app.callback.FragmentAttachListener;
import com.fenmedex.oure.R;
import app.thermostat.listeners.DialogClickDispatcher;
import app.device.ui.BaseFragment;
import views.ViewFinder;

public class WebViewFragment extends BaseFragment {

    public static final int ZERO = 0;
    public PriceSetDateBinding binding;
    public app.device.ui.WebViewFragment webFragment;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // Registered in onAttach so the listener is in place before any child fragment attaches,
        // including the one added or restored in onViewCreated.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(WebViewFragment.this, 3));
    }

    @Override
    public final View onCreateView(final LayoutInflater LayoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View inflaterView = LayoutInflater.inflate(R.layout.fragment_demo_webview, viewGroup, false);
        // generatedId always holds the ID being looked up, so when a lookup returns null the
        // exception below names that view; if button_get_cookie is missing, the message ends with
        // its resource name.
        int generatedId = R.id.button_call_js;
        Button buttonCallJs = (Button) ViewFinder.findRequiredView(inflaterView, R.id.button_call_js);
        if (buttonCallJs != null) {
            generatedId = R.id.button_get_cookie;
            Button buttonGetCookie = (Button) ViewFinder.findRequiredView(inflaterView, R.id.button_get_cookie);
            if (buttonGetCookie != null) {
                generatedId = R.id.button_set_cookie;
                Button buttonSetCookie = (Button) ViewFinder.findRequiredView(inflaterView, R.id.button_set_cookie);
                if (buttonSetCookie != null) {
                    generatedId = R.id.web_view_fragment_container;
                    FrameLayout webViewFragmentContainer = (FrameLayout) ViewFinder.findRequiredView(inflaterView, R.id.web_view_fragment_container);
                    if (webViewFragmentContainer != null) {
                        this.binding = new PriceSetDateBinding((LinearLayout) inflaterView, buttonCallJs, buttonGetCookie, buttonSetCookie, webViewFragmentContainer, 10);
                        return this.binding.getRoot();
                    }
                }
            }
        }
        String resourceName = inflaterView.getResources().getResourceName(generatedId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(final View v, final Bundle savedInstanceState) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie is set before this URL is passed to the child fragment as its "url" argument.
        String url = "https://fc.demo-host.example/test/html";
        cookieManager.setCookie(url, "msg=init");

        // A null bundle means a fresh start. After recreation the fragment manager already holds
        // the child, so it is found by its class-name tag instead of a second one being added.
        if (savedInstanceState == null) {
            webFragment = new app.device.ui.WebViewFragment();

            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            webFragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The class name used as the tag here must match the lookup in the restore branch.
            transaction.replace(R.id.web_view_fragment_container, webFragment, app.device.ui.WebViewFragment.class.getName());
            transaction.commit();
        } else {
            Fragment containerFragment = getChildFragmentManager().findFragmentByTag(app.device.ui.WebViewFragment.class.getName());
            webFragment = (app.device.ui.WebViewFragment) containerFragment;
        }

        ((Button) binding.buttonCancel).setOnClickListener(new DemoClickListener2(this, 0));
        ((Button) binding.buttonComplete).setOnClickListener(new DialogClickDispatcher(this, 16));
        ((Button) binding.datePickerEnd).setOnClickListener(new DemoClickListener2(this, 1));
    }
}
