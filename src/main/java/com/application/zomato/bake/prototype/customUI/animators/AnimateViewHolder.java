/*
 * Base view holder whose subclasses run their own add and remove animations and report through the
 * listener they are given; the two finish hooks do nothing unless overridden.
 */
package com.application.zomato.bake.prototype.customUI.animators;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {
	
	public abstract void animateRemove(ViewPropertyAnimatorListener vpaListener);
	public abstract void animateAdd(ViewPropertyAnimatorListener vpaListener);
	public void onRemoveFinished(){}
	public void onAddFinished(){}
	
	protected AnimateViewHolder(View itemView) {
		super(itemView);
	}

}
