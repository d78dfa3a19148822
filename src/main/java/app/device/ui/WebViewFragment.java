/*
 * Shows a web page in a fragment whose layout holds a web view, a progress bar and an error panel.
 * Arguments give the start URL. Bridges added before or after the view exists are attached to the
 * web view and told its current URL, and WebViewHandler updates that URL on each page start. Links
 * with http or https load in place, while other schemes go to the app router or an outside
 * activity. WebChromeHandler drives the progress bar, title, full-screen video and file picking,
 * whose results return through fileChooserLauncher.
 */
package app.device.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.chart.ClickHandler;
import app.chart.SwitchCallback;
import app.jsbridge.SecureBridgeBase;
import app.router.AppRouter;

import databinding.HorizontalPickerBinding;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.widget.MyWebView;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import views.ViewFinder;

public class WebViewFragment extends Fragment {

    public static final Logger log = LoggerFactory.getLogger(WebViewFragment.class);

    public String url;
    public String userAgent;

    /**
     * Bridges keyed by JavaScript name, kept so that bridges added before onViewCreated are
     * attached once the web view exists.
     */
    public final HashMap<String, SecureBridgeBase> bridges = new HashMap<>();

    public final WebViewHandler webViewHandler = new WebViewHandler();
    public final WebChromeHandler chromeHandler = new WebChromeHandler();

    /**
     * Set when the main frame fails to load; onReceivedTitle clears it after blanking the page and
     * setting the failure title.
     */
    public boolean errorShown = false;

    /**
     * When null, title updates, full-screen changes and internal links skip the activity; when
     * set, each use casts it to MainWebActivity.
     */
    public WebViewHost host;

    /**
     * Held from onShowFileChooser until the launcher result; a second chooser cancels the earlier
     * one by sending it null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public Uri captureUri;

    public HorizontalPickerBinding binding;

    /**
     * Set up as a field initializer because Fragment only allows registerForActivityResult before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> fileChooserLauncher =
            registerForActivityResult(new StartActivityForResult(),
                    new SwitchCallback(this, 19));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // missingId holds the id being looked up, so the exception below names the first view that
        // is missing.
        int missingId = R.id.view_error;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
        if (linearLayout != null) {
            missingId = R.id.view_loading;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, missingId);
            if (progressBar != null) {
                missingId = R.id.web_view;
                MyWebView myWebView = (MyWebView) ViewFinder.findChildViewById(view, missingId);
                if (myWebView != null) {
                    binding = new HorizontalPickerBinding((FrameLayout) view, linearLayout, progressBar, myWebView,
                            13);
                    return binding.getRoot();
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * A plain WebViewClient and no chrome client are swapped in before destroy, so callbacks into
     * this fragment stop before the view goes.
     */
    @Override
    public final void onDestroy() {
        ((MyWebView) binding.webView).setWebViewClient(new WebViewClient());
        ((MyWebView) binding.webView).setWebChromeClient(null);
        ((MyWebView) binding.webView).destroy();
        super.onDestroy();
    }

