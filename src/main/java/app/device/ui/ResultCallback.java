package app.device.ui;

/**
 * Receives the outcome of a sign-in started for a result: the reply once the session is saved,
 * or the error that stopped it.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception error);
}
