/*
 * Clickable text span that ignores clicks and draws its text without an underline, in the
 * fragment's dark color.
 */
package com.library.zomato.ordering.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R;

class NoUnderlineSpan extends ClickableSpan {

    final TabDetailsFragment fragment;

    NoUnderlineSpan(TabDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the next two lines then override
        // its underline and color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(this.fragment.getResources().getColor(R.color.ordersdk_zdark));
    }

}
