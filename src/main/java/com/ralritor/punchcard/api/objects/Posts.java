/*
 * Gson model that keeps only the thumbnail_url string, which is null when that key is absent.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class Posts {
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
