/*
 * Queues removals, moves and additions as RecyclerView reports them, then starts every queued
 * animation in one runPendingAnimations call, looping over removals, then moves, then additions.
 * Each started holder goes into running until its listener takes it out. isRunning stays true
 * while any queue or running is non-empty, and dispatchFinishedWhenDone reports all animations
 * finished once everything has drained. endAnimation and endAnimations settle queued work at once
 * by resetting views and dispatching the matching finished events. Subclass add and remove
 * animations can end through DefaultAddVpaListener and DefaultRemoveVpaListener, which do the same
 * bookkeeping as the move listener.
 */
package com.application.zomato.bake.prototype.customUI.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * RecyclerView item animator whose subclasses say how an item is added and removed
 * (animateAddImpl, animateRemoveImpl, preAnimateAddImpl); removals run first, then moves, then
 * additions. Holders that are AnimateViewHolders animate themselves. Changes are not animated.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Subclasses can read this interpolator for their own add and remove animations.
     */
    protected Interpolator interpolator = new DecelerateInterpolator();

    /**
     * The three pending lists are filled by the animate* calls and emptied by runPendingAnimations
     * or endAnimation.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    /**
     * Holds holders from the start of their animation until a listener removes them or
     * endAnimations clears the list.
     */
    private final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();

    /**
     * fromX and fromY already include the view's translation at the moment animateMove was called.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public BaseItemAnimator() {
        super();
    }

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any animation still running or queued for this holder is ended first, so the same holder
        // is never queued twice; returning true asks RecyclerView to call runPendingAnimations.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The view starts from reset properties. preAnimateAddImpl then sets the starting state
        // only for holders that do not animate themselves.
        ViewHelper.reset(holder.itemView);
        if (!(holder instanceof AnimateViewHolder)) {
            preAnimateAddImpl(holder);
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation lets an interrupted move continue from where the view is
        // drawn now. For example, a layout change from 100 to 40 while translated by 20 gives
        // fromX 120 and deltaX -80, so translation is set to 80 and the view appears still at 120.
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        // This must come after reading the translation, because ending a pending move sets the
        // translation back to 0.
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            // A move with no distance finishes at once, and returning false asks for no animation
            // pass.
            dispatchMoveFinished(holder);
            return false;
        }
        ViewCompat.setTranslationX(view, -deltaX);
        ViewCompat.setTranslationY(view, -deltaY);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes are reported finished immediately with no animation. The new holder is skipped
        // when it is the same object, so it is not dispatched twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            // The holder enters running before its animation starts, so isRunning stays true until
            // a listener removes it.
            running.add(holder);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateRemove(new DefaultRemoveVpaListener(this, holder));
            } else {
                animateRemoveImpl(holder);
            }
        }
        pendingRemovals.clear();
        for (final MoveInfo move : pendingMoves) {
            running.add(move.holder);
            // Undoes the offset set in animateMove by animating the translation to 0 over the move
            // duration.
            ViewCompat.animate(move.holder.itemView).translationX(0).translationY(0).setDuration(getMoveDuration())
                    .setListener(new VpaListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // Clearing the listener stops a later animation on the same view from
                            // calling back into this finished move.
                            ViewCompat.animate(view).setListener(null);
                            dispatchMoveFinished(move.holder);
                            // Removal must come before dispatchFinishedWhenDone, or isRunning
                            // would still see this holder.
                            running.remove(move.holder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        pendingMoves.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            running.add(holder);
            if (holder instanceof AnimateViewHolder) {
                ((AnimateViewHolder) holder).animateAdd(new DefaultAddVpaListener(this, holder));
            } else {
                animateAddImpl(holder);
            }
        }
        pendingAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancels whatever is animating on the view. Each queue entry for the holder is reset and
        // reported finished here, since runPendingAnimations will no longer see it.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemovals.remove(holder)) {
            ViewHelper.reset(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            ViewHelper.reset(holder.itemView);
            dispatchAddFinished(holder);
        }
        // Iterates backwards so removing by index does not skip the next entry.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                ViewCompat.setTranslationX(holder.itemView, 0);
                ViewCompat.setTranslationY(holder.itemView, 0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Copies are iterated because endAnimation removes entries from these lists while looping.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) endAnimation(holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) endAnimation(holder);
        for (MoveInfo move : new ArrayList<>(pendingMoves)) endAnimation(move.holder);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        // Running holders are cancelled and dropped without per-item finished events; the
        // all-finished event is then sent without checking isRunning.
        running.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty() || !running.isEmpty();
    }

    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Empty callbacks, so listeners override only the events they need.
     */
    private static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }

    /** Ends an add started by this animator: resets the view and reports the add finished. */
    protected static class DefaultAddVpaListener extends VpaListenerAdapter {
        final BaseItemAnimator animator;
        final RecyclerView.ViewHolder holder;

        public DefaultAddVpaListener(BaseItemAnimator animator, RecyclerView.ViewHolder holder) {
            this.animator = animator;
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            animator.dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancel only resets the view; the finished event and the running bookkeeping are
            // left to onAnimationEnd.
            ViewHelper.reset(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            // The view is reset and its listener cleared before the add is reported finished. It
            // leaves running before the all-done check, for the same reason as in the move
            // listener.
            ViewHelper.reset(view);
            ViewCompat.animate(view).setListener(null);
            animator.dispatchAddFinished(holder);
            animator.running.remove(holder);
            animator.dispatchFinishedWhenDone();
        }
    }

    /** Ends a removal started by this animator: resets the view and reports the removal finished. */
    protected static class DefaultRemoveVpaListener extends VpaListenerAdapter {
        final BaseItemAnimator animator;
        final RecyclerView.ViewHolder holder;

        public DefaultRemoveVpaListener(BaseItemAnimator animator, RecyclerView.ViewHolder holder) {
            this.animator = animator;
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            animator.dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancel only resets the view; the finished event and the running bookkeeping are
            // left to onAnimationEnd.
            ViewHelper.reset(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            // Same end sequence as the add listener, but it reports a removal.
            ViewHelper.reset(view);
            ViewCompat.animate(view).setListener(null);
            animator.dispatchRemoveFinished(holder);
            animator.running.remove(holder);
            animator.dispatchFinishedWhenDone();
        }
    }
}
