/*
 * Gives pager pages a parallax effect by shifting one child view, found by its id, against the
 * page's scroll.
 */
package com.ralritor.punchcard.utils.viewpager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private int id;
    private int border = 0;
    private float speed = 0.7f;

    public ParallaxPagerTransformer(int id) {
        this.id = id;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View view, float position) {
        View parallaxView = view.findViewById(id);
        if (parallaxView == null) {
            Log.w("ParallaxPager", "There is no view");
        }
        // Runs only above Honeycomb and only for pages between -1 and 1 exclusive; pages outside
        // that range keep their last translation.
        if (parallaxView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            if (position > -1 && position < 1) {
                float width = parallaxView.getWidth();
                // For example, position 0.5, width 400 and speed 0.7 give a translationX of -140.
                parallaxView.setTranslationX(-(position * width * speed));
            }
        }
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setSpeed(float value) {
        this.speed = value;
    }
}
