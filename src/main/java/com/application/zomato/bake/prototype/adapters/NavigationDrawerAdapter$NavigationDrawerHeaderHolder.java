/*
 * Shows the drawer header image, taken from the brand theme's navigation header URL in the
 * GlobalData singleton. An empty or null URL hides the image instead of loading it, and each
 * object in the lookup chain must be non-null.
 */
package com.application.zomato.bake.prototype.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.restwla.app.R;
import com.zomato.ui.android.imageloading.ZImageLoader;

class NavigationDrawerAdapter$NavigationDrawerHeaderHolder extends RecyclerView.ViewHolder{
    final NavigationDrawerAdapter adapter;

    ImageView image;

    public NavigationDrawerAdapter$NavigationDrawerHeaderHolder(NavigationDrawerAdapter adapter, View viewHeader){
        super(viewHeader);
        this.adapter = adapter;
        image = (ImageView) viewHeader.findViewById(R.id.navigation_header_image);
    }

    public void bind(){
        String imgUrl = GlobalData.getInstance().getBrandTheme().getThemeImages().getNavigationHeader().getUrl();
        if(!TextUtils.isEmpty(imgUrl))
            ZImageLoader.loadImage(image,imgUrl,400,400);
        else
            image.setVisibility(View.GONE);
    }
}
