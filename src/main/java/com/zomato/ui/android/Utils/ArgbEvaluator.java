package com.zomato.ui.android.Utils;

import android.animation.TypeEvaluator;

/**
* This evaluator can be used to perform type interpolation between integer
* values that represent ARGB colors.
*/
public class ArgbEvaluator implements TypeEvaluator {

/**
* This function returns the calculated in-between value for a color
* interpolation. This interpolation simply determines the Alpha, Red,
* Green, Blue values of the start and end colors and interpolates each
* of those values individually.
*
* @param fraction The fraction from the starting to the ending values
* @param startValue A start ARGB value
* @param endValue An end ARGB value
* @return A value that is calculated to be the linearly interpolated
* result, derived by separating the start and end values into R, G, B, and A
* components and interpolating each one.
*/

    private ArgbEvaluator delegate;

    /**
     * Channels are interpolated separately and never clamped, so fraction is expected in 0..1.
     * Outside that range a channel can leave 0..255 and spill into the bits of the next channel.
     */
    @Override
    @SuppressWarnings("ResourceType")
    public Object evaluate(float fraction, Object startValue, Object endValue) {
    // This only works for ARGB colors; each channel is extracted with shift operations
        if (delegate != null){
            return delegate.evaluate(fraction,startValue,endValue);
        }else {
            // Both values must be boxed Integers, or the cast throws.
            int startInt = (Integer) startValue;
            int startA = (startInt >> 24) & 0xff;
            int startR = (startInt >> 16) & 0xff;
            int startG = (startInt >> 8) & 0xff;
            int startB = startInt & 0xff;

            int endInt = (Integer) endValue;
            int endA = (endInt >> 24) & 0xff;
            int endR = (endInt >> 16) & 0xff;
            int endG = (endInt >> 8) & 0xff;
            int endB = endInt & 0xff;

            // Each channel is truncated toward zero. Halfway from 0xFF000000 to 0xFFFFFFFF gives 0
            // + (int)(0.5 * 255) = 127 per colour, which is 0xFF7F7F7F.
            return   (startB + (int) (fraction * (endB - startB))) |
                    ((startA + (int) (fraction * (endA - startA))) << 24) |
                    ((startR + (int) (fraction * (endR - startR))) << 16) |
                    ((startG + (int) (fraction * (endG - startG))) << 8);
        }
    }
}
