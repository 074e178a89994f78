/*
 * Abstract base that the container activity casts its hosted fragment to, for delivering results
 * and back presses.
 */
package com.library.zomato.ordering.order;

import android.app.Fragment;
import android.os.Bundle;

public abstract  class ZomatoFragment extends Fragment{

    public abstract boolean onFragmentResult(Bundle result);
    public abstract boolean onBackPressed();

}
