/*
 * Declares the events a load reports: start, progress percent, status code, three result strings,
 * error and completion.
 */
package app.callback;

public interface LoadCallback {
    void onStart();
    void onComplete();
    void onResult(String resid, String resiv, String pageid);
    void onError(Throwable th);
    void onProgress(int percent);
    void onStatus(int code);
}
