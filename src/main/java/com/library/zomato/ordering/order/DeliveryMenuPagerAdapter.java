/*
 * Pages the activity's delivery menus in a pager, one inflated layout per menu. Each page is
 * tagged with its position, so a page already in the container is reused instead of inflated
 * again. Every instantiation rebinds the page's list through the activity. Saved state is empty,
 * so pages are rebuilt from the activity's menus.
 */
package com.library.zomato.ordering.order;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;

class DeliveryMenuPagerAdapter extends PagerAdapter
{
    final DeliveryMenuActivity activity;
    DeliveryMenuPagerAdapter(DeliveryMenuActivity act){
        activity = act;
    }
    public int getCount()
    {
        return activity.mDeliveryMenus.size();
    }
    public Object instantiateItem(ViewGroup container, int position)
    {
        LinearLayout root;
        // A page already in the container is found by its position tag and refilled, not
        // duplicated.
        if(container.findViewWithTag(position)==null)
        {
            root = (LinearLayout)activity.mInflater.inflate(R.layout.ordering_delivery_menu, null);
            root.setTag(position);
        }
        else
        {
            root = (LinearLayout)container.findViewWithTag(position);

        }
        activity.setupMenuDetailsList(root, position);

        // Only a newly inflated page, which cannot yet be found by its tag, is added.
        if(container.findViewWithTag(position)==null)
            container.addView(root);

        // Pages next to the current one get their list scrolled by the header height plus the
        // minimum header height minus a fixed bar height, so a swipe shows them aligned.
        if(position==activity.mViewPager.getCurrentItem()+1||position==activity.mViewPager.getCurrentItem()-1)

            ((StickyHeaderExpandableListView)root.findViewById(R.id.menu_category_list)).adjustScroll(activity.mHeader.getHeight()+activity.mMinHeaderHeight
                    -(int)activity.getResources().getDimension(R.dimen.ordersdk_height48));
        return root;
    }
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
    public boolean isViewFromObject(View view,Object object)
    {
        return view==object;
    }

    public void	finishUpdate(ViewGroup container) {

    }
    public void	restoreState(Parcelable state, ClassLoader loader) {

    }
    /**
     * Returning null means the pager keeps no page state across restores.
     */
    public Parcelable	saveState() {
        return null;
    }
    public void	startUpdate(ViewGroup container) {

    }
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Falls back to an empty title for a missing position, a null menu or a null name.
        return (!activity.mDeliveryMenus.isEmpty()
                && activity.mDeliveryMenus.size()>position
                && activity.mDeliveryMenus.get(position)!=null
                && activity.mDeliveryMenus.get(position).getName()!=null)?
                activity.mDeliveryMenus.get(position).getName():"";
    }
}
