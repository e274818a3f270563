/*
 * Delivers a scanned QR result tagged as an earn or redeem transaction.
 */
package com.ralritor.punchcard.interfaces;

public interface ScanQRCallback {
    enum Transaction{
        EARN,REDEEM
    }

    void scanQRSuccess(String result, Transaction transaction);
}
