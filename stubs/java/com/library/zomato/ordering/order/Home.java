// Stand-in for the host consumer app's home activity ("Home"), which is not part of this
// project. The restaurant search only asks a Home host to show its location picker; in this app
// the search lives in ZomatoOrderingHome, so no Home is ever the host.
package com.library.zomato.ordering.order;

import android.support.v7.app.AppCompatActivity;

public class Home extends AppCompatActivity {

    /** The host app shows its location picker; this stand-in host has none to show. */
    public void displayLocationFragment(boolean fromSearch) {
    }
}
