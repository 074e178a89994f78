/*
 * Animates RecyclerView items by scale. A removed item shrinks from its current scale to zero over
 * the remove duration. An added item is first set to scale zero by preAnimateAddImpl() and then
 * grown to full size over the add duration. Each animation reports to a listener class from the
 * base class, and both use the interpolator field held there.
 */
package com.application.zomato.bake.prototype.customUI.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class ScaleInAnimator extends BaseItemAnimator{

    public ScaleInAnimator(){ super(); }

    public ScaleInAnimator(Interpolator interpolator){
        super();
        this.interpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .scaleX(0)
                .scaleY(0)
                .setDuration(getRemoveDuration())
                .setInterpolator(this.interpolator)
                .setListener(new DefaultRemoveVpaListener(this, holder))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        ViewCompat.setScaleX(holder.itemView, 0);
        ViewCompat.setScaleY(holder.itemView, 0);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .scaleX(1)
                .scaleY(1)
                .setDuration(getAddDuration())
                .setInterpolator(this.interpolator)
                .setListener(new DefaultAddVpaListener(this, holder))
                .start();
    }


}
