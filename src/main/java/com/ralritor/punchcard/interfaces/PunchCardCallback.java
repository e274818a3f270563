/*
 * Notified when punch card data should be reloaded.
 */
package com.ralritor.punchcard.interfaces;

public interface PunchCardCallback {
    void onPunchCardRefresh();
}
