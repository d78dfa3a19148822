package ui;

/**
 * A fragment shown by SimpleContainerActivity that handles the Back press itself (the SMS code
 * pages ask before returning and restarting).
 */
public interface BackPressHandler {

    void handleBackPress();
}
