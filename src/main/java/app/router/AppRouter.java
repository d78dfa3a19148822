package app.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an in-app link ("internal://host/..." from the web pages, WebViewFragment) in one of this
 * app's own activities: the link goes out as ACTION_VIEW, limited to this package, so it reaches
 * the activity whose intent filter declares it.
 */
public final class AppRouter {

    private AppRouter() {
    }

    /** False when no activity of this app takes the link; the caller then shows its error toast. */
    public static boolean open(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
