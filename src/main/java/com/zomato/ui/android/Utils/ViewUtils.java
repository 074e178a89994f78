package com.zomato.ui.android.Utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.animations.AnimationUtil;
import com.zomato.ui.android.animations.ZAnimationInterface;
import com.zomato.ui.android.beacon.BeaconUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * View helpers shared by the controls: screen size, colour arithmetic, touch-feedback backgrounds,
 * the heart / wishlist / follow icon states and a few small text and date helpers.
 */
public class ViewUtils {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    /**
     * Multiplies the brightness (HSV value) of the colour by factor; alpha is kept.
     */
    public static int darkenColor(int color, float factor) {
        return adjustColor(color, 1f, factor);
    }

    /**
     * Multiplies saturation and brightness (HSV) of the colour by the two factors, each result
     * capped at 1; alpha is kept.
     */
    public static int adjustColor(int color, float saturationFactor, float valueFactor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(1f, hsv[1] * saturationFactor);
        hsv[2] = Math.min(1f, hsv[2] * valueFactor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * A state list giving pressedColor while pressed and normalColor otherwise.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normalColor});
    }

    @SuppressWarnings("deprecation")
    public static void setViewBackground(View view, Drawable drawable) {
        if (sdkInt < 16) view.setBackgroundDrawable(drawable);
        else view.setBackground(drawable);
    }

    public static void applyBackgroundColor(View view, int color, Context context) {
        setViewBackground(view, new ColorDrawable(color));
    }

    /**
     * Background that fades to a darker shade of color while pressed. A fully transparent colour
     * fades to a light grey veil instead, so it still shows the touch.
     */
    public static void applyFadeTouchBackground(View view, int color, Context context) {
        TransitionDrawable background = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(color), new ColorDrawable(pressedColor(color))});
        setViewBackground(view, background);
        view.setOnTouchListener(new com.zomato.ui.android.internal.listeners.FadeTouchListener(0.98f, 50, true));
    }

    /**
     * Rounded background of color with the given corner radius and an optional stroke. With
     * feedback, the view scales to pressedScale and the fill fades darker while pressed.
     */
    public static void applyRoundedBackground(View view, int color, float pressedScale, boolean feedback,
                                              Context context, float cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable normal = roundedDrawable(color, cornerRadius, strokeWidth, strokeColor);
        if (!feedback) {
            setViewBackground(view, normal);
            return;
        }
        GradientDrawable pressed = roundedDrawable(pressedColor(color), cornerRadius, strokeWidth, strokeColor);
        setViewBackground(view, new TransitionDrawable(new Drawable[]{normal, pressed}));
        view.setOnTouchListener(new com.zomato.ui.android.internal.listeners.FadeTouchListener(pressedScale, 50, true));
    }

    private static GradientDrawable roundedDrawable(int color, float cornerRadius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    private static int pressedColor(int color) {
        if (Color.alpha(color) == 0) return 0x22000000;
        return adjustColor(color, 0.85f, 0.85f);
    }

    /**
     * Sets the elevation of the view; animated over 200 ms when animate is true.
     */
    public static void applyElevation(View view, float elevation, boolean animate) {
        if (view == null) return;
        if (animate && sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(200).start();
        } else {
            ViewCompat.setElevation(view, elevation);
        }
    }

    // Icon states

    public static void setHeartIcon(boolean liked, Context context, IconFont icon, boolean animate) {
        setIconState(liked, context, icon, R.string.iconfont_heart_filled, R.string.iconfont_heart_empty,
                R.color.color_red, R.color.color_dark_grey, animate);
    }

    public static void toggleHeartIcon(Context context, IconFont icon, boolean animate) {
        setHeartIcon(!isShowing(context, icon, R.string.iconfont_heart_filled), context, icon, animate);
    }

    /**
     * Handles a tap on a heart icon: flips its state and plays the click animation.
     */
    public static void handleLikeClick(Context context, View likeButton, boolean animate) {
        if (likeButton instanceof IconFont) {
            toggleHeartIcon(context, (IconFont) likeButton, animate);
        } else if (animate) {
            AnimationUtil.getInstance((ZAnimationInterface) null).playClickAnimation(likeButton);
        }
    }

    public static void setWishlistIcon(boolean wishlisted, Context context, IconFont icon, boolean animate) {
        setIconState(wishlisted, context, icon, R.string.iconfont_wishlist_fill, R.string.iconfont_wishlist,
                R.color.color_red, R.color.color_dark_grey, animate);
    }

    public static void toggleWishlistIcon(Context context, IconFont icon, boolean animate) {
        setWishlistIcon(!isShowing(context, icon, R.string.iconfont_wishlist_fill), context, icon, animate);
    }

    /**
     * Shows the followed glyph in green or the follow glyph in dark grey.
     */
    public static void setFollowState(boolean followed, Context context, View followButton) {
        if (!(followButton instanceof IconFont)) return;
        setIconState(followed, context, (IconFont) followButton, R.string.iconfont_followed, R.string.iconfont_follow,
                R.color.color_green, R.color.color_dark_grey, false);
    }

    private static boolean isShowing(Context context, IconFont icon, int glyphRes) {
        return icon.getText().toString().equals(context.getResources().getString(glyphRes));
    }

    @SuppressWarnings("deprecation")
    private static void setIconState(boolean on, Context context, IconFont icon, int onGlyph, int offGlyph,
                                     int onColor, int offColor, boolean animate) {
        if (icon == null) return;
        icon.setText(context.getResources().getString(on ? onGlyph : offGlyph));
        icon.setTextColor(context.getResources().getColor(on ? onColor : offColor));
        if (animate) AnimationUtil.getInstance((ZAnimationInterface) null).playClickAnimation(icon);
    }

    // Text, dates, intents

    /**
     * URL of a static map image centred on the point, on the maps host setting; large asks for
     * the bigger image size.
     */
    public static String buildStaticMapUrl(double latitude, double longitude, boolean large) {
        String base = BeaconUtils.getApplication() != null
                ? BeaconUtils.getApplication().getString(R.string.maps_api_base_url) : "";
        String size = large ? "640x320" : "320x160";
        return base + "maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=15&size=" + size
                + "&markers=" + latitude + "," + longitude;
    }

    /**
     * Today's day of the week as a java.util.Calendar constant (SUNDAY = 1 … SATURDAY = 7).
     */
    public static int getCurrentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * English name of the Calendar day of week: "Monday" when full, else "Mon".
     */
    public static String getDayName(boolean full, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return new SimpleDateFormat(full ? "EEEE" : "EEE", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Upper-cases the first letter of every word. Words are separated by white space and by the
     * given delimiters.
     */
    public static String capitalizeWords(String text, char[] delimiters) {
        if (text == null || text.length() == 0) return text;
        StringBuilder builder = new StringBuilder(text.length());
        boolean capitalizeNext = true;
        for (char c : text.toCharArray()) {
            boolean delimiter = Character.isWhitespace(c);
            for (char d : delimiters) if (c == d) delimiter = true;
            if (delimiter) {
                builder.append(c);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                builder.append(Character.toTitleCase(c));
                capitalizeNext = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    @SuppressWarnings("deprecation")
    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (sdkInt < 16) view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        else view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
