/*
 * Part of the stand-in API server (see StandInServer): stands in for the outside hosts the app
 * calls by full URL. Each string setting (maps_api_base_url, uber_api_base_url,
 * spreedly_api_base_url in res/values/config.xml) replaces the scheme and host of the outside
 * URL, so the host's own path follows it: distance matrix and static maps under ext/maps/, ride
 * estimates under ext/uber/, card tokens under ext/spreedly/; seeded pictures are served under
 * ext/img/. Also the
 * SMS outbox (codes the server "texts" to a phone) and a payment checkout page.
 */
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.d;
import static standin.Store.find;
import static standin.Store.list;
import static standin.Store.m;
import static standin.Store.map;
import static standin.Store.s;
import static standin.StandInServer.route;

public class ExternalApi {

    static void register() {
        route("ext/maps/maps/api/distancematrix/json", ExternalApi::distanceMatrix);
        route("ext/maps/maps/api/staticmap", ExternalApi::staticMap);
        route("ext/uber/v1/estimates/time", ExternalApi::uberTime);
        route("ext/uber/v1/estimates/price", ExternalApi::uberPrice);
        route("ext/spreedly/v1/payment_methods.json", ExternalApi::spreedlyToken);
        route("ext/spreedly/v1/payment_methods/{token}/recache.json", ExternalApi::spreedlyRecache);
        route("ext/img/{name}", ExternalApi::image);
        route("ext/sms/outbox", ExternalApi::smsOutbox);
        route("ext/checkout/{track}", ExternalApi::checkout);
        route("ext/checkout/{track}/done", ExternalApi::checkoutDone);
        route("ext/checkout/{track}/pay", ExternalApi::checkoutPay);
        route("v2/asdfasdf.xml", ExternalApi::clientSetting);
    }

    /** The ordering SDK's HTTP client choice from the stored settings: nxj % 43 == 23 switches on its key-pinned client. */
    static Resp clientSetting(Req r) {
        int nxj = Store.i(Store.obj("settings").get("pinned_client")) == 1 ? 23 : 0;
        return Resp.xml("response", m("status", "success", "nxj", nxj));
    }

    /** Road distance is taken as this many times the straight line. */
    static final double ROAD_FACTOR = 1.3;

    /** The speed of a travel mode in km/h. */
    static double speed(String mode) {
        return "walking".equals(mode) ? 5 : "transit".equals(mode) ? 20 : "bicycling".equals(mode) ? 14 : 30;
    }

