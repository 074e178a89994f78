/*
 * Callback passing filter parameters and the number of filters applied.
 */
package com.library.zomato.ordering.listeners;

import java.util.HashMap;

public interface PassFilterData {
	public void passFilterData(HashMap<String, String> params, int totalFilters);
}
