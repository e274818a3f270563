/*
 * Callback adding a success hook for the like-on-Facebook setting.
 */
package com.ralritor.punchcard.interfaces;

public interface SettingsCallback extends Callback{
    void isLikeOnFbEnabledSuccess();
}
