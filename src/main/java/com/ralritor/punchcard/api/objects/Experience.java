package com.ralritor.punchcard.api.objects;

/**
 * Gson model of an event shown in the account slider.
 */
public class Experience extends EventItem {
}
