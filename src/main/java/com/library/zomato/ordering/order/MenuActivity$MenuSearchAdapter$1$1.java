package com.library.zomato.ordering.order;

import android.content.DialogInterface;

class MenuActivity$MenuSearchAdapter$1$1
    implements DialogInterface.OnClickListener
{

    final MenuActivity$MenuSearchAdapter$1 listener;

    MenuActivity$MenuSearchAdapter$1$1(final MenuActivity$MenuSearchAdapter$1 listener) {
        this.listener = listener;
    }

    /**
     * Empty on purpose: an AlertDialog button dismisses its dialog without any extra code here.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

}
