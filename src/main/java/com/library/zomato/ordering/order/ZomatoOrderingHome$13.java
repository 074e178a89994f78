package com.library.zomato.ordering.order;

import android.animation.Animator;
import android.widget.ImageView;

class ZomatoOrderingHome$13
  implements Animator.AnimatorListener
{
  final ZomatoOrderingHome this$0;
  final ImageView val$imageBackground;

  ZomatoOrderingHome$13(ZomatoOrderingHome paramZomatoOrderingHome, ImageView paramImageView)
  {
    this.this$0 = paramZomatoOrderingHome;
    this.val$imageBackground = paramImageView;
  }

  public void onAnimationCancel(Animator paramAnimator)
  {
  }

  /**
   * Detaches this listener at the end so later animations on the same view's animator do not run
   * these callbacks again.
   */
  public void onAnimationEnd(Animator paramAnimator)
  {
    this.val$imageBackground.animate().setListener(null);
  }

  public void onAnimationRepeat(Animator paramAnimator)
  {
  }

  /**
   * Clears the previous bitmap as soon as the animation starts.
   */
  public void onAnimationStart(Animator paramAnimator)
  {
    this.val$imageBackground.setImageBitmap(null);
  }
}
