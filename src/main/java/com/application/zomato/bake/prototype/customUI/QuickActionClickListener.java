/*
 * Forwards a click on a quick-action container to the host's BottomNavBarClickListener, passing
 * the clicked view's tag as the route string.
 */
package com.application.zomato.bake.prototype.customUI;

import android.view.View;

class QuickActionClickListener implements View.OnClickListener {
  final HomeInfoQuickActionButtons quickActionButtons;

  QuickActionClickListener(HomeInfoQuickActionButtons quickActionButtons) {
    this.quickActionButtons = quickActionButtons;
  }

  @Override
  public void onClick(View v) {
    // Reads clickListener at click time. The tag must be a String set by setUpQAButtons, or the
    // cast fails.
    quickActionButtons.clickListener.onNavButtonSelected((String)v.getTag());
  }
}
