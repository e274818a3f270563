/*
 * Event object carrying the page index that a main pager has moved to.
 */
package com.ralritor.punchcard.utils.eventbus;

public class MainPagerPageChangedEvent {
    private int page;

    public MainPagerPageChangedEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
