/*
 * Part of the stand-in API server (see StandInServer): the bake app's paths (sign-in and
 * sign-up, theme, outlets, restaurant info and mini info, menus, reviews, photos and check-ins,
 * directions, notifications, loyalty).
 */
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

public class BakeApi {

    /** Pictures sent by the app, served back under ext/upload/{id}. */
    static final Map<String, byte[]> uploads = new HashMap<>();

    static void register() {
        route("auth/login.xml", BakeApi::login);
        route("auth/signup.xml", BakeApi::signup);
        route("auth/logout.xml", BakeApi::logout);
        route("forgot_password.xml", BakeApi::forgotPassword);
        route("addhardware.xml", BakeApi::addHardware);
        route("log_exception.xml", r -> {
            list("exceptions").add(m("login_type", r.p("login_type"), "exception", r.p("exception"), "stack_trace", r.p("stack_trace"),
                    "response_code", r.p("response_code"), "timestamp", r.p("timestamp")));
            return status("success", "Logged");
        });
        route("theme", r -> Resp.json(Store.obj("theme")));
        route("outlets.json", BakeApi::outlets);
        route("restaurant.xml", BakeApi::restaurant);
        route("restaurant_mininfo.json", BakeApi::minInfo);
        route("menus.json", BakeApi::menus);
        route("reviews.xml", BakeApi::reviews);
        route("review.xml", BakeApi::postReview);
        route("upload_photo.xml", BakeApi::uploadPhoto);
        route("photo_edit.xml", BakeApi::editPhoto);
        route("restaurant_photos.xml", r -> {
            if (Store.restaurant(r.i("res_id", 0)) == null) return status("failed", "No such outlet");
            Map<String, Object> viewer = Store.user(r);
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> p : where("photos", "res_id", r.i("res_id", 0))) photos.add(PhotoApi.photoView(p, viewer));
            return Resp.xml("response", m("status", "success", "photos", m("photo", photos)));
        });
        route("checkin.xml", BakeApi::checkIn);
        route("directions.xml", BakeApi::directions);
        route("notifications.xml", BakeApi::notifications);
        route("notification_preferences.xml", BakeApi::notificationPreferences);
        route("notifications_seen.xml", BakeApi::notificationsSeen);
        route("loyalty.xml", BakeApi::loyalty);
        route("ext/upload/{id}", r -> {
            byte[] img = uploads.get(r.var("id"));
            return img == null ? Resp.of(404, "text/plain", new byte[0]) : Resp.of(200, "image/png", img);
        });
    }

    static Resp status(String status, String message, Object... kv) {
        Map<String, Object> body = m("status", status, "message", message);
        body.putAll(m(kv));
        return Resp.xml("response", body);
    }

    // ----- accounts -----

    static Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : list("users")) {
            if (s(u.get("email")).equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** The signed-in answer: the user's counts and a fresh token. */
    static Map<String, Object> account(Map<String, Object> u, Object status) {
        return m("status", status, "message", "Welcome " + u.get("name"), "access_token", Store.issueToken(u),
                "id", u.get("id"), "user_id", u.get("id"), "name", u.get("name"),
                "no_of_reviews", where("reviews", "user_id", u.get("id")).size(), "no_of_blog_posts", 0,
                "no_of_followers", PhotoApi.ids(u, "_followers").size(), "foodie_level", u.get("foodie_level"),
                "foodie_level_num", u.get("foodie_level_num"), "foodie_color", u.get("foodie_color"),
                "profile_image", u.get("thumb"), "thumb", u.get("thumb"), "is_verified", u.get("is_verified"));
    }

    static void rememberDevice(Req r, Map<String, Object> u) {
        if (r.p("channel_url") != null && !r.p("channel_url").isEmpty()) {
            list("devices").removeIf(dv -> s(dv.get("channel_url")).equals(r.p("channel_url")));
            list("devices").add(m("user_id", u.get("id"), "channel_url", r.p("channel_url"), "uuid", r.p("uuid", "")));
        }
    }

    static Resp login(Req r) {
        String email = r.p("email", "");
        Map<String, Object> u = userByEmail(email);
        if ("true".equals(r.p("isGoogle"))) {
            if (email.isEmpty() || r.p("google_id", "").isEmpty()) return status("0", "Google sign-in failed");
            if (u == null) {
                u = newUser(email, r.p("name", email), null);
            }
            u.put("_google_id", r.p("google_id"));
        } else if ("true".equals(r.p("isFacebook"))) {
            if (email.isEmpty() || r.p("fb_token", "").isEmpty()) return status("0", "Facebook sign-in failed");
            if (u == null) u = newUser(email, r.p("name", email), null);
            u.put("_fb_token", r.p("fb_token"));
        } else if (u == null || !s(u.get("_password")).equals(r.p("password", ""))) {
            return status("0", "Wrong email or password");
        }
        rememberDevice(r, u);
        return Resp.xml("response", account(u, 1));
    }

    static Map<String, Object> newUser(String email, String name, String password) {
        Map<String, Object> u = m("id", Store.newId(), "name", name, "email", email.trim(), "_password", password,
                "phone", "", "phone_country_id", 1, "phone_iso_code", "91", "is_phone_verified", "false",
                "online_ordering_enabled", "true", "is_verified", 0, "thumb", "http://localhost:8765/ext/img/user.png",
                "no_of_reviews", 0, "no_of_followers", 0, "foodie_level", "Newbie", "foodie_level_num", 1, "foodie_color", "#9C9C9C");
        list("users").add(u);
        return u;
    }

    static Resp signup(Req r) {
        String email = r.p("email", "").trim();
        String name = r.p("name", "").trim();
        String password = r.p("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return status("failed", "Please enter a valid email");
        if (name.isEmpty()) return status("failed", "Please enter your name");
        if (password.length() < 6) return status("failed", "Passwords need at least 6 characters");
        if (userByEmail(email) != null) return status("failed", "An account with this email already exists");
        Map<String, Object> u = newUser(email, name, password);
        return Resp.xml("response", account(u, 1));
    }

    static Resp logout(Req r) {
        String token = r.p("access_token", r.headers.get("access-token"));
        Map<String, Object> t = token == null ? null : find("tokens", "token", token);
        if (t == null) return status("failed", "Not signed in");
        list("tokens").remove(t);
        list("devices").removeIf(dv -> Store.same(dv.get("user_id"), t.get("user_id")));
        return status("success", "Signed out");
    }

    static Resp forgotPassword(Req r) {
        Map<String, Object> u = userByEmail(r.p("email", ""));
        if (u == null) return status("failed", "No account uses this email");
        String token = Store.newToken("reset");
        list("password_resets").add(m("user_id", u.get("id"), "token", token));
        list("mail_outbox").add(m("to", u.get("email"), "text", "Reset your password: http://localhost:8765/reset?token=" + token));
        return status("success", "We sent a reset link to " + u.get("email"));
    }

    static Resp addHardware(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        rememberDevice(r, u);
        return status("success", "Device registered");
    }

    // ----- outlets and restaurants -----

    static Resp outlets(Req r) {
        Map<String, Object> brand = Store.obj("brand");
        List<Object> cities = new ArrayList<>();
        for (Map<String, Object> c : list("cities")) {
            List<Object> outlets = new ArrayList<>();
            for (Map<String, Object> res : list("restaurants")) {
                if (Store.same(map(res.get("location")).get("city_id"), c.get("id"))) {
                    outlets.add(m("outlet", m("res_id", res.get("id"), "subzone_name", map(res.get("location")).get("locality"))));
                }
            }
            if (!outlets.isEmpty()) cities.add(m("city", m("name", c.get("name"), "outlets", outlets)));
        }
        return Resp.json(m("outlets", m("countries", Store.l(m("country", m("country_name", brand.get("country_name"),
                "flag_url", brand.get("flag_url"), "cities", cities))))));
    }

    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] KEYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    static String readable(String span) {
        if (!span.contains("-")) return "Closed";
        if (span.equals("00:00-24:00")) return "Open 24 hours";
        String[] p = span.split("-");
        return BookApi.label(Store.minutes(p[0])) + " to " + BookApi.label(Store.minutes(p[1]) % 1440);
    }

    static Map<String, Object> review(Map<String, Object> rv, Map<String, Object> viewer) {
        double rating = d(rv.get("rating"));
        Map<String, Object> v = m("id", rv.get("id"), "rating", rating, "review_text", rv.get("review_text"),
                "rating_color", rating >= 4 ? "5BA829" : rating >= 3 ? "9ACD32" : "CB202D",
                "rating_text", rating >= 4.5 ? "Excellent" : rating >= 4 ? "Very Good" : rating >= 3 ? "Good" : "Poor",
                "review_time_friendly", PhotoApi.friendly((long) d(rv.get("timestamp"))), "timestamp", rv.get("timestamp"),
                "likes", PhotoApi.ids(rv, "_likes").size(), "liked_by_user", viewer != null && PhotoApi.has(PhotoApi.ids(rv, "_likes"), viewer.get("id")) ? 1 : 0,
                "comments_count", 0, "photos_count", 0,
                "user", PhotoApi.userBrief(find("users", "id", rv.get("user_id")), viewer));
        if (rv.get("_reply") != null) {
            Map<String, Object> brand = Store.obj("brand");
            v.put("management_comments_count", 1);
            v.put("management_comments", m("management_comment", Store.l(m("text", rv.get("_reply"),
                    "user", m("id", brand.get("id"), "name", brand.get("name") + " team")))));
        }
        return v;
    }

    /** The restaurant as the bake app's RestaurantParser reads it. */
    static Map<String, Object> restaurantView(Map<String, Object> res, Map<String, Object> viewer) {
        Map<String, Object> v = OrderingApi.restaurantView(res);
        v.remove("delivery_subzones");
        v.remove("event_promos");
        v.put("mezzo_support", i(res.get("mezzo_support")) == 1 ? "true" : "false");
        v.put("has_online_delivery", i(res.get("has_online_delivery")) == 1 ? "true" : "false");
        v.put("has_o2_delivery", i(map(res.get("_delivery")).get("has_delivery_mode")));
        v.put("has_o2_pickup", i(map(res.get("_delivery")).get("has_pickup_mode")));
        List<Object> timings = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            timings.add(m("day", DAYS[k], "time", readable(s(map(res.get("_hours")).get(KEYS[k]))), "day_of_week", k + 1));
        }
        v.put("all_timings", m("timing", timings));
        Map<String, Object> hl = map(res.get("_highlights"));
        List<Object> yes = new ArrayList<>(), no = new ArrayList<>();
        for (Object t : (List<?>) hl.getOrDefault("available", new ArrayList<>())) yes.add(m("text", t, "key", s(t).toLowerCase(Locale.ROOT).replace(' ', '_')));
        for (Object t : (List<?>) hl.getOrDefault("not_available", new ArrayList<>())) no.add(m("text", t, "key", s(t).toLowerCase(Locale.ROOT).replace(' ', '_')));
        v.put("highlights", m("available", m("item", yes), "unavailable", m("item", no)));
        List<Object> events = new ArrayList<>();
        for (Map<String, Object> e : maps(res.get("_events"))) {
            Map<String, Object> ev = Store.copy(e);
            ev.remove("img_url");
            ev.remove("text");
            ev.put("is_active", 1);
            ev.put("photos", m("photo", Store.l(m("url", e.get("img_url"), "thumb_url", e.get("img_url")))));
            events.add(ev);
        }
        v.put("zomato_events", m("event", events));
        List<Map<String, Object>> reviews = where("reviews", "res_id", res.get("id"));
        List<Object> rv = new ArrayList<>();
        for (int k = reviews.size() - 1; k >= 0 && rv.size() < 3; k--) {
            rv.add(review(reviews.get(k), viewer));
        }
        v.put("testimonials_count", reviews.size());
        v.put("should_show_testimonials", reviews.isEmpty() ? 0 : 1);
        v.put("reviews", m("review", rv));
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> p : where("photos", "res_id", res.get("id"))) photos.add(PhotoApi.photoView(p, viewer));
        v.put("photos", m("photo", photos));
        v.put("user_photo_count", photos.size());
        v.put("menu_flag", 1);
        v.put("image_menu_flag", 1);
        v.put("checkins_count", where("checkins", "res_id", res.get("id")).size());
        v.put("this_user_checkin_count", viewer == null ? 0 : countWhere("checkins", res.get("id"), viewer.get("id")));
        v.put("has_whitelabel_loyalty", list("loyalty").isEmpty() ? 0 : 1);
        v.put("notification_count", viewer == null ? 0 : unread(viewer));
        List<Object> banners = new ArrayList<>();
        banners.add(m("url", res.get("featured_image"), "title", res.get("name"), "subtitle", res.get("known_for"),
                "entity_type", "restaurant", "entity_id", res.get("id"), "animate", 1, "status", 1, "is_hero", 1, "gradient", 1));
        for (Map<String, Object> e : maps(res.get("_events"))) {
            banners.add(m("url", e.get("img_url"), "title", e.get("title"), "subtitle", e.get("text"),
                    "entity_type", "event", "entity_id", e.get("event_id"), "animate", 0, "status", 1, "is_hero", 0, "gradient", 1));
        }
        for (Map<String, Object> o : maps(res.get("_offers"))) {
            banners.add(m("url", res.get("featured_image"), "title", o.get("offer_text"), "subtitle", o.get("type"),
                    "entity_type", "promo", "entity_id", o.get("offer_id"), "animate", 0, "status", 1, "is_hero", 0, "gradient", 1));
        }
        v.put("whitelabel_banners", m("banner", banners));
        Map<String, Object> brand = Store.obj("brand");
        v.put("about_us_flag", 1);
        v.put("about_us", m("about_us_image", brand.get("logo_url"), "about_us_video", res.get("_video"), "about_us_text",
                brand.get("name") + " bakes in " + list("restaurants").size() + " outlets. " + res.get("known_for") + "."));
        Map<String, Object> social = map(res.get("_social"));
        v.put("social_feeds", m("fb_feed_url", social.get("facebook"), "twitter_feed_url", social.get("twitter"),
                "instagram_feed_url", social.get("instagram")));
        return v;
    }

    static int countWhere(String key, Object resId, Object userId) {
        int n = 0;
        for (Map<String, Object> x : where(key, "res_id", resId)) if (Store.same(x.get("user_id"), userId)) n++;
        return n;
    }

    static int unread(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> x : where("notifications", "user_id", u.get("id"))) if (x.get("_read") == null) n++;
        return n;
    }

    static Resp restaurant(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return status("failed", "No such outlet");
        return Resp.xml("restaurant", restaurantView(res, Store.user(r)));
    }

    static Resp minInfo(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return Resp.of(404, "application/json", "{}".getBytes());
        Map<String, Object> u = Store.user(r);
        boolean open = Store.isOpen(res, Calendar.getInstance());
        Map<String, Object> dl = map(res.get("_delivery"));
        return Resp.json(m("is_open_now", open ? 1 : 0, "has_online_delivery", i(res.get("has_online_delivery")) == 1,
                "is_delivering_now", open && i(res.get("has_online_delivery")) == 1 ? 1 : 0,
                "has_o2_pickup", i(dl.get("has_pickup_mode")), "has_o2_delivery", i(dl.get("has_delivery_mode")),
                "mezzo_support", i(res.get("mezzo_support")) == 1, "notification_count", u == null ? 0 : unread(u),
                "status_id", i(res.get("status_id")), "status_text", res.get("status_text"),
                "ordering_enabled", i(res.get("has_online_delivery")), "booking_enabled", i(res.get("mezzo_support")),
                "checkin_enabled", i(res.get("status_id")) == 1 ? 1 : 0));
    }

    static Resp menus(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return Resp.of(404, "application/json", "{}".getBytes());
        List<Object> classified = new ArrayList<>();
        for (Map<String, Object> menu : maps(res.get("_menus"))) {
            List<Object> pages = new ArrayList<>();
            for (Map<String, Object> cat : maps(map(menu.get("categories")).get("category"))) {
                String name = "menu_" + s(res.get("id")) + "_" + s(cat.get("id"));
                pages.add(m("page", m("url", "http://localhost:8765/ext/img/" + name + ".png?w=600&h=800",
                        "thumb_url", "http://localhost:8765/ext/img/" + name + "_t.png")));
            }
            classified.add(m("type", "food", "label", menu.get("name"), "pages", pages));
        }
        return Resp.json(m("menu", new ArrayList<>(), "menu_classified", classified));
    }

    // ----- reviews, photos, check-ins -----

    static Resp reviews(Req r) {
        Map<String, Object> u = Store.user(r);
        int resId = r.i("res_id", 0);
        String type = r.p("type", "RESTAURANT_TESTIMONIAL_REVIEWS");
        if (!type.matches("[A-Za-z_][A-Za-z0-9_]*")) return status("failed", "Unknown review type");
        List<Map<String, Object>> all = where("reviews", "res_id", resId);
        List<Object> mine = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (int k = all.size() - 1; k >= 0; k--) {
            if (u != null && Store.same(all.get(k).get("user_id"), u.get("id"))) mine.add(review(all.get(k), u));
            else others.add(all.get(k));
        }
        int start = r.i("start", 0), count = r.i("count", 10);
        List<Object> page = new ArrayList<>();
        // start counts the rows the app holds, the user's own review (first page only) among them.
        int from = start == 0 ? 0 : Math.max(0, start - mine.size());
        for (int k = from; k < Math.min(others.size(), from + count); k++) page.add(review(others.get(k), u));
        Map<String, Object> body = m("status", "success", "my_testimonial", m("reviews", m("review", start == 0 ? mine : new ArrayList<>())));
        body.put(type, m("reviews", m("review", page), "total", others.size()));
        return Resp.xml("response", body);
    }

    static Resp postReview(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return status("failed", "No such outlet");
        Map<String, Object> mine = null;
        for (Map<String, Object> rv : where("reviews", "res_id", res.get("id"))) if (Store.same(rv.get("user_id"), u.get("id"))) mine = rv;
        String action = r.p("action", "add");
        if ("delete".equals(action)) {
            if (mine == null) return status("failed", "You have not reviewed this outlet");
            list("reviews").remove(mine);
            return status("success", "Review deleted");
        }
        double rating = r.d("rating", 0);
        String text = r.p("review_text", "").trim();
        if (rating < 1 || rating > 5) return status("failed", "Please pick a rating from 1 to 5");
        if (text.isEmpty()) return status("failed", "Please write a few words");
        if ("add".equals(action) && mine != null) return status("failed", "You already reviewed this outlet");
        if ("edit".equals(action) && mine == null) return status("failed", "You have not reviewed this outlet");
        if (mine == null) {
            mine = m("id", Store.newId(), "res_id", res.get("id"), "user_id", u.get("id"));
            list("reviews").add(mine);
        }
        mine.put("rating", rating);
        mine.put("review_text", text);
        mine.put("timestamp", System.currentTimeMillis() / 1000);
        return status("success", "Thanks for your review", "review_id", mine.get("id"));
    }

    static Map<String, Object> storePhoto(Req r, Map<String, Object> u, int resId) {
        int id = Store.newId();
        byte[] img = r.files.get("photo");
        uploads.put(id + ".png", img);
        Map<String, Object> p = m("id", id, "res_id", resId, "user_id", u.get("id"),
                "url", "http://localhost:8765/ext/upload/" + id + ".png", "thumb_url", "http://localhost:8765/ext/upload/" + id + ".png",
                "caption", r.p("caption", ""), "width", 0, "height", 0, "timestamp", System.currentTimeMillis() / 1000);
        try {
            java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(img));
            if (bi != null) {
                p.put("width", bi.getWidth());
                p.put("height", bi.getHeight());
            }
        } catch (Exception ignored) {
        }
        list("photos").add(p);
        return p;
    }

    static Resp uploadPhoto(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        if (Store.restaurant(r.i("res_id", 0)) == null) return status("failed", "No such outlet");
        if (r.files.get("photo") == null || r.files.get("photo").length == 0) return status("failed", "No photo was sent");
        Map<String, Object> p = storePhoto(r, u, r.i("res_id", 0));
        return status("success", "Photo uploaded", "photo", PhotoApi.photoView(p, u));
    }

    static Resp editPhoto(Req r) {
        Map<String, Object> p = PhotoApi.ownPhoto(r);
        if (p == null) return status("failed", "No such photo");
        if ("delete".equals(r.p("action"))) {
            list("photos").remove(p);
            return status("success", "Photo deleted");
        }
        p.put("caption", r.p("caption", ""));
        return status("success", "Caption saved");
    }

    static Resp checkIn(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return status("failed", "No such outlet");
        double lat = r.d("user_lat", 0), lon = r.d("user_lon", 0);
        Map<String, Object> loc = map(res.get("location"));
        if (Store.km(lat, lon, d(loc.get("latitude")), d(loc.get("longitude"))) > 1) return status("failed", "You need to be at " + res.get("name") + " to check in");
        List<Object> photos = new ArrayList<>();
        if (r.files.get("photo") != null && r.files.get("photo").length > 0) photos.add(PhotoApi.photoView(storePhoto(r, u, i(res.get("id"))), u));
        int id = Store.newId();
        list("checkins").add(m("id", id, "res_id", res.get("id"), "user_id", u.get("id"), "caption", r.p("caption", ""), "timestamp", System.currentTimeMillis() / 1000));
        return status("success", "Checked in at " + res.get("name"), "checkin", m("deleted_flag", 0, "id", id, "caption", r.p("caption", ""),
                "likes_count", 0, "comments_count", 0, "liked_by_user", 0, "this_user_checkin_count", countWhere("checkins", res.get("id"), u.get("id")),
                "photos", m("photo", photos), "user_lat", lat, "user_lon", lon));
    }

    // ----- directions, notifications, loyalty -----

    static Resp directions(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null) return status("failed", "No such outlet");
        Map<String, Object> loc = map(res.get("location"));
        double km = Store.km(r.d("lat", 0), r.d("lon", 0), d(loc.get("latitude")), d(loc.get("longitude"))) * ExternalApi.ROAD_FACTOR;
        Map<String, Object> body = m("status", "success");
        String dist = ExternalApi.distanceText(km);
        for (String mode : new String[] {"driving", "walking", "transit"}) {
            body.put(mode, m("distance", dist, "duration", ExternalApi.duration(Math.round(km / ExternalApi.speed(mode) * 3600))));
        }
        return Resp.xml("response", body);
    }

    static Resp notifications(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        List<Map<String, Object>> all = where("notifications", "user_id", u.get("id"));
        all.sort((a, b) -> Double.compare(d(b.get("score")), d(a.get("score"))));
        int page = Math.max(1, r.i("page", 1)), size = 10;
        List<Object> out = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) out.add(all.get(k));
        return Resp.xml("response", m("status", "success", "notifications", m("notification", out), "unread_count", unread(u)));
    }

    static Resp notificationPreferences(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        u.put("_notifications_enabled", "1".equals(r.p("enabled")) || "true".equals(r.p("enabled")) ? 1 : 0);
        return status("success", "Preferences saved");
    }

    static Resp notificationsSeen(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        for (Map<String, Object> n : where("notifications", "user_id", u.get("id"))) n.put("_read", 1);
        return status("success", "All caught up");
    }

    /** Points: the seeded balance plus earn_percentage of every order at or above earn_cutoff. */
    static Resp loyalty(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return status("failed", "Please log in");
        Map<String, Object> acct = find("loyalty", "user_id", u.get("id"));
        if (acct == null) {
            acct = m("user_id", u.get("id"), "total_points", 0, "earn_percentage", 5, "earn_cutoff", 100, "burn_cutoff", 50);
            list("loyalty").add(acct);
        }
        List<Map<String, Object>> tx = new ArrayList<>();
        int total = i(acct.get("total_points"));
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        for (Map<String, Object> tab : where("tabs", "user_id", u.get("id"))) {
            double cost = d(tab.get("total_cost"));
            if (cost < d(acct.get("earn_cutoff")) || i(tab.get("status")) == 7) continue;
            int pts = (int) Math.floor(cost * d(acct.get("earn_percentage")) / 100);
            Map<String, Object> res = Store.restaurant(i(tab.get("res_id")));
            long ts = (long) d(tab.get("created_timestamp"));
            tx.add(0, m("id", tab.get("id"), "restaurant_name", res.get("name"), "restaurant_location", map(res.get("location")).get("locality"),
                    "points", pts, "type", "EARN", "source", "O2", "timestamp", ts, "friendly_timestamp", PhotoApi.friendly(ts),
                    "date", day.format(new Date(ts * 1000))));
            total += pts;
        }
        int start = r.i("start", 0), count = r.i("count", 10);
        List<Object> page = new ArrayList<>();
        for (int k = start; k < Math.min(tx.size(), start + count); k++) page.add(tx.get(k));
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("total_points", total);
        resp.put("transaction_total", tx.size());
        int verified = "true".equals(s(u.get("is_phone_verified"))) ? 1 : 0;
        resp.put("is_phone_verified", verified);
        resp.put("phone_number", u.get("phone"));
        resp.put("transactions", m("transaction", page));
        resp.put("settings", m("brand_id", Store.obj("brand").get("id"), "active", verified, "show", 1, "purchased", 1,
                "earn_percentage", acct.get("earn_percentage"), "earn_cutoff", acct.get("earn_cutoff"), "burn_cutoff", acct.get("burn_cutoff")));
        return status("success", "Your points", "response", resp);
    }
}
