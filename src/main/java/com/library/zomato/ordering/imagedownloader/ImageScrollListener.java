package com.library.zomato.ordering.imagedownloader;

//interface to notify the adapter of any change in image state for which it needs to refresh itself
public interface ImageScrollListener {
	/**
	 * Called by ImageManager after scrolling settles when a tracked view shows another task.
	 */
	void notifyDataSetForImages();
}
