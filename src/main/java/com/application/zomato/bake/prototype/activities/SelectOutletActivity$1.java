package com.application.zomato.bake.prototype.activities;

import com.application.zomato.bake.prototype.data.asynctasks.GetOutlets;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.models.outlet.OutletResponse;

/**
 * Handles outlet results, both from the fetch and from replays by loadOutlets and onError.
 */
class SelectOutletActivity$1
  implements ZAsyncCallback
{
  final SelectOutletActivity activity;

  SelectOutletActivity$1(SelectOutletActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(ZResult result)
  {
    // Any other payload type is treated as error -1.
    if ((result.getData() instanceof OutletResponse))
    {
      this.activity.outletResponse = ((OutletResponse)result.getData());
      this.activity.countries.clear();
      this.activity.countries.addAll(this.activity.outletResponse.getCountries());
      this.activity.adapter.notifyDataSetChanged();
      // hideErrorState fades only when outlets exist. An empty response falls through to the
      // generic error below.
      this.activity.loadingHelper.hideErrorState();
      this.activity.loadingHelper.showErrorIfEmpty();
      return;
    }
    onError(new ZError(-1));
  }
  
  @Override
  public void onError(ZError error)
  {
    // Fall back to the cached outlets before showing the error
    GetOutlets task = new GetOutlets(this.activity.getBaseContext());
    this.activity.outletResponse = task.loadCachedOutlets();
    // A cached value is an OutletResponse, so onSuccess takes its first branch and does not come
    // back here.
    if (this.activity.outletResponse != null)
    {
      onSuccess(new ZResult(this.activity.outletResponse));
      return;
    }
    this.activity.loadingHelper.hideErrorState();
    // The message comes from the string resource of the error.
    this.activity.loadingHelper.showError(this.activity.getString(error.getErrorStringRes()));
  }
}
