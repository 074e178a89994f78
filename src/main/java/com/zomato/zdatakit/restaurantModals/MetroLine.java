/*
 * Serializable metro line, given its name and colour once, at construction.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class MetroLine implements Serializable{

    private String  lineName;
    private String lineColor;

    public MetroLine(String lineName, String lineColor){
        this.lineName = lineName;
        this.lineColor = lineColor;
    }
}
