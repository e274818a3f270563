package com.facebook;

/** Stand-in for Facebook's sign-in callback. */
public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
