/*
 * animateAdd and animateRemove end any earlier animation, set up the holder and queue it.
 * runPendingAnimations lets DefaultItemAnimator run its own moves and changes, then starts every
 * queued remove before every add. Each started holder stays in mAdds or mRemoves until its
 * listener's onAnimationEnd takes it out and dispatches the finish. isRunning stays true while
 * super is busy or any of the four lists is non-empty. endAnimation and endAnimations cancel
 * running animations and finish pending ones at once, so RecyclerView gets one finish call per
 * holder.
 */
package com.ralritor.punchcard.utils.recyclerview_item_animators.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralritor.punchcard.utils.recyclerview_item_animators.animators.holder.AnimateViewHolder;
import com.ralritor.punchcard.utils.recyclerview_item_animators.internal.ViewHelper;

import java.util.ArrayList;

/**
 * Runs add and remove animations given by the subclass, or by the holder when it implements
 * AnimateViewHolder; moves and changes stay with DefaultItemAnimator.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {

    /**
     * Holders queued by animateAdd or animateRemove whose animations have not started yet.
     */
    private ArrayList<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private ArrayList<RecyclerView.ViewHolder> mPendingRemoves = new ArrayList<>();
    /**
     * Holders whose animation has started but not ended; they keep isRunning true until removed.
     */
    private ArrayList<RecyclerView.ViewHolder> mAdds = new ArrayList<>();
    private ArrayList<RecyclerView.ViewHolder> mRemoves = new ArrayList<>();

    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first keeps the holder from being queued or running twice.
        endAnimation(holder);
        ViewHelper.clear(holder.itemView);
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateAddImpl(holder);
        } else {
            preAnimateAddImpl(holder);
        }
        mPendingAdds.add(holder);
        // Returning true tells RecyclerView to call runPendingAnimations later.
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        ViewHelper.clear(holder.itemView);
        // Removes have no subclass pre-step; only an AnimateViewHolder gets one.
        if (holder instanceof AnimateViewHolder) {
            ((AnimateViewHolder) holder).preAnimateRemoveImpl(holder);
        }
        mPendingRemoves.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Super runs DefaultItemAnimator's queued moves and changes; its own add and remove queues
        // stay empty, because these overrides never call super.animateAdd or super.animateRemove.
        super.runPendingAnimations();
        // Snapshots let the pending lists be cleared first, so a holder sits only in mAdds or
        // mRemoves while it runs.
        ArrayList<RecyclerView.ViewHolder> removes = new ArrayList<>(mPendingRemoves);
        ArrayList<RecyclerView.ViewHolder> adds = new ArrayList<>(mPendingAdds);
        mPendingRemoves.clear();
        mPendingAdds.clear();
        // All removes start before all adds, with no delay between them.
        for (RecyclerView.ViewHolder holder : removes) {
            start(holder, false);
        }
        for (RecyclerView.ViewHolder holder : adds) {
            start(holder, true);
        }
    }

    private void start(final RecyclerView.ViewHolder holder, final boolean add) {
        (add ? mAdds : mRemoves).add(holder);
        ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                if (add) {
                    dispatchAddStarting(holder);
                } else {
                    dispatchRemoveStarting(holder);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                // Detaches the listener so that a later animation on the same view does not call
                // back into this one.
                ViewCompat.animate(view).setListener(null);
                ViewHelper.clear(view);
                // A cancel ends the animation too, so this runs once per animation.
                if (!(add ? mAdds : mRemoves).remove(holder)) {
                    return;
                }
                if (add) {
                    dispatchAddFinished(holder);
                } else {
                    dispatchRemoveFinished(holder);
                }
                // Only the last animation to finish reports that all are done; with two adds, only
                // the second end finds the lists empty and, if super is idle, dispatches.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        };
        if (holder instanceof AnimateViewHolder) {
            if (add) {
                ((AnimateViewHolder) holder).animateAddImpl(holder, listener);
            } else {
                ((AnimateViewHolder) holder).animateRemoveImpl(holder, listener);
            }
        } else if (add) {
            animateAddImpl(holder, listener);
        } else {
            animateRemoveImpl(holder, listener);
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // The cancel ends a running add or remove through its listener.
        ViewCompat.animate(holder.itemView).cancel();
        // A holder still queued never started, so its finish is dispatched here directly.
        if (mPendingAdds.remove(holder)) {
            ViewHelper.clear(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (mPendingRemoves.remove(holder)) {
            ViewHelper.clear(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        // Super ends any DefaultItemAnimator move or change for this holder.
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        // All four lists are copied first, because endAnimation and the end callbacks remove from
        // them during the loop.
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>(mPendingAdds);
        holders.addAll(mPendingRemoves);
        holders.addAll(mAdds);
        holders.addAll(mRemoves);
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Includes super so that moves and changes also count as running.
        return super.isRunning() || !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty()
                || !mAdds.isEmpty() || !mRemoves.isEmpty();
    }
}
