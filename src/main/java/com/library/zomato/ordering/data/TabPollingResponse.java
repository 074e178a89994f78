/*
 * Collects the ZTab entries one poll returned, together with a frequency number and a continue
 * flag, all stored as given.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The order statuses a poll returned and how to go on polling. */
public class TabPollingResponse implements Serializable {

    private ArrayList<ZTab> orderingTabList = new ArrayList<>();
    /**
     * Defaults to 0 when unset; no unit or minimum is enforced here, so code using it as a delay
     * has to handle 0 itself.
     */
    private int pollingFrequency;
    /**
     * Defaults to false when the reply never set it.
     */
    private boolean continuePolling;

    public ArrayList<ZTab> getOrderingTabList() {
        return orderingTabList;
    }

    public void setOrderingTabList(ArrayList<ZTab> orderingTabList) {
        this.orderingTabList = orderingTabList;
    }

    public int getPollingFrequency() {
        return pollingFrequency;
    }

    public void setPollingFrequency(int pollingFrequency) {
        this.pollingFrequency = pollingFrequency;
    }

    public boolean isContinuePolling() {
        return continuePolling;
    }

    public void setContinuePolling(boolean continuePolling) {
        this.continuePolling = continuePolling;
    }
}
