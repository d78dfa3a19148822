package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for yshrsmz's KeyboardVisibilityEvent
 * (net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent): watches the activity's
 * layout and tells the listener when the soft keyboard opens or closes, taking the keyboard as
 * open while it covers more than 15% of the screen.
 */
public final class KeyboardVisibilityEvent {

    private static final double KEYBOARD_MIN_HEIGHT_RATIO = 0.15;

    private KeyboardVisibilityEvent() {
    }

    public static void setEventListener(Activity activity, KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                boolean isOpen = isKeyboardVisible(root);
                if (isOpen != wasOpened) {
                    wasOpened = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        });
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return isKeyboardVisible(activity.findViewById(android.R.id.content));
    }

    private static boolean isKeyboardVisible(View root) {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int screenHeight = root.getRootView().getHeight();
        int heightDiff = screenHeight - r.height();
        return screenHeight > 0 && heightDiff > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
    }
}
