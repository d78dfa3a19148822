package app.qq.listener;

/**
 * Told when a dialog button finished its work; tag is the value the button was set up with.
 */
public interface Callback {

    void onComplete(Object tag);
}
