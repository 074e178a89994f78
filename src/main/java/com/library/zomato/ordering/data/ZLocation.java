/*
 * Bundles a location's id, names, type, coordinates, source and flags as plain properties with no
 * logic. type and parameter are free strings, so nothing here limits them to the kinds named in
 * the class comment.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A place a user can pick: a city, zone, subzone or restaurant location. */
public class ZLocation implements Serializable {

    private int id;
    private String name;
    private String type;
    private String description;
    private String fullName;
    /**
     * Latitude and longitude default to 0.0, which is a real coordinate, so these fields alone
     * cannot tell an unset location from one at that point.
     */
    private double latitude;
    private double longitude;
    private String source;
    /**
     * Defaults to false until setRestaurantDelivers runs.
     */
    private boolean restaurantDelivers;
    /**
     * Its getter is representsCurrentLocation() with no is or get prefix; it defaults to false.
     */
    private boolean representsCurrentLocation;
    private String parameter;
    /**
     * Named with an underscore, which gives getLocality_id and setLocality_id; it is separate from
     * id and defaults to 0.
     */
    private int locality_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isRestaurantDelivers() {
        return restaurantDelivers;
    }

    public void setRestaurantDelivers(boolean restaurantDelivers) {
        this.restaurantDelivers = restaurantDelivers;
    }

    public boolean representsCurrentLocation() {
        return representsCurrentLocation;
    }

    public void setRepresentsCurrentLocation(boolean representsCurrentLocation) {
        this.representsCurrentLocation = representsCurrentLocation;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getLocality_id() {
        return locality_id;
    }

    public void setLocality_id(int locality_id) {
        this.locality_id = locality_id;
    }
}
