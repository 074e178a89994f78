/*
 * Returns a view to its untransformed state: full opacity, unit scale, no translation or rotation,
 * and a pivot at the centre of its measured size.
 */
package com.application.zomato.bake.prototype.customUI.animators;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewHelper {

	public static void reset(View v)
	{
		ViewCompat.setAlpha(v, 1);
		ViewCompat.setScaleY(v, 1);
		ViewCompat.setScaleX(v, 1);
		ViewCompat.setTranslationY(v, 0);
		ViewCompat.setTranslationX(v, 0);
		ViewCompat.setRotation(v, 0);
		ViewCompat.setRotationY(v, 0);
		ViewCompat.setRotationX(v, 0);
		// Integer division rounds down, e.g. a height of 101 gives a pivot of 50. Before the first
		// measure pass both sizes are 0.
		v.setPivotY(v.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
		// Clears any interpolator and start delay left on the view's animator.
		ViewCompat.animate(v).setInterpolator(null).setStartDelay(0);
	}

}
