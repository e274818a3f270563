/*
 * Event object carrying the full text of a received SMS, as posted by SmsReceiver.
 */
package com.ralritor.punchcard.utils.eventbus;

public class SmsEvent {
    private String message;

    public SmsEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
