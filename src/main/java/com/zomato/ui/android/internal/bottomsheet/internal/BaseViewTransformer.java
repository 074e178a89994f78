package com.zomato.ui.android.internal.bottomsheet.internal;

import android.view.View;

/**
 * Changes the content view behind a BottomSheetLayout as the sheet moves.
 */
public abstract class BaseViewTransformer {

    /**
     * @param translation       how far the sheet is up, in pixels
     * @param maxTranslation    how far up the sheet can go
     * @param peekedTranslation how far up the sheet is when it peeks
     * @param parent            the layout holding the sheet
     * @param view              the content view behind the sheet
     */
    public abstract void transformView(float translation, float maxTranslation, float peekedTranslation,
                                       BottomSheetLayout parent, View view);
}
