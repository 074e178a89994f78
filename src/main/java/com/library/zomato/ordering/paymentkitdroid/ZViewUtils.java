package com.library.zomato.ordering.paymentkitdroid;

import android.app.Activity;
import android.text.Editable;

import com.library.zomato.ordering.utils.ZUtil;

/** View helpers of the card entry. */
public class ZViewUtils {

    /**
     * Replaces the whole editable's text, keeping the same Editable (and its watchers); text it
     * already holds is left alone, since a replace re-enters the watchers that call this.
     */
    public static void replaceAllText(Editable editable, CharSequence text) {
        if (!editable.toString().equals(text.toString()))
            editable.replace(0, editable.length(), text);
    }

    public static void hideSoftKeyboard(Activity activity) {
        ZUtil.hideKeyBoard(activity, activity.getCurrentFocus());
    }
}
