/*
 * Holds shared design values: the folder holding the font assets and the default text color as a
 * hex string.
 */
package com.ralritor.punchcard.constant;

public class DesignConstant {
    public static final String FONT_BASE_PATH = "fonts/open_sans/";
    public static final String DEFAULT_TEXT_COLOR ="#000000";
}
