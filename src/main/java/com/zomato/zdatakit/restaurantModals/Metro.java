/*
 * Holds one nearby metro station: its name, distance, mode, coordinates and the lines that serve
 * it. The constructor sets every field from its arguments as given, with no checks.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A metro station near the restaurant, with the lines that stop there.
 */
public class Metro implements Serializable {

    private String name;
    private double distance;
    private String mode;
    private double latitude;
    private double longitude;
    private ArrayList<MetroLine> lines;

    public Metro(String name, double distance, String mode, double latitude, double longitude, ArrayList<MetroLine> lines) {
        this.name = name;
        this.distance = distance;
        this.mode = mode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lines = lines;
    }
}
