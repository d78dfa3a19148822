package app.device.ui;

/**
 * The listener a sign-in screen registers with PhoneUser.registerLauncher; TaggedHandler 12
 * reports the phone login's outcome to it.
 */
public interface GenericMarker<T> extends ResultCallback<T> {
}