    /** A road distance as the maps show it: metres below a kilometre, else kilometres to one place. */
    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km);
    }

    static Resp distanceMatrix(Req r) {
        // The key parameter is never read, so requests without an API key get answers here, unlike
        // Google's Distance Matrix service, which replies REQUEST_DENIED when no key is given.
        double speed = speed(r.p("mode", "driving"));
        List<double[]> origins = points(r.p("origins", ""));
        List<double[]> dests = points(r.p("destinations", ""));
        List<Object> rows = new ArrayList<>();
        for (double[] o : origins) {
            List<Object> elements = new ArrayList<>();
            for (double[] dst : dests) {
                if (o == null || dst == null) {
                    elements.add(m("status", "NOT_FOUND"));
                    continue;
                }
                double km = Store.km(o[0], o[1], dst[0], dst[1]) * ROAD_FACTOR;
                // Travel time is the road distance at a fixed speed for the mode. It takes no
                // account of traffic, departure time or the route, whereas Google's service times
                // the route it actually finds.
                long seconds = Math.round(km / speed * 3600);
                elements.add(m("status", "OK",
                        "distance", m("text", distanceText(km), "value", Math.round(km * 1000)),
                        "duration", m("text", duration(seconds), "value", seconds)));
            }
            rows.add(m("elements", elements));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        // Both address lists repeat the raw request strings, split on pipes. Google instead
        // returns the addresses it geocoded for each origin and destination.
        body.put("destination_addresses", Store.l(r.p("destinations", "").split("\\|")));
        body.put("origin_addresses", Store.l(r.p("origins", "").split("\\|")));
        body.put("rows", rows);
        body.put("status", origins.isEmpty() || dests.isEmpty() ? "INVALID_REQUEST" : "OK");
        return Resp.json(body);
    }

    static List<double[]> points(String s) {
        List<double[]> out = new ArrayList<>();
        if (s.trim().isEmpty()) return out;
        for (String p : s.split("\\|")) {
            String[] ll = p.split(",");
            try {
                out.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
            } catch (Exception e) {
                out.add(null);
            }
        }
        return out;
    }

    static String duration(long seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        if (mins < 60) return mins + (mins == 1 ? " min" : " mins");
        return (mins / 60) + " hour" + (mins / 60 > 1 ? "s " : " ") + (mins % 60) + " mins";
    }

    /** A picture of the requested size with a dot for each marker, placed relative to the centre. */
    static Resp staticMap(Req r) throws Exception {
        int w = 400, h = 200;
        String[] size = r.p("size", "400x200").split("x");
        try {
            w = Math.min(1280, Integer.parseInt(size[0]));
            h = Math.min(1280, Integer.parseInt(size[1]));
        } catch (Exception ignored) {
        }
        // Draws a plain grid with no roads, labels or map imagery, unlike Google Static Maps,
        // which renders real map tiles for the area.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8E4D8));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xC9C2AE));
        for (int x = 0; x < w; x += 40) g.drawLine(x, 0, x, h);
        for (int y = 0; y < h; y += 40) g.drawLine(0, y, w, y);
        List<double[]> centre = points(r.p("center", ""));
        double zoom = r.d("zoom", 15);
        double scale = 256 * Math.pow(2, zoom) / 360.0;
        List<String> markers = new ArrayList<>();
        for (Map.Entry<String, String> e : r.query.entrySet()) if (e.getKey().equals("markers")) markers.add(e.getValue());
        g.setColor(new Color(0xCB202D));
        for (String mk : markers) {
            String[] parts = mk.split("\\|");
            // Only the last pipe-separated part of each markers value is drawn, and style settings
            // such as color, size or label are ignored. Google places a marker at every location
            // the value lists and applies its styles.
            List<double[]> pts = points(parts[parts.length - 1]);
            if (pts.isEmpty() || pts.get(0) == null) continue;
            // Without a usable center, each dot is placed relative to its own point and so lands
            // in the middle of the picture. Google instead fits the map around the markers when
            // the center is left out.
            double[] c = centre.isEmpty() || centre.get(0) == null ? pts.get(0) : centre.get(0);
            int x = (int) (w / 2 + (pts.get(0)[1] - c[1]) * scale);
            int y = (int) (h / 2 - (pts.get(0)[0] - c[0]) * scale);
            g.fillOval(x - 6, y - 6, 12, 12);
        }
        g.dispose();
        return png(img);
    }

    static Resp png(BufferedImage img) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Resp.of(200, "image/png", out.toByteArray());
    }

    /** A solid picture whose colour follows from its name, with a darker band so sizes show. */
    static Resp image(Req r) throws Exception {
        String name = r.var("name");
        int w = 320, h = 240;
        if (name.contains("thumb") || name.endsWith("_t.png") || name.contains("logo") || name.contains("flag")) {
            w = 120;
            h = 120;
        }
        w = r.i("w", w);
        h = r.i("h", h);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(0, h * 3 / 4, w, h / 4);
        g.dispose();
        return png(img);
    }

    // ----- ride estimates -----

    static final String[][] PRODUCTS = {{"p-go", "uberGO", "1.0"}, {"p-x", "uberX", "1.4"}, {"p-xl", "uberXL", "1.9"}};

    /** Cars wait at the nearest city centre; pickup time is the drive from there at 25 km/h plus two minutes. */
    static Resp uberTime(Req r) {
        // No server token or OAuth header is checked, unlike the Uber API, whose estimate
        // endpoints refuse requests that carry no authorization.
        double lat = r.d("start_latitude", 0), lon = r.d("start_longitude", 0);
        double km = Double.MAX_VALUE;
        for (Map<String, Object> c : list("cities")) km = Math.min(km, Store.km(lat, lon, d(c.get("latitude")), d(c.get("longitude"))));
        List<Object> times = new ArrayList<>();
        if (km < 50) {
            for (int k = 0; k < PRODUCTS.length; k++) {
                times.add(m("product_id", PRODUCTS[k][0], "display_name", PRODUCTS[k][1], "estimate", (int) (120 + km / 25 * 3600 + k * 60)));
            }
        }
        return Resp.json(m("times", times));
    }

    /** Fare: base 40 plus 12 per km of road distance, times the product's multiplier, as a range. */
    static Resp uberPrice(Req r) {
        double km = Store.km(r.d("start_latitude", 0), r.d("start_longitude", 0), r.d("end_latitude", 0), r.d("end_longitude", 0)) * ROAD_FACTOR;
        List<Object> prices = new ArrayList<>();
        if (km < 200) {
            for (String[] p : PRODUCTS) {
                double mult = Double.parseDouble(p[2]);
                long low = Math.round((40 + 12 * km) * mult);
                long high = Math.round(low * 1.2);
                // The distance here is in kilometres, and currency_code, duration and
                // surge_multiplier are left out. Uber's price estimates give distance in miles and
                // include those fields.
                prices.add(m("product_id", p[0], "display_name", p[1], "estimate", "Rs." + low + "-" + high,
                        "low_estimate", low, "high_estimate", high, "distance", Math.round(km * 10) / 10.0));
            }
        }
        return Resp.json(m("prices", prices));
    }

    // ----- card tokens -----

    static String cardType(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.startsWith("5")) return "MASTERCARD";
        if (number.startsWith("34") || number.startsWith("37")) return "AMEX";
        return "OTHER";
    }

    static boolean luhn(String number) {
        int sum = 0;
        boolean alt = false;
        for (int k = number.length() - 1; k >= 0; k--) {
            int n = number.charAt(k) - '0';
            if (alt) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            alt = !alt;
        }
        return sum % 10 == 0;
    }

    @SuppressWarnings("unchecked")
    static Resp spreedlyToken(Req r) {
        Map<String, Object> body;
        try {
            String text = new String(r.body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) {
                body = Store.GSON.fromJson(text, LinkedHashMap.class);
            } else {
                body = new LinkedHashMap<>();
                Map<String, Object> card = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : r.form.entrySet()) {
                    String k = e.getKey();
                    if (k.startsWith("payment_method[credit_card][")) card.put(k.substring(28, k.length() - 1), e.getValue());
                }
                body.put("payment_method", m("credit_card", card));
            }
        } catch (Exception e) {
            body = new LinkedHashMap<>();
        }
        Map<String, Object> pm = body.containsKey("payment_method") ? map(body.get("payment_method")) : body;
        Map<String, Object> card = map(pm.get("credit_card"));
        String number = s(card.get("number")).replaceAll("[^0-9]", "");
        List<Object> errors = new ArrayList<>();
        if (number.length() < 12 || !luhn(number)) errors.add(m("attribute", "number", "key", "errors.invalid", "message", "Number is invalid"));
        int month = Store.i(card.get("month"));
        if (month < 1 || month > 12) errors.add(m("attribute", "month", "key", "errors.invalid", "message", "Month is invalid"));
        if (s(card.get("first_name")).isEmpty()) errors.add(m("attribute", "first_name", "key", "errors.blank", "message", "First name can't be blank"));
        if (!errors.isEmpty()) return Resp.of(422, "application/json", Store.GSON.toJson(m("errors", errors)).getBytes(StandardCharsets.UTF_8));
        String token = Store.newToken("cardtok");
        list("card_tokens").add(m("token", token, "number", number, "month", month, "year", Store.i(card.get("year")),
                "first_name", card.get("first_name"), "last_name", card.get("last_name")));
        Map<String, Object> method = m("token", token, "payment_method_type", "credit_card", "card_type", cardType(number).toLowerCase(Locale.ROOT),
                "first_name", card.get("first_name"), "last_name", card.get("last_name"),
                "last_four_digits", number.substring(number.length() - 4), "first_six_digits", number.substring(0, 6),
                "month", month, "year", Store.i(card.get("year")), "storage_state", "cached");
        return Resp.of(201, "application/json", Store.GSON.toJson(m("transaction", m("token", Store.newToken("txn"),
                "succeeded", true, "state", "succeeded", "message", "Succeeded!", "payment_method", method))).getBytes(StandardCharsets.UTF_8));
    }

    static Resp json(int code, Object body) {
        return Resp.of(code, "application/json", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Takes a stored card's CVV again: the token must be one the vault or a saved card holds, the CVV as long as its card type asks (4 digits for AMEX, else 3). */
    @SuppressWarnings("unchecked")
    static Resp spreedlyRecache(Req r) {
        String token = r.var("token");
        Map<String, Object> stored = find("card_tokens", "token", token), saved = find("cards", "card_token", token);
        if (stored == null && saved == null) {
            return json(404, m("errors", Store.l(m("key", "errors.payment_method_not_found", "message", "Unable to find the specified payment method."))));
        }
        String type = stored != null ? cardType(s(stored.get("number"))) : s(saved.get("card_type"));
        Map<String, Object> body;
        try {
            body = Store.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), LinkedHashMap.class);
        } catch (Exception e) {
            body = null;
        }
        String cvv = body == null ? "" : s(map(map(body.get("payment_method")).get("credit_card")).get("verification_value"));
        if (!cvv.matches("AMEX".equalsIgnoreCase(type) ? "\\d{4}" : "\\d{3}")) {
            return json(422, m("errors", Store.l(m("attribute", "verification_value", "key", "errors.invalid", "message", "Verification value is invalid"))));
        }
        return json(200, m("transaction", m("token", Store.newToken("txn"), "succeeded", true, "state", "succeeded",
                "message", "Succeeded!", "payment_method", m("token", token, "storage_state", "cached"))));
    }

    // ----- texts and checkout -----

    static Resp smsOutbox(Req r) {
        String phone = r.p("phone", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sms : list("sms_outbox")) {
            if (phone.isEmpty() || phone.equals(s(sms.get("phone")))) out.add(sms);
        }
        return Resp.json(m("messages", out));
    }

    /** The checkout page of a payment on this server; its response URL is this plus "/done". */
    static String checkoutUrl(Object trackId) {
        return "http://localhost:" + StandInServer.PORT + "/ext/checkout/" + trackId;
    }

    /** The order or wallet top-up that a checkout page pays. */
    static Map<String, Object> payment(String track) {
        Map<String, Object> tab = find("tabs", "track_id", track);
        return tab != null ? tab : find("wallet_topups", "track_id", track);
    }

    static Resp checkout(Req r) {
        Map<String, Object> tab = payment(r.var("track"));
        String html = tab == null ? "<html><body><p>No such payment.</p></body></html>"
                : "<html><body><p>Pay " + Xml.text(tab.get("total_cost")) + " for order " + tab.get("id") + "</p>"
                + "<a href=\"/ext/checkout/" + r.var("track") + "/pay\">Pay</a> "
                + "<a href=\"/ext/checkout/" + r.var("track") + "/done?status=failed&amp;message=Payment+cancelled\">Cancel</a></body></html>";
        return Resp.of(tab == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** "Pay" on the checkout page: marks the order paid (a top-up credits its wallet; an order topped up here takes the top-up and its total from the wallet), then sends the browser on to the app's response URL. */
    static Resp checkoutPay(Req r) {
        Map<String, Object> tab = payment(r.var("track"));
        if (tab == null) return Resp.of(404, "text/html", "<html><body>No such payment.</body></html>".getBytes(StandardCharsets.UTF_8));
        if (tab.containsKey("wallet_id")) OrderingApi.creditTopUp(tab);
        else if (tab.get("_topup_wallet_id") != null && Store.i(tab.get("payment_status")) == 0) {
            OrderingApi.payFromWallet(Store.find("wallets", "wallet_id", tab.get("_topup_wallet_id")), Store.d(tab.get("_topup_amount")),
                    Store.d(tab.get("total_cost")), Store.restaurant(Store.i(tab.get("res_id"))).get("name"));
        }
        tab.put("payment_status", 1);
        String next = checkoutUrl(r.var("track")) + "/done?status=success&amp;message=Payment+received";
        return Resp.of(200, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"></head><body>Paid.</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The response URL: reports the payment as the checkout left it; a failed or cancelled one leaves the order unpaid. */
    static Resp checkoutDone(Req r) {
        Map<String, Object> tab = find("tabs", "track_id", r.var("track"));
        if (tab == null) return Resp.of(404, "text/html", "<html><body>No such payment.</body></html>".getBytes(StandardCharsets.UTF_8));
        boolean paid = "success".equals(r.p("status")) && Store.i(tab.get("payment_status")) == 1;
        return Resp.of(200, "text/html; charset=utf-8", ("<html><body><p>" + (paid ? "Payment received" : "No payment received") + " for order " + tab.get("id") + ".</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
