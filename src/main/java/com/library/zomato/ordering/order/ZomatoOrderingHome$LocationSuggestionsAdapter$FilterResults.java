package com.library.zomato.ordering.order;

import android.widget.Filter;

import com.library.zomato.ordering.data.ZLocation;

import java.util.ArrayList;
import java.util.Locale;

class ZomatoOrderingHome$LocationSuggestionsAdapter$FilterResults extends Filter
{
	final ZomatoOrderingHome$LocationSuggestionsAdapter adapter;
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) 
	{
		constraint = constraint.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		
		if(constraint!=null && constraint.toString().length()>0)
		{	
			final ArrayList<ZLocation> list = new ArrayList<ZLocation>();
			final ArrayList<ZLocation> nlist = new ArrayList<ZLocation>();
			
			final ArrayList<ZLocation> objectsList = new ArrayList<ZLocation>();
			
			synchronized (this) 
			{
				objectsList.addAll(adapter.objects);
			}
			
			// A query with a space must prefix the whole lowercased name.
			if(constraint.toString().contains(" "))
			{
				for (ZLocation loc : objectsList)
				{    
					String name = loc.getName();
					name = name.toLowerCase(Locale.getDefault());
				    if (name.startsWith((String) constraint)) 
				    {
				    	nlist.add(loc);
				    }
				}
			}
			else
			{
				// matches on the first word go to the front, matches on later words to the end
				int words_matched = 0;
				// Each location is added at most once, at its first matching word. For query "ko",
				// the names ["New Kol", "Kor"] yield ["Kor", "New Kol"].
				for (ZLocation loc : objectsList)
				{
					String name = loc.getName();
						
					String [] words = name.split(" ");
					
					if(words !=null && words.length>0)
					{
						for(int i=0; i<words.length; i++)
						{
							if(words[i].toLowerCase(Locale.getDefault()).startsWith((String) constraint))
							{
								if(i==0)
								{
									nlist.add(words_matched, loc);
									words_matched++;
								}
								else
								{
									nlist.add(loc);
								}
								break;
							}
						}

					}
					else
					{
						// This branch is reached only for names made entirely of spaces, which
						// split to zero words.
						name= name.toLowerCase(Locale.getDefault());
						if (name.startsWith((String) constraint)) 
						{
							nlist.add(words_matched, loc);
							words_matched++;
						}
					}
					
				}
			}
		
			list.addAll(nlist);
			results.count = list.size();
			results.values = list;
		}
		else
		{
			synchronized (this) 
			{

				// An empty query publishes adapter.objects itself rather than a copy.
				results.values = adapter.objects;
				results.count = adapter.objects.size();	
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) 
	{							
		adapter.filtered = (ArrayList<ZLocation>) results.values;
		// An empty result invalidates the list instead of just refreshing it.
		if(results.count>0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}

	ZomatoOrderingHome$LocationSuggestionsAdapter$FilterResults(ZomatoOrderingHome$LocationSuggestionsAdapter adapter)
	{
		this.adapter = adapter;
	}
}
