/*
 * Filters the search adapter's items by a lower-cased query on a background thread and hands the
 * matches back to the adapter on publish. Items whose first word starts with the query come first
 * in list order, followed by items where a later word matches. A query containing a space matches
 * only whole-name prefixes. An empty or null query yields no results, and publishing swaps the
 * adapter's filtered list, then refreshes or invalidates it.
 */
package com.library.zomato.ordering.order;

import android.widget.Filter;

import com.library.zomato.ordering.data.ZMenuItem;

import java.util.ArrayList;
import java.util.Locale;

class MenuSearchFilter extends Filter
{
    final DeliveryMenuActivity$MenuSearchAdapter adapter;

    MenuSearchFilter(DeliveryMenuActivity$MenuSearchAdapter adapter_obj){
        super();
        adapter = adapter_obj;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        if(constraint != null)
            constraint = constraint.toString().toLowerCase(Locale.getDefault());
        FilterResults result = new FilterResults();
        if(constraint != null && constraint.toString().length() > 0)
        {
            ArrayList<ZMenuItem> filtered = new ArrayList<ZMenuItem>();
            ArrayList<ZMenuItem> startWord = new ArrayList<ZMenuItem>();
            ArrayList<ZMenuItem> lItems = new ArrayList<ZMenuItem>();
            synchronized (this)
            {
                // Copies the adapter's items into a new list, so the loop works on its own list.
                lItems.addAll(adapter.objects);
            }
            // items matching at their first word are kept ahead of the others
            for(int i=0, temp=0, size=lItems.size();i<size;i++)
            {
                ZMenuItem g = lItems.get(i);
                // Items that are null or have a null name are skipped.
                if(g == null || g.getName() == null)
                    continue;
                String name = g.getName();
                String[] nameComponents=null;
                // A space in the query switches to a whole-name prefix test, and those matches are
                // appended in list order.
                if(constraint.toString().contains(" "))//query contains spaces
                {
                    if(name.toLowerCase(Locale.getDefault()).startsWith((String)constraint))//item name must start with query string with spaces
                        startWord.add(g);
                    continue;
                }
                else
                    nameComponents = name.split(" ");
                
                if(nameComponents!=null && nameComponents.length>0)
                {
                    for(int j=0;j<nameComponents.length;j++)
                    {
                        if(nameComponents[j].toLowerCase(Locale.getDefault()).startsWith((String)constraint))
                        {
                            // temp counts first-word matches, so each new one goes after earlier
                            // ones but before every later-word match; for "ch", "Paneer Chilli"
                            // then "Chicken Roll" gives [Chicken Roll, Paneer Chilli].
                            if(j==0)
                                startWord.add(temp++, g);
                            else
                                startWord.add(g);
                            break;
                        }
                    }
                }
                else
                if(name.toLowerCase(Locale.getDefault()).startsWith((String)constraint))
                    startWord.add(temp++, g);
            }
              
            filtered.addAll(startWord);
            
            result.count = filtered.size();
            result.values = filtered;
        }
        else
        {
            synchronized (this)
            {
                // An empty query gives zero results, not the full list.
                result.count = 0;
                result.values = new ArrayList<ZMenuItem>();
            }
        }
        return result;
    }
    @Override
    protected void publishResults(CharSequence constraint,
            FilterResults results)
    {
        // Stores the new list before notifying; a zero count invalidates the list rather than just
        // refreshing it.
        adapter.filtered = (ArrayList<ZMenuItem>) results.values;
        if (results.count > 0)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetInvalidated();
        }
    }
}
