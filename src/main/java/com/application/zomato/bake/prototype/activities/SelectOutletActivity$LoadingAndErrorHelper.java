/*
 * Drives the outlet screen's progress spinner, error panel and retry button by fading their alpha,
 * deciding from whether the activity's countries list is empty. When outlets are already shown,
 * errors appear only as a toast; when the list is empty, a full error panel with an active retry
 * button is shown. Retry calls back into the activity's loadOutlets.
 */
package com.application.zomato.bake.prototype.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.restwla.app.R;
import com.zomato.ui.android.ProgressView.ZProgressView;

class SelectOutletActivity$LoadingAndErrorHelper
{
  private View errorHouse;
  private TextView errorLabel;
  private ZProgressView progressView;
  private View retryButton;
  final SelectOutletActivity activity;
  
  public SelectOutletActivity$LoadingAndErrorHelper(SelectOutletActivity activity)
  {
    this.activity = activity;
    this.errorHouse = activity.findViewById(R.id.outlets_error_house);
    this.errorLabel = ((TextView)activity.findViewById(R.id.outlets_error_label));
    this.progressView = ((ZProgressView)activity.findViewById(R.id.outlets_progress_view));
    this.retryButton = activity.findViewById(R.id.select_outlet_retry);
    this.retryButton.setOnClickListener(new RetryListener(this, activity));
    // Both panels start fully transparent and retry starts unclickable, so nothing can be tapped
    // before the first load reports back.
    this.errorHouse.setAlpha(0.0F);
    this.progressView.setAlpha(0.0F);
    this.retryButton.setClickable(false);
  }
  
  public void hideErrorState()
  {
    // The panels are cleared only once there is data; with an empty list the error panel stays up
    // until showError or showLoading changes it.
    if (this.activity.countries.size() > 0)
    {
      this.errorHouse.animate().alpha(0.0F).setDuration(70L).start();
      this.progressView.animate().alpha(0.0F).setDuration(70L).start();
      this.retryButton.setClickable(false);
    }
  }
  
  public void showError(String message)
  {
    this.progressView.animate().alpha(0.0F).setDuration(70L).start();
    if (this.activity.countries.size() > 0)
    {
      Toast.makeText(this.activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
      this.retryButton.setClickable(false);
      return;
    }
    this.errorLabel.setText(message);
    this.errorHouse.animate().alpha(1.0F).setDuration(300L).start();
    this.retryButton.setClickable(true);
  }
  
  public void showErrorIfEmpty()
  {
    if (this.activity.countries.size() == 0) {
      showError(this.activity.getString(R.string.error_generic));
    }
  }
  
  public void showLoading()
  {
    // On a first run no spinner is faded in; only the error panel is hidden.
    if (this.activity.firstRun)
    {
      this.errorHouse.animate().alpha(0.0F).setDuration(70L).start();
      this.retryButton.setClickable(false);
      return;
    }
    // The 300 ms start delay means a fast load never shows the spinner at all.
    this.progressView.animate().alpha(1.0F).setStartDelay(300L).setDuration(300L).start();
    this.errorHouse.animate().alpha(0.0F).setDuration(70L).start();
    this.retryButton.setClickable(false);
  }

  static class RetryListener
    implements View.OnClickListener
  {
    final SelectOutletActivity$LoadingAndErrorHelper helper;
    final SelectOutletActivity activity;

    RetryListener(SelectOutletActivity$LoadingAndErrorHelper helper, SelectOutletActivity activity)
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
}
