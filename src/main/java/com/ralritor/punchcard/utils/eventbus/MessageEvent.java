/*
 * Event object carrying an arbitrary message plus an optional second object, both fixed when it is
 * built.
 */
package com.ralritor.punchcard.utils.eventbus;

public class MessageEvent {
    public final Object message;
    /**
     * Null when the object is built with the one-argument constructor.
     */
    public final Object list_class;

    public MessageEvent(Object message) {
        this.message = message;
        list_class = null;
    }

    public MessageEvent(Object message, Object list_class) {
        this.message = message;
        this.list_class = list_class;
    }
}
