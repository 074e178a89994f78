/*
 * Bundles a wallet with a list of its transactions, a has_more value and a page count, as a
 * serializable bean without logic. The wallet and the list are created eagerly, so a new instance
 * returns non-null objects from both getters.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZomatoWalletWrapper implements Serializable {

    private ZWallet zomatowallet = new ZWallet();
    /**
     * A String, unlike the boolean hasMore in ZTabsCollection, so callers must interpret its text.
     * It defaults to "".
     */
    private String has_more = "";
    private List<ZWalletTransaction> ZWalletTransactionList = new ArrayList<ZWalletTransaction>();
    private int pages = 0;

    public ZomatoWalletWrapper() {
    }

    public void setZomatowallet(ZWallet zomatowallet) {
        this.zomatowallet = zomatowallet;
    }

    public ZWallet getZomatowallet() {
        return zomatowallet;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setZWalletTransactionList(List<ZWalletTransaction> ZWalletTransactionList) {
        this.ZWalletTransactionList = ZWalletTransactionList;
    }

    /**
     * Returns the live list, so items added through the returned reference become part of this
     * wrapper.
     */
    public List<ZWalletTransaction> getZWalletTransactionList() {
        return ZWalletTransactionList;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }

}
