package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a question and its answer. status is the row's look in the list, not API data.
 */
public class FAQs {
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("event_color1")
    private String eventColor1;
    @SerializedName("event_color2")
    private String eventColor2;
    private transient Status status = Status.DEFAULT;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEventColor1() {
        return eventColor1;
    }

    public String getEventColor2() {
        return eventColor2;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The status code doubles as the list's view type.
     */
    public enum Status {
        DEFAULT(0),
        SELECTED(1);

        private final int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public static Status getStatus(int status) {
            return status == SELECTED.status ? SELECTED : DEFAULT;
        }
    }
}
