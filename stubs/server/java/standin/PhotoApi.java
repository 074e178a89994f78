/*
 * Part of the stand-in API server (see StandInServer): photos, photo comments, likes and follows
 * for the ordering SDK's gallery and dish photos.
 */
package standin;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.find;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.m;
import static standin.Store.s;
import static standin.Store.where;
import static standin.OrderingApi.failed;
import static standin.OrderingApi.ok;
import static standin.StandInServer.route;

public class PhotoApi {

    static void register() {
        route("photo.xml/{id}", r -> {
            Map<String, Object> p = find("photos", "id", r.varInt("id"));
            return p == null ? failed("No such photo") : Resp.xml("photo", photoView(p, Store.user(r)));
        });
        route("userdetails.xml/{uid}", PhotoApi::userDetails);
        route("delivery_dish_photos.xml", r -> photoList(where("photos", "res_id", r.i("res_id", 0)), r));
        route("usersubzonephotos.xml", r -> photoList(list("photos"), r));
        route("usersearch.xml", PhotoApi::userSearch);
        route("get_photo_likes.xml", PhotoApi::photoLikes);
        route("photocomments.xml", PhotoApi::photoComments);
        route("addphotocomment.xml", PhotoApi::addComment);
        route("edit_photo_comment.xml", PhotoApi::editComment);
        route("delete_photo_comment.xml", PhotoApi::deleteComment);
        route("deletephoto.xml", PhotoApi::deletePhoto);
        route("editphoto.xml", PhotoApi::editPhoto);
        route("likephoto.xml", PhotoApi::likePhoto);
        route("like.xml", PhotoApi::like);
        route("commentlikes.xml", PhotoApi::commentLikes);
        route("follow.xml", PhotoApi::follow);
    }

