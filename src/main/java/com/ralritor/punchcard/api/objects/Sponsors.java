package com.ralritor.punchcard.api.objects;

/**
 * Gson model of a hot deal or sponsor.
 */
public class Sponsors extends EventItem {
}
