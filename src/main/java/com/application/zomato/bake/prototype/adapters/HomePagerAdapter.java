package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

/**
 * Pages of the home header pager: one full-bleed image per banner. The dots are sized to the
 * banners by the host.
 */
public class HomePagerAdapter extends PagerAdapter {

    private final ArrayList<WhitelabelBanner> banners;
    private final Context context;

    public HomePagerAdapter(ArrayList<WhitelabelBanner> banners, PagerDots pagerDots, Context context) {
        this.banners = banners == null ? new ArrayList<WhitelabelBanner>() : banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ZImageLoader.loadImage(image, null, banners.get(position).getImageUrl());
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ZImageLoader.cancelLoading((ImageView) object);
        container.removeView((View) object);
    }
}
