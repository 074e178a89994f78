/*
 * Part of the stand-in API server (see StandInServer): the ordering SDK's paths (app config,
 * locations, restaurant search and menus, addresses, phone verification, cart, vouchers, orders
 * and tabs, payment methods, cards, wallets, banks, photos, comments and likes).
 */
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.copy;
import static standin.Store.d;
import static standin.Store.find;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.m;
import static standin.Store.map;
import static standin.Store.maps;
import static standin.Store.s;
import static standin.Store.where;
import static standin.StandInServer.route;

public class OrderingApi {

    static void register() {
        route("geto2appconfig.xml", OrderingApi::appConfig);
        route("location_search.xml", OrderingApi::locationSearch);
        route("deliverygeocode.xml", OrderingApi::deliveryGeocode);
        route("delivery_search_v2.xml", OrderingApi::restaurantSearch);
        route("delivery_suggestions.xml", OrderingApi::restaurantSearch);
        route("delivery_get_search_filters.json", OrderingApi::searchFilters);
        route("restaurant_delivery_info.xml/{id}", OrderingApi::menuInfo);
        route("restaurant_delivery_info.xml", OrderingApi::menuInfo);
        route("getuseraddresses.xml", OrderingApi::userAddresses);
        route("getuseraddresseswithsubzones.xml", OrderingApi::userAddresses);
        route("uploaduseraddress.xml", OrderingApi::uploadAddress);
        route("removeuseraddress.xml", OrderingApi::removeAddress);
        route("verify_phone.xml", OrderingApi::verifyPhone);
        route("check_phone_verification.xml", OrderingApi::checkPhoneVerification);
        route("calculate_cart.xml/{id}", OrderingApi::calculateCart);
        route("calculate_dominos_cart.xml", OrderingApi::calculateCart);
        route("dominos_locations.json", OrderingApi::dominosLocations);
        route("dominos_add_coupon.json", OrderingApi::dominosAddCoupon);
        route("dominos_remove_coupon.json", OrderingApi::dominosRemoveCoupon);
        route("isvouchervalid.xml", OrderingApi::voucherValid);
        route("makeonlineorder.xml", OrderingApi::makeOrder);
        route("getpaymentmethods.xml", OrderingApi::paymentMethods);
        route("getbanks.xml", r -> Resp.xml("banks", m("bank", list("banks"))));
        route("getallwallets.xml", OrderingApi::allWallets);
        route("addcard.xml", OrderingApi::addCard);
        route("editcard.xml", OrderingApi::editCard);
        route("removecard.xml", OrderingApi::removeCard);
        route("setcardasfavourite.xml", OrderingApi::favouriteCard);
        route("addwallet.xml", OrderingApi::addWallet);
        route("linkwallet.xml", OrderingApi::linkWallet);
        route("removewallet.xml", OrderingApi::removeWallet);
        route("addmoney.xml", OrderingApi::addMoney);
        route("getwallet.xml", OrderingApi::walletHistory);
        route("canceltransaction.xml", OrderingApi::cancelTransaction);
        route("paymentstatus.xml", OrderingApi::paymentStatus);
        route("mint_tabs.xml", OrderingApi::activeTabs);
        route("alltabs.xml", OrderingApi::allTabs);
        route("tab.xml/{id}", OrderingApi::tab);
        route("favorite_order.xml", OrderingApi::favouriteOrder);
        route("rate_order.xml", OrderingApi::rateOrder);
        route("reorder.xml", OrderingApi::reorder);
        route("tabcontact.xml", OrderingApi::tabContact);
        route("call_event.xml", OrderingApi::callEvent);
        route("referralcode.xml", OrderingApi::referral);
        route("getloyaltyrestaurants.xml", OrderingApi::loyaltyRestaurants);
        route("getunreadordernotifications.xml", OrderingApi::unreadNotifications);
        route("track_notification.xml", OrderingApi::trackNotification);
        PhotoApi.register();
    }

    // ----- shared views -----

    static Resp ok(Object... kv) {
        Map<String, Object> body = m("status", "success");
        body.putAll(m(kv));
        if (!body.containsKey("message")) body.put("message", "Done");
        return Resp.xml("response", body);
    }

    static Resp failed(String message, Object... kv) {
        return BakeApi.status("failed", message, kv);
    }

