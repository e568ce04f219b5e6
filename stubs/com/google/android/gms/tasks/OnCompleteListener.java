/*
 * Stand-in for Play services' tasks, part of the Google sign-in stand-in.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
