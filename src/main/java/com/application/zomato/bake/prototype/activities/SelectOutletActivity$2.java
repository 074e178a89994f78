package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.view.View;

import com.application.zomato.bake.prototype.adapters.SelectLocationAdapter;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.outlet.Outlet;
import com.application.zomato.bake.prototype.utils.CommonLib;

/**
 * Outlet selection handler.
 */
class SelectOutletActivity$2
  implements SelectLocationAdapter.SelectLocationAdapterClickListeners
{
  final SelectOutletActivity activity;

  SelectOutletActivity$2(SelectOutletActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onOutletClick(Outlet outlet, View view)
  {
    // The restaurant id is stored before any navigation.
    CommonLib.setRestaurantId(outlet.getResId(), this.activity);
    // Home is started only on a first run or when SplashActivity.skipNavigation is set. Otherwise
    // this screen just closes back to its caller.
    if ((this.activity.firstRun) || (SplashActivity.skipNavigation)) {
      this.activity.startActivity(new Intent(this.activity, GlobalData.getInstance().getHomeActivityClass()));
    }
    this.activity.finish();
  }
}
