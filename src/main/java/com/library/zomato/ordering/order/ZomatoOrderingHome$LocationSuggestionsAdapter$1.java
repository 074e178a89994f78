package com.library.zomato.ordering.order;

import android.view.View;

import com.library.zomato.ordering.data.ZLocation;

class ZomatoOrderingHome$LocationSuggestionsAdapter$1 implements View.OnClickListener
{                	
	final ZomatoOrderingHome$LocationSuggestionsAdapter adapter;
	ZLocation loc;
	
	ZomatoOrderingHome$LocationSuggestionsAdapter$1(ZomatoOrderingHome$LocationSuggestionsAdapter adapter, ZLocation _loc) 
	{
		this.adapter = adapter;
		loc = _loc;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only delivery subzones with a non-blank name and a positive id select a locality. The
		// keyboard is hidden on every click.
		if(loc.getType().equals("delivery_subzone") && loc.getName()!=null && loc.getName().trim().length()>0 && loc.getId()>0)
		{
			adapter.home.selectLocality(loc.getId(), loc.getName());
		}
		adapter.home.hideKeyboard();
	}
}
