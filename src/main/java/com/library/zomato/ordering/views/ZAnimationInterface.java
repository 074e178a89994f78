package com.library.zomato.ordering.views;

import android.view.View;

/** Callbacks AnimationUtil makes around an animation it runs on a view. */
public interface ZAnimationInterface {

    void beforeAnimation(View view, int code);

    void duringAnimation(View view, int code);

    void afterAnimation(View view, int code);
}
