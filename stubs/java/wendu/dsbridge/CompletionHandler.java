/*
 * Stand-in for DSBridge's CompletionHandler (wendu.dsbridge), which is not served here: how an
 * asynchronous bridge method hands its value back to the page (see DWebView).
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
