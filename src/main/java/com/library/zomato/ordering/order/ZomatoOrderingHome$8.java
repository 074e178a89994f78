package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;

import com.library.zomato.ordering.R$id;

class ZomatoOrderingHome$8 extends ActionBarDrawerToggle
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$8(ZomatoOrderingHome paramZomatoOrderingHome, Activity paramActivity, DrawerLayout paramDrawerLayout, Toolbar paramToolbar, int paramInt1, int paramInt2)
  {
    super(paramActivity, paramDrawerLayout, paramToolbar, paramInt1, paramInt2);
    this.this$0 = paramZomatoOrderingHome;
  }

  public void onDrawerClosed(View paramView)
  {
    // Scrolls the drawer content back to the top on close; 33 is View.FOCUS_UP.
    if (paramView.findViewById(R$id.drawer_scroll) != null)
      ((ScrollView)paramView.findViewById(R$id.drawer_scroll)).fullScroll(33);
    // Counts drawer closes. On exactly the third close, the referral and stamps markers are hidden
    // unless referral is already gone.
    int i = this.this$0.prefs.getInt("new_dismiss", 0);
    SharedPreferences.Editor localEditor = this.this$0.prefs.edit();
    localEditor.putInt("new_dismiss", i + 1);
    localEditor.commit();
    if ((this.this$0.prefs.getInt("new_dismiss", 0) == 3) && (this.this$0.findViewById(R$id.referral_new).getVisibility() != 8))
    {
      this.this$0.findViewById(R$id.referral_new).setVisibility(8);
      this.this$0.findViewById(R$id.stamps_new).setVisibility(8);
    }
  }

  public void onDrawerOpened(View paramView)
  {
  }

  /**
   * Only slides reported with the search box as the view pass the real offset. Real drawer slides
   * hide the keyboard and keep the icon at 0.
   */
  public void onDrawerSlide(View paramView, float paramFloat)
  {
    if (paramView.getId() == this.this$0.mLocalitySearchEditText.getId())
    {
      super.onDrawerSlide(paramView, paramFloat);
      return;
    }
    this.this$0.hideKeyboard();
    super.onDrawerSlide(paramView, 0.0F);
  }

  /**
   * While the search animation runs, the drawer stays locked closed with mode 1. Otherwise an open
   * search is set up again and the drawer ends unlocked.
   */
  public void onDrawerStateChanged(int paramInt)
  {
    if (this.this$0.mLocalitySearchAnimationRunning)
    {
      this.this$0.mDrawerLayout.setDrawerLockMode(1);
      super.onDrawerStateChanged(paramInt);
      return;
    }
    if (this.this$0.localitySearchVisible)
    {
      this.this$0.setupLocalitySearch();
      this.this$0.mDrawerLayout.setDrawerLockMode(1);
    }
    super.onDrawerStateChanged(paramInt);
    this.this$0.mDrawerLayout.setDrawerLockMode(0);
  }
}