    /**
     * pauseTimers halts JavaScript timers for every WebView in the process, so onResume must call
     * resumeTimers to restart them.
     */
    @Override
    public final void onPause() {
        ((MyWebView) binding.webView).pauseTimers();
        ((MyWebView) binding.webView).onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MyWebView) binding.webView).onResume();
        ((MyWebView) binding.webView).resumeTimers();
    }

    /**
     * Clients and bridges are installed before any load so the first page already sees them, and
     * restoreState runs before the URL check so restored history is kept instead of reloading url.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((MyWebView) binding.webView).setWebViewClient(webViewHandler);
        ((MyWebView) binding.webView).setWebChromeClient(chromeHandler);

        for (Map.Entry<String, SecureBridgeBase> e : bridges.entrySet()) {
            ((MyWebView) binding.webView).addJavascriptBridge(e.getValue(), e.getKey());
        }

        if (userAgent != null) {
            ((MyWebView) binding.webView).setAppUserAgent(userAgent);
        }

        if (savedInstanceState != null) {
            ((MyWebView) binding.webView).restoreState(savedInstanceState);
        }

        if (((MyWebView) binding.webView).getUrl() == null) {
            ((MyWebView) binding.webView).loadUrl(url);
        }

        ((LinearLayout) binding.errorView).setOnClickListener(new ClickHandler(this, 20));
    }

    /** The name FragmentAttachListener attaches the JS bridge by. */
    public final void attachJavaScript(SecureBridgeBase bridge) {
        addBridge(bridge);
    }

    /**
     * Stores the bridge and, once the view exists, attaches it at once and seeds its url from the
     * page now shown, or null when none is loaded.
     */
    public final void addBridge(SecureBridgeBase bridge) {
        String name = null;
        bridges.put(name, bridge);
        if (binding != null) {
            ((MyWebView) binding.webView).addJavascriptBridge(bridge, name);
            String url = ((MyWebView) binding.webView).getUrl();
            if (url == null) {
                bridge.url = null;
            } else {
                bridge.url = Uri.parse(url);
            }
        }
    }

    /**
     * Saving the web view's state here is what lets onViewCreated restore its history.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ((MyWebView) binding.webView).saveState(outState);
    }

    public final MyWebView getWebView() {
        return (MyWebView) binding.webView;
    }

    /**
     * Returns true when the fragment dealt with the link and the web view must not load it. No
     * scheme, http and https return false so the page loads normally; internal opens through
     * AppRouter with a toast if routing fails; any other scheme, and internal with no host,
     * becomes an ACTION_VIEW intent, with a toast when no app can take it.
     */
    public final boolean handleUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme) {
            case "http":
            case "https":
                return false;
            case "internal":
                if (host != null) {
                    MainWebActivity activity = (MainWebActivity) host;
                    if (!AppRouter.open(activity, uri)) {
                        // 内部链接解析错误
                        Toast.makeText(activity, "无法处理此请求", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            // Also reached by fall-through when an internal link comes with no host.
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(requireActivity().getPackageManager()) == null) {
                    Toast.makeText(requireActivity(), "无法处理此请求", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(intent);
                }
                return true;
        }
    }

    /**
     * Keeps the error panel, bridge URLs and theme CSS in step with page loads, and routes URL
     * overrides through handleUri.
     */
    public class WebViewHandler extends WebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            this.hideErrorView();
            // Every bridge gets the URL of the page now starting, or null when there is none.
            for (Map.Entry<String, SecureBridgeBase> e : bridges.entrySet()) {
                SecureBridgeBase bridge = e.getValue();
                if (url == null) {
                    bridge.url = null;
                } else {
                    bridge.url = Uri.parse(url);
                }
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Flushing writes cookies to storage after each finished page so they outlive the
            // process.
            CookieManager.getInstance().flush();
            WebViewHandler.this.injectCss();
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored; only a failing main
            // document shows the error panel.
            if (!request.isForMainFrame()) {
                return;
            }

            // getDescription needs API 23, so older devices skip the log but still show the panel.
            if (Build.VERSION.SDK_INT >= 23) {
                log.error(error.getDescription().toString());
            }

            errorShown = true;
            ((LinearLayout) binding.errorView).setVisibility(View.VISIBLE);
        }

        /**
         * Both overloads, request-based and string-based, route through handleUri.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return WebViewFragment.this.handleUri(request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return WebViewFragment.this.handleUri(Uri.parse(url));
        }

        private void injectCss() {
            injectThemeCss(WebViewFragment.this, (MyWebView) binding.webView);
        }

        private void hideErrorView() {
            ((LinearLayout) binding.errorView).setVisibility(View.GONE);
        }
    }

    class WebChromeHandler extends WebChromeClient {

        private View customView;

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            log.info("chromium:onReceivedTitle");

            // After a main-frame error, the next title event sets the load-failed title and
            // empties the body so only the error panel's message remains, then clears the flag.
            if (errorShown) {
                view.evaluateJavascript(String.format("document.title = '%s';", getString(R.string.web_view_title_load_failed)), null);

                view.evaluateJavascript("document&&document.body&&(document.body.innerHTML='')", null);

                errorShown = false;
                return;
            }

            // Theme CSS is injected on title events as well as on page finish, so the variable is
            // set before loading ends.
            injectThemeCss(WebViewFragment.this, view);

            // The placeholder title Loading is not forwarded, and a null title becomes an empty
            // string before it reaches the activity.
            if ("Loading".equals(title)) {
                return;
            }

            if (title == null) {
                title = "";
            }

            if (host != null) {
                MainWebActivity activity = (MainWebActivity) host;
                activity.setTitle(title);
            }
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The animated setProgress overload needs API 24 (N).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((ProgressBar) binding.loadingView).setProgress(newProgress, true);
            } else {
                ((ProgressBar) binding.loadingView).setProgress(newProgress);
            }

            // Below 99 the bar stays opaque; at 99 or 100 it fades over 300 ms and resets to 0 at
            // the end, so progress 50 shows half a bar and 100 starts the fade.
            if (newProgress < 99) {
                ((ProgressBar) binding.loadingView).setAlpha(1f);
            } else {
                ((ProgressBar) binding.loadingView).animate()
                        .alpha(0f)
                        .setDuration(300L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ((ProgressBar) binding.loadingView).setProgress(0);
                            }
                        });
            }
        }

        /**
         * For full-screen video the player view goes in at index 0 of the root and the web view is
         * hidden; a host activity also hides its toolbar, turns landscape and goes full screen,
         * which onHideCustomView reverses.
         */
        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            binding.getRoot().addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ((MyWebView) binding.webView).setVisibility(View.GONE);
            customView = view;

            if (host != null) {
                MainWebActivity activity = (MainWebActivity) host;
                activity.getToolbar().setVisibility(View.GONE);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        @Override
        public final void onHideCustomView() {
            super.onHideCustomView();

            binding.getRoot().removeView(customView);
            ((MyWebView) binding.webView).setVisibility(View.VISIBLE);
            customView = null;

            if (host != null) {
                MainWebActivity activity = (MainWebActivity) host;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getToolbar().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returns a blank 20x20 ARGB bitmap when the default poster is null, so this method never
         * returns null.
         */
        @Override
        public final Bitmap getDefaultVideoPoster() {
            Bitmap result = super.getDefaultVideoPoster();
            if (result == null) {
                return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            }
            return result;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one chooser is pending at a time: an older callback gets null, which WebView
            // treats as a cancelled pick, before the new one is stored.
            if (WebViewFragment.this.filePathCallback != null) {
                WebViewFragment.this.filePathCallback.onReceiveValue(null);
                WebViewFragment.this.filePathCallback = null;
            }
            WebViewFragment.this.filePathCallback = filePathCallback;
            Intent contentSelectionIntent = fileChooserParams.createIntent();
            Context context = getContext();
            if (context != null) {
                String accept = contentSelectionIntent.getType();
                Intent cameraIntent;
                ArrayList<Intent> additionalIntents = new ArrayList<>();
                // A camera option is added only when the page asks for capture with an image
                // accept type; it writes to webview_photo.jpg in the cache dir, and any failure
                // just drops that option.
                if (fileChooserParams.isCaptureEnabled() && accept != null && accept.startsWith("image/")) {
                    try {
                        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File capturedFile = new File(requireActivity().getCacheDir(), "webview_photo.jpg");
                        capturedFile.createNewFile();
                        captureUri = com.blankj.utilcode.util.UriUtils.file2Uri(capturedFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        additionalIntents.add(cameraIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The page's picker intent is wrapped in a system chooser with the camera intent
                // as an extra choice.
                Intent chooserIntent = Intent.createChooser(contentSelectionIntent, null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, additionalIntents.toArray(new Intent[0]));
                fileChooserLauncher.launch(chooserIntent);
                return true;
            }
            // With no context nothing is launched and false is returned, while the new callback
            // stays stored.
            return false;
        }
    }

    /**
     * A non-null host is cast to MainWebActivity at each use.
     */
    public interface WebViewHost {

    }

    /**
     * Sets --theme-primary-color on the document root from the app's primary color; opaque red
     * 0xFFFF0000 becomes rgba(255,0,0,1.000000), and Locale.US keeps the decimal point a dot.
     */
    public static void injectThemeCss(WebViewFragment fragment, WebView view) {
        WebViewFragment.log.info("chromium:开始注入css");

        int primaryColor = fragment.getResources().getColor(R.color.theme_color_primary);

        view.evaluateJavascript(String.format(Locale.US, "document.documentElement&&document.documentElement.style.setProperty('--theme-primary-color', 'rgba(%d,%d,%d,%f)');",
                Color.red(primaryColor),
                Color.green(primaryColor),
                Color.blue(primaryColor),
                Color.alpha(primaryColor) / 255f), CssInjectCallback.INSTANCE);
    }
}
