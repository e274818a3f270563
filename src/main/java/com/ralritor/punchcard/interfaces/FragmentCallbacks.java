/*
 * Hooks a fragment calls on its host to change the toolbar text and show or hide the QR, settings,
 * invite and back buttons. It also enables QR scanning and opens sections by position.
 */
package com.ralritor.punchcard.interfaces;

public interface FragmentCallbacks {
    void changeToolbarText(String text);
    void showQRButton();
    void hideQRButton();
    void hideSettings();
    void showSettings();
    void setEnableScanQR(Boolean isEnabled);
    void showMyTrip(int position);
    void showInviteButton();
    void hideInviteButton();
    void showHotDeals(int position);
    void showEvents(int position);
    void showExperience(int position);
    void showGuides(int position);
    void hideBackButton();
    void showBackButton();
}
