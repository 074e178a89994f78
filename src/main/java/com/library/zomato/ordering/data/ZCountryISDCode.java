/*
 * Links a country id and name to its dialling code, stored as an int.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A country and its telephone code. */
public class ZCountryISDCode implements Serializable {

    private int countryId;
    private String countryName;
    /**
     * An int holds no plus sign or leading zero, so a caller printing 91 adds any "+" itself.
     */
    private int isdCode;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getIsdCode() {
        return isdCode;
    }

    public void setIsdCode(int isdCode) {
        this.isdCode = isdCode;
    }
}
