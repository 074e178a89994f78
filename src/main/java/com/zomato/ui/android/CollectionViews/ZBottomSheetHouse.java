package com.zomato.ui.android.CollectionViews;

import android.content.Context;
import android.util.AttributeSet;

import com.zomato.ui.android.internal.bottomsheet.internal.BottomSheetLayout;

/**
 * The screens' bottom sheet container: its first child is the screen's content, and sheets
 * (phone numbers, share pickers) are shown over it.
 */
public class ZBottomSheetHouse extends BottomSheetLayout {

    public ZBottomSheetHouse(Context context) {
        super(context);
    }

    public ZBottomSheetHouse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBottomSheetHouse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
