/*
 * Two page-change listeners keep the home screen's header in step with the banner pager. Each one
 * highlights the dot of the selected page, then restyles the text views and the overlay from the
 * banner at that position. HomePagerListener holds a banner list that setBanners can replace
 * later, and records the selected page in currentPage. FullBannerHomePagerListener reads a fixed
 * list and the brand theme from GlobalData. Either listener must be attached to a ViewPager to
 * receive onPageSelected.
 */
package com.application.zomato.bake.prototype.listeners;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.application.zomato.bake.prototype.customUI.SafeViewPager;
import com.application.zomato.bake.prototype.customUI.TouchRelativeLayout;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;

import java.util.ArrayList;

/**
 * Page listeners of the home banner pagers: they keep the dots and the header texts in step with
 * the banner shown.
 */
public class PagerListeners {

    /**
     * Header pager of HomeActivityCommon. The first page shows the restaurant's own header (its
     * name and about text); other pages show the banner's title instead.
     */
    public static class HomePagerListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Last position passed to onPageSelected; it stays 0 until the first page change.
         */
        public int currentPage = 0;
        final PagerDots dots;
        final ZTextView toolbarTitle;
        final ZTextView titleView;
        final ZTextView titleView2Line;
        final ZTextView bannerTitleView;
        final TextView aboutMeView;
        final View overlayView;
        /**
         * Written to toolbarTitle on every page selection, so a value set through setDefaultTitle
         * shows at the next page change.
         */
        String defaultTitle;
        /**
         * Never null: setBanners turns null into an empty list, so the size check in
         * onPageSelected is the only guard needed.
         */
        ArrayList<WhitelabelBanner> banners = new ArrayList<>();

        public HomePagerListener(SafeViewPager pager, PagerDots dots, TouchRelativeLayout touchLayout,
                                 ZTextView toolbarTitle, ZTextView titleView, ZTextView titleView2Line,
                                 ZTextView bannerTitleView, TextView aboutMeView, IconFont bellIcon,
                                 IconFont profileIcon, IconFont shareIcon, View overlayView, String defaultTitle) {
            this.dots = dots;
            this.toolbarTitle = toolbarTitle;
            this.titleView = titleView;
            this.titleView2Line = titleView2Line;
            this.bannerTitleView = bannerTitleView;
            this.aboutMeView = aboutMeView;
            this.overlayView = overlayView;
            this.defaultTitle = defaultTitle;
        }

        public void setBanners(ArrayList<WhitelabelBanner> banners) {
            // Keeps the caller's list itself, so later changes to it are seen at the next page
            // change.
            this.banners = banners == null ? new ArrayList<WhitelabelBanner>() : banners;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (dots != null) dots.highlightDot(position);
            if (toolbarTitle != null) toolbarTitle.setText(defaultTitle);
            // A position past the end of the list gives no banner: with 2 banners, position 3
            // gives null and the page falls back to the restaurant's own header.
            WhitelabelBanner banner = position < banners.size() ? banners.get(position) : null;
            // Page 0 keeps the own header even when a banner sits at index 0. The own-header views
            // are hidden with alpha 0, which keeps their space in the layout.
            boolean ownHeader = position == 0 || banner == null;
            if (titleView != null) titleView.setAlpha(ownHeader ? 1f : 0f);
            if (titleView2Line != null) titleView2Line.setAlpha(ownHeader ? 1f : 0f);
            if (aboutMeView != null) aboutMeView.setAlpha(ownHeader ? 1f : 0f);
            if (bannerTitleView != null) {
                // banner is only read when ownHeader is false, and that implies banner is
                // non-null.
                bannerTitleView.setText(ownHeader ? "" : banner.getTitle());
                bannerTitleView.setVisibility(ownHeader || TextUtils.isEmpty(banner.getTitle()) ? View.GONE : View.VISIBLE);
            }
            if (overlayView != null) {
                // Unlike the titles, the overlay follows the banner even on page 0: a banner at
                // index 0 with its overlay flag set fades the overlay in over 200 ms.
                overlayView.animate().alpha(banner != null && banner.isOverlayVisible() ? 1f : 0f).setDuration(200);
            }
        }
    }

    /**
     * Banner pager of the themed home page: title, description (theme coloured when the banner
     * asks for it) and overlay follow the banner shown.
     */
    public static class FullBannerHomePagerListener extends ViewPager.SimpleOnPageChangeListener {
        final ZTextView titleView;
        final ZTextView subtitleView;
        final PagerDots dots;
        final ArrayList<WhitelabelBanner> banners;
        final View overlay;
        final Context context;

        public FullBannerHomePagerListener(ZTextView titleView, ZTextView subtitleView, PagerDots dots,
                                           ArrayList<WhitelabelBanner> banners, View overlay, Context context) {
            this.titleView = titleView;
            this.subtitleView = subtitleView;
            this.dots = dots;
            this.banners = banners;
            this.overlay = overlay;
            this.context = context;
        }

        @Override
        public void onPageSelected(int position) {
            if (dots != null) dots.highlightDot(position);
            // The dot still moves for a page with no banner, but the texts and the overlay keep
            // what the previous page set.
            if (banners == null || position >= banners.size()) return;
            WhitelabelBanner banner = banners.get(position);
            titleView.setText(banner.getTitle());
            subtitleView.setText(banner.getDescription());
            subtitleView.setVisibility(TextUtils.isEmpty(banner.getDescription()) ? View.GONE : View.VISIBLE);
            WhitelabelBrandTheme theme = GlobalData.getInstance().getBrandTheme();
            // The theme colour string goes through Color.parseColor, which throws on a malformed
            // value. Without the themed flag, or without a theme, the description is white.
            if (banner.isDescriptionThemed() && theme != null && theme.getColors() != null) {
                subtitleView.setTextColor(Color.parseColor(theme.getColors().getPrimaryColor()));
            } else {
                subtitleView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
            }
            if (overlay != null) {
                overlay.animate().alpha(banner.isOverlayVisible() ? 1f : 0f).setDuration(200);
            }
        }
    }
}
