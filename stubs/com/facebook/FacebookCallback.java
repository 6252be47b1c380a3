// Stand-in of the Facebook Login SDK (sign-in service, not rebuilt): called members only.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
