/*
 * A clickable RelativeLayout that inflates a fixed two-text-field layout into itself and gives
 * itself the light label background. Every constructor runs the same initView and ignores any XML
 * attributes or style passed in.
 */
package com.zomato.ui.android.CustomViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.ViewUtils;

public class ZCustomLabelWithTwoTextFields extends RelativeLayout {

    private int  backgroundRes = R.drawable.customlabel_zcustomlabel_background_light;

    public ZCustomLabelWithTwoTextFields(Context context) {
        super(context);
        this.initView(context);
    }

    public ZCustomLabelWithTwoTextFields(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.initView(context);

    }

    public ZCustomLabelWithTwoTextFields(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.customview_customlabel_with_two_text_fields, this, true);
        this.applyBackground();
        this.setClickable(true);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void applyBackground() {
        // Below API 16 the older setBackgroundDrawable is used, because setBackground only exists
        // from API 16 on; the SDK level comes from ViewUtils.sdkInt.
        Drawable tempDrawable = this.getResources().getDrawable(backgroundRes);
        if (ViewUtils.sdkInt < 16) {
            this.setBackgroundDrawable(tempDrawable);
        } else {
            this.setBackground(tempDrawable);
        }
    }
}
