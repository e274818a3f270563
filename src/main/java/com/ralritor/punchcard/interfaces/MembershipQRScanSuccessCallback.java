/*
 * Receives the scanned membership QR code's value string.
 */
package com.ralritor.punchcard.interfaces;

public interface MembershipQRScanSuccessCallback {
    void onSuccessQr(String qrValue);

}
