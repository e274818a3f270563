/*
 * Contract for view holders that run their own add and remove animations: the pre methods get the
 * holder before animating, and the Impl methods get the holder together with a listener for the
 * animation.
 */
package com.ralritor.punchcard.utils.recyclerview_item_animators.animators.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    public void animateAddImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener);

    public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, ViewPropertyAnimatorListener listener);
}
