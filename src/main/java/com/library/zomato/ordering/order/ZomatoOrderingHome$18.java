package com.library.zomato.ordering.order;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.library.zomato.ordering.R$layout;

import java.util.ArrayList;

class ZomatoOrderingHome$18
  implements TextWatcher
{
  final ZomatoOrderingHome this$0;

  ZomatoOrderingHome$18(ZomatoOrderingHome paramZomatoOrderingHome)
  {
    this.this$0 = paramZomatoOrderingHome;
  }

  /**
   * Stores the query on every change. Empty text resets the search UI, one or more characters
   * shows the close button, and two or more fetch suggestions.
   */
  public void afterTextChanged(Editable paramEditable)
  {
    String str = paramEditable.toString();
    this.this$0.mSearchLocationQuery = str;
    // For an empty query, hide the suggestions, show the saved addresses and install an empty
    // adapter so stale results disappear.
    if ((str.length() == 0) && (this.this$0.mSubzoneSearchListView != null))
    {
      if (this.this$0.mLocationSearchClose.getVisibility() != 8)
        this.this$0.mLocationSearchClose.setVisibility(8);
      this.this$0.mSubzoneSearchListView.setVisibility(8);
      this.this$0.mExistingAddressContiner.setVisibility(0);
      this.this$0.mLocationQueryShown = "";
      this.this$0.mSubzoneSearchListView.setAdapter(new ZomatoOrderingHome$LocationSuggestionsAdapter(this.this$0, this.this$0.getApplicationContext(), R$layout.ordering_address_location_list_snippet, new ArrayList()));
    }
    if (str.length() >= 1)
    {
      if ((this.this$0.localitySearchVisible) && (this.this$0.mLocationSearchClose.getVisibility() != 0))
        this.this$0.mLocationSearchClose.setVisibility(0);
      if (str.length() >= 2)
      {
        // The first lookup uses the plain task. While that task is running, later keystrokes go
        // through the timed tasks below.
        if (!this.this$0.mSearchLocationSuggestionAsyncRunning)
        {
          new ZomatoOrderingHome$GetSearchLocationSuggestions(this.this$0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { str, "false" });
        }
        else
        {
          // Cancels the task in the current slot if it is still running and removes it, so the
          // slot holds only the newest query.
          if ((this.this$0.mSearchLocationTaskCount < this.this$0.searchLocationTasks.size()) && (this.this$0.searchLocationTasks.get(this.this$0.mSearchLocationTaskCount) != null))
          {
            if (((ZomatoOrderingHome$SearchLocationSuggestionsTimings)this.this$0.searchLocationTasks.get(this.this$0.mSearchLocationTaskCount)).getStatus() != AsyncTask.Status.FINISHED)
              ((ZomatoOrderingHome$SearchLocationSuggestionsTimings)this.this$0.searchLocationTasks.get(this.this$0.mSearchLocationTaskCount)).cancel(true);
            this.this$0.searchLocationTasks.remove(this.this$0.mSearchLocationTaskCount);
          }
          else if (this.this$0.mSearchLocationTaskCount > this.this$0.searchLocationTasks.size())
          {
            this.this$0.mSearchLocationTaskCount = this.this$0.searchLocationTasks.size();
          }
          ZomatoOrderingHome$SearchLocationSuggestionsTimings localSearchLocationSuggestionsTimings = new ZomatoOrderingHome$SearchLocationSuggestionsTimings(this.this$0, str, this.this$0.mSearchLocationTaskCount);
          this.this$0.searchLocationTasks.add(this.this$0.mSearchLocationTaskCount, localSearchLocationSuggestionsTimings);
          localSearchLocationSuggestionsTimings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
          // alternate between the two task slots
          this.this$0.mSearchLocationTaskCount = (this.this$0.mSearchLocationTaskCount + 1) % 2;
        }
      }
    }
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
