package com.application.zomato.bake.prototype.activities;

import android.view.View;

/**
 * Retry listener. It reloads through loadOutlets, which replays a held response if there is one.
 */
class SelectOutletActivity$LoadingAndErrorHelper$1
  implements View.OnClickListener
{
  final SelectOutletActivity$LoadingAndErrorHelper helper;
  final SelectOutletActivity activity;

  SelectOutletActivity$LoadingAndErrorHelper$1(SelectOutletActivity$LoadingAndErrorHelper helper, SelectOutletActivity activity)
  {
    this.helper = helper;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.helper.activity.loadOutlets();
  }
}