    static Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = m("id", u.get("id"), "name", u.get("name"), "email", u.get("email"),
                "is_verified", u.get("is_verified"),
                "profile_image", m("large", u.get("thumb"), "thumb", u.get("thumb"), "thumb_exists", "true"),
                "phone", u.get("phone"), "is_phone_verified", u.get("is_phone_verified"),
                "online_ordering_enabled", u.get("online_ordering_enabled"),
                "delivery_alias", u.get("name"), "phone_country_id", u.get("phone_country_id"));
        return v;
    }

    /** The user with their saved addresses, as seen from an outlet (or none). */
    static Map<String, Object> userWithAddresses(Map<String, Object> u, Map<String, Object> res) {
        Map<String, Object> uv = userView(u);
        List<Map<String, Object>> addrs = new ArrayList<>();
        for (Map<String, Object> a : where("addresses", "user_id", u.get("id"))) addrs.add(addressView(a, res));
        uv.put("addresses", m("address", addrs));
        return uv;
    }

    static Map<String, Object> addressView(Map<String, Object> a, Map<String, Object> res) {
        Map<String, Object> v = m("id", a.get("id"), "address", a.get("address"), "alias", a.get("alias"),
                "delivery_subzone_id", a.get("delivery_subzone_id"), "delivery_subzone_name", a.get("delivery_subzone_name"),
                "pincode", a.get("pincode"), "instructions", "".equals(a.get("instructions")) ? null : a.get("instructions"));
        // (the app's address parser reads each child's text, so an empty one is left out)
        if (res != null) v.put("is_delivery_location_for_restaurant", delivers(res, i(a.get("delivery_subzone_id"))) ? 1 : 0);
        return v;
    }

    static Map<String, Object> subzoneView(Map<String, Object> z) {
        Map<String, Object> city = find("cities", "id", z.get("city_id"));
        String cityName = city == null ? "" : s(city.get("name"));
        return m("id", z.get("id"), "name", z.get("name"), "type", "delivery_subzone",
                "latitude", z.get("latitude"), "longitude", z.get("longitude"),
                "description", cityName, "source", "delivery", "city_id", z.get("city_id"),
                "full_name", z.get("name") + ", " + cityName);
    }

    static boolean delivers(Map<String, Object> res, int subzoneId) {
        for (Object id : (List<?>) map(res.get("_delivery")).getOrDefault("subzone_ids", new ArrayList<>())) {
            if (i(id) == subzoneId) return true;
        }
        return false;
    }

    static List<Map<String, Object>> subzonesOf(Map<String, Object> res) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : list("subzones")) {
            if (delivers(res, i(z.get("id")))) out.add(subzoneView(z));
        }
        return out;
    }

    /** The restaurant as its parsers read it, with open and delivering flags for now. */
    static Map<String, Object> restaurantView(Map<String, Object> res) {
        Map<String, Object> v = copy(res);
        boolean open = Store.isOpen(res, Calendar.getInstance());
        v.put("is_open_now", open ? 1 : 0);
        v.put("is_delivering_now", open && i(res.get("has_online_delivery")) == 1 ? 1 : 0);
        v.put("reviews_count", where("reviews", "res_id", res.get("id")).size());
        v.put("photo_count", where("photos", "res_id", res.get("id")).size());
        v.put("offers", m("offer", res.get("_offers")));
        List<Map<String, Object>> promos = new ArrayList<>();
        for (Map<String, Object> e : maps(res.get("_events"))) promos.add(m("text", e.get("text"), "img_url", e.get("img_url")));
        v.put("event_promos", m("event_promo", promos));
        v.put("delivery_subzones", m("location", subzonesOf(res)));
        return v;
    }

    /** The delivery settings block shared by menu info and search results. */
    static Map<String, Object> deliveryView(Map<String, Object> res) {
        Map<String, Object> dl = map(res.get("_delivery"));
        String hours = Store.hoursFor(res, Calendar.getInstance());
        String[] span = hours.contains("-") ? hours.split("-") : new String[]{"", ""};
        return m("status", 1, "delivery_start_time", span[0], "delivery_end_time", span[1],
                "min_order", dl.get("min_order"), "accepts_online_payment", dl.get("accepts_online_payment"),
                "show_online_payment_text", 1, "accept_below_min_order", 0, "accepts_loyalty", dl.get("accepts_loyalty"),
                "delivery_charge", dl.get("delivery_charge"), "current_commission", 0, "acceptance_rate", dl.get("acceptance_rate"),
                "average_delivery_time", dl.get("average_delivery_time"), "average_pickup_time", dl.get("average_pickup_time"),
                "delivery_rating", dl.get("delivery_rating"), "city_id", map(res.get("location")).get("city_id"),
                "currency", res.get("currency"), "currency_affix", res.get("currency_affix"),
                "has_delivery_mode", dl.get("has_delivery_mode"), "has_pickup_mode", dl.get("has_pickup_mode"),
                // the chooser when both modes are offered; an outlet with one mode prefers that one
                "show_delivery_mode_screen", i(dl.get("has_pickup_mode")) == 1 && i(dl.get("has_delivery_mode")) == 1 ? 1 : 0,
                "preferred_delivery_mode", i(dl.get("has_delivery_mode")) != 1 ? "pickup" : i(dl.get("has_pickup_mode")) != 1 ? "delivery" : dl.get("preferred_delivery_mode"));
    }

    static Map<String, Object> paymentCollection(Map<String, Object> user, Map<String, Object> res) {
        Map<String, Object> pm = paymentCollection(user);
        pm.put("loyalty", loyaltyView(res, user));
        return pm;
    }

    /**
     * The user's stamp card at a restaurant that gives stamps, else null: one stamp per delivered
     * order since the last reward; with 5 the next online order gets Rs. 50 off.
     */
    static Map<String, Object> loyaltyView(Map<String, Object> res, Map<String, Object> u) {
        if (res == null || i(map(res.get("_delivery")).get("accepts_loyalty")) != 1) return null;
        int stamps = 0;
        for (Map<String, Object> tab : u == null ? new ArrayList<Map<String, Object>>() : where("tabs", "user_id", u.get("id"))) {
            if (!Store.same(tab.get("res_id"), res.get("id"))) continue;
            if (i(tab.get("_loyalty_used")) == 1) stamps = 0;
            else if (i(tab.get("status")) == 6) stamps++;
        }
        return m("loyalty_count", Math.min(stamps, 5), "max_loyalty_count", 5, "total_loyalty_count", stamps,
                "loyalty_heading", "Stamp card", "loyalty_text", Math.min(stamps, 5) + " of 5 stamps",
                "loyalty_subtext", "Collect 5 stamps for Rs. 50 off", "loyalty_discount", 50, "loyalty_discount_text", "Rs. 50 off",
                "loyalty_discount_available", stamps >= 5 ? 1 : 0);
    }

    static Map<String, Object> paymentCollection(Map<String, Object> user) {
        Map<String, Object> pm = m("valid_payment_methods", m("valid", copyAll(list("payment_methods"))),
                "valid_card_types", m("card_type", Store.data.get("card_types")),
                "banks", m("bank", list("banks")));
        if (user != null) {
            pm.put("wallets", m("wallet", shown(where("wallets", "user_id", user.get("id")))));
            pm.put("cards", m("card", where("cards", "user_id", user.get("id"))));
            Object last = user.get("_last_payment_method_type");
            if (last != null) {
                pm.put("last_payment_method_type", last);
                pm.put("last_payment_method_id", user.get("_last_payment_method_id"));
                pm.put("last_wallet_id", user.get("_last_wallet_id"));
                pm.put("last_bank_id", user.get("_last_bank_id"));
            }
        }
        pm.put("send_verification_value", 1);
        return pm;
    }

    static List<Map<String, Object>> copyAll(List<Map<String, Object>> in) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : in) out.add(copy(x));
        return out;
    }

    // ----- config and locations -----

    static Resp appConfig(Req r) {
        Map<String, Object> u = Store.user(r);
        int unread = u == null ? 0 : BakeApi.unread(u);
        return Resp.xml("response", m("status", "success", "referrals_enabled", u == null ? 0 : 1,
                "loyalty_enabled", list("restaurants").stream().anyMatch(x -> i(map(x.get("_delivery")).get("accepts_loyalty")) == 1) ? 1 : 0,
                "user_blocked", u != null && "1".equals(s(u.get("_blocked"))) ? 1 : 0, "unread_notifications", unread));
    }

    static Resp locationSearch(Req r) {
        String q = r.p("q", "").trim().toLowerCase(Locale.ROOT);
        double lat = r.d("lat", r.d("latitude", 0));
        double lon = r.d("lon", r.d("longitude", 0));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> z : list("subzones")) {
            Map<String, Object> v = subzoneView(z);
            if (q.isEmpty() || s(v.get("full_name")).toLowerCase(Locale.ROOT).contains(q)) found.add(v);
        }
        if (lat != 0 || lon != 0) {
            found.sort((a, b) -> Double.compare(Store.km(lat, lon, d(a.get("latitude")), d(a.get("longitude"))),
                    Store.km(lat, lon, d(b.get("latitude")), d(b.get("longitude")))));
        }
        return Resp.xml("locations", m("location", found));
    }

    static Resp deliveryGeocode(Req r) {
        double lat = r.d("lat", 0);
        double lon = r.d("lon", 0);
        Map<String, Object> z = Store.nearestSubzone(lat, lon);
        Map<String, Object> city = find("cities", "id", z.get("city_id"));
        return Resp.xml("response", m("status", "success", "city_id", z.get("city_id"), "subzone_id", z.get("id"),
                "real_city_name", city.get("name"), "delivery_subzone_id", z.get("id"), "delivery_subzone_name", z.get("name")));
    }

    // ----- restaurant search and menus -----

    static boolean matches(Map<String, Object> res, String q) {
        if (q.isEmpty()) return true;
        String hay = (s(res.get("name")) + " " + s(res.get("cuisines")) + " " + s(map(res.get("location")).get("locality"))).toLowerCase(Locale.ROOT);
        if (hay.contains(q)) return true;
        for (Map<String, Object> item : allItems(res)) {
            if (s(item.get("name")).toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    static Resp restaurantSearch(Req r) {
        String q = r.p("q", "").trim().toLowerCase(Locale.ROOT);
        int subzone = r.i("delivery_subzone_id", 0);
        double lat = r.d("lat", r.d("presentlat", 0));
        double lon = r.d("lon", r.d("presentlon", 0));
        if (subzone == 0 && (lat != 0 || lon != 0)) {
            Map<String, Object> z = Store.nearestSubzone(lat, lon);
            if (z != null && Store.km(lat, lon, d(z.get("latitude")), d(z.get("longitude"))) < 15) subzone = i(z.get("id"));
        }
        Map<String, Object> z = subzone > 0 ? find("subzones", "id", subzone) : null;
        int cityId = z == null ? 0 : i(z.get("city_id"));
        // The text search sends the chosen mode as pref_order_mode, the suggestions as mode.
        String asked = r.p("pref_order_mode", r.p("mode", "")).trim();
        String excluded = r.p("excluded_res_id", "");
        // The filter panel's choice, sent as "cuisine", narrows the results; "cuisines" only
        // tells which cuisines the app was last offered.
        List<String> names = cuisineNames(cityId);
        List<String> wanted = new ArrayList<>();
        for (String id : r.p("cuisine", "").split(",")) {
            int n = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
            if (n > 0 && n <= names.size()) wanted.add(names.get(n - 1));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        boolean anyDelivery = false, anyPickup = false;
        List<Map<String, Object>> outlets = new ArrayList<>(list("restaurants"));
        outlets.addAll(list("dominos_outlets"));
        for (Map<String, Object> res : outlets) {
            if (("," + excluded + ",").contains("," + s(res.get("id")) + ",")) continue;
            if (subzone > 0 && !delivers(res, subzone)) continue;
            if (!matches(res, q) || !wanted.isEmpty() && cuisinesOf(res).stream().noneMatch(wanted::contains)) continue;
            anyDelivery |= i(map(res.get("_delivery")).get("has_delivery_mode")) == 1;
            anyPickup |= i(map(res.get("_delivery")).get("has_pickup_mode")) == 1;
            found.add(res);
        }
        String mode = !asked.isEmpty() ? asked : anyDelivery || !anyPickup ? "delivery" : "pickup";
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> res : found) {
            if (i(map(res.get("_delivery")).get("has_" + mode + "_mode")) == 1) hits.add(res);
        }
        String sort = r.p("sort", "popular");
        if (sort.equals("1") || sort.equals("rating")) {
            hits.sort((a, b) -> Double.compare(d(map(b.get("user_rating")).get("aggregate_rating")), d(map(a.get("user_rating")).get("aggregate_rating"))));
        } else if (sort.equals("2") || sort.equals("delivery_time")) {
            hits.sort((a, b) -> Integer.compare(i(map(a.get("_delivery")).get("average_" + mode + "_time")), i(map(b.get("_delivery")).get("average_" + mode + "_time"))));
        } else if (sort.equals("3") || sort.equals("min_order")) {
            hits.sort((a, b) -> Double.compare(d(map(a.get("_delivery")).get("min_order")), d(map(b.get("_delivery")).get("min_order"))));
        }
        int start = r.i("start", 0);
        // Without a count the first page has the seed's page size.
        int count = r.i("count", Store.data.containsKey("search_page_size") ? i(Store.data.get("search_page_size")) : 20);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> res : hits.subList(Math.min(start, hits.size()), Math.min(start + count, hits.size()))) {
            Map<String, Object> v = restaurantView(res);
            v.put("delivery_info", deliveryView(res));
            page.add(v);
        }
        Map<String, Object> body = m("status", "success");
        String where = z == null ? "here" : "in " + z.get("name");
        if (page.isEmpty()) body.put("empty_message", !q.isEmpty() || !wanted.isEmpty() ? "No outlet " + where + " matches your search"
                : found.isEmpty() ? "No outlet delivers " + where + " yet" : "No outlet offers " + mode + " " + where);
        // A typed search tells of the outlets it matched that the chosen mode leaves out.
        int leftOut = found.size() - hits.size();
        if (!q.isEmpty() && !page.isEmpty() && start == 0 && leftOut > 0) {
            body.put("header", leftOut + (leftOut == 1 ? " more outlet matches" : " more outlets match") + " but takes no " + mode + " orders");
        }
        body.put("restaurants", m("restaurant", page));
        if (z != null) {
            Map<String, Object> city = find("cities", "id", z.get("city_id"));
            body.put("geo", m("delivery_subzone_name", z.get("name"), "delivery_subzone_id", z.get("id"),
                    "city_name", city.get("name"), "real_city_name", city.get("name"), "city_id", city.get("id")));
        }
        body.put("mode_settings", m("default_mode", mode, "show_multiple_modes", anyDelivery && anyPickup ? 1 : 0));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> res : hits) {
            for (String c : cuisinesOf(res)) if (names.contains(c) && !ids.contains(String.valueOf(names.indexOf(c) + 1))) ids.add(String.valueOf(names.indexOf(c) + 1));
        }
        body.put("cuisine_ids", String.join(",", ids));
        // The banner tells of the first event at an outlet in these results.
        for (Map<String, Object> res : hits) {
            List<Map<String, Object>> events = maps(res.get("_events"));
            if (!events.isEmpty()) {
                body.put("banners_group", m("title", events.get(0).get("text"), "subtitle", "at " + res.get("name"), "img_url", events.get(0).get("img_url")));
                break;
            }
        }
        body.put("has_more", start + count < hits.size() ? "true" : "false");
        return Resp.xml("response", body);
    }

    static List<String> cuisinesOf(Map<String, Object> res) {
        List<String> out = new ArrayList<>();
        for (String c : s(res.get("cuisines")).split(",")) if (!c.trim().isEmpty()) out.add(c.trim());
        return out;
    }

    /** The cuisines of a city's outlets (all when 0), in seed order: a cuisine's id is its place here plus one. */
    static List<String> cuisineNames(int cityId) {
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> outlets = new ArrayList<>(list("restaurants"));
        outlets.addAll(list("dominos_outlets"));
        for (Map<String, Object> res : outlets) {
            if (cityId > 0 && i(map(res.get("location")).get("city_id")) != cityId) continue;
            for (String name : cuisinesOf(res)) if (!seen.contains(name)) seen.add(name);
        }
        return seen;
    }

    static Resp searchFilters(Req r) {
        List<Map<String, Object>> cuisines = new ArrayList<>();
        List<String> names = cuisineNames(r.i("city_id", 0));
        for (int n = 0; n < names.size(); n++) cuisines.add(m("id", n + 1, "name", names.get(n)));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("cuisines", m("title", "Cuisines", "type", "multi", "filters", cuisines));
        body.put("sort", m("title", "Sort by", "type", "single", "filters", Store.l(
                m("id", 1, "name", "Rating"), m("id", 2, "name", "Delivery time"), m("id", 3, "name", "Minimum order"))));
        return Resp.json(body);
    }

    static Resp menuInfo(Req r) {
        int id = r.varInt("id");
        if (id == 0) id = r.i("res_id", 0);
        Map<String, Object> res = Store.restaurant(id);
        if (res == null) return failed("No such restaurant: " + id);
        Map<String, Object> u = Store.user(r);
        Map<String, Object> body = new LinkedHashMap<>();
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> menu : maps(res.get("_menus"))) menus.add(copy(menu));
        for (Map<String, Object> menu : menus) {
            for (Map<String, Object> cat : maps(map(menu.get("categories")).get("category"))) {
                for (Map<String, Object> item : maps(map(cat.get("items")).get("item"))) priceRange(item);
            }
        }
        body.put("menus", m("menu", menus));
        body.put("taxes", m("tax", res.get("_taxes")));
        body.put("charges", m("charge", res.get("_charges")));
        body.put("tags", m("tag", res.get("_tags")));
        if (u != null) body.put("user", userWithAddresses(u, res));
        body.put("delivery_subzones", m("location", subzonesOf(res)));
        body.putAll(deliveryView(res));
        body.put("restaurant", restaurantView(res));
        ((Map<String, Object>) body.get("restaurant")).putAll(PhotoApi.dishPhotos(res.get("id"), u));
        ((Map<String, Object>) body.get("restaurant")).put("delivery_info", deliveryView(res));
        if ("1".equals(r.p("include_payment_methods"))) body.put("payment_methods", paymentCollection(u, res));
        return Resp.xml("delivery_info", body);
    }

    /**
     * A dish's price range, unless the seed gives it: from its price with the cheapest choices its
     * groups require, to its price with the dearest choices its groups allow.
     */
    static void priceRange(Map<String, Object> item) {
        double low = d(item.get("price")), high = low;
        for (Map<String, Object> g : maps(map(item.get("groups")).get("group"))) {
            List<Double> prices = new ArrayList<>();
            for (Map<String, Object> opt : maps(map(g.get("items")).get("item"))) prices.add(d(opt.get("price")));
            prices.sort(null);
            for (int k = 0; k < prices.size() && k < i(g.get("min")); k++) low += prices.get(k);
            for (int k = 0; k < prices.size() && k < i(g.get("max")); k++) high += prices.get(prices.size() - 1 - k);
        }
        item.putIfAbsent("min_price", low);
        item.putIfAbsent("max_price", high);
    }

    /** Every menu item of a restaurant, group choices included. */
    static List<Map<String, Object>> allItems(Map<String, Object> res) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> menu : maps(res.get("_menus"))) {
            for (Map<String, Object> cat : maps(map(menu.get("categories")).get("category"))) {
                collectItems(maps(map(cat.get("items")).get("item")), out);
            }
        }
        return out;
    }

    private static void collectItems(List<Map<String, Object>> items, List<Map<String, Object>> out) {
        for (Map<String, Object> item : items) {
            out.add(item);
            for (Map<String, Object> g : maps(map(item.get("groups")).get("group"))) {
                collectItems(maps(map(g.get("items")).get("item")), out);
            }
        }
    }

    // ----- addresses and phone -----

    static Resp userAddresses(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        Map<String, Object> body = m("status", "success", "user", userWithAddresses(u, res));
        List<Map<String, Object>> zones = new ArrayList<>();
        if (res != null) {
            zones = subzonesOf(res);
        } else {
            for (Map<String, Object> z : list("subzones")) zones.add(subzoneView(z));
        }
        body.put("delivery_subzones", m("location", zones));
        body.put("payment_methods", paymentCollection(u, res));
        return Resp.xml("response", body);
    }

    static Resp uploadAddress(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        String text = r.p("address", "").trim();
        if (text.isEmpty()) return failed("Please enter the address");
        int subzoneId = r.i("delivery_subzone_id", 0);
        Map<String, Object> zone = find("subzones", "id", subzoneId);
        if (zone == null) return failed("Please pick a delivery area");
        int addressId = r.i("address_id", 0);
        Map<String, Object> a = addressId > 0 ? find("addresses", "id", addressId) : null;
        if (addressId > 0 && (a == null || !Store.same(a.get("user_id"), u.get("id")))) return failed("No such address");
        if (a == null) {
            a = m("id", Store.newId(), "user_id", u.get("id"));
            list("addresses").add(a);
        }
        a.put("address", text);
        a.put("alias", r.p("alias", ""));
        a.put("instructions", r.p("address_special_instructions", ""));
        a.put("delivery_subzone_id", subzoneId);
        a.put("delivery_subzone_name", r.p("delivery_subzone_name", s(zone.get("name"))));
        return ok("message", "Address saved", "address_id", a.get("id"));
    }

    static Resp removeAddress(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> a = find("addresses", "id", r.i("address_id", 0));
        if (a == null || !Store.same(a.get("user_id"), u.get("id"))) return failed("No such address");
        list("addresses").remove(a);
        return ok("message", "Address removed");
    }

    /** Issues a code for a phone; the code reaches the user only through the SMS outbox (ext/sms). */
    static Resp verifyPhone(Req r) {
        Map<String, Object> u = Store.user(r);
        String phone = r.p("phone", "").trim();
        if (!phone.matches("\\+?[0-9 ]{6,15}")) return failed("Please enter a valid phone number");
        if (u != null && phone.equals(s(u.get("phone"))) && "true".equals(s(u.get("is_phone_verified")))) {
            return ok("message", "Phone already verified", "code", 1);
        }
        int requestId = Store.newId();
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        list("phone_verifications").add(m("request_id", requestId, "phone", phone, "country_id", r.p("country_id", ""),
                "code", code, "user_id", u == null ? null : u.get("id"), "verified", 0));
        list("sms_outbox").add(m("phone", phone, "text", "Your verification code is " + code));
        return ok("message", "Verification code sent to " + phone, "request_id", requestId, "code", 0);
    }

    static Resp checkPhoneVerification(Req r) {
        Map<String, Object> v = find("phone_verifications", "request_id", r.i("request_id", 0));
        if (v == null) return failed("Please request a new code");
        if (!s(v.get("code")).equals(r.p("verification_code", "").trim())) return failed("The code does not match");
        v.put("verified", 1);
        Map<String, Object> u = Store.user(r);
        if (u == null && v.get("user_id") != null) u = find("users", "id", v.get("user_id"));
        if (u != null) {
            u.put("phone", v.get("phone"));
            u.put("is_phone_verified", "true");
        }
        return ok("message", "Phone verified");
    }

    // ----- cart, vouchers, orders -----

    /** Prices an order (JSON as the app sends it) from the menu, taxes, charges and voucher. */
    static Map<String, Object> priceOrder(Map<String, Object> res, Map<String, Object> order, String mode, Map<String, Object> voucher, List<String> problems) {
        Map<Integer, Map<String, Object>> menu = new LinkedHashMap<>();
        for (Map<String, Object> it : allItems(res)) menu.put(i(it.get("id")), it);
        List<Map<String, Object>> dishes = new ArrayList<>();
        double subtotal = 0;
        Map<Integer, Double> taxable = new LinkedHashMap<>();
        for (Map<String, Object> dish : maps(order.get("dishes"))) {
            int id = i(dish.get("item_id"));
            int qty = Math.max(1, i(dish.get("quantity")));
            Map<String, Object> item = menu.get(id);
            Map<String, Object> out = orderItem(dish);
            if (item == null) {
                out.put("item_unavailable", 1);
                problems.add("An item is no longer on the menu");
                dishes.add(out);
                continue;
            }
            double unit = d(item.get("price"));
            StringBuilder choices = new StringBuilder();
            for (Map<String, Object> chosen : chosenItems(dish.get("groups"))) {
                Map<String, Object> opt = menu.get(i(chosen.get("item_id")));
                if (opt == null) {
                    out.put("customizations_unavailable", 1);
                    problems.add("A choice is no longer on the menu");
                    continue;
                }
                unit += d(opt.get("price"));
                if (choices.length() > 0) choices.append(", ");
                choices.append(s(opt.get("name")));
            }
            double total = unit * qty;
            out.put("item_name", item.get("name"));
            out.put("quantity", qty);
            out.put("type", "dish");
            out.put("unit_cost", round(unit));
            out.put("total_cost", round(total));
            out.put("display_cost", s(res.get("currency")) + " " + Xml.text(round(total)));
            out.put("choice_text", choices.toString());
            out.put("tax_id", item.get("tax_id"));
            out.put("is_mrp_item", i(item.get("mrp_item")));
            out.put("is_tax_inclusive", i(item.get("tax_inclusive")));
            dishes.add(out);
            subtotal += total;
            if (i(item.get("tax_inclusive")) != 1) taxable.merge(i(item.get("tax_id")), total, Double::sum);
        }
        double discount = 0;
        List<Map<String, Object>> voucherLines = new ArrayList<>();
        if (voucher != null) {
            discount = voucherDiscount(voucher, subtotal);
            if (discount > 0) {
                voucherLines.add(m("item_name", "Voucher " + voucher.get("code"), "type", "voucher", "unit_cost", round(-discount),
                        "total_cost", round(-discount), "quantity", 1, "comment", voucher.get("code")));
            }
        }
        List<Map<String, Object>> taxes = new ArrayList<>();
        double taxSum = 0;
        for (Map<String, Object> tax : maps(res.get("_taxes"))) {
            int taxId = i(tax.get("id"));
            double base = taxable.getOrDefault(taxId, 0.0);
            if ("service_charge".equals(s(tax.get("type")))) base = subtotal;
            double amount = i(tax.get("is_percentage")) == 1 ? base * d(tax.get("value")) / 100 : (base > 0 ? d(tax.get("value")) : 0);
            taxes.add(m("item_name", tax.get("name"), "type", tax.get("type"), "tax_id", taxId, "is_percentage", i(tax.get("is_percentage")),
                    "value", tax.get("value"), "unit_cost", round(amount), "total_cost", round(amount), "quantity", 1));
            taxSum += round(amount);
        }
        List<Map<String, Object>> charges = new ArrayList<>();
        double chargeSum = 0;
        for (Map<String, Object> ch : maps(res.get("_charges"))) {
            if ("delivery".equals(s(ch.get("type"))) && !"delivery".equals(mode)) continue;
            double amount = i(ch.get("is_percentage")) == 1 ? subtotal * d(ch.get("value")) / 100 : d(ch.get("value"));
            charges.add(m("item_name", ch.get("name"), "type", ch.get("type"), "is_percentage", i(ch.get("is_percentage")),
                    "value", ch.get("value"), "unit_cost", round(amount), "total_cost", round(amount), "quantity", 1));
            chargeSum += round(amount);
        }
        // as the payment screen shows it: the voucher comes off the total (taxes and charges are on
        // the whole subtotal), never below 0, and a 100 % one takes all of it
        double grand = round(Math.max(0, subtotal + taxSum + chargeSum - discount));
        if (discount > 0 && asPercentage(voucher, subtotal) && d(voucher.get("value")) == 100) grand = 0;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("dishes", m("order_item", dishes));
        o.put("voucher_discounts", m("order_item", voucherLines));
        o.put("subtotal2", m("order_item", Store.l(m("item_name", "Subtotal", "type", "subtotal", "quantity", 1,
                "unit_cost", round(subtotal - discount), "total_cost", round(subtotal - discount)))));
        o.put("taxes", m("order_item", taxes));
        o.put("charges", m("order_item", charges));
        o.put("total", m("order_item", Store.l(m("item_name", "Total", "type", "total", "quantity", 1,
                "unit_cost", grand, "total_cost", grand, "display_cost", s(res.get("currency")) + " " + Xml.text(grand)))));
        o.put("_subtotal", subtotal);
        o.put("_grand", grand);
        double min = d(map(res.get("_delivery")).get("min_order"));
        if ("delivery".equals(mode) && subtotal < min) problems.add("Minimum order for delivery is " + s(res.get("currency")) + " " + Xml.text(min));
        if (dishes.isEmpty()) problems.add("Your cart is empty");
        return o;
    }

    /** The dish as an order item, keeping the app's own fields and its chosen groups. */
    static Map<String, Object> orderItem(Map<String, Object> dish) {
        Map<String, Object> out = m("item_name", dish.get("item_name"), "item_id", i(dish.get("item_id")),
                "quantity", i(dish.get("quantity")), "comment", dish.get("comment"));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : maps(dish.get("groups"))) {
            Map<String, Object> gv = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : g.entrySet()) {
                if (!(e.getValue() instanceof List) && !(e.getValue() instanceof Map)) gv.put(e.getKey(), e.getValue());
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> it : chosenItems(Store.l(g))) items.add(m("item_id", i(it.get("item_id")), "item_name", it.get("item_name"), "quantity", Math.max(1, i(it.get("quantity")))));
            gv.put("items", m("order_item", items));
            groups.add(gv);
        }
        out.put("groups", m("group", groups));
        return out;
    }

    /** The items chosen inside groups, at any depth: any object with an item_id. */
    static List<Map<String, Object>> chosenItems(Object groups) {
        List<Map<String, Object>> out = new ArrayList<>();
        collectChosen(groups, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void collectChosen(Object v, List<Map<String, Object>> out) {
        if (v instanceof List) {
            for (Object o : (List<Object>) v) collectChosen(o, out);
        } else if (v instanceof Map) {
            Map<String, Object> mv = (Map<String, Object>) v;
            if (mv.containsKey("item_id")) out.add(mv);
            for (Object o : mv.values()) {
                if (o instanceof List || o instanceof Map) collectChosen(o, out);
            }
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The voucher (or Domino's coupon) in that list with this code, else null. */
    static Map<String, Object> voucherFor(String key, String code) {
        if (code == null || code.trim().isEmpty()) return null;
        for (Map<String, Object> v : list(key)) {
            if (s(v.get("code")).equalsIgnoreCase(code.trim())) return v;
        }
        return null;
    }

    /** Why a voucher cannot be used, or null. */
    static String voucherProblem(Map<String, Object> v, double subtotal) {
        if (v == null) return "This code is not valid";
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (s(v.get("valid_until")).compareTo(today) < 0) return "This code has expired";
        if (subtotal < d(v.get("min_order"))) return "This code needs an order of at least " + Xml.text(v.get("min_order"));
        return null;
    }

    /** Whether the app is to take the voucher as a percentage of the subtotal: a percentage one whose cap that does not reach. */
    static boolean asPercentage(Map<String, Object> v, double subtotal) {
        double cap = d(v.get("max_discount"));
        return i(v.get("is_percentage")) == 1 && (cap <= 0 || subtotal * d(v.get("value")) / 100 <= cap);
    }

    static double voucherDiscount(Map<String, Object> v, double subtotal) {
        if (voucherProblem(v, subtotal) != null) return 0;
        double disc = i(v.get("is_percentage")) == 1 ? subtotal * d(v.get("value")) / 100 : d(v.get("value"));
        return round(Math.min(disc, d(v.get("max_discount")) > 0 ? d(v.get("max_discount")) : disc));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> orderJson(Req r) {
        try {
            Map<String, Object> o = Store.GSON.fromJson(r.p("order", "{}"), LinkedHashMap.class);
            return o == null ? new LinkedHashMap<>() : o;
        } catch (Exception e) {
            return new LinkedHashMap<>();
        }
    }

    static Resp calculateCart(Req r) {
        int resId = r.varInt("id");
        if (resId == 0) resId = r.i("res_id", 0);
        Map<String, Object> res = Store.restaurant(resId);
        if (res == null) return failed("This outlet does not take orders here", "code", 3);
        String mode = r.p("delivery_mode", "delivery");
        Map<String, Object> u = Store.user(r);
        if ("delivery".equals(mode)) {
            Map<String, Object> a = find("addresses", "id", r.i("address_id", 0));
            if (a == null || u == null || !Store.same(a.get("user_id"), u.get("id"))) return failed("Please pick a delivery address", "code", 3);
            if (!delivers(res, i(a.get("delivery_subzone_id")))) return failed("This outlet does not deliver to " + a.get("delivery_subzone_name"), "code", 3);
        }
        Map<String, Object> order = orderJson(r);
        String code = r.p("voucher_code");
        List<String> problems = new ArrayList<>();
        Map<String, Object> priced = priceOrder(res, order, mode, voucherFor("vouchers", code), problems);
        if (i(res.get("is_dominos")) == 1 && u != null) {
            list("dominos_carts").removeIf(c -> Store.same(c.get("user_id"), u.get("id")));
            list("dominos_carts").add(m("user_id", u.get("id"), "res_id", res.get("id"), "subtotal", priced.get("_subtotal")));
        }
        if (!problems.isEmpty()) return failed(problems.get(0), "code", 3, "order", priced);
        return ok("message", "Cart updated", "order", priced);
    }

    static Resp voucherValid(Req r) {
        String code = r.p("voucher_code", "");
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        Map<String, Object> v = voucherFor("vouchers", code);
        double subtotal = 0;
        if (res != null) subtotal = d(priceOrder(res, orderJson(r), "delivery", null, new ArrayList<>()).get("_subtotal"));
        String problem = res == null ? "This outlet does not take vouchers" : voucherProblem(v, subtotal);
        if (problem != null) return Resp.xml("voucher", m("status", "failed", "message", problem, "code", code));
        boolean pct = asPercentage(v, subtotal);
        return Resp.xml("voucher", m("status", "success", "message", v.get("message"), "code", v.get("code"),
                "description", v.get("message"), "discount_type", pct ? "percentage" : "amount",
                "discount_percentage", pct ? v.get("value") : 0, "discount_amount", voucherDiscount(v, subtotal),
                "max_discount", v.get("max_discount"), "min_order", v.get("min_order")));
    }

    /** The localities a Domino's outlet delivers to (those whose name holds q, if given), each with its sub-localities. */
    static Resp dominosLocations(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null || i(res.get("is_dominos")) != 1) return Resp.json(m("status", "failed", "message", "No such outlet"));
        String q = r.p("q", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : subzonesOf(res)) {
            if (!s(z.get("name")).toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(m("id", i(z.get("id")), "name", z.get("name"), "sub_localities", maps(map(res.get("_sub_localities")).get(s(z.get("id"))))));
        }
        return Resp.json(m("status", "success", "localities", out));
    }

    /** Puts a valid Domino's coupon on the user's cart as a coupon line (its line_code); others are refused with why. */
    static Resp dominosAddCoupon(Req r) {
        Map<String, Object> u = Store.user(r);
        String code = r.p("voucher_code", "").trim();
        Map<String, Object> c = voucherFor("dominos_coupons", code);
        Map<String, Object> cart = u == null ? null : find("dominos_carts", "user_id", u.get("id"));
        double subtotal = cart == null ? 0 : d(cart.get("subtotal")); // the cart calculate_dominos_cart.xml priced last
        String problem = u == null ? "Please log in" : voucherProblem(c, subtotal);
        if (problem != null) return Resp.json(m("status", "failed", "code", code, "message", problem));
        int line = Store.newId();
        list("dominos_coupon_lines").add(m("line_code", line, "user_id", u.get("id"), "code", c.get("code")));
        boolean pct = asPercentage(c, subtotal);
        return Resp.json(m("status", "success", "code", c.get("code"), "description", c.get("message"), "message", c.get("message"),
                "discount_type", pct ? "percentage" : "amount", "discount_percentage", pct ? c.get("value") : 0,
                "discount_amount", pct ? 0 : voucherDiscount(c, subtotal), "line_code", line));
    }

    /** Takes a coupon line off the user's cart; one already gone counts as removed. */
    static Resp dominosRemoveCoupon(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return Resp.json(m("status", "failed", "message", "Please log in"));
        Map<String, Object> line = find("dominos_coupon_lines", "line_code", r.i("coupon_line_id", 0));
        if (line != null && !Store.same(line.get("user_id"), u.get("id"))) return Resp.json(m("status", "failed", "message", "No such coupon"));
        list("dominos_coupon_lines").remove(line);
        return Resp.json(m("status", "success", "message", "Coupon removed"));
    }

    /** The Domino's coupon with this code while it is on the user's cart, else null. */
    static Map<String, Object> couponOnCart(Map<String, Object> u, String code) {
        for (Map<String, Object> line : where("dominos_coupon_lines", "user_id", u.get("id"))) {
            if (s(line.get("code")).equalsIgnoreCase(s(code).trim())) return find("dominos_coupons", "code", line.get("code"));
        }
        return null;
    }

    static Resp makeOrder(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in", "response", m("code", 0));
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return failed("No such outlet", "response", m("code", 0));
        if (!Store.isOpen(res, Calendar.getInstance())) {
            return failed(res.get("name") + " is closed now", "response", m("code", 2));
        }
        String mode = r.p("delivery_mode", "delivery");
        Map<String, Object> address = find("addresses", "id", r.i("address_id", 0));
        if ("delivery".equals(mode) && (address == null || !Store.same(address.get("user_id"), u.get("id")))) {
            return failed("Please pick a delivery address", "response", m("code", 0));
        }
        String payment = r.p("payment_method_type", "cash");
        List<String> problems = new ArrayList<>();
        Map<String, Object> sent = orderJson(r);
        Map<String, Object> priced = priceOrder(res, sent, mode, i(res.get("is_dominos")) == 1 ? couponOnCart(u, r.p("voucher_code")) : voucherFor("vouchers", r.p("voucher_code")), problems);
        if (!problems.isEmpty()) return failed(problems.get(0), "order", priced, "response", m("code", 3));
        // prices the app showed that the menu no longer has: the order changed (code 4), repriced
        List<Map<String, Object>> shown = maps(sent.get("dishes"));
        List<Map<String, Object>> now = maps(map(priced.get("dishes")).get("order_item"));
        boolean changed = false;
        for (int k = 0; k < now.size() && k < shown.size(); k++) {
            Object was = shown.get(k).get("unit_cost");
            if (was != null && Math.abs(d(was) - d(now.get(k).get("unit_cost"))) > 0.005) {
                now.get(k).put("old_unit_cost", round(d(was)));
                now.get(k).put("old_total_cost", round(d(was) * i(now.get(k).get("quantity"))));
                changed = true;
            }
        }
        if (changed) return failed("Some prices at " + res.get("name") + " have changed", "order", priced, "response", m("code", 4));
        // the same dishes from here ordered minutes ago: asked once whether to place them again (code 5)
        if (!"1".equals(r.p("user_forced"))) {
            for (Map<String, Object> t : where("tabs", "user_id", u.get("id"))) {
                long ago = System.currentTimeMillis() / 1000 - (long) d(t.get("created_timestamp"));
                if (Store.same(t.get("res_id"), res.get("id")) && i(t.get("status")) != 7 && i(t.get("payment_status")) == 1 && ago < 600 && t.get("_asked_again") == null
                        && dishKey(map(t.get("order"))).equals(dishKey(priced))) {
                    t.put("_asked_again", 1);
                    return failed("You ordered the same from " + res.get("name") + " " + (ago / 60) + " min ago. Place it again?", "response", m("code", 5));
                }
            }
        }
        double grand = d(priced.get("_grand"));
        // a full stamp card takes its reward off an online order
        Map<String, Object> card = loyaltyView(res, u);
        boolean loyalty = "1".equals(r.p("loyalty_discount_applied")) && !"cash".equals(payment) && card != null
                && i(card.get("loyalty_discount_available")) == 1;
        if (loyalty) {
            double off = Math.min(d(card.get("loyalty_discount")), grand);
            priced.put("loyalty_discounts", m("order_item", Store.l(m("item_name", "Stamp card reward", "type", "loyalty",
                    "quantity", 1, "unit_cost", -off, "total_cost", -off))));
            grand = round(grand - off);
            Map<String, Object> total = maps(map(priced.get("total")).get("order_item")).get(0);
            total.put("unit_cost", grand);
            total.put("total_cost", grand);
            total.put("display_cost", s(res.get("currency")) + " " + Xml.text(grand));
            priced.put("_grand", grand);
        }
        boolean recharge = "wallet".equals(payment) && "1".equals(r.p("recharge")); // wallet topped up on the checkout page
        Map<String, Object> w = null;
        double topUp = recharge ? r.d("recharge_amount", 0) : 0;
        if ("wallet".equals(payment)) {
            w = find("wallets", "wallet_id", r.i("payment_method_id", 0));
            // store credits topped up by bank or card: payment_method_id then names the bank or card
            if ("self".equals(r.p("wallet_type"))) w = where("wallets", "user_id", u.get("id")).stream().filter(x -> "self".equals(x.get("type"))).findFirst().orElse(null);
            if (w == null || !Store.same(w.get("user_id"), u.get("id"))) return failed("Please pick a wallet", "response", m("code", 0));
            if (d(w.get("balance")) + topUp < grand) return failed("Not enough balance in your " + w.get("display_text"), "response", m("code", 6));
            // a top-up is credited, and the order debited, only when its checkout page is paid
            if (!recharge) payFromWallet(w, 0, grand, res.get("name"));
        }
        if ("card".equals(payment) && r.p("card_token") == null && find("cards", "card_id", r.i("payment_method_id", 0)) == null) {
            return failed("Please pick a card", "response", m("code", 0));
        }
        int tabId = Store.newId();
        String trackId = Store.newToken("trk");
        Map<String, Object> tab = m("id", String.valueOf(tabId), "user_id", u.get("id"), "res_id", res.get("id"),
                "status", 1, "delivery_status", 1, "payment_status", "cash".equals(payment) || "wallet".equals(payment) && !recharge ? 1 : 0, "total_cost", grand, "payment_method", payment,
                "delivery_mode", mode, "address_id", address == null ? 0 : address.get("id"),
                "phone", r.p("phone", s(u.get("phone"))), "name", r.p("name", s(u.get("name"))),
                "special_instructions", r.p("special_instructions", ""), "order", priced,
                "created_timestamp", System.currentTimeMillis() / 1000, "track_id", trackId, "is_favorite", 0,
                "voucher_code", r.p("voucher_code", ""), "_loyalty_used", loyalty ? 1 : 0,
                "_topup_wallet_id", recharge ? w.get("wallet_id") : null, "_topup_amount", topUp);
        list("tabs").add(tab);
        u.put("_last_payment_method_type", payment);
        u.put("_last_payment_method_id", r.p("payment_method_id", "0"));
        if ("wallet".equals(payment)) u.put("_last_wallet_id", find("wallets", "wallet_id", r.i("payment_method_id", 0)) == null ? null : r.p("payment_method_id"));
        if ("netbanking".equals(payment) || "netbanking".equals(r.p("recharge_method_type"))) u.put("_last_bank_id", r.p("payment_method_id"));
        Map<String, Object> body = m("status", "success", "message", "Order placed",
                "track_id", trackId, "app_should_dismiss", 0, "time_to_dismiss", 0);
        if (!"cash".equals(payment) && !"wallet".equals(payment) || recharge) {
            body.put("status", "pending"); // paid on the checkout page first
            body.put("checkout_url", ExternalApi.checkoutUrl(trackId));
            body.put("response_url", ExternalApi.checkoutUrl(trackId) + "/done");
        }
        body.put("response", m("code", 1));
        body.put("tab", tabView(tab));
        return Resp.xml("response", body);
    }

    /** The dishes of a priced order as "id x quantity" in order, to tell the same order again. */
    static String dishKey(Map<String, Object> priced) {
        StringBuilder k = new StringBuilder();
        for (Map<String, Object> dish : maps(map(priced.get("dishes")).get("order_item"))) {
            k.append(i(dish.get("item_id"))).append('x').append(i(dish.get("quantity"))).append(' ');
        }
        return k.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ----- tabs -----

    /** Moves a placed order on with time: preparing after 5 minutes, delivered after the delivery time. */
    static void advance(Map<String, Object> tab) {
        if (i(tab.get("status")) != 1) return;
        long age = System.currentTimeMillis() / 1000 - (long) d(tab.get("created_timestamp"));
        double eta = etaMinutes(Store.restaurant(i(tab.get("res_id"))));
        if (age >= eta * 60) {
            tab.put("status", 6);
            tab.put("delivery_status", 3);
            tab.put("delivery_timestamp", (long) d(tab.get("created_timestamp")) + (long) (eta * 60));
        } else if (age >= 300) {
            tab.put("delivery_status", 2);
        }
    }

    /** The delivery time of an outlet in minutes (45 when the outlet is gone). */
    static double etaMinutes(Map<String, Object> res) {
        return res == null ? 45 : d(map(res.get("_delivery")).get("average_delivery_time"));
    }

    /** How far a tab has got, as its status notification and tab view show it. */
    static String deliveryLabel(Map<String, Object> tab) {
        int status = i(tab.get("status"));
        int ds = i(tab.get("delivery_status"));
        return status == 6 ? "Delivered" : status == 7 ? "Cancelled" : ds == 2 ? "Being prepared" : "Order placed";
    }

    static Map<String, Object> tabView(Map<String, Object> tab) {
        advance(tab);
        Map<String, Object> res = Store.restaurant(i(tab.get("res_id")));
        Map<String, Object> address = find("addresses", "id", tab.get("address_id"));
        Map<String, Object> u = find("users", "id", tab.get("user_id"));
        int status = i(tab.get("status"));
        int ds = i(tab.get("delivery_status"));
        String label = deliveryLabel(tab);
        StringBuilder dishes = new StringBuilder();
        for (Map<String, Object> d : maps(map(map(tab.get("order")).get("dishes")).get("order_item"))) {
            if (dishes.length() > 0) dishes.append(", ");
            dishes.append(i(d.get("quantity"))).append(" x ").append(s(d.get("item_name")));
        }
        Map<String, Object> v = m("id", tab.get("id"), "status", status, "delivery_status", ds,
                "payment_status", tab.get("payment_status"), "total_cost", tab.get("total_cost"),
                "currency", res.get("currency"), "currency_affix", res.get("currency_affix"),
                "created_timestamp", tab.get("created_timestamp"), "delivery_timestamp", tab.get("delivery_timestamp"),
                "delivery_label", label, "delivery_message", label + " - " + res.get("name"),
                "delivery_text", label, "delivery_mode", tab.get("delivery_mode"), "payment_method", tab.get("payment_method"),
                "is_favorite", tab.get("is_favorite"), "city_id", map(res.get("location")).get("city_id"),
                "user_phone", tab.get("phone"), "user_phone_country_id", u == null ? 1 : u.get("phone_country_id"),
                "is_user_phone_verified", u == null ? "false" : u.get("is_phone_verified"),
                "dish_string", dishes.toString(), "rating", tab.get("rating"),
                "delivery_address", address == null ? "" : address.get("address"));
        if (address != null) v.put("user_address", addressView(address, res));
        if (u != null) v.put("user", userView(u));
        v.put("restaurant", restaurantView(res));
        v.put("order", tab.get("order"));
        return v;
    }

    static Map<String, Object> ownTab(Req r, String id) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> tab = find("tabs", "id", id);
        if (u == null || tab == null || !Store.same(tab.get("user_id"), u.get("id"))) return null;
        return tab;
    }

    static Resp activeTabs(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        List<Map<String, Object>> open = new ArrayList<>();
        List<Map<String, Object>> unrated = new ArrayList<>();
        for (Map<String, Object> tab : where("tabs", "user_id", u.get("id"))) {
            advance(tab);
            if (i(tab.get("status")) == 1) open.add(tabView(tab));
            else if (i(tab.get("status")) == 6 && tab.get("rating") == null) unrated.add(tabView(tab));
        }
        return Resp.xml("response", m("status", "success", "tabs", m("tab", open), "unrated_tabs", m("tab", unrated)));
    }

    static Resp allTabs(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        List<Map<String, Object>> all = new ArrayList<>();
        boolean fav = "favorite".equals(r.p("filter"));
        List<Map<String, Object>> mine = where("tabs", "user_id", u.get("id"));
        for (int k = mine.size() - 1; k >= 0; k--) {
            if (!fav || i(mine.get(k).get("is_favorite")) == 1) all.add(mine.get(k));
        }
        int start = r.i("start", 0);
        int count = r.i("count", 10);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int k = start; k < Math.min(all.size(), start + count); k++) page.add(tabView(all.get(k)));
        return Resp.xml("response", m("status", "success", "tabs", m("tab", page), "has_more", start + count < all.size() ? 1 : 0,
                "total", all.size()));
    }

    static Resp tab(Req r) {
        Map<String, Object> tab = ownTab(r, r.var("id"));
        if (tab == null) return failed("No such order");
        return Resp.xml("response", m("status", "success", "tab", tabView(tab)));
    }

    static Resp paymentStatus(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean open = false;
        for (String id : r.p("tab_ids", "").split(",")) {
            Map<String, Object> tab = ownTab(r, id.trim());
            if (tab == null) continue;
            advance(tab);
            // the message a status notification shows, and when the order is (or is due to be) delivered
            Map<String, Object> res = Store.restaurant(i(tab.get("res_id")));
            Object due = tab.get("delivery_timestamp") != null ? tab.get("delivery_timestamp") : (long) d(tab.get("created_timestamp")) + (long) (etaMinutes(res) * 60);
            if (i(tab.get("status")) == 1) open = true;
            out.add(m("tab_id", tab.get("id"), "status", tab.get("status"), "payment_status", tab.get("payment_status"),
                    "delivery_status", tab.get("delivery_status"), "delivery_message", deliveryLabel(tab) + " - " + res.get("name"), "delivery_timestamp", due));
        }
        return Resp.xml("response", m("status", "success", "polling_frequency", 20, "continue_polling", open ? 1 : 0, "tabs", m("tab", out)));
    }

    static Resp favouriteOrder(Req r) {
        Map<String, Object> tab = ownTab(r, r.p("tab_id", ""));
        if (tab == null) return failed("No such order");
        boolean set = "set".equals(r.p("action"));
        tab.put("is_favorite", set ? 1 : 0);
        return ok("message", set ? "Added to favourites" : "Removed from favourites", "is_favorite", set ? 1 : 0, "tab", tabView(tab));
    }

    static Resp rateOrder(Req r) {
        Map<String, Object> tab = ownTab(r, r.p("tab_id", ""));
        if (tab == null) return failed("No such order");
        int rating = r.i("rating", 0);
        if (rating < 1 || rating > 5) return failed("Please pick a rating from 1 to 5");
        tab.put("rating", rating);
        if (rating < 4) {
            tab.put("feedback", m("feedback_text", r.p("feedback_text", ""), "feedback_text_id", r.p("feedback_text_id", ""),
                    "other_text", r.p("other_text", "")));
        }
        return ok("message", "Thanks for rating your order");
    }

    static Resp reorder(Req r) {
        Map<String, Object> old = ownTab(r, r.p("tab_id", ""));
        if (old == null) return failed("No such order", "code", 0);
        Map<String, Object> res = Store.restaurant(i(old.get("res_id")));
        Map<String, Object> u = Store.user(r);
        Map<String, Object> order = m("dishes", maps(map(map(old.get("order")).get("dishes")).get("order_item")));
        List<String> problems = new ArrayList<>();
        String mode = r.p("mode", s(old.get("delivery_mode")));
        Map<String, Object> priced = priceOrder(res, order, mode, null, problems);
        Map<String, Object> draft = copy(old);
        draft.put("order", priced);
        draft.put("total_cost", priced.get("_grand"));
        if (!problems.isEmpty()) return failed(problems.get(0), "code", 3, "tab", tabView(draft));
        return ok("message", "Your order is ready to place again", "code", 1, "payment_methods", paymentCollection(u, res), "tab", tabView(draft));
    }

    static Resp tabContact(Req r) {
        Map<String, Object> tab = ownTab(r, r.p("tab_id", ""));
        if (tab == null) return failed("No such order");
        list("tab_contacts").add(m("tab_id", tab.get("id"), "phone_number", r.p("phone_number", ""), "data", r.p("data", ""),
                "type", r.p("type", ""), "timestamp", now()));
        return ok("message", "We will call you back shortly");
    }

    static Resp callEvent(Req r) {
        list("call_events").add(m("res_id", r.p("res_id"), "user_id", r.p("user_id"), "action", r.p("action"), "timestamp", now()));
        return ok("message", "Logged");
    }

    static Resp cancelTransaction(Req r) {
        String track = r.p("track_id", "");
        Map<String, Object> u = Store.user(r);
        // a wallet top-up's checkout page has no track id: it is credited only when paid, so nothing is left to undo
        if (u != null && track.isEmpty()) return ok("message", "Transaction cancelled");
        Map<String, Object> tab = find("tabs", "track_id", track);
        if (tab == null || u == null || !Store.same(tab.get("user_id"), u.get("id"))) {
            return Resp.status(404, Xml.doc("response", m("status", "failed", "message", "No such transaction")));
        }
        tab.put("status", 7);
        tab.put("payment_status", 0);
        return ok("message", "Transaction cancelled");
    }

    static Resp referral(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> ref = find("referrals", "user_id", u.get("id"));
        if (ref == null) {
            ref = m("user_id", u.get("id"), "code", s(u.get("name")).split(" ")[0].toUpperCase(Locale.ROOT) + s(u.get("id")),
                    "message", "Give Rs. 50, get Rs. 50", "referred_count", 0);
            list("referrals").add(ref);
        }
        return Resp.xml("response", m("status", "success", "referral_code", ref.get("code"), "referral_message", ref.get("message"),
                "referral_detail_message", "Friends who order with your code get Rs. 50 off; you get Rs. 50 in credits. " + i(ref.get("referred_count")) + " friends so far.",
                "referral_share_message", "Use my code " + ref.get("code") + " for Rs. 50 off your first order."));
    }

    static Resp loyaltyRestaurants(Req r) {
        Map<String, Object> u = Store.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> res : list("restaurants")) {
            if (i(map(res.get("_delivery")).get("accepts_loyalty")) == 1) {
                Map<String, Object> v = restaurantView(res);
                v.put("loyalty", loyaltyView(res, u));
                out.add(v);
            }
        }
        return Resp.xml("response", m("status", "success", "restaurants", m("restaurant", out), "has_more", 0));
    }

    static Resp unreadNotifications(Req r) {
        Map<String, Object> u = Store.user(r);
        return Resp.xml("response", m("status", "success", "unread_count", u == null ? 0 : BakeApi.unread(u)));
    }

    static Resp trackNotification(Req r) {
        Map<String, Object> n = find("notifications", "notification_id", r.i("notification_id", 0));
        if (n == null) return failed("No such notification");
        n.put("_read", 1);
        return ok("message", "Marked as read");
    }

    // ----- payment methods, cards, wallets -----

    static Resp paymentMethods(Req r) {
        return Resp.xml("payment_methods", paymentCollection(Store.user(r), Store.restaurant(r.i("res_id", 0))));
    }

    static Resp allWallets(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        String ids = r.p("wallet_ids", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : where("wallets", "user_id", u.get("id"))) {
            if (ids.isEmpty() || ("," + ids + ",").contains("," + s(w.get("wallet_id")) + ",")) out.add(w);
        }
        return Resp.xml("wallets", m("wallet", shown(out)));
    }

    /** The wallets, each with its balance as the app shows it, e.g. "Rs. 150". */
    static List<Map<String, Object>> shown(List<Map<String, Object>> wallets) {
        for (Map<String, Object> w : wallets) w.put("balance_display", w.get("currency") + " " + Xml.text(w.get("balance")));
        return wallets;
    }

    static Resp addCard(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> token = find("card_tokens", "token", r.p("card_token", ""));
        if (token == null) return failed("The card could not be verified");
        int id = Store.newId();
        String number = s(token.get("number"));
        list("cards").add(m("card_id", id, "user_id", u.get("id"), "card_name", r.p("card_name", "Card"), "card_status", "active",
                "card_token", token.get("token"), "last_four_digits", number.substring(number.length() - 4),
                "first_six_digits", number.substring(0, 6), "type", "card", "card_type", ExternalApi.cardType(number),
                "card_expiry_month", token.get("month"), "card_expiry_year", token.get("year"),
                "first_name", token.get("first_name"), "last_name", token.get("last_name"), "is_favourite", 0,
                "valid_for_payment", 1, "recache", 0, "phone", r.p("phone", "").isEmpty() ? s(u.get("phone")) : r.p("phone"),
                "is_card_scanned", r.p("is_card_scanned", "0")));
        return ok("message", "Card saved", "inserted_card_id", id);
    }

    static Map<String, Object> ownCard(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> c = find("cards", "card_id", r.i("card_id", 0));
        return u == null || c == null || !Store.same(c.get("user_id"), u.get("id")) ? null : c;
    }

    static Resp editCard(Req r) {
        Map<String, Object> c = ownCard(r);
        if (c == null) return failed("No such card");
        for (String f : new String[]{"card_name", "first_name", "last_name", "phone"}) {
            if (r.p(f) != null && !r.p(f).isEmpty()) c.put(f, r.p(f));
        }
        return ok("message", "Card updated");
    }

    static Resp removeCard(Req r) {
        Map<String, Object> c = ownCard(r);
        if (c == null) return failed("No such card");
        list("cards").remove(c);
        return ok("message", "Card removed");
    }

    static Resp favouriteCard(Req r) {
        Map<String, Object> c = ownCard(r);
        if (c == null) return failed("No such card");
        for (Map<String, Object> other : where("cards", "user_id", c.get("user_id"))) other.put("is_favourite", 0);
        c.put("is_favourite", 1);
        return ok("message", "Card set as favourite");
    }

    static Resp addWallet(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> type = find("wallet_types", "type", r.p("type", ""));
        if (type == null || "self".equals(s(type.get("type")))) return failed("This wallet cannot be linked");
        String ref = Store.newToken("auth");
        String otp = String.valueOf(100000 + (int) (Math.random() * 900000));
        list("wallet_links").add(m("auth_reference_id", ref, "type", type.get("type"), "user_id", u.get("id"), "auth_code", otp));
        list("sms_outbox").add(m("phone", u.get("phone"), "text", "Your wallet link code is " + otp));
        return ok("message", "We sent a code to " + u.get("phone"), "auth_reference_id", ref);
    }

    static Resp linkWallet(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> link = find("wallet_links", "auth_reference_id", r.p("auth_reference_id", ""));
        if (u == null || link == null || !Store.same(link.get("user_id"), u.get("id"))) return failed("Please start again");
        if (!s(link.get("auth_code")).equals(r.p("auth_code", "").trim())) return failed("The code does not match");
        list("wallet_links").remove(link);
        Map<String, Object> type = find("wallet_types", "type", link.get("type"));
        Map<String, Object> w = m("wallet_id", Store.newId(), "user_id", u.get("id"), "type", type.get("type"),
                "wallet_type", type.get("wallet_type"), "balance", 0, "currency", "Rs.", "country_id", 1,
                "display_text", type.get("display_text"), "affix", "prefix", "img_url", type.get("img_url"),
                "max_recharge_amount", type.get("max_recharge_amount"), "last_updated", now(), "balance_display", "Rs. 0");
        list("wallets").add(w);
        return ok("message", "Wallet linked", "wallet", w);
    }

    static Resp removeWallet(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> w = find("wallets", "wallet_id", r.i("wallet_id", 0));
        if (u == null || w == null || !Store.same(w.get("user_id"), u.get("id")) || "self".equals(s(w.get("type")))) {
            return failed("No such wallet");
        }
        list("wallets").remove(w);
        return ok("message", "Wallet removed", "wallet_id", w.get("wallet_id"));
    }

    static Resp addMoney(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> w = find("wallets", "wallet_id", r.i("wallet_id", 0));
        if (u == null || w == null || !Store.same(w.get("user_id"), u.get("id"))) return failed("No such wallet");
        double amount = r.d("amount", 0);
        double max = d(w.get("max_recharge_amount"));
        if (amount <= 0 || (max > 0 && amount > max)) return failed("Please enter an amount up to " + Xml.text(max));
        String trackId = Store.newToken("rch");
        // credited when its checkout page is paid (ExternalApi.checkoutPay)
        list("wallet_topups").add(m("track_id", trackId, "wallet_id", w.get("wallet_id"), "total_cost", amount, "id", "wallet top-up", "payment_status", 0));
        return ok("message", "Pay " + Xml.text(amount) + " to add it to your wallet",
                "checkout_url", ExternalApi.checkoutUrl(trackId),
                "response_url", ExternalApi.checkoutUrl(trackId) + "/done", "reauthorize", 0,
                "wallet", w);
    }

    /** An order paid from a wallet: the amount topped up for it goes in, the order's total comes out. */
    static void payFromWallet(Map<String, Object> w, double topUp, double grand, Object resName) {
        w.put("balance", round(d(w.get("balance")) + topUp - grand));
        list("wallet_transactions").add(m("id", Store.newId(), "wallet_id", w.get("wallet_id"), "amount", -grand, "type", "debit",
                "description", "Order at " + resName, "timestamp", now()));
    }

    /** A paid top-up's amount goes into its wallet, once. */
    static void creditTopUp(Map<String, Object> topUp) {
        Map<String, Object> w = find("wallets", "wallet_id", topUp.get("wallet_id"));
        if (w == null || i(topUp.get("payment_status")) == 1) return;
        topUp.put("payment_status", 1);
        double amount = d(topUp.get("total_cost"));
        w.put("balance", round(d(w.get("balance")) + amount));
        w.put("balance_display", "Rs. " + Xml.text(w.get("balance")));
        w.put("last_updated", now());
        list("wallet_transactions").add(m("id", Store.newId(), "wallet_id", w.get("wallet_id"), "amount", amount, "type", "credit",
                "description", "Added money", "timestamp", now()));
    }

    static Resp walletHistory(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> w = null;
        for (Map<String, Object> x : where("wallets", "user_id", u.get("id"))) if ("self".equals(s(x.get("type")))) w = x;
        List<Map<String, Object>> tx = new ArrayList<>();
        if (w != null) {
            List<Map<String, Object>> all = where("wallet_transactions", "wallet_id", w.get("wallet_id"));
            for (int k = all.size() - 1; k >= 0; k--) tx.add(all.get(k));
        }
        int page = Math.max(1, r.i("page", 1));
        int size = 10;
        List<Map<String, Object>> slice = tx.subList(Math.min(tx.size(), (page - 1) * size), Math.min(tx.size(), page * size));
        // each as the wallet history rows read it (ZWalletTransaction): added_on in epoch seconds, debits as "purchase"
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : slice) {
            double amt = d(t.get("amount"));
            long on = 0;
            try {
                on = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s(t.get("timestamp"))).getTime() / 1000;
            } catch (java.text.ParseException e) {
                on = System.currentTimeMillis() / 1000;
            }
            rows.add(m("transaction_id", t.get("id"), "amount", amt, "currency", "Rs.", "transaction_type", amt < 0 ? "purchase" : "credit",
                    "display_text", t.get("description"), "added_on", on, "display_amount", (amt < 0 ? "- Rs. " : "+ Rs. ") + Xml.text(Math.abs(amt))));
        }
        return Resp.xml("response", m("status", "success", "wallet", w, "has_more", page * size < tx.size() ? 1 : 0, "pages", page,
                "transactions", m("transaction", rows)));
    }
}
