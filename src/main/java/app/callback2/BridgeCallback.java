/*
 * Merges Callback and ResultHandler into one type, so a single object can serve as both.
 */
package app.callback2;

public interface BridgeCallback extends Callback, ResultHandler {
}
