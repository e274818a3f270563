/*
 * Notified when account data should be reloaded.
 */
package com.ralritor.punchcard.interfaces;

public interface AccountCallback {
    void onAccountRefresh();
}
