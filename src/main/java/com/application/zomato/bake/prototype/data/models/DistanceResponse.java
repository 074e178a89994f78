/*
 * Serializable collection of DistanceObject entries, kept in the order they are added.
 */
package com.application.zomato.bake.prototype.data.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DistanceResponse implements Serializable {

    ArrayList<DistanceObject> objects = new ArrayList<>();

    public ArrayList<DistanceObject> getObjects() {
        return objects;
    }

    public void addObject(DistanceObject object) {
        this.objects.add(object);
    }
}
