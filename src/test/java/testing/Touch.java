package testing;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test support (not a test): a finger on a view as it shows in its window. The view is scrolled
 * into sight, then pressed and released at its centre through the window's root, so a view that
 * has no size, lies outside its window or sits under another never gets the click. Lists are
 * searched for a row by what it shows, scrolled as a finger scrolls them.
 */
public final class Touch {

    private Touch() {
    }

    public static void tap(View view) {
        press(view, 50);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 200);
    }

    private static void press(View view, long holdMillis) {
        ShadowLooper.idleMainLooper();
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        assertTrue("outside its window: " + view, x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 50, TimeUnit.MILLISECONDS);
    }

    /**
     * The row (a child of the list) that shows this text in one of its shown texts, scrolling the
     * list down as a finger would until it shows; fails when no row shows it.
     */
    public static View row(ViewGroup list, String shows) {
        ShadowLooper.idleMainLooper();
        for (int turn = 0; turn < 200; turn++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), shows)) {
                    return list.getChildAt(i);
                }
            }
            if (list.getHeight() == 0 || !list.canScrollVertically(1)) {
                break;
            }
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            } else if (list instanceof RecyclerView) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no row shows " + shows);
    }

    /** Whether the view, shown, is or holds a text that reads this. */
    public static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
