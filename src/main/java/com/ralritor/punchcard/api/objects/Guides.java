package com.ralritor.punchcard.api.objects;

/**
 * Gson model of a guide.
 */
public class Guides extends EventItem {
}
