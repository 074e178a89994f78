package com.library.zomato.ordering.gallery;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A plain untitled dialog for the gallery's photo options. */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
