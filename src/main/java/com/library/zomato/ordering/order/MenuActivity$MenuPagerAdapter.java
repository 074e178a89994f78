/*
 * Pages the activity's delivery menus, one page per entry in activity.mDeliveryMenus. Each page is
 * a menu layout tagged with its position. instantiateItem reuses a page already in the container
 * with that tag or inflates a new one, and always has the activity refill it through
 * setupMenuDetailsList. Pages are matched to their keys by identity, and no pager state is saved
 * or restored.
 */
package com.library.zomato.ordering.order;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;

class MenuActivity$MenuPagerAdapter extends PagerAdapter {
    final MenuActivity activity;

    MenuActivity$MenuPagerAdapter(final MenuActivity activity) {
        this.activity = activity;
    }

    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    public void finishUpdate(final ViewGroup container) {
    }

    public int getCount() {
        return activity.mDeliveryMenus.size();
    }

    public CharSequence getPageTitle(final int position) {
        // Returns an empty title instead of throwing for an empty list, an out-of-range position,
        // a null menu or a null name.
        return (!activity.mDeliveryMenus.isEmpty() && activity.mDeliveryMenus.size() > position && activity.mDeliveryMenus.get(position) != null && activity.mDeliveryMenus.get(position).getName() != null ? activity.mDeliveryMenus.get(position).getName() : "");
    }

    public Object instantiateItem(final ViewGroup container, final int position) {
        LinearLayout menuListLayout = null;
        // The tag is the boxed position, so findViewWithTag finds a page whose tag equals that
        // Integer. Reusing it avoids inflating a second page for the same position.
        if (container.findViewWithTag(position) == null) {
            menuListLayout = (LinearLayout) activity.mInflater.inflate(R.layout.ordering_delivery_menu, null);
            menuListLayout.setTag(position);
        } else {
            menuListLayout = (LinearLayout) container.findViewWithTag(position);
        }
        activity.setupMenuDetailsList(menuListLayout, position);
        // Checked again so that a reused page, which is already a child of the container, is not
        // added twice.
        if (container.findViewWithTag(position) == null) {
            container.addView(menuListLayout);
        }
        // Only the pages directly before and after the current one get adjustScroll. The offset is
        // the header height plus mMinHeaderHeight minus the ordersdk_height48 dimension, for
        // example 600 + 150 - 144 = 606 pixels.
        if (position == activity.mViewPager.getCurrentItem() + 1 || position == activity.mViewPager.getCurrentItem() - 1) {
            final StickyHeaderExpandableListView menuCategoryList = (StickyHeaderExpandableListView) menuListLayout.findViewById(R.id.menu_category_list);
            menuCategoryList.adjustScroll(activity.mHeader.getHeight() + activity.mMinHeaderHeight - (int) activity.getResources().getDimension(R.dimen.ordersdk_height48));
        }
        return menuListLayout;
    }

    public boolean isViewFromObject(final View view, final Object object) {
        // The page view itself serves as the key returned by instantiateItem.
        return view == object;
    }

    public void restoreState(final Parcelable state, final ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(final ViewGroup container) {
    }
}
