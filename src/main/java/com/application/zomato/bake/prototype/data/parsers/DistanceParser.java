/*
 * Reads an XML stream of travel options with the VTD-XML navigator and returns a DistanceResponse.
 * The response holds one DistanceObject for each driving, walking or transit element among the
 * root's children, with names matched ignoring case. parseDistance moves a shared VTDNav cursor
 * across those children. For each recognised mode, parseDistanceObject descends into the element,
 * reads its distance and duration text, and then moves back up so the outer sibling walk can go
 * on. Failures are printed and whatever was collected so far is returned.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.data.models.DistanceObject;
import com.application.zomato.bake.prototype.data.models.DistanceResponse;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;

import java.io.InputStream;

public class DistanceParser {

    /**
     * Always returns a response object; unreadable input or malformed XML yields only the objects
     * added before the failure, often none.
     */
    public static DistanceResponse parseDistance(InputStream stream){
        DistanceResponse responseObject = new DistanceResponse();
        try {
            String response = CommonLib.readStream(stream);
            byte[] responseBytes = response.getBytes();

            VTDGen vg = new VTDGen();
            vg.setDoc(responseBytes);

            // true means name space aware
            boolean ns = false;
            vg.parse(ns);
            // create and return nav object
            VTDNav vn = vg.getNav();

            // move to the first child element
            if (vn.toElement(2)) {

                // Elements with other names are passed over without descending, so their contents
                // are never read.
                do{
                    int token = vn.getCurrentIndex(); // index of the current element

                    String name =vn.toString(token); //for example <name> matches.

                    if (name.equalsIgnoreCase("driving")){
                        DistanceObject object = new DistanceObject();
                        object.setTravelMode(DistanceObject.TravelMode.DRIVING);
                        // The helper moves the shared cursor and must leave it on this same
                        // element, otherwise the next-sibling step below would walk the wrong
                        // level.
                        object = parseDistanceObject(object,vn);
                        responseObject.addObject(object);
                    }else if (name.equalsIgnoreCase("walking")){
                        DistanceObject object = new DistanceObject();
                        object.setTravelMode(DistanceObject.TravelMode.WALKING);
                        object = parseDistanceObject(object,vn);
                        responseObject.addObject(object);
                    }else if (name.equalsIgnoreCase("transit")){
                        DistanceObject object = new DistanceObject();
                        object.setTravelMode(DistanceObject.TravelMode.TRANSIT);
                        object = parseDistanceObject(object,vn);
                        responseObject.addObject(object);
                    }

                } while (vn.toElement(4)); // move to the next sibling element

                vn.toElement(2);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return responseObject;
    }

    /**
     * Fills and returns the object it is given. If the element has no child elements, the cursor
     * does not move and the object comes back with only its travel mode. Exceptions are swallowed
     * with nothing printed, leaving distance or duration unset.
     */
    private static DistanceObject parseDistanceObject(DistanceObject distanceObject,VTDNav vn){
        try{
            if (vn.toElement(2)) {
                do{
                    int token = vn.getCurrentIndex(); // index of the current element

                    String name =vn.toString(token); //for example <name> matches.

                    if (name.equalsIgnoreCase("distance")){
                        int next = vn.getText(); // text token of the element
                        // getText returns -1 when the element has no text, such as an empty
                        // distance element, and the field stays unset; the text is otherwise
                        // stored exactly as read, with no numeric parsing.
                        if (next != -1) {
                            String distance = vn.toString(next);
                            distanceObject.setDistance(distance);
                        }
                    }else if (name.equalsIgnoreCase("duration")){
                        int next = vn.getText(); // text token of the element
                        if (next != -1) {
                            String duration = vn.toString(next);
                            distanceObject.setDuration(duration);
                        }
                    }

                } while (vn.toElement(4)); // move to the next sibling element
                // Moves the cursor back up to the travel-mode element so parseDistance's sibling
                // loop continues from there. This happens only when the descent above succeeded,
                // which is also the only case in which the cursor went down.
                vn.toElement(1);
            }
        }catch (Exception e){

        }
        return distanceObject;
    }
}
