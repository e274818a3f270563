/*
 * Receives the URL of a newly set profile picture.
 */
package com.ralritor.punchcard.interfaces;

public interface SetProfilePictureCallback {
    void setProfilePicture(String profilePictureUrl);
}
