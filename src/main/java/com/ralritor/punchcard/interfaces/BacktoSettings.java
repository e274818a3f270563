/*
 * Single hook for returning to the settings screen.
 */
package com.ralritor.punchcard.interfaces;

public interface BacktoSettings {
    void back();
}
