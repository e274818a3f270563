/*
 * Event object carrying a new toolbar title string, fixed when it is built.
 */
package com.ralritor.punchcard.utils.eventbus;

public class UpdateToolbarTitleEvent {
    private String title;

    public UpdateToolbarTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
