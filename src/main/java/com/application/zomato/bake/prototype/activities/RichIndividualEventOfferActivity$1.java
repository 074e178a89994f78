package com.application.zomato.bake.prototype.activities;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.utils.ZCallBack;

/**
 * Callback that copies the globally held restaurant into the activity once loadRestaurant reports
 * back.
 */
class RichIndividualEventOfferActivity$1
  implements ZCallBack
{
  final RichIndividualEventOfferActivity activity;

  RichIndividualEventOfferActivity$1(RichIndividualEventOfferActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCallback()
  {
    this.activity.restaurant = GlobalData.getInstance().getRestaurant();
  }
}
