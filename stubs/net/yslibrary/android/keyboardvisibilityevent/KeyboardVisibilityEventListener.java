package net.yslibrary.android.keyboardvisibilityevent;

/** Stand-in for KeyboardVisibilityEvent's listener: told when the soft keyboard opens or closes. */
public interface KeyboardVisibilityEventListener {

    void onVisibilityChanged(boolean isOpen);
}
