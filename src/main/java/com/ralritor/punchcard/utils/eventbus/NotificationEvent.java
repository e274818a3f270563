/*
 * Immutable holder of one message string, set when the event is created.
 */
package com.ralritor.punchcard.utils.eventbus;

public class NotificationEvent {
    private String message;

    public NotificationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
