/*
 * Callback asking an implementer to adjust its scroll to a Y offset.
 */
package com.library.zomato.ordering.listeners;

public interface ScrollListInterface {
	public void adjustScroll(int scrollY);
}
