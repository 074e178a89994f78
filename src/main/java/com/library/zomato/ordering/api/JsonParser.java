package com.library.zomato.ordering.api;

import com.library.zomato.ordering.data.DominosLocation;
import com.library.zomato.ordering.data.DominosZoneDetails;
import com.library.zomato.ordering.data.FilterCategory;
import com.library.zomato.ordering.data.FilterParams;
import com.library.zomato.ordering.data.ZVoucher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** Parsers of the API's JSON replies (search filters, Domino's locations and coupons). */
public class JsonParser {

    static JSONObject read(InputStream in) throws Exception {
        return new JSONObject(RequestWrapper.convertStreamToString(in));
    }

    /**
     * Filter categories by key, as delivery_get_search_filters.json serves them: {"cuisines":
     * {"title", "type", "filters": [{"id", "name"}]}, "sort": {...}}. Each filter's key is its
     * category's key and its value the filter id, so a picked filter goes into the search as
     * key=id.
     */
    public static HashMap<String, FilterCategory> searchFilter(InputStream in) throws Exception {
        HashMap<String, FilterCategory> categories = new HashMap<String, FilterCategory>();
        JSONObject root = read(in);
        java.util.Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject c = root.optJSONObject(key);
            if (c == null)
                continue;
            FilterCategory category = new FilterCategory();
            category.setCategoryName(c.optString("title"));
            ArrayList<FilterParams> params = new ArrayList<FilterParams>();
            JSONArray p = c.optJSONArray("filters");
            for (int j = 0; p != null && j < p.length(); j++) {
                JSONObject o = p.getJSONObject(j);
                FilterParams param = new FilterParams();
                param.setFilterKey(key);
                param.setFilterValue(o.optString("id"));
                param.setFilterText(o.optString("name"));
                param.setFilterIcon(o.optString("icon"));
                param.setIsSelected(o.optBoolean("selected", false));
                params.add(param);
            }
            category.setParamsList(params);
            categories.put(key, category);
        }
        return categories;
    }

    /** {"localities": [{"id", "name", "sub_localities": [{"id", "name"}]}]}. */
    public static DominosLocation getLocation(InputStream in) throws Exception {
        DominosLocation location = new DominosLocation();
        JSONArray array = read(in).optJSONArray("localities");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject l = array.getJSONObject(i);
            DominosZoneDetails locality = zone(l);
            location.getLocalityList().add(locality);
            ArrayList<DominosZoneDetails> subs = new ArrayList<DominosZoneDetails>();
            JSONArray s = l.optJSONArray("sub_localities");
            for (int j = 0; s != null && j < s.length(); j++)
                subs.add(zone(s.getJSONObject(j)));
            location.subZoneMap.put(locality.getId(), subs);
        }
        return location;
    }

    private static DominosZoneDetails zone(JSONObject o) {
        DominosZoneDetails zone = new DominosZoneDetails();
        zone.setId(o.optInt("id"));
        zone.setName(o.optString("name"));
        return zone;
    }

    /** The coupon the reply applied, or null when it was refused. */
    public static ZVoucher addDominosCoupon(InputStream in) throws Exception {
        return ZVoucher.getVoucherFromJSON(read(in));
    }

    /** Whether the reply says the coupon was removed ("status": "success"). */
    public static boolean removeDominosCode(InputStream in) throws Exception {
        return "success".equalsIgnoreCase(read(in).optString("status"));
    }
}
