/*
 * Single hook asking the host to show the invite screen.
 */
package com.ralritor.punchcard.interfaces;

public interface InviteCallback {
    void showInvite();
}
