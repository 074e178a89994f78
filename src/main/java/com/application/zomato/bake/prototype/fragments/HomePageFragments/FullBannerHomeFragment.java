/*
 * Home page for the full-banner layout: a pager of the restaurant's banners with dots, a title and
 * a subtitle. refresh reloads the restaurant through GlobalData. bindBanners then rebuilds the
 * adapter, the dots and the page listener from the banners field. Clicks are checked against that
 * same field and forwarded to the host's OnBannerClickListener.
 */
package com.application.zomato.bake.prototype.fragments.HomePageFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.adapters.HomePagerAdapter;
import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.application.zomato.bake.prototype.customUI.SafeViewPager;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.listeners.PagerListeners.FullBannerHomePagerListener;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

/**
 * Themed home page of the "full" layout: the restaurant's banners fill the page, with the shown
 * banner's title and description; a tap on a banner goes to the host's onBannerClick.
 */
public class FullBannerHomeFragment extends Fragment {

    public interface OnBannerClickListener {
        void onBannerClick(WhitelabelBanner banner);
    }

    private View rootView;
    private OnBannerClickListener listener;
    /**
     * Starts empty so a click handled before the first load finds no banner and is ignored.
     */
    private ArrayList<WhitelabelBanner> banners = new ArrayList<>();

    public static FullBannerHomeFragment newInstance() {
        return new FullBannerHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the listener get no banner clicks.
        if (context instanceof OnBannerClickListener) {
            listener = (OnBannerClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bakerest_fragment_full_banner, container, false);
        refresh();
        return rootView;
    }

    /** Binds the banners of the current restaurant again. */
    public void refresh() {
        GlobalData.getInstance().loadRestaurant(new ZCallBack() {
            @Override
            public void onCallback() {
                // refresh is public and may run before onCreateView or without a loaded
                // restaurant; in either case nothing is bound.
                if (rootView == null || GlobalData.getInstance().getRestaurant() == null) {
                    return;
                }
                banners = GlobalData.getInstance().getRestaurant().getWhitelabelBanners();
                bindBanners();
            }
        });
    }

    private void bindBanners() {
        SafeViewPager pager = (SafeViewPager) rootView.findViewById(R.id.bakerest_banner_pager);
        PagerDots dots = (PagerDots) rootView.findViewById(R.id.bakerest_banner_dots);
        // Dots are rebuilt for the new banner count and reset to the first page on every refresh,
        // for example three banners give three dots with the first lit.
        dots.createDots(banners.size());
        dots.highlightDot(0);
        pager.setAdapter(new HomePagerAdapter(banners, dots, getActivity()));
        FullBannerHomePagerListener pageListener = new FullBannerHomePagerListener(
                (ZTextView) rootView.findViewById(R.id.bakerest_banner_title),
                (ZTextView) rootView.findViewById(R.id.bakerest_banner_subtitle),
                dots, banners, rootView.findViewById(R.id.bakerest_banner_overlay), getContext());
        // Cleared first so repeated refreshes do not stack page listeners that would each update
        // the title and dots.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(pageListener);
        // Called by hand because the pager does not report the initial page, and the title and
        // subtitle would otherwise stay empty until the first swipe.
        pageListener.onPageSelected(0);
        pager.setOnItemClickListener(new SafeViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bound guard drops clicks on a position beyond the current list, such as a
                // page clicked while a refresh shrinks the banners.
                if (listener != null && position < banners.size()) {
                    listener.onBannerClick(banners.get(position));
                }
            }
        });
    }
}
