// Stand-in for Play Core in-app updates (a Google Play service, not rebuilt here): the app-store
// task that is complete from the start, so each success listener runs as it is added.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
