/*
 * Gson model of one reward entry: id, name, image URL, an integer status and a date kept as the
 * raw JSON string.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class CardRewards {
    @SerializedName("id")
    private String cardRewardID;
    @SerializedName("name")
    private String cardRewardName;
    @SerializedName("image_url")
    private String imageURL;
    /**
     * A missing "status" key leaves the int at 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("date")
    private String date;

    public String getCardRewardID() {
        return cardRewardID;
    }

    public String getCardRewardName() {
        return cardRewardName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
