/*
 * Abstract Fragment base that makes each subclass answer back presses through onBackPressed.
 */
package com.zomato.android.book.verification;

import android.app.Fragment;

public abstract class ZomatoFragment extends Fragment
{
    public abstract boolean onBackPressed();
}
