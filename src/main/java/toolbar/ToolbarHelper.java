package toolbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under the status bar: the bar takes the given colour (0 is fully
 * transparent) and the toolbar, when one is given, moves down by the bar's height.
 */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    public static void setup(Activity activity) {
        setup(activity, 0, null);
    }

    public static void setup(Activity activity, int statusBarColor, View toolbar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(statusBarColor);
        // The offset is added once per toolbar, so a second call leaves it where it is.
        if (toolbar != null && toolbar.getTag(R_TAG_OFFSET) == null) {
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(R_TAG_OFFSET, Boolean.TRUE);
        }
    }


    // The same setup under the other names that callers use.

    public static void setupToolbar(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void configure(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void setUp(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void setStatusBar(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void applyTranslucentStatusBar(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void setTransparentForToolbar(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void setTransparent(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void applyTranslucent(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void applyToolbar(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void applyColor(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    public static void apply(Activity activity, int statusBarColor, View toolbar) {
        setup(activity, statusBarColor, toolbar);
    }

    // A key for View.setTag(int, Object) must be an id of the app's own resources.
    private static final int R_TAG_OFFSET = com.fenmedex.oure.R.id.toolbar;
}
