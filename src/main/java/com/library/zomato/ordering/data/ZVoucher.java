/*
 * Models a server-checked promo code and builds one from a JSON reply. getVoucherFromJSON fills
 * every field at once, and the setters let callers change any field afterwards. Keys missing from
 * the JSON fall back to defaults: empty strings, zero amounts and line code, and false validity.
 */
package com.library.zomato.ordering.data;

import org.json.JSONObject;

import java.io.Serializable;

/** A promo code checked by the server: whether it holds and the discount it gives. */
public class ZVoucher implements Serializable {

    private String code;
    private String description;
    private String message;
    private String discountType;
    private double discountAmount;
    private float discountPercentage;
    private int lineCode;
    private boolean valid;

    /** A voucher from a JSON reply (keys as in the XML one, valid when status is "success"); null when it has no code. */
    public static ZVoucher getVoucherFromJSON(JSONObject json) {
        // Accepts both reply shapes: fields wrapped in a "voucher" object, or fields at the top
        // level.
        JSONObject v = json.optJSONObject("voucher");
        if (v == null)
            v = json;
        // Callers must handle null, which is returned when the chosen object has no "code" key.
        if (!v.has("code"))
            return null;
        ZVoucher voucher = new ZVoucher();
        voucher.code = v.optString("code");
        voucher.description = v.optString("description");
        voucher.message = v.optString("message");
        voucher.discountType = v.optString("discount_type");
        // A missing or non-numeric amount falls back to 0.
        voucher.discountAmount = v.optDouble("discount_amount", 0);
        // Narrowed to float, so a value such as 12.5 stays exact but long fractions lose
        // precision.
        voucher.discountPercentage = (float) v.optDouble("discount_percentage", 0);
        voucher.lineCode = v.optInt("line_code");
        // Either test is enough. A status of "SUCCESS" in any letter case is valid, and so is
        // is_valid 1 even with status "failed".
        voucher.valid = "success".equalsIgnoreCase(v.optString("status")) || v.optInt("is_valid", 0) == 1;
        return voucher;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public float getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(float discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public int getLineCode() {
        return lineCode;
    }

    public void setLineCode(int lineCode) {
        this.lineCode = lineCode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
