/*
 * Maps an achievement's API name to a display label, and looks an entry up by its API name.
 */
package com.ralritor.punchcard.api;

/**
 * Display names of the achievement names that transactions carry.
 */
public enum AchievementEnum {
    LIKE_ON_FB("like_on_fb", "Liked us on Facebook");

    private final String name;
    private final String achievementName;

    AchievementEnum(String name, String achievementName) {
        this.name = name;
        this.achievementName = achievementName;
    }

    /**
     * Scans values() for an exact, case-sensitive match. Unknown or null input returns null, so
     * callers must check: "like_on_fb" gives LIKE_ON_FB, "Like_On_FB" gives null.
     */
    public static AchievementEnum getAchievement(String name) {
        for (AchievementEnum achievement : values()) {
            if (achievement.name.equals(name))
                return achievement;
        }
        return null;
    }

    public String getAchievementName() {
        return achievementName;
    }
}
