/*
 * Supplies the home screen's view pager with a single page, a SearchRestaurants fragment given the
 * activity's intent extras, and records the live fragment in home.fragments.
 */
package com.library.zomato.ordering.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.library.zomato.ordering.R$string;

import java.lang.ref.SoftReference;

class ZomatoOrderingHome$HomePagerAdapter extends FragmentStatePagerAdapter
{
	final ZomatoOrderingHome home;
	private String[] ids;
	
	public ZomatoOrderingHome$HomePagerAdapter(ZomatoOrderingHome home, FragmentManager fm) 
	{
		super(fm);
		this.home = home;
		// One title per page; getPageTitle indexes this array directly, so its length must match
		// getCount.
		ids = new String[]{home.getResources().getString(R$string.search_header)};
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// The slot is cleared when the pager destroys a page so home.fragments keeps no stale
		// entry.
		home.fragments.put(position, null);
		super.destroyItem(container, position, object);
	}
	
	@Override
	public Fragment getItem(int position)
	{	
		Fragment fragment = null;

		switch(position)
		{
			case 0:
				fragment = new SearchRestaurants();
				fragment.setArguments(home.getIntent().getExtras());
				// A SoftReference lets the fragment be collected under memory pressure.
				home.fragments.put(0, new SoftReference<Fragment>(fragment));
				break;
			default:
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() 
	{
		return 1;
	}
	
	@Override
	public String getPageTitle(int position)
	{
        return ids[position];
    }
}
