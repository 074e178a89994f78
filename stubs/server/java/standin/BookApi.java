/*
 * Part of the stand-in API server (see StandInServer): the booking kit's paths (config,
 * availability, bookings, modify, cancel, history, phone check). Slots come from the
 * restaurant's hours (and sessions) and the seats already taken by bookings.
 */
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static standin.Store.find;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.m;
import static standin.Store.map;
import static standin.Store.maps;
import static standin.Store.s;
import static standin.StandInServer.route;

public class BookApi {

    /** A table is held this long after the booked time. */
    static final int SITTING_MINUTES = 90;

    static void register() {
        route("bookings/config.xml", BookApi::config);
        route("bookings/checkavailability.xml", BookApi::checkAvailability);
        route("zmezzo.xml", r -> saveBooking(r, null));
        route("zmezzo/{id}/modify.xml", r -> {
            Map<String, Object> b = ownBooking(r);
            return b == null ? BakeApi.status("failed", "No such booking") : saveBooking(r, b);
        });
        route("zmezzo/{id}/cancel.xml", BookApi::cancel);
        route("zmezzo/{id}/info.xml", BookApi::info);
        route("user/{uid}/bookings.xml", BookApi::history);
        route("bookings/verifyphone.xml", OrderingApi::verifyPhone);
        route("bookings/checkphoneverification.xml", OrderingApi::checkPhoneVerification);
    }

    static Map<String, Object> settings(Map<String, Object> res) {
        return map(res.get("_booking"));
    }

