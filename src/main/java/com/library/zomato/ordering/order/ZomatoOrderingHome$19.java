package com.library.zomato.ordering.order;

import android.animation.ValueAnimator;

import com.library.zomato.ordering.common.OrderSDK;

class ZomatoOrderingHome$19
  implements ValueAnimator.AnimatorUpdateListener
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$19(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Animates the toggle icon as the search closes. At exactly 0 it unlocks the drawer in the
   * default app and clears the running flag.
   */
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    // Passing the search box as the view makes the toggle forward the real offset instead of 0.
    if (this.this$0.mActionBarDrawerToggle != null)
      this.this$0.mActionBarDrawerToggle.onDrawerSlide(this.this$0.mLocalitySearchEditText, f);
    if (Float.compare(f, 0.0F) == 0)
    {
      if (OrderSDK.getInstance().isDefaultApp())
        this.this$0.mDrawerLayout.setDrawerLockMode(0);
      this.this$0.mLocalitySearchAnimationRunning = false;
    }
  }
}
