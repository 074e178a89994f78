package com.application.zomato.bake.prototype.activities;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.application.zomato.bake.prototype.data.custom.ZPhotoDetailParcelable;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.interfaces.OnGridPhotoClickListener;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Grid listener. A short tap does nothing, and a long press opens the full-screen viewer.
 */
class RichIndividualEventOfferActivity$2
  implements OnGridPhotoClickListener
{
  final RichIndividualEventOfferActivity activity;

  RichIndividualEventOfferActivity$2(RichIndividualEventOfferActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPhotoClick(int position, View view) {}
  
  @Override
  public void onPhotoLongClick(int position, View view)
  {
    // The whole photo list is passed as parcelables, and the viewer starts at the pressed
    // position.
    Intent intent = new Intent(this.activity.getBaseContext(), FullScreenPhotoActivity.class);
    ArrayList images = new ArrayList();
    Iterator iterator = this.activity.photos.iterator();
    while (iterator.hasNext()) {
      images.add(new ZPhotoDetailParcelable((ZPhotoDetails)iterator.next()));
    }
    intent.putParcelableArrayListExtra("photo_details", images);
    intent.putExtra("photo_index", position);
    intent.putExtra("mode_ordinal", 1);
    // The thumbnail position is read from the pressed view's on-screen location
    int[] screenLocation = new int[2];
    view.getLocationOnScreen(screenLocation);
    intent.putExtra("thumbX", (float) screenLocation[0]);
    // Below API 21 the status-bar height is subtracted from the thumbnail top; from API 21 on
    // the top is used as is.
    float statusHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? CommonLib.getStatusBarHeight(this.activity, true) : 0.0F;
    intent.putExtra("thumbY", screenLocation[1] - statusHeight);
    // True only when the thumbnail top lies below the status bar plus the toolbar.
    intent.putExtra("zoom_animate", screenLocation[1] > CommonLib.getStatusBarHeight(this.activity, true) + this.activity.toolbar.getMeasuredHeight() + this.activity.toolbar.getTranslationY());
    this.activity.startActivity(intent);
    // Zero resources turn off the default window transition for the viewer.
    this.activity.overridePendingTransition(0, 0);
  }
}
