/*
 * Stand-in for Play services' tasks, part of the Google sign-in stand-in: every task is already
 * complete, with a result or an exception.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
