/*
 * Receives the clicked punch card item as an untyped object.
 */
package com.ralritor.punchcard.interfaces;

public interface PunchCardClick {
    void onItemClick(Object transaction);
}
