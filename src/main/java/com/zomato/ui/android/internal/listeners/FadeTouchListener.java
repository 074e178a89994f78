package com.zomato.ui.android.internal.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scales the touched view down while pressed and back to full size after release, with an optional
 * TransitionDrawable background. The same object is also the delayed restore task and the end
 * listener of the restore animation.
 */
public class FadeTouchListener extends AnimatorListenerAdapter implements
		View.OnTouchListener, Runnable {
	private float pressedScale;
	private boolean clickOnRelease;

	AnimatorSet scaleAnimator;
	MotionEvent lastEvent;
	View touchedView;
	private long clickDelay;

	/**
	 * Constructor for FadeTouchListener
	 *
	 * @param pressedScaleFactor
	 *            float – value of scaleFactor to apply to view on touch down
	 * @param clickAction
	 *            long – delay in ms the view stays scaled down after release
	 *            before it animates back to normal
	 * @param performClickOnRelease
	 *            boolean – if true, click action will be performed when the
	 *            view starts animating back, clickAction delay ms after
	 *            release. If false, click action will be performed at the end
	 *            of that animation.
	 */

	@SuppressLint("NewApi")
	public FadeTouchListener(float pressedScaleFactor, long clickAction,
			boolean performClickOnRelease) {
		clickDelay = clickAction;
		pressedScale = pressedScaleFactor;
		clickOnRelease = performClickOnRelease;
	}

	/**
	 * Consumes down, move, up and cancel. The down is passed on to the view itself, so it
	 * shows its pressed state, and a cancel ends that state, but its own click handling never
	 * sees the release.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		boolean result = false;

		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			// Drops a restore still pending from an earlier release, so a quick second press is
			// not sprung back mid-press.
			v.removeCallbacks(this);
			// scale down
			v.onTouchEvent(event);
			try {
				// Stops a running restore, so the new press scales from the current size.
				if (scaleAnimator != null && scaleAnimator.isRunning())
					scaleAnimator.cancel();
			} catch (Exception e) {
			}
			// The pivot at the bottom centre makes the view shrink toward its bottom edge.
			v.setPivotY(v.getHeight());
			v.setPivotX(v.getWidth() * 0.5f);
			scaleAnimator = new AnimatorSet();
			scaleAnimator
					.play(ObjectAnimator.ofFloat(v, "scaleX", pressedScale))
					.with(ObjectAnimator.ofFloat(v, "scaleY", pressedScale));
			// The press animation carries no listener, so its end never reaches onAnimationEnd or
			// triggers a click.
			scaleAnimator.setDuration(50).removeAllListeners();
			scaleAnimator.start();
			if (v.getBackground() != null
					&& v.getBackground() instanceof TransitionDrawable)
				((TransitionDrawable) v.getBackground())
						.startTransition(300);
			// Cleared so a press never acts on an earlier release.
			lastEvent = null;
			touchedView = null;
			result = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			// No event is stored on cancel, so isInsideView returns false and no click fires, but
			// the view is still restored.
			v.onTouchEvent(event);
			lastEvent = null;
			touchedView = v;
			v.postDelayed(this, clickDelay);
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			v.onTouchEvent(cancelEvent);
			cancelEvent.recycle();
			lastEvent = MotionEvent.obtain(event);
			touchedView = v;
			v.postDelayed(this, clickDelay);
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			result = true;
			break;

		default:
			break;
		}
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	public void onAnimationEnd(Animator animation) {
		// When clickOnRelease is false, the click comes at the end of the restore animation, and
		// only if the release point was inside the view.
		if (touchedView != null && lastEvent != null && !clickOnRelease
				&& isInsideView(lastEvent, touchedView))
			touchedView.performClick();
	}

	private boolean isInsideView(MotionEvent event, View v) {
		if (event != null && v != null) {
			float x = event.getRawX(), y = event.getRawY();
			int location[] = new int[2];
			v.getLocationOnScreen(location);
			// Raw screen coordinates are compared with the view's on-screen bounds. The
			// comparisons are strict, so a release exactly on an edge counts as outside.
			if (x > location[0] && x < (location[0] + v.getWidth())
					&& y > location[1]
					&& y < (location[1] + v.getHeight()))
				return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		// Runs only from the posts in onTouch, which set touchedView first. A down removes pending
		// runs before it clears touchedView.
		try {
			if (scaleAnimator.isRunning())
				scaleAnimator.cancel();
		} catch (Exception e) {
		}
		touchedView.setPivotY(touchedView.getHeight());
		touchedView.setPivotX(touchedView.getWidth() * 0.5f);
		scaleAnimator = new AnimatorSet();
		scaleAnimator
				.play(ObjectAnimator.ofFloat(touchedView, "scaleX", 1.0f))
				.with(ObjectAnimator.ofFloat(touchedView, "scaleY", 1.0f));
		scaleAnimator.setDuration(300).addListener(this);
		if (touchedView.getBackground() != null
				&& touchedView.getBackground() instanceof TransitionDrawable)
			((TransitionDrawable) touchedView.getBackground())
					.reverseTransition(300);
		scaleAnimator.start();
		// With clickOnRelease the click fires as the restore starts, without waiting for the 300
		// ms animation.
		if (clickOnRelease && isInsideView(lastEvent, touchedView))
			touchedView.performClick();
		return;
	}
}
