/*
 * Pairs a child view id with the factor by which ParallaxPagerTransformer shifts that view.
 */
package com.zomato.ui.android.pager;

public class ParallaxHolder{
    public int viewId;
    public float parallaxFactor;
    public ParallaxHolder(int viewId, float parallaxFactor){
        this.viewId = viewId;
        this.parallaxFactor = parallaxFactor;
    }
}
