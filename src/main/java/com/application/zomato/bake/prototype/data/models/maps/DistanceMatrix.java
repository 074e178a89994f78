/*
 * Gson model of a distance-matrix response, with origin and destination addresses and rows of
 * Element cells. getDistanceObject walks the rows in order, and each row's elements in order. It
 * returns a DistanceObject built from the first element whose status is OK, ignoring case. If no
 * element matches, or rows is empty, it returns null.
 */
package com.application.zomato.bake.prototype.data.models.maps;

import com.application.zomato.bake.prototype.data.models.DistanceObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DistanceMatrix {

    @SerializedName("destination_addresses")
    @Expose
    private List<String> destinationAddresses = new ArrayList<String>();
    @SerializedName("origin_addresses")
    @Expose
    private List<String> originAddresses = new ArrayList<String>();
    @SerializedName("rows")
    @Expose
    private List<Row> rows = new ArrayList<Row>();

    public DistanceObject getDistanceObject() {
        DistanceObject distanceObject;
        for (Row row : rows) {
            for (Element element : row.getElements()) {
                // Calling equalsIgnoreCase on the literal means a null status does not throw. For
                // example, statuses NOT_FOUND then ok select the second element.
                if ("OK".equalsIgnoreCase(element.getStatus())) {
                    distanceObject = new DistanceObject();
                    // An OK element must carry both a distance and a duration object; if either is
                    // null, a NullPointerException is thrown here.
                    distanceObject.setDistance(element.getDistance().getText());
                    distanceObject.setDuration(element.getDuration().getText());
                    return distanceObject;
                }
            }
        }
        return null;
    }
}
