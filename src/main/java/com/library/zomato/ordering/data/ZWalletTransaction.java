/*
 * Holds one wallet transaction as a serializable bean with snake_case fields and matching
 * accessors that store and return values unchanged. Amounts exist both as the float amount and the
 * display_amount string. Times exist as the added_on and last_updated strings. The class parses
 * none of these and keeps none of them in sync. Every field has an initializer, so a new instance
 * holds zeros and empty strings, never null, until a setter passes null.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

public class ZWalletTransaction implements Serializable {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private String track_id = "";
    /**
     * A numeric id, while track_id and transaction_reference_id are free text. Zero is the
     * default, so a 0 here cannot be told apart from an id that was never set.
     */
    private int transaction_id = 0;
    private String transaction_reference_id = "";
    /**
     * Single precision. For example, 1234567.89f is held as 1234567.875, so exact figures should
     * be read from display_amount.
     */
    private float amount = 0;
    private String currency_code = "";
    /**
     * Kept apart from currency_code. Setting either one leaves the other as it was.
     */
    private String currency = "";
    private String order_id = "";
    private String order_type = "";
    private String payment_mode = "";
    private String transaction_type = "";
    private String transaction_status = "";
    /**
     * An int with default 0. Any integer is accepted, and the class does not tie it to
     * transaction_status.
     */
    private int refunded = 0;
    private String display_text = "";
    /**
     * Times are kept as text with no format enforced. Comparing added_on and last_updated as
     * Strings orders them by characters, not by time.
     */
    private String added_on = "";
    private String last_updated = "";
    private String display_amount = "";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTransaction_id(int transaction_id) {
        this.transaction_id = transaction_id;
    }

    public int getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_reference_id(String transaction_reference_id) {
        this.transaction_reference_id = transaction_reference_id;
    }

    public String getTransaction_reference_id() {
        return transaction_reference_id;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setRefunded(int refunded) {
        this.refunded = refunded;
    }

    public int getRefunded() {
        return refunded;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setDisplay_amount(String display_amount) {
        this.display_amount = display_amount;
    }

    public String getDisplay_amount() {
        return display_amount;
    }
    // </editor-fold>
}