    @SuppressWarnings("unchecked")
    static List<Object> ids(Map<String, Object> rec, String key) {
        Object v = rec.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            rec.put(key, v);
        }
        return (List<Object>) v;
    }

    static boolean has(List<Object> ids, Object id) {
        for (Object o : ids) if (Store.same(o, id)) return true;
        return false;
    }

    static void remove(List<Object> ids, Object id) {
        ids.removeIf(o -> Store.same(o, id));
    }

    static Map<String, Object> userBrief(Map<String, Object> u, Map<String, Object> viewer) {
        if (u == null) return null;
        return m("id", u.get("id"), "name", u.get("name"), "thumb", u.get("thumb"), "is_verified", u.get("is_verified"),
                "foodie_level", u.get("foodie_level"), "foodie_level_num", u.get("foodie_level_num"), "foodie_color", u.get("foodie_color"),
                "no_of_reviews", u.get("no_of_reviews"), "no_of_followers", ids(u, "_followers").size(),
                "is_followed", viewer != null && has(ids(u, "_followers"), viewer.get("id")) ? 1 : 0,
                "profile_image", m("large", u.get("thumb"), "thumb", u.get("thumb"), "thumb_exists", "true"));
    }

    /** A user in a likers list: the app's list reads the level colour as hex digits without '#'. */
    static Map<String, Object> liker(Map<String, Object> u, Map<String, Object> viewer) {
        Map<String, Object> v = userBrief(u, viewer);
        if (v != null) v.put("foodie_color", s(v.get("foodie_color")).replace("#", ""));
        return v;
    }

    static Map<String, Object> commentView(Map<String, Object> c, Map<String, Object> viewer) {
        return m("id", c.get("id"), "text", c.get("text"), "timestamp", c.get("timestamp"),
                "likes_count", ids(c, "_likes").size(), "is_liked", viewer != null && has(ids(c, "_likes"), viewer.get("id")) ? 1 : 0,
                "user", userBrief(find("users", "id", c.get("user_id")), viewer),
                "tag_struct_array", m("user", tagged(s(c.get("text")))));
    }

    /** The users a comment's {uid:N} tags name, so the app can show their names. */
    static List<Map<String, Object>> tagged(String text) {
        List<Map<String, Object>> out = new ArrayList<>();
        java.util.regex.Matcher t = java.util.regex.Pattern.compile("\\{uid:(\\d+)\\}").matcher(text);
        while (t.find()) {
            Map<String, Object> u = find("users", "id", Integer.parseInt(t.group(1)));
            if (u != null) out.add(m("id", u.get("id"), "name", u.get("name")));
        }
        return out;
    }

    /** A photo carries its latest comments; older ones come page by page from photocomments.xml. */
    static final int COMMENTS_SHOWN = 3;

    /** The dish photos a restaurant's menu info shows (its first three) and how many it has. */
    static Map<String, Object> dishPhotos(Object resId, Map<String, Object> viewer) {
        List<Map<String, Object>> photos = where("photos", "res_id", resId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : photos.subList(0, Math.min(3, photos.size()))) out.add(photoView(p, viewer));
        return m("food_shot_count", photos.size(), "photos", m("photo", out));
    }

    static Map<String, Object> photoView(Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> res = Store.restaurant(i(p.get("res_id")));
        List<Map<String, Object>> all = Store.maps(p.get("_comments"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : all.subList(Math.max(0, all.size() - COMMENTS_SHOWN), all.size())) comments.add(commentView(c, viewer));
        long ts = (long) Store.d(p.get("timestamp"));
        return m("id", p.get("id"), "url", p.get("url"), "thumb_url", p.get("thumb_url"), "caption", p.get("caption"),
                "friendly_time", friendly(ts), "timestamp", ts, "width", p.get("width"), "height", p.get("height"),
                "comments_count", all.size(), "likes_count", ids(p, "_likes").size(),
                "is_liked", viewer != null && has(ids(p, "_likes"), viewer.get("id")) ? 1 : 0, "active_flag", 1,
                "owner_upload", viewer != null && Store.same(p.get("user_id"), viewer.get("id")) ? 1 : 0,
                "user", userBrief(find("users", "id", p.get("user_id")), viewer),
                "restaurant", res == null ? null : m("id", res.get("id"), "name", res.get("name"),
                        "location", m("locality", Store.map(res.get("location")).get("locality"))),
                "comments", m("comment", comments));
    }

    static String friendly(long ts) {
        long ago = System.currentTimeMillis() / 1000 - ts;
        if (ago < 3600) return Math.max(1, ago / 60) + " minutes ago";
        if (ago < 86400) return (ago / 3600) + " hours ago";
        return (ago / 86400) + " days ago";
    }

    static Resp photoList(List<Map<String, Object>> photos, Req r) {
        int start = r.i("offset", r.i("start", 0));
        int count = r.i("count", 20);
        Map<String, Object> viewer = Store.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = start; k < Math.min(photos.size(), start + count); k++) out.add(photoView(photos.get(k), viewer));
        return Resp.xml("response", m("status", "success", "total", photos.size(), "photos", m("photo", out)));
    }

    static Resp userDetails(Req r) {
        Map<String, Object> u = find("users", "id", r.varInt("uid"));
        if (u == null) return failed("No such user");
        Map<String, Object> viewer = Store.user(r);
        Map<String, Object> v = userBrief(u, viewer);
        v.put("email", u.get("email"));
        List<Map<String, Object>> photos = where("photos", "user_id", u.get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        int start = r.i("start", 0), count = r.i("count", photos.size()); // the page the gallery asks for
        for (int k = start; k < Math.min(photos.size(), start + count); k++) out.add(photoView(photos.get(k), viewer));
        v.put("no_of_photos", photos.size());
        return Resp.xml("response", m("status", "success", "user", v, "photos", m("photo", out)));
    }

    static Resp userSearch(Req r) {
        String q = r.p("q", "").toLowerCase(Locale.ROOT);
        Map<String, Object> me = Store.user(r);
        boolean friends = "1".equals(r.p("friends_only"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : list("users")) {
            if (me != null && Store.same(u.get("id"), me.get("id"))) continue;
            if (friends && (me == null || !has(ids(u, "_followers"), me.get("id")))) continue;
            if (!s(u.get("name")).toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(userBrief(u, me));
        }
        return Resp.xml("users", m("user", out));
    }

    static Resp photoLikes(Req r) {
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        if (p == null) return failed("No such photo");
        Map<String, Object> viewer = Store.user(r);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Object id : ids(p, "_likes")) users.add(liker(find("users", "id", id), viewer));
        int start = r.i("start", 0), count = r.i("count", 20);
        return Resp.xml("response", m("status", "success", "thanks_count", users.size(), "likes_count", users.size(),
                "users", m("user", new ArrayList<>(users.subList(Math.min(start, users.size()), Math.min(users.size(), start + count))))));
    }

    static Resp photoComments(Req r) {
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        if (p == null) return failed("No such photo");
        List<Map<String, Object>> all = Store.maps(p.get("_comments"));
        // start counts the comments the app already holds from the newest end; the page is the
        // count comments before them, oldest first.
        int start = r.i("start", 0), count = r.i("count", 20);
        int end = Math.max(0, all.size() - start);
        Map<String, Object> viewer = Store.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = Math.max(0, end - count); k < end; k++) out.add(commentView(all.get(k), viewer));
        return Resp.xml("response", m("status", "success", "comments_count", all.size(), "comments", m("comment", out)));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> commentsOf(Map<String, Object> p) {
        Object v = p.get("_comments");
        if (!(v instanceof List)) {
            v = new ArrayList<Map<String, Object>>();
            p.put("_comments", v);
        }
        return (List<Map<String, Object>>) v;
    }

    static Resp addComment(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        if (u == null) return failed("Please log in");
        if (p == null) return failed("No such photo");
        String text = r.p("comment", "").trim();
        if (text.isEmpty()) return failed("Please write a comment");
        int id = Store.newId();
        commentsOf(p).add(m("id", id, "user_id", u.get("id"), "text", text, "timestamp", System.currentTimeMillis() / 1000));
        return ok("message", "Comment posted", "comment_id", id);
    }

    static Map<String, Object> ownComment(Req r, Map<String, Object> p) {
        Map<String, Object> u = Store.user(r);
        if (u == null || p == null) return null;
        for (Map<String, Object> c : commentsOf(p)) {
            if (Store.same(c.get("id"), r.i("comment_id", 0)) && Store.same(c.get("user_id"), u.get("id"))) return c;
        }
        return null;
    }

    static Resp editComment(Req r) {
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        Map<String, Object> c = ownComment(r, p);
        if (c == null) return failed("No such comment");
        String text = r.p("comment", "").trim();
        if (text.isEmpty()) return failed("Please write a comment");
        c.put("text", text);
        return ok("message", "Comment updated", "comment", m("text", text, "id", c.get("id"), "tag_struct_array", m("user", tagged(text))));
    }

    static Resp deleteComment(Req r) {
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        Map<String, Object> c = ownComment(r, p);
        if (c == null) return failed("No such comment");
        commentsOf(p).remove(c);
        return ok("message", "Comment deleted");
    }

    static Map<String, Object> ownPhoto(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        return u == null || p == null || !Store.same(p.get("user_id"), u.get("id")) ? null : p;
    }

    static Resp deletePhoto(Req r) {
        Map<String, Object> p = ownPhoto(r);
        if (p == null) return failed("No such photo");
        list("photos").remove(p);
        return ok("message", "Photo deleted");
    }

    static Resp editPhoto(Req r) {
        Map<String, Object> p = ownPhoto(r);
        if (p == null) return failed("No such photo");
        if (r.p("caption") != null) p.put("caption", r.p("caption"));
        if (r.i("res_id", 0) > 0 && Store.restaurant(r.i("res_id", 0)) != null) p.put("res_id", r.i("res_id", 0));
        return ok("message", "Photo updated", "photo", photoView(p, Store.user(r)));
    }

    static Resp likePhoto(Req r) {
        Map<String, Object> u = Store.user(r);
        Map<String, Object> p = find("photos", "id", r.i("photo_id", 0));
        if (u == null) return failed("Please log in");
        if (p == null) return failed("No such photo");
        List<Object> likes = ids(p, "_likes");
        remove(likes, u.get("id"));
        if ("set".equals(r.p("action"))) likes.add(u.get("id"));
        return ok("message", "Done", "photo", photoView(p, u));
    }

    /** The record a like or comment-like points at: a photo comment, a review or a photo. */
    static Map<String, Object> entity(String type, int id) {
        if ("review".equalsIgnoreCase(type)) return find("reviews", "id", id);
        if ("photo".equalsIgnoreCase(type)) return find("photos", "id", id);
        for (Map<String, Object> p : list("photos")) {
            for (Map<String, Object> c : commentsOf(p)) if (Store.same(c.get("id"), id)) return c;
        }
        Map<String, Object> rev = find("reviews", "id", id);
        return rev != null ? rev : find("photos", "id", id);
    }

    static Resp like(Req r) {
        Map<String, Object> u = Store.user(r);
        if (u == null) return failed("Please log in");
        Map<String, Object> e = entity(r.p("entity_type", ""), r.i("entity_id", 0));
        if (e == null) return failed("Nothing to like");
        List<Object> likes = ids(e, "_likes");
        remove(likes, u.get("id"));
        boolean liked = "LIKE".equalsIgnoreCase(r.p("action"));
        if (liked) likes.add(u.get("id"));
        return ok("message", "Done", "likes_count", likes.size(), "is_liked", liked ? 1 : 0);
    }

    static Resp commentLikes(Req r) {
        Map<String, Object> e = entity(r.p("entity_type", ""), r.i("entity_id", 0));
        if (e == null) return failed("Nothing here");
        Map<String, Object> viewer = Store.user(r);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Object id : ids(e, "_likes")) users.add(liker(find("users", "id", id), viewer));
        return ok("thanks_count", users.size(), "users", m("user", users));
    }

    static Resp follow(Req r) {
        Map<String, Object> me = Store.user(r);
        Map<String, Object> other = find("users", "id", r.i("followed_id", 0));
        if (me == null) return failed("Please log in");
        if (other == null || Store.same(other.get("id"), me.get("id"))) return failed("No such user");
        List<Object> followers = ids(other, "_followers");
        remove(followers, me.get("id"));
        if ("follow".equals(r.p("action"))) followers.add(me.get("id"));
        return ok("message", "Done", "user", liker(other, me));
    }
}
