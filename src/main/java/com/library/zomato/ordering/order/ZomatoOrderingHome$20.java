package com.library.zomato.ordering.order;

import android.view.inputmethod.InputMethodManager;

class ZomatoOrderingHome$20
  implements Runnable
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$20(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Hides the soft keyboard for the search box unless the activity is destroyed. Any failure is
   * printed and ignored.
   */
  public void run()
  {
    if (!this.this$0.destroyed)
    {
      try
      {
        InputMethodManager localInputMethodManager = (InputMethodManager)this.this$0.getSystemService("input_method");
        localInputMethodManager.hideSoftInputFromWindow(this.this$0.mLocalitySearchEditText.getWindowToken(), 0);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
