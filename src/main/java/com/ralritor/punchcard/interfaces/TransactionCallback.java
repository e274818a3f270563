/*
 * Notified when transaction data should be reloaded.
 */
package com.ralritor.punchcard.interfaces;

public interface TransactionCallback {
    void onTransactionRefresh();
}
