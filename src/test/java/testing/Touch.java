package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Test support (not a test): a finger on a view as it shows in its window. The view is scrolled
 * into sight, then pressed and released at its centre through the window's root, so a view that
 * has no size, lies outside its window, is cut off by its container or sits under another never
 * gets the click. Lists are searched for a row by what it shows, scrolled by a finger's drags
 * through the window; a toolbar's menu is picked where its item shows.
 */
public final class Touch {

    private Touch() {
    }

    public static void tap(View view) {
        press(view, 50, 0, 0);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 200, 0, 0);
    }

    /**
     * A finger put on the view's centre and drawn by (dx, dy) px over 300 ms: the next page, a row
     * slid aside, a picker turned by as many rows as the drag covers.
     */
    public static void swipe(View view, float dx, float dy) {
        press(view, 300, dx, dy);
    }

    private static void press(View view, long holdMillis, float dx, float dy) {
        frame();
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        assertTrue("outside its window: " + view, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        Rect seen = new Rect();
        assertTrue("cut off by its container: " + view, view.getGlobalVisibleRect(seen) && seen.contains((int) x, (int) y));
        long start = SystemClock.uptimeMillis();
        send(root, start, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            hold(holdMillis / 10);
            if (dx != 0 || dy != 0) {
                send(root, start, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10);
            }
        }
        send(root, start, MotionEvent.ACTION_UP, x + dx, y + dy);
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 50, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets time pass while the finger is down, as on a phone, where the clock runs on while the
     * main looper works: each millisecond runs the tasks then due, up to 50, so a task that posts
     * itself again at once (the home list's refresh waits so for the finger) can't hold the clock.
     */
    private static void hold(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long passed = 0; passed < millis; passed++) {
            ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
            for (int task = 0; task < 50 && !main.isIdle(); task++) {
                main.runOneTask();
            }
        }
    }

    /** Lets the main looper run for a frame, so that a change the screen made is laid out. */
    private static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static void send(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps away what lies over the screen's content (the first visit's guides), one after another. */
    public static void dismissGuides(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int turn = 0; turn < 10 && content.getChildCount() > 1; turn++) {
            tap(content.getChildAt(content.getChildCount() - 1));
        }
        assertTrue("a guide stays over " + screen, content.getChildCount() == 1);
    }

    /** Taps the toolbar's navigation button, the icon at its start. */
    public static void navigation(Toolbar toolbar) {
        frame();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation button on " + toolbar);
    }

    /**
     * Picks the toolbar's menu item that shows this title as it shows: tapped on the bar, or, when
     * it is not there, in the list that the bar's overflow button opens.
     */
    public static void menu(Toolbar toolbar, String title) {
        frame();
        View bar = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                bar = toolbar.getChildAt(i);
            }
        }
        assertTrue("no menu on " + toolbar, bar != null);
        View overflow = null;
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            View item = ((ViewGroup) bar).getChildAt(i);
            if (shows(item, title) || item.isShown() && title.equals(String.valueOf(item.getContentDescription()))) {
                tap(item);
                return;
            }
            if (((ActionMenuView.LayoutParams) item.getLayoutParams()).isOverflowButton) {
                overflow = item;
            }
        }
        assertTrue("no item " + title + " and no overflow on " + toolbar, overflow != null);
        tap(overflow);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the overflow list is not open", popup != null && popup.isShowing());
        View list = popup.getContentView();
        tap(row((ViewGroup) (list instanceof ListView ? list : ((ViewGroup) list).getChildAt(0)), title));
    }

    /**
     * The row (a child of the list) that shows this text in one of its shown texts, scrolling the
     * list down as a finger would until it shows; fails when no row shows it.
     */
    public static View row(ViewGroup list, String shows) {
        frame();
        for (int turn = 0; turn < 200; turn++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), shows)) {
                    return list.getChildAt(i);
                }
            }
            if (list.getHeight() == 0 || !list.canScrollVertically(1)) {
                break;
            }
            View first = list.getChildAt(0);
            int top = first == null ? 0 : first.getTop();
            drag(list);
            assertTrue("a finger's drag does not scroll " + list, list.getChildAt(0) != first || first.getTop() != top);
        }
        throw new AssertionError("no row shows " + shows);
    }

    /**
     * A finger drawn up the list's shown part, from three quarters of its height to a quarter, and
     * held still before it lifts, so that the list scrolls by the drag and flings no further.
     */
    private static void drag(ViewGroup list) {
        list.requestRectangleOnScreen(new Rect(0, 0, list.getWidth(), list.getHeight()), true);
        frame();
        Rect seen = new Rect();
        View root = list.getRootView();
        assertTrue("not shown: " + list, list.getGlobalVisibleRect(seen) && seen.intersect(0, 0, root.getWidth(), root.getHeight()));
        float x = seen.exactCenterX();
        float y = seen.top + seen.height() * 3 / 4f;
        long start = SystemClock.uptimeMillis();
        send(root, start, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            hold(30);
            send(root, start, MotionEvent.ACTION_MOVE, x, y - seen.height() * step / 20f);
        }
        hold(200);
        send(root, start, MotionEvent.ACTION_MOVE, x, y - seen.height() / 2f);
        send(root, start, MotionEvent.ACTION_UP, x, y - seen.height() / 2f);
        frame();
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
