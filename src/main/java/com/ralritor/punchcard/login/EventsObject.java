/*
 * Value holder for one intro page: a title string resource, a layout resource and an image value
 * that DemoParallaxFragment loads.
 */
package com.ralritor.punchcard.login;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

public class EventsObject {
    private int mTitleResId;
    private int mLayoutResId;
    private int image;

    public EventsObject(@StringRes int titleResId, @LayoutRes int layoutResId, int image) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
        this.image = image;
    }

    /**
     * Leaves the title and layout IDs at 0. DemoParallaxFragment uses this constructor when
     * rebuilding from its saved "image" argument.
     */
    public EventsObject(int image) {
        this.image = image;
    }

    @StringRes
    public int getTitleResId() {
        return mTitleResId;
    }

    @LayoutRes
    public int getLayoutResId() {
        return mLayoutResId;
    }

    public int getImage() {
        return image;
    }
}
