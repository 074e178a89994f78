package com.library.zomato.ordering.order;

import android.animation.ValueAnimator;

class ZomatoOrderingHome$21
  implements ValueAnimator.AnimatorUpdateListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$21(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Counterpart of the closing animation. It forwards offsets to the toggle and clears the running
   * flag only at exactly 1, without touching the drawer lock.
   */
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    if (this.this$0.mActionBarDrawerToggle != null)
      this.this$0.mActionBarDrawerToggle.onDrawerSlide(this.this$0.mLocalitySearchEditText, f);
    if (Float.compare(f, 1.0F) == 0)
      this.this$0.mLocalitySearchAnimationRunning = false;
  }
}
