package com.ralritor.punchcard.api.objects;

/**
 * Gson model of a trip.
 */
public class MyTrip extends EventItem {
}
