package com.library.zomato.ordering.common;

import android.os.AsyncTask;

/**
 * Waits for a location fix; when none came in time (interrupt still set) the location listener
 * is told the search timed out.
 */
public class CheckLocationTimeoutAsync extends AsyncTask<Void, Void, Void> {

    static final long TIMEOUT = 15000;

    private final OrderSDK orderSDK;
    public boolean interrupt = true;

    public CheckLocationTimeoutAsync(OrderSDK orderSDK) {
        this.orderSDK = orderSDK;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(TIMEOUT);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (interrupt && orderSDK.zll != null)
            orderSDK.zll.interruptProcess();
    }
}
