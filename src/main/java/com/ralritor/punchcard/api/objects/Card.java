/*
 * Models a card answer as nested Gson classes: the card's stamp count, its promo with the reward
 * list and end date, the redeemed rewards, and one activity per stamp. The inner classes are
 * non-static, so each instance belongs to an enclosing Card. Fields marked @SerializedName are
 * read from those JSON keys. Fields without the annotation keep their Java defaults unless the
 * JSON carries a key with the same name as the field.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the customer's card in the ongoing promo. A card made for a "no ongoing promo"
 * answer holds only the error message.
 */
public class Card {
    /**
     * Boxed, so a missing stamps key leaves null rather than 0, and unboxing it without a check
     * throws.
     */
    @SerializedName("stamps")
    private Integer stamps;
    @SerializedName("promo")
    private Promo promo;
    @SerializedName("activities")
    private List<Activities> activities;
    @SerializedName("rewards")
    private List<Rewards> rewards;
    /**
     * Filled through setErrorMessage, not from any annotated key.
     */
    private String errorMessage;

    public Integer getStamps() {
        return stamps;
    }

    public Promo getPromo() {
        return promo;
    }

    public List<Activities> getActivities() {
        return activities;
    }

    public List<Rewards> getRewards() {
        return rewards;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public class Promo {
        @SerializedName("name")
        private String name;
        /**
         * A primitive int, unlike Card.stamps, so a missing key reads as 0 here.
         */
        @SerializedName("stamps")
        private int stamps;
        /**
         * Promo.rewards holds Reward objects, while Card.rewards holds the differently shaped
         * Rewards; the two class names differ by one letter.
         */
        @SerializedName("rewards")
        private List<Reward> rewards;
        @SerializedName("duration")
        private Duration duration;

        public String getName() {
            return name;
        }

        public int getStamps() {
            return stamps;
        }

        public List<Reward> getRewards() {
            return rewards;
        }

        public Duration getDuration() {
            return duration;
        }
    }

    public class Duration {
        /**
         * end is kept as the raw string; no date parsing happens in this class.
         */
        @SerializedName("end")
        private String end;

        public String getEnd() {
            return end;
        }
    }

    /**
     * A reward of the promo, given at its stamp count. reached and redeemed are set by the punch
     * card screen.
     */
    public class Reward {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("stamps")
        private Integer stamps;
        @SerializedName("details")
        private String details;
        @SerializedName("image_url")
        private String imageUrl;
        /**
         * branches is an array, left null when the key is absent.
         */
        @SerializedName("branches")
        private String[] branches;
        /**
         * Unlike stamps, these are primitive booleans, so they read false until setReached or
         * setRedeemed is called.
         */
        private boolean reached;
        private boolean redeemed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getStamps() {
            return stamps;
        }

        public String getDetails() {
            return details;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String[] getBranches() {
            return branches;
        }

        public boolean getReached() {
            return reached;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        public boolean getRedeemed() {
            return redeemed;
        }

        public void setRedeemed(boolean redeemed) {
            this.redeemed = redeemed;
        }
    }

    /**
     * A redeemed reward of this card and its redemption date.
     */
    public class Rewards {
        @SerializedName("reward_id")
        private String rewardId;
        @SerializedName("date")
        private String date;

        public String getRewardId() {
            return rewardId;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * A stamp earned on this card: the branch id and its logo, one per stamp in order.
     */
    public class Activities {
        @SerializedName("id")
        private String id;
        @SerializedName("logo_url")
        private String logoURL;

        public String getId() {
            return id;
        }

        public String getLogoURL() {
            return logoURL;
        }
    }
}
