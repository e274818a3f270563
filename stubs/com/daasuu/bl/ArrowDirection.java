package com.daasuu.bl;

/** Stand-in for BubbleLayout's arrow side: the one side the app uses. */
public enum ArrowDirection {
    BOTTOM
}
