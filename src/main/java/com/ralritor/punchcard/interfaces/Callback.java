/*
 * Shared view callbacks for results, progress, view updates and dialogs.
 */
package com.ralritor.punchcard.interfaces;

public interface Callback {
    void onSuccess(Object object);
    void showProgress();
    void hideProgress();
    void updateView();
    void showDialog(String message);
}
