package com.library.zomato.ordering.paymentkitdroid;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
        View focus = activity.getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
