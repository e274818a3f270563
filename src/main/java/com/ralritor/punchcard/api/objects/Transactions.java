/*
 * Gson model of one card history entry: an integer type code, reward name, amount, stamp count,
 * void flag, date, branch and an optional nested Achievement carrying event, survey and name
 * strings. toString dumps every outer field for debugging.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transactions {
    @SerializedName("type")
    private int type;
    @SerializedName("reward")
    private String reward;
    @SerializedName("amount")
    private int amount;
    @SerializedName("stamps")
    private int stamps;
    /**
     * No annotation, so Gson reads the JSON key date by field name.
     */
    private String date;
    /**
     * Boxed Boolean, so an absent "void" key leaves null rather than false; unboxing that into a
     * boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("void")
    private Boolean stampVoid;
    @SerializedName("branch")
    private String branch;
    /**
     * Null when the entry has no "achievement" object.
     */
    @SerializedName("achievement")
    private Achievement achievement;

    public int getType() {
        return type;
    }

    public String getReward() {
        return reward;
    }

    public int getAmount() {
        return amount;
    }

    public int getStamps() {
        return stamps;
    }

    public Boolean getStampVoid() {
        return stampVoid;
    }

    public String getDate() {
        return date;
    }

    public String getBranch() {
        return branch;
    }


    public Achievement getAchievement() {
        return achievement;
    }

    @Override
    public String toString() {
        // Achievement has no toString, so it prints as the default class name and hash.
        return "Transactions{" +
                "date='" + date + '\'' +
                ", stampVoid=" + stampVoid +
                ", achievement=" + achievement +
                ", branch='" + branch + '\'' +
                ", stamps=" + stamps +
                ", amount=" + amount +
                ", reward='" + reward + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Non-static inner class; creating one by hand requires an enclosing Transactions instance.
     */
    public class Achievement {
        @SerializedName("event")
        private String event;
        @SerializedName("survey")
        private String survey;
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public String getEvent() {
            return event;
        }

        public String getSurvey() {
            return survey;
        }
    }

}
