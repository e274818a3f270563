/*
 * Notified when branch data should be reloaded.
 */
package com.ralritor.punchcard.interfaces;

public interface BranchesCallback {
    void onBranchRefresh();
}
