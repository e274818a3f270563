/*
 * Single hook requesting a membership QR code.
 */
package com.ralritor.punchcard.interfaces;

public interface MembershipQRCallback {
    void onQRRequest();
}
