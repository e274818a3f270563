/*
 * Typed success-or-error result callback; errors arrive as message strings.
 */
package com.ralritor.punchcard.interfaces;

public interface OnRequestListener<T> {
    void onSuccess(T object);
    void onError(String error);
}
