package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge.CompletionHandler): how a native handler
 * that JavaScript called hands its result back to the page.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
