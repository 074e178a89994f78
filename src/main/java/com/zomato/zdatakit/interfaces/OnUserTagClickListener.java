/*
 * Callback for a tag click, either by position or with the tag object.
 */
package com.zomato.zdatakit.interfaces;

public interface OnUserTagClickListener {
    void onTagPositionClick(int position);
    void onTagClick(Object object);
}