    static Resp config(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null || i(res.get("mezzo_support")) != 1) return BakeApi.status("failed", "This outlet does not take table bookings");
        Map<String, Object> b = settings(res);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        Map<String, Object> u = Store.user(r);
        if (u != null) {
            body.put("user", m("id", u.get("id"), "name", u.get("name"), "email", u.get("email"), "phone", u.get("phone"),
                    "is_phone_verified", u.get("is_phone_verified"), "template_text", "Booking as " + u.get("name"),
                    "online_ordering_enabled", u.get("online_ordering_enabled"), "phone_country_id", u.get("phone_country_id"),
                    "phone_iso_code", u.get("phone_iso_code"), "profile_url", u.get("thumb")));
        }
        body.put("reservation_slot_span", b.get("slot_span"));
        body.put("max_advance_reservation", b.get("max_advance_days"));
        body.put("default_min_party_size", b.get("min_party"));
        body.put("default_max_party_size", b.get("max_party"));
        body.put("slot_type", b.get("slot_type"));
        body.put("phone_iso_code", res.get("country_isd_code"));
        body.put("is_phone_verification_required", b.get("phone_verification_required"));
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> sn : maps(b.get("sessions"))) {
            sessions.add(m("slot_session_id", sn.get("id"), "slot_session_name", sn.get("name")));
        }
        body.put("slot_sessions", m("slot_session", sessions));
        return Resp.xml("response", body);
    }

    // ----- slots -----

    static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        f.setTimeZone(TimeZone.getDefault());
        return f;
    }

    /** The start minutes (from midnight) of every slot on a day, within hours and the session. */
    static List<Integer> slotsOn(Map<String, Object> res, Calendar day, String sessionId) {
        Map<String, Object> b = settings(res);
        int span = Math.max(1, i(b.get("slot_span")));
        String hours = Store.hoursFor(res, day);
        List<Integer> out = new ArrayList<>();
        if (!hours.contains("-")) return out;
        int open = Store.minutes(hours.split("-")[0]);
        int close = Store.minutes(hours.split("-")[1]);
        if (close <= open) close = 24 * 60;
        int from = open, to = close - 60;
        if ("session".equals(s(b.get("slot_type")))) {
            Map<String, Object> sn = null;
            for (Map<String, Object> x : maps(b.get("sessions"))) if (s(x.get("id")).equals(sessionId)) sn = x;
            if (sn == null) return out;
            from = Math.max(from, Store.minutes(s(sn.get("from"))));
            to = Math.min(to, Store.minutes(s(sn.get("to"))));
        }
        for (int t = from; t <= to; t += span) out.add(t);
        return out;
    }

    /** Seats booked at a restaurant overlapping a sitting that starts at the given moment. */
    static int seatsTaken(Object resId, Date start, Object exceptBookingId) {
        int taken = 0;
        long s0 = start.getTime();
        long s1 = s0 + SITTING_MINUTES * 60000L;
        for (Map<String, Object> bk : list("bookings")) {
            if (!Store.same(bk.get("res_id"), resId) || "cancelled".equals(s(bk.get("state")))) continue;
            if (exceptBookingId != null && Store.same(bk.get("order_id"), exceptBookingId)) continue;
            long b0 = (long) Store.d(bk.get("_start_ms"));
            long b1 = b0 + SITTING_MINUTES * 60000L;
            if (b0 < s1 && s0 < b1) taken += i(bk.get("party_size"));
        }
        return taken;
    }

    /** Why a party cannot sit at this moment, or null. */
    static String slotProblem(Map<String, Object> res, Date when, int party, String sessionId, Object exceptBookingId) {
        Map<String, Object> b = settings(res);
        if (party < i(b.get("min_party")) || party > i(b.get("max_party"))) {
            return "Tables here seat " + Xml.text(b.get("min_party")) + " to " + Xml.text(b.get("max_party")) + " guests";
        }
        long now = System.currentTimeMillis();
        if (when.getTime() < now) return "That time has passed";
        if (when.getTime() > now + i(b.get("max_advance_days")) * 86400000L) return "Bookings open " + Xml.text(b.get("max_advance_days")) + " days ahead";
        Calendar c = Calendar.getInstance();
        c.setTime(when);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        if (!slotsOn(res, c, sessionId).contains(minute)) return "No tables at that time";
        if (seatsTaken(res.get("id"), when, exceptBookingId) + party > i(b.get("seats_per_slot"))) return "Fully booked at that time";
        return null;
    }

    static String label(int minute) {
        int h = minute / 60, mm = minute % 60;
        return String.format(Locale.US, "%d:%02d %s", h % 12 == 0 ? 12 : h % 12, mm, h < 12 ? "AM" : "PM");
    }

    static Resp checkAvailability(Req r) {
        Map<String, Object> res = Store.restaurant(r.i("res_id", 0));
        if (res == null || i(res.get("mezzo_support")) != 1) return BakeApi.status("failed", "This outlet does not take table bookings");
        int party = r.i("party_size", 0);
        Date day;
        try {
            day = fmt("dd/MM/yyyy").parse(r.p("date", ""));
        } catch (ParseException e) {
            return BakeApi.status("failed", "Please pick a date");
        }
        int wanted = -1;
        try {
            wanted = Store.minutes(r.p("time", ""));
        } catch (Exception ignored) {
        }
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        String sessionId = r.p("session_id", "");
        int span = Math.max(1, i(settings(res).get("slot_span")));
        List<Map<String, Object>> slots = new ArrayList<>();
        String firstProblem = null;
        for (int minute : slotsOn(res, c, sessionId)) {
            if (wanted >= 0 && sessionId.isEmpty() && Math.abs(minute - wanted) > 120) continue;
            Calendar at = (Calendar) c.clone();
            at.set(Calendar.HOUR_OF_DAY, minute / 60);
            at.set(Calendar.MINUTE, minute % 60);
            String problem = slotProblem(res, at.getTime(), party, sessionId, null);
            if (problem != null) {
                if (firstProblem == null) firstProblem = problem;
                continue;
            }
            String date = fmt("dd/MM/yyyy").format(at.getTime());
            String time = fmt("HH:mm:ss").format(at.getTime());
            slots.add(m("date", date, "time", time, "display_time", label(minute),
                    "req_params", m("res_id", res.get("id"), "date", date, "time", time, "party_size", party, "session_id", sessionId),
                    "near_weight", wanted < 0 ? 0 : Math.abs(minute - wanted) / span));
        }
        if (slots.isEmpty()) {
            return BakeApi.status("failed", firstProblem == null ? "No tables on that day" : firstProblem);
        }
        return Resp.xml("response", m("status", "success", "message", slots.size() + " times available",
                "seating_areas", m("seating_area", "Main hall", "timeslots", m("timeslot", slots))));
    }

    // ----- bookings -----

    static Resp saveBooking(Req r, Map<String, Object> existing) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return BakeApi.status("failed", "Please log in to book");
        Map<String, Object> res = Store.restaurant(r.i("res_id", existing == null ? 0 : i(existing.get("res_id"))));
        if (res == null || i(res.get("mezzo_support")) != 1) return BakeApi.status("failed", "This outlet does not take table bookings");
        Date when;
        try {
            when = fmt("dd/MM/yyyy HH:mm:ss").parse(r.p("date", "") + " " + r.p("time", ""));
        } catch (ParseException e) {
            return BakeApi.status("failed", "Please pick a date and time");
        }
        int party = r.i("party_size", 0);
        String sessionId = r.p("session_id", existing == null ? "" : s(existing.get("session_id")));
        String problem = slotProblem(res, when, party, sessionId, existing == null ? null : existing.get("order_id"));
        if (problem != null) return BakeApi.status("failed", problem);
        String first = r.p("firstname", "").trim();
        String phone = r.p("phone", "").trim();
        if (first.isEmpty()) return BakeApi.status("failed", "Please enter your name");
        if (phone.isEmpty()) return BakeApi.status("failed", "Please enter your phone number");
        if (i(settings(res).get("phone_verification_required")) == 1 && !phoneVerified(u, phone)) {
            return BakeApi.status("failed", "Please verify your phone number");
        }
        Map<String, Object> bk = existing;
        if (bk == null) {
            bk = m("order_id", String.valueOf(Store.newId()), "res_id", res.get("id"), "user_id", u.get("id"),
                    "created_time", fmt("yyyy-MM-dd HH:mm:ss").format(new Date()), "modified_flag", 0, "state", "confirmed");
            list("bookings").add(bk);
        } else {
            bk.put("modified_flag", 1);
        }
        bk.put("session_id", sessionId);
        bk.put("party_size", party);
        bk.put("booking_time", fmt("yyyy-MM-dd HH:mm:ss").format(when));
        bk.put("_start_ms", when.getTime());
        bk.put("diner_first_name", first);
        bk.put("diner_last_name", r.p("lastname", ""));
        bk.put("diner_email", r.p("email", s(u.get("email"))));
        bk.put("diner_phone", phone);
        bk.put("diner_country_code_numeric", r.p("iso_code", s(u.get("phone_iso_code"))));
        bk.put("notes", r.p("notes", ""));
        bk.put("is_birthday", flag(r.p("is_birthday")));
        bk.put("is_anniversary", flag(r.p("is_anniversary")));
        bk.put("is_firsttime", flag(r.p("is_firsttime")));
        String at = fmt("EEE d MMM, h:mm a").format(when);
        return Resp.xml("response", m("status", "success", "order_id", bk.get("order_id"),
                "message", (existing == null ? "Table booked for " : "Booking changed to ") + party + " on " + at,
                "provider_response", m("restaurant_message", res.get("name") + " looks forward to seeing you on " + at)));
    }

    static int flag(String v) {
        return "1".equals(v) ? 1 : 0;
    }

    static boolean phoneVerified(Map<String, Object> u, String phone) {
        if (phone.equals(s(u.get("phone"))) && "true".equals(s(u.get("is_phone_verified")))) return true;
        for (Map<String, Object> v : list("phone_verifications")) {
            if (phone.equals(s(v.get("phone"))) && i(v.get("verified")) == 1) return true;
        }
        return false;
    }

    static Map<String, Object> ownBooking(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> bk = find("bookings", "order_id", r.var("id"));
        return u == null || bk == null || !Store.same(bk.get("user_id"), u.get("id")) ? null : bk;
    }

    static Resp cancel(Req r) {
        Map<String, Object> bk = ownBooking(r);
        if (bk == null) return BakeApi.status("failed", "No such booking");
        if ("cancelled".equals(s(bk.get("state")))) return BakeApi.status("failed", "This booking is already cancelled");
        if ((long) Store.d(bk.get("_start_ms")) < System.currentTimeMillis()) return BakeApi.status("failed", "Past bookings cannot be cancelled");
        bk.put("state", "cancelled");
        return BakeApi.status("success", "Your booking is cancelled");
    }

    /** The booking as BookingDetailParser reads it, with its state as of now. */
    static Map<String, Object> bookingView(Map<String, Object> bk) {
        Map<String, Object> res = Store.restaurant(i(bk.get("res_id")));
        long start = (long) Store.d(bk.get("_start_ms"));
        long now = System.currentTimeMillis();
        boolean cancelled = "cancelled".equals(s(bk.get("state")));
        boolean past = start < now;
        String status = cancelled ? "Cancelled" : past ? "Completed" : "Confirmed";
        String color = cancelled ? "#CB202D" : past ? "#7A7A7A" : "#5BA829";
        Map<String, Object> v = m("order_id", bk.get("order_id"), "booking_provider_id", 1, "session_id", bk.get("session_id"),
                "booking_provider_name", res.get("name"), "booking_provider_image", res.get("thumb"),
                "booking_provider_show_image_on_left", 1, "booking_provider_status", status,
                "previous_order_id", 0, "booking_provider_confirmation_id", "CNF" + bk.get("order_id"),
                "booking_provider_reservation_id", "R" + bk.get("order_id"), "booking_provider_res_id", res.get("id"),
                "res_id", res.get("id"), "user_id", bk.get("user_id"),
                "diner_first_name", bk.get("diner_first_name"), "diner_last_name", bk.get("diner_last_name"),
                "diner_email", bk.get("diner_email"), "diner_phone", bk.get("diner_phone"),
                "diner_country_code_numeric", bk.get("diner_country_code_numeric"), "party_size", bk.get("party_size"),
                "booking_time", bk.get("booking_time"), "created_time", bk.get("created_time"), "modified_flag", bk.get("modified_flag"),
                "notes", bk.get("notes"), "is_anniversary", bk.get("is_anniversary"), "is_firsttime", bk.get("is_firsttime"),
                "is_birthday", bk.get("is_birthday"), "status_color", color, "status", status,
                "cancellable", !cancelled && !past ? 1 : 0, "modifiable", !cancelled && !past ? 1 : 0,
                "time_diff", (start - now) / 60000, "past_booking_flag", past ? 1 : 0,
                "image_u_r_l", res.get("featured_image"),
                "map_u_r_l", "http://localhost:8765/ext/maps/maps/api/staticmap?center=" + map(res.get("location")).get("latitude") + ","
                        + map(res.get("location")).get("longitude") + "&zoom=15&size=400x200",
                "timezone", TimeZone.getDefault().getID(),
                "message_from_restaurant", cancelled ? "We hope to see you another time." : "Please arrive 10 minutes early.");
        Map<String, Object> rv = OrderingApi.restaurantView(res);
        for (String flag : new String[]{"is_open_now", "temp_closed_flag", "opening_soon_flag", "mezzo_support", "has_online_delivery", "is_delivering_now"}) {
            rv.put(flag, i(rv.get(flag)) == 1 ? "true" : "false");
        }
        rv.remove("delivery_subzones");
        v.put("restaurant", rv);
        return v;
    }

    static Resp info(Req r) {
        Map<String, Object> bk = ownBooking(r);
        if (bk == null) return BakeApi.status("failed", "No such booking");
        return Resp.xml("booking", bookingView(bk));
    }

    static Resp history(Req r) {
        // The kit names the user only by the path (no token is sent with this GET).
        Map<String, Object> u = find("users", "id", r.varInt("uid"));
        if (u == null) return BakeApi.status("failed", "No such user");
        int resId = r.i("res_id", 0);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> bk : list("bookings")) {
            if (!Store.same(bk.get("user_id"), u.get("id"))) continue;
            if (resId > 0 && !Store.same(bk.get("res_id"), resId)) continue;
            mine.add(bk);
        }
        mine.sort((a, b) -> Double.compare(Store.d(b.get("_start_ms")), Store.d(a.get("_start_ms"))));
        int offset = r.i("offset", 0), count = 10;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int k = offset; k < Math.min(mine.size(), offset + count); k++) page.add(bookingView(mine.get(k)));
        return Resp.xml("response", m("status", "success", "bookings", m("booking", page), "has_more", offset + count < mine.size() ? 1 : 0));
    }
}
