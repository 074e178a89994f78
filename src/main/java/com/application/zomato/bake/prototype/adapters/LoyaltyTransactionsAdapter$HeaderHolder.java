/*
 * Builds the header row of the loyalty list: the restaurant's loyalty image, the user's point
 * balance with a plural-aware label, and a redeem button. The button is set up once in the
 * constructor. Bind reads the restaurant and profile from the adapter each time, so it shows
 * whatever profile was set before that bind. Redeem taps go to the adapter's context.
 */
package com.application.zomato.bake.prototype.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.customUI.CallToActionButton;
import com.restwla.app.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.imageloading.ZImageLoader;

class LoyaltyTransactionsAdapter$HeaderHolder extends RecyclerView.ViewHolder{
    final LoyaltyTransactionsAdapter adapter;

    private ImageView image;
    private ZTextView pointsCount, pointsLabel;
    private CallToActionButton redeemButton;

    public LoyaltyTransactionsAdapter$HeaderHolder(LoyaltyTransactionsAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.image);
        redeemButton = (CallToActionButton)view.findViewById(R.id.button_redeem);
        // The click listener is attached once here, since the redeem action does not depend on the
        // bound data.
        redeemButton.setClickListener(new RedeemClickListener(this, adapter));
        redeemButton.setButtonText(adapter.context.getString(R.string.redeem_points));
        redeemButton.setTextViewType(ZTextView.ZTextViewType.PRIMARY);
        pointsCount = (ZTextView) view.findViewById(R.id.num_points);
        pointsLabel = (ZTextView) view.findViewById(R.id.points);
    }

    public void bind(){
        // Set Image
        String imgUrl = adapter.restaurant.getLoyaltyImage();
        // An empty or null image URL hides the image instead of loading it.
        if(!TextUtils.isEmpty(imgUrl))
            ZImageLoader.loadImage(image,imgUrl,400,400);
        else
            image.setVisibility(View.GONE);

        // Without a profile, the points views keep whatever text they already had.
        if(adapter.profile != null){
            int points = adapter.profile.getPoints();
            pointsCount.setText(String.valueOf(points));
            pointsCount.setCustomColor(ContextCompat.getColor(adapter.context, R.color.color_white));
            // The label is chosen by count: 1 uses points_1, 0 or 5 and above use points_0, and 2
            // to 4 use points_2_4. For example, 3 points picks points_2_4.
            if (points == 1) {
                pointsLabel.setText(adapter.context.getString(R.string.points_1));
            } else if (points ==0 || points>=5) {
                pointsLabel.setText(adapter.context.getString(R.string.points_0));
            } else {
                pointsLabel.setText(adapter.context.getString(R.string.points_2_4));
            }
        }
    }

    /**
     * Redeem handler. It casts the adapter's context to LoyaltyTransactionsAdapter$Listener, so
     * that context must implement it or a tap throws ClassCastException.
     */
    static class RedeemClickListener implements View.OnClickListener{
        final LoyaltyTransactionsAdapter$HeaderHolder holder;
        final LoyaltyTransactionsAdapter adapter;

        RedeemClickListener(LoyaltyTransactionsAdapter$HeaderHolder headerHolder, LoyaltyTransactionsAdapter adapter){
            holder = headerHolder;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            ((LoyaltyTransactionsAdapter$Listener)holder.adapter.context).onRedeem();
        }
    }
}
