/*
 * Holds six string fields that Gson parses from an event-like item and returns each through the
 * EventType getters. Experience, Guides, MyTrip and Sponsors add nothing, so they differ only by
 * type.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fields shared by the items that the event pagers and lists show.
 */
public abstract class EventItem implements EventType {
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * The two colors are returned as the raw strings from the answer; no parsing or checking
     * happens here.
     */
    @SerializedName("event_color1")
    private String eventColor1;
    @SerializedName("event_color2")
    private String eventColor2;
    @SerializedName("url")
    private String url;

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getEventColor1() {
        return eventColor1;
    }

    @Override
    public String getEventColor2() {
        return eventColor2;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
