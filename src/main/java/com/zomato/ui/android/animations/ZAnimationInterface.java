package com.zomato.ui.android.animations;

import android.view.View;

/**
 * Told by AnimationUtil as an animated view goes out, comes back in and settles in its state.
 */
public interface ZAnimationInterface {

    void animateToState(View v, int animationType);

    void animateOut(View v, int animationType);

    void animateIn(View v, int animationType);
}
