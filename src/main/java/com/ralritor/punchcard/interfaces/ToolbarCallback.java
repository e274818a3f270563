/*
 * Lets a screen show, hide or retitle the toolbar.
 */
package com.ralritor.punchcard.interfaces;

public interface ToolbarCallback {
    void show();
    void hide();
    void setTitle(String title);
}
