/*
 * Feeds a list of banners to a RecyclerView, one card per banner, using a single view type and
 * layout. The list reference passed in is the data source, so the item count follows its size at
 * each call. Theme, context and click listener are package-visible so the view holder can read
 * them while binding.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.restwla.app.R;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

public class HomeVerticalBannersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Read once from the GlobalData singleton at construction. Bound rows use this instance for
     * themed description colours.
     */
    WhitelabelBrandTheme brandTheme;
    private ArrayList<WhitelabelBanner> banners;
    HomeVerticalBannersAdapter$HomeBannerClickListener clickListener;

    public HomeVerticalBannersAdapter(ArrayList<WhitelabelBanner> banners, HomeVerticalBannersAdapter$HomeBannerClickListener listener, Context context){
        this.banners = banners;
        clickListener = listener;
        this.context = context;
        brandTheme = GlobalData.getInstance().getBrandTheme();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_home_banner, parent, false);
        return new HomeVerticalBannersAdapter$HomeBannerViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HomeVerticalBannersAdapter$HomeBannerViewHolder) holder).bind(banners.get(position), position);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
