/* Stand-in for Google Play services tasks (not served here): a task that is already complete. */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result; private final Exception error;
    public Task(T result, Exception error) { this.result = result; this.error = error; }
    public boolean isSuccessful() { return error == null; }
    public boolean isComplete() { return true; }
    public T getResult() { return result; }
    public Exception getException() { return error; }
    /**
     * Calls the listener at once, unlike Play services, which posts it.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { l.onComplete(this); return this; }
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { if (error == null) l.onSuccess(result); return this; }
    /** A complete task is never cancelled. */
    public Task<T> addOnCanceledListener(OnCanceledListener l) { return this; }
    public Task<T> addOnFailureListener(OnFailureListener l) { if (error != null) l.onFailure(error); return this; }
}
