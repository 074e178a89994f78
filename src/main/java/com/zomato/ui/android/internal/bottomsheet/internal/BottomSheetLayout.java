/*
 * Places a dim view and the sheet as children above the content, and drives them all through one
 * value, translation, which is the sheet's visible height in pixels. setSheetTranslation is where
 * that value moves the sheet, sets the dim alpha and calls the transformer. animateTo animates
 * translation towards a target, cancelling any running animation first. Touch drags set it
 * directly. A drag is taken over only when it starts on the visible part of the sheet, and on
 * release the position decides between dismissing, peeking and expanding.
 */
package com.zomato.ui.android.internal.bottomsheet.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout whose first child is the content; a sheet view shown over it slides up from the bottom.
 * A sheet taller than PEEK_FRACTION of the layout first peeks at that height and can be dragged
 * the rest of the way up; dragging it down past its peek or a tap on the dimmed content dismisses
 * it. A view transformer, when set, changes the content view as the sheet moves.
 */
public class BottomSheetLayout extends FrameLayout {

    private enum State {HIDDEN, PEEKED, EXPANDED}

    private static final float PEEK_FRACTION = 0.5f;
    private static final long ANIMATION_DURATION = 250;

    private View sheetView;
    private final View dimView;
    private BaseViewTransformer defaultViewTransformer;
    private boolean useHardwareLayerWhileAnimating = true;
    private boolean shouldDimContentView = true;
    /**
     * 0 when the sheet is hidden, up to getMaxTranslation when it is fully up.
     */
    private float translation;
    private State state = State.HIDDEN;
    private ValueAnimator animator;
    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent. Drags measure from these values, and the
     * dim view's click uses downY to tell whether the press was on the sheet.
     */
    private float downY, downTranslation;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimView = new View(context);
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0f);
        dimView.setVisibility(GONE);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the visible part of the sheet does not dismiss it. Only a press that
                // started above the sheet's top does.
                if (!onSheet(downY)) dismissSheet();
            }
        });
    }

    public void setDefaultViewTransformer(BaseViewTransformer transformer) {
        this.defaultViewTransformer = transformer;
    }

    public void setUseHardwareLayerWhileAnimating(boolean useHardwareLayer) {
        this.useHardwareLayerWhileAnimating = useHardwareLayer;
    }

    public void setShouldDimContentView(boolean shouldDim) {
        this.shouldDimContentView = shouldDim;
    }

    /**
     * Shows the view as the sheet, replacing the one shown, and slides it up to its peek.
     */
    public void showWithSheetView(final View view) {
        if (sheetView != null) {
            removeView(sheetView);
        }
        // The dim view is added once and reused. It goes in before the sheet, so the sheet, added
        // after it, draws on top.
        if (dimView.getParent() == null) addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dimView.setVisibility(VISIBLE);
        sheetView = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(view, params);
        translation = 0;
        // The new sheet is parked far below the layout until the first animation frame sets its
        // real offset. Because translation is 0, the posted animation makes it rise from fully
        // hidden.
        view.setTranslationY(Integer.MAX_VALUE / 2f);
        state = State.PEEKED;
        // The target height is known only after the sheet is measured.
        post(new Runnable() {
            @Override
            public void run() {
                // Skips the animation if another sheet replaced this one before the posted
                // runnable ran.
                if (sheetView == view) animateTo(getPeekTranslation(), State.PEEKED, null);
            }
        });
    }

    private void expandSheet() {
        if (sheetView != null) animateTo(getMaxTranslation(), State.EXPANDED, null);
    }

    private void peekSheet() {
        if (sheetView != null) animateTo(getPeekTranslation(), State.PEEKED, null);
    }

    /**
     * Slides the sheet down and removes it.
     */
    public void dismissSheet() {
        if (sheetView == null) return;
        final View dismissed = sheetView;
        // The dismissed view is captured so the end action removes this view. sheetView and the
        // dim view are reset only if no newer sheet has taken its place.
        animateTo(0, State.HIDDEN, new Runnable() {
            @Override
            public void run() {
                removeView(dismissed);
                if (sheetView == dismissed) {
                    sheetView = null;
                    dimView.setVisibility(GONE);
                }
            }
        });
    }

    private float getMaxTranslation() {
        // The sheet's height, capped at the layout height. It is 0 with no sheet or before the
        // sheet has been measured.
        return sheetView == null ? 0 : Math.min(sheetView.getHeight(), getHeight());
    }

    private float getPeekTranslation() {
        float max = getMaxTranslation();
        // Example with a 1000 px layout: an 800 px sheet peeks at 500. A 300 px sheet peeks at
        // 300, which equals its maximum, so it shows in full at once.
        return max > getHeight() * PEEK_FRACTION ? getHeight() * PEEK_FRACTION : max;
    }

    private void animateTo(float target, final State newState, final Runnable onEnd) {
        // Cancelling the old animator still runs its end listener, so its layer reset and any
        // pending removal of a dismissed sheet are not skipped.
        if (animator != null) animator.cancel();
        state = newState;
        final View content = getContentView();
        // The content view gets a hardware layer only while the animation runs, and the end
        // listener sets it back to none.
        if (useHardwareLayerWhileAnimating && content != null) content.setLayerType(LAYER_TYPE_HARDWARE, null);
        // Starting from the current translation lets an interrupted animation or drag carry on
        // without a jump.
        animator = ValueAnimator.ofFloat(translation, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSheetTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (useHardwareLayerWhileAnimating && content != null) content.setLayerType(LAYER_TYPE_NONE, null);
                if (onEnd != null) onEnd.run();
            }
        });
        animator.start();
    }

    private View getContentView() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        // Content is the first child only when it is neither the dim view nor the sheet. When
        // there is no such child, the result is null and the transformer and hardware layer are
        // skipped.
        return first == dimView || first == sheetView ? null : first;
    }

    private void setSheetTranslation(float value) {
        translation = value;
        // The sheet is bottom-aligned, so an offset of height minus value leaves exactly value
        // pixels showing. A 400 px sheet at value 150 gets translationY 250.
        if (sheetView != null) sheetView.setTranslationY(sheetView.getHeight() - value);
        float max = getMaxTranslation();
        // Example: value 250 with max 500 gives 0.5, for a dim alpha of 0.25. A max of 0 gives no
        // dimming and avoids dividing by zero.
        float fraction = max > 0 ? Math.min(1f, value / max) : 0f;
        dimView.setAlpha(shouldDimContentView ? 0.5f * fraction : 0f);
        View content = getContentView();
        if (defaultViewTransformer != null && content != null) {
            defaultViewTransformer.transformView(value, max, getPeekTranslation(), this, content);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (sheetView == null) return super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downTranslation = translation;
        }
        // Takes over only moves from a press on the visible sheet that travel more than 8 dp
        // vertically, which is 16 px at density 2. Shorter moves still reach the sheet's children
        // as taps.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && onSheet(downY)
                && Math.abs(ev.getY() - downY) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sheetView == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (animator != null) animator.cancel();
                // Moving the finger up lowers y and raises translation. A press at y 600 with
                // translation 300, moved to y 500, gives 400, kept within 0..max.
                setSheetTranslation(Math.max(0, Math.min(getMaxTranslation(), downTranslation + downY - ev.getY())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with peek 500 and max 800: a release below 375 dismisses, above 650
                // expands, and anything between goes back to the peek.
                if (translation < getPeekTranslation() * 0.75f) dismissSheet();
                else if (translation > (getPeekTranslation() + getMaxTranslation()) / 2f) expandSheet();
                else peekSheet();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean onSheet(float y) {
        // The visible top of the sheet is at the layout height minus translation, and any y at or
        // below it is on the sheet.
        return y >= getHeight() - translation;
    }
}
