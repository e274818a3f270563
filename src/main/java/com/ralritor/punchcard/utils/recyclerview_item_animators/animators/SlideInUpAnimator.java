/*
 * Fills in BaseItemAnimator's three steps, using one interpolator for both directions. The pre-add
 * step sets the start state, the add animation brings the row back to rest and the remove
 * animation reverses it. Durations come from the animator's add and remove settings.
 */
package com.ralritor.punchcard.utils.recyclerview_item_animators.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * Added rows slide up from one row height below and fade in; removed rows slide down and fade
 * out.
 */
public class SlideInUpAnimator extends BaseItemAnimator {
    private Interpolator mInterpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Uses the row's height at this moment: a 120-pixel row starts 120 pixels down, while a
        // row not yet measured has height 0 and only fades.
        ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(listener)
                .start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(holder.itemView)
                .translationY(holder.itemView.getHeight())
                .alpha(0)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(listener)
                .start();
    }
}
