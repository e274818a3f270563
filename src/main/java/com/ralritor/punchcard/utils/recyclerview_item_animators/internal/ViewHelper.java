/*
 * Puts a view back into its untransformed state so it can be animated again from a clean start.
 */
package com.ralritor.punchcard.utils.recyclerview_item_animators.internal;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewHelper {

    public static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        // The pivot moves to the centre using integer division, so a measured height of 101 gives
        // a pivot of 50.
        ViewCompat.setPivotY(v, v.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        // Clearing the interpolator and start delay on the view's animator keeps earlier animation
        // settings from carrying into the next one.
        ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
    }
}
