/*
 * Holds the views of one filter row so FilterListAdapter can rebind a recycled row without
 * searching its views again.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.views.IconView;

class FilterViewHolder{
	TextView cuisineName;
	IconView isCuisineSelected;
	RelativeLayout cusine_item;
	View divider;
	final FilterListAdapter adapter;

	FilterViewHolder(FilterListAdapter adapter){
		this.adapter = adapter;
	}
}
