/*
 * compareTo splits both strings at the dots and compares them part by part as integers, stopping
 * at the first difference. A part that is not a number makes parseInt throw NumberFormatException.
 */
package com.ralritor.punchcard.utils;

/**
 * Dotted numeric version; missing parts count as 0, so 1.0 equals 1.0.0 and 1.10 is above 1.9.
 */
public class Version implements Comparable<Version> {
    private String version;

    public Version(String version) {
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        String[] thisParts = version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i].trim()) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i].trim()) : 0;
            if (thisPart != thatPart) {
                // The result is only ever -1 or 1 here; for 1.10 against 1.9 it compares 10 with 9
                // and returns 1.
                return thisPart < thatPart ? -1 : 1;
            }
        }
        return 0;
    }
}
