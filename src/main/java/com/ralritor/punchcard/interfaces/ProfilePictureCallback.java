/*
 * Lets the user pick a profile picture source: gallery or camera.
 */
package com.ralritor.punchcard.interfaces;

public interface ProfilePictureCallback {
    void fromGallery();
    void fromCamera();
}
