package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** The localities a Domino's outlet delivers to, and the sub-localities of each (by locality id). */
public class DominosLocation implements Serializable {

    private ArrayList<DominosZoneDetails> localityList = new ArrayList<DominosZoneDetails>();

    public HashMap<Integer, ArrayList<DominosZoneDetails>> subZoneMap = new HashMap<Integer, ArrayList<DominosZoneDetails>>();

    public ArrayList<DominosZoneDetails> getLocalityList() {
        return localityList;
    }

    public void setLocalityList(ArrayList<DominosZoneDetails> localityList) {
        this.localityList = localityList;
    }
}
