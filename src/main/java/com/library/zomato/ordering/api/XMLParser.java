/*
 * Turns XML replies into SDK models. Each stream is parsed into a DOM, the element of interest is
 * located with find, child or children, and flat fields are filled by reflection in bind. Nested
 * elements are handed to XMLParserVTD, with nav reserializing each one to bytes first. Numbers and
 * flags are read leniently: toInt and isTrue turn missing or malformed text into 0 and false
 * rather than failing, and a setter that rejects a value is logged and skipped. Every public
 * parser builds its own document, so the only state shared between calls is the transformer
 * factory.
 */
package com.library.zomato.ordering.api;

import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.data.LoyaltyRestaurantsList;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderGroup;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.data.Referral;
import com.library.zomato.ordering.data.TabPollingResponse;
import com.library.zomato.ordering.data.ThanksLikesCollection;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserTag;
import com.library.zomato.ordering.data.WalletRecharge;
import com.library.zomato.ordering.data.ZComment;
import com.library.zomato.ordering.data.ZCountryISDCode;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.data.ZVoucher;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.data.ZWalletTransaction;
import com.library.zomato.ordering.data.ZomatoWalletWrapper;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.payments.ZBank;
import com.library.zomato.ordering.payments.ZCard;
import com.library.zomato.ordering.utils.ZUtil;
import com.ximpleware.VTDNav;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * DOM parsers of the API's XML replies. A simple value in an element (tab_id, is_favorite) goes to
 * the model's setter of that name (setTab_id or setTabId; setFavorite for is_favorite); nested
 * models are read here, or by XMLParserVTD where it has a parser for them. A list is an element
 * whose children are the items.
 */
public class XMLParser {

    /** Shared by every conversion of an element; guarded by itself, as factories are not thread-safe. */
    private static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();

    /**
     * A new factory and builder are made on every call, so no builder is shared between threads.
     * Malformed XML throws to the caller instead of returning null.
     */
    static Document document(InputStream in) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }

    /** The element itself when it has the tag, else its first descendant with the tag. */
    static Element find(Element root, String tag) {
        // A null root gives null, so results of find and child can be passed straight back in
        // without checks.
        if (root == null)
            return null;
        if (root.getTagName().equals(tag))
            return root;
        // getElementsByTagName walks the subtree in document order, so item(0) is the first match
        // at any depth, even one nested inside another element.
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    /**
     * Only direct element children are kept; text, whitespace and comment nodes are skipped. A
     * null parent yields an empty list, so loops like children(child(root, "x")) simply do nothing
     * when the list element is absent.
     */
    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<Element>();
        if (parent == null)
            return out;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                out.add((Element) n);
        return out;
    }

    /**
     * Unlike find, this looks only at direct children and never matches the parent itself.
     */
    static Element child(Element parent, String tag) {
        for (Element e : children(parent))
            if (e.getTagName().equals(tag))
                return e;
        return null;
    }

    /**
     * Gives null when the element is absent and "" when it is present but empty; callers use this
     * to tell "not sent" apart from "sent empty". getTextContent joins the text of all
     * descendants.
     */
    static String text(Element parent, String tag) {
        Element e = child(parent, tag);
        return e == null ? null : e.getTextContent().trim();
    }

    /**
     * Only "1" and "true" in any letter case count as true; null, "0" and "yes" are all false.
     */
    static boolean isTrue(String value) {
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true"));
    }

    /**
     * The text is parsed as a double and then truncated, so "12.7" gives 12, "-3.9" gives -3 and
     * "1e3" gives 1000. Null, empty or non-numeric text gives 0. A value beyond the int range is
     * clamped by the cast, so "1e12" gives Integer.MAX_VALUE.
     */
    static int toInt(String value) {
        try {
            return value == null || value.length() == 0 ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Puts the text of each child element holding only text into the setter named after it. */
    static <T> T bind(T model, Element element) {
        // With no element the model is returned exactly as it was passed in.
        if (element == null)
            return model;
        // getMethods lists public methods, inherited ones included, and it is called once per bind
        // rather than once per tag.
        Method[] methods = model.getClass().getMethods();
        for (Element e : children(element)) {
            // An element with element children is a nested model. It is left for the specific
            // parsers, so its combined text never reaches a setter.
            if (children(e).size() > 0)
                continue;
            String tag = e.getTagName();
            String value = e.getTextContent().trim();
            // Names are tried in order, and the first setter that accepts the value wins. For
            // example, tab_id tries setTab_id and then setTabId.
            for (String name : setterNames(tag)) {
                if (set(model, methods, name, value))
                    break;
            }
        }
        return model;
    }

    private static List<String> setterNames(String tag) {
        List<String> names = new ArrayList<String>();
        // The tag with only its first letter raised; for example, is_favorite gives
        // setIs_favorite. XML tag names are never empty, so charAt(0) always exists.
        names.add("set" + Character.toUpperCase(tag.charAt(0)) + tag.substring(1));
        // The CamelCase form; for example, is_favorite gives setIsFavorite.
        names.add("set" + camel(tag));
        // With the is_ prefix dropped, is_favorite gives setFavorite, which is how boolean setters
        // are matched.
        if (tag.startsWith("is_"))
            names.add("set" + camel(tag.substring(3)));
        return names;
    }

    /**
     * Splits on underscores, drops empty parts from doubled, leading or trailing underscores, and
     * capitalizes the rest. For example, no_of_followers gives NoOfFollowers.
     */
    private static String camel(String tag) {
        StringBuilder sb = new StringBuilder();
        for (String part : tag.split("_"))
            if (part.length() > 0)
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return sb.toString();
    }

    /**
     * Checks every one-argument overload with the name. The value is converted to that overload's
     * parameter type, and types that are not listed move on to the next overload. Returns false
     * when none accepts the value, which sends bind on to the next name.
     */
    private static boolean set(Object model, Method[] methods, String name, String value) {
        for (Method m : methods) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != 1)
                continue;
            Class<?> type = m.getParameterTypes()[0];
            try {
                if (type == String.class)
                    m.invoke(model, value);
                else if (type == int.class || type == Integer.class)
                    m.invoke(model, toInt(value));
                else if (type == long.class || type == Long.class)
                    m.invoke(model, value.length() == 0 ? 0L : Long.parseLong(value));
                else if (type == double.class || type == Double.class)
                    m.invoke(model, value.length() == 0 ? 0d : Double.parseDouble(value));
                else if (type == float.class || type == Float.class)
                    m.invoke(model, value.length() == 0 ? 0f : Float.parseFloat(value));
                else if (type == boolean.class || type == Boolean.class)
                    m.invoke(model, isTrue(value));
                else
                    continue;
                // True only after invoke succeeded, so a value is never set twice through two
                // names.
                return true;
            } catch (Exception e) {
                // A failed conversion or setter is logged, and the loop carries on; for example,
                // Long.parseLong("1.5") fails for a long setter.
                ZUtil.ZLog("XMLParser", name + "(" + value + "): " + e);
            }
        }
        return false;
    }

    /** A VTD cursor on the element, for the parsers of XMLParserVTD. */
    static VTDNav nav(Element element) throws Exception {
        // An identity transform writes out only this element's subtree, so the VTD parser sees a
        // document whose root is the element. Transformers are not thread-safe, so a new one is
        // made on every call.
        Transformer t = newTransformer();
        // The output bytes hold only the element's markup, with no XML declaration before it.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        t.transform(new DOMSource(element), new StreamResult(bos));
        return ZUtil.getVTDNav(bos.toByteArray());
    }

    private static Transformer newTransformer() throws Exception {
        // A TransformerFactory is not guaranteed to be thread-safe, so the lock is held only while
        // a transformer is created.
        synchronized (TRANSFORMER_FACTORY) {
            return TRANSFORMER_FACTORY.newTransformer();
        }
    }

    /**
     * A debug dump of the whole document into the log. Any failure is logged and never thrown.
     */
    public static void printXMLString(Document doc) {
        try {
            Transformer t = newTransformer();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(bos));
            ZUtil.ZLog("XMLParser", bos.toString("UTF-8"));
        } catch (Exception e) {
            ZUtil.ZLog("XMLParser", e.toString());
        }
    }

    /** The city id a geocode reply names. */
    public static Integer parse_geocode(InputStream in) throws Exception {
        // city_id must be a direct child of the root. A missing or non-numeric value gives 0, not
        // null.
        return toInt(text(document(in).getDocumentElement(), "city_id"));
    }

    public static User parse_user(InputStream in) throws Exception {
        return parse_user(document(in));
    }

    public static User parse_user(Document doc) throws Exception {
        // find also accepts a root that is itself the user element, so a bare user and a wrapped
        // user both parse. The method returns null when neither is present.
        Element user = find(doc.getDocumentElement(), "user");
        if (user == null)
            return null;
        // XMLParserVTD fills the user first, and the lines below then overwrite the follower
        // fields with what this element holds.
        User u = XMLParserVTD.parseUser(nav(user));
        // The follower fields a likers list shows, read as addfollow reads them.
        if (text(user, "foodie_level") != null)
            u.setLevel(text(user, "foodie_level"));
        // The level and its color are replaced only when sent, so values parsed earlier survive a
        // reply without them.
        if (text(user, "foodie_color") != null)
            u.setLevelColor(text(user, "foodie_color"));
        // Unlike the level, the counts are always written, and a missing count becomes 0.
        u.setFollowers_count(toInt(text(user, "no_of_followers")));
        u.setReviews_count(toInt(text(user, "no_of_reviews")));
        // A missing is_followed flag counts as not followed.
        u.setFollowedByBrowser(isTrue(text(user, "is_followed")));
        return u;
    }

    public static ArrayList<ZLocation> parse_locations(InputStream in) throws Exception {
        ArrayList<ZLocation> locations = new ArrayList<ZLocation>();
        // Collects every location element at any depth, in document order, nested ones included.
        NodeList list = document(in).getElementsByTagName("location");
        for (int i = 0; i < list.getLength(); i++)
            locations.add(XMLParserVTD.parseLocation(nav((Element) list.item(i))));
        return locations;
    }

    public static ZTab parse_tab(InputStream in) throws Exception {
        // The tab is the root itself or its first descendant named tab. The result is null when
        // there is none.
        return parse_tab(find(document(in).getDocumentElement(), "tab"));
    }

    public static ZTab parse_tab(Element element) throws Exception {
        if (element == null)
            return null;
        // bind fills the flat fields; nested models are attached below.
        ZTab tab = bind(new ZTab(), element);
        // When bind left no id, the tab_id text becomes the id.
        if ((tab.getId() == null || tab.getId().length() == 0) && text(element, "tab_id") != null)
            tab.setId(text(element, "tab_id"));
        // True only for the exact text "suffix". Any other value that is present sets false, and
        // an absent element leaves the bound value alone.
        if (text(element, "currency_affix") != null)
            tab.setIsCurrencySuffix("suffix".equals(text(element, "currency_affix")));
        if (text(element, "delivery_address") != null)
            tab.setDeliveryAddressString(text(element, "delivery_address"));
        Element e;
        // Both user and creator fill the creator, and creator is checked later, so it wins when a
        // tab has both.
        if ((e = child(element, "user")) != null)
            tab.setCreator(XMLParserVTD.parseUser(nav(e)));
        if ((e = child(element, "restaurant")) != null)
            tab.setRestaurant(XMLParserVTD.parseRestaurant(nav(e)));
        if ((e = child(element, "creator")) != null)
            tab.setCreator(XMLParserVTD.parseUser(nav(e)));
        if ((e = child(element, "user_address")) != null)
            tab.setUserAddress(XMLParserVTD.parseUserAddress(nav(e)));
        // Orders are read by the DOM code here, not by XMLParserVTD.
        if ((e = child(element, "order")) != null)
            tab.setOrder(parse_order(e));
        return tab;
    }

    /** An order; each list (dishes, taxes, ...) present in the element replaces the Order's default. */
    public static Order parse_order(Element element) {
        // Returns null for an absent element. Each list element that is missing leaves the value
        // the Order constructor set.
        if (element == null)
            return null;
        Order order = new Order();
        Element e;
        if ((e = child(element, "dishes")) != null)
            order.setDishes(orderItems(e));
        if ((e = child(element, "taxes")) != null)
            order.setTaxes(orderItems(e));
        if ((e = child(element, "salt_discounts")) != null)
            order.setSalt_discounts(orderItems(e));
        if ((e = child(element, "subtotal2")) != null)
            order.setSubtotal2(orderItems(e));
        if ((e = child(element, "total")) != null)
            order.setTotal(orderItems(e));
        if ((e = child(element, "charges")) != null)
            order.setCharges(orderItems(e));
        if ((e = child(element, "voucher_discounts")) != null)
            order.setVoucher_discounts(orderItems(e));
        if ((e = child(element, "loyalty_discounts")) != null)
            order.setLoyalty_discounts(orderItems(e));
        return order;
    }

    /**
     * Each child element of the list is one item. Option groups recurse: a group's items element
     * is read by this same method, to any depth.
     */
    private static ArrayList<OrderItem> orderItems(Element list) {
        ArrayList<OrderItem> items = new ArrayList<OrderItem>();
        for (Element e : children(list)) {
            OrderItem item = bind(new OrderItem(), e);
            Element groups = child(e, "groups");
            if (groups != null) {
                ArrayList<OrderGroup> orderGroups = new ArrayList<OrderGroup>();
                for (Element g : children(groups)) {
                    OrderGroup group = new OrderGroup();
                    // The group's id, name and label are written to its fields directly, with a
                    // missing id becoming 0.
                    group.id = toInt(text(g, "id"));
                    group.name = text(g, "name");
                    group.label = text(g, "label");
                    // A group with no items element gets an empty list, because child gives null
                    // and children of null is empty.
                    group.setItems(orderItems(child(g, "items")));
                    orderGroups.add(group);
                }
                // Groups are set only when the item has a groups element; otherwise the item keeps
                // what bind gave it.
                item.setGroups(orderGroups);
            }
            items.add(item);
        }
        return items;
    }

    public static Referral parse_referral(InputStream in) throws Exception {
        // Only the root's text-only children are bound; nested elements are ignored.
        return bind(new Referral(), document(in).getDocumentElement());
    }

    /** The user's Zomato wallet with a page of its transactions. */
    public static ZomatoWalletWrapper parse_zwallet(InputStream in) throws Exception {
        Element root = document(in).getDocumentElement();
        // Flat fields come from the root's text-only children; the wallet and its transactions are
        // nested and are read next.
        ZomatoWalletWrapper wrapper = bind(new ZomatoWalletWrapper(), root);
        // The first wallet element at any depth, or the root itself if it is the wallet.
        Element wallet = find(root, "wallet");
        if (wallet != null)
            wrapper.setZomatowallet(wallet(wallet));
        List<ZWalletTransaction> transactions = new ArrayList<ZWalletTransaction>();
        // transactions must be a direct child of the root. When it is absent, an empty list is
        // still set, never null.
        for (Element e : children(child(root, "transactions")))
            transactions.add(bind(new ZWalletTransaction(), e));
        wrapper.setZWalletTransactionList(transactions);
        return wrapper;
    }

    /** A wallet element, as a wrapper holding that one wallet. */
    public static ZomatoWalletWrapper parse_zwallet(Element element) throws Exception {
        // A null element gives a wrapper whose wallet is null.
        ZomatoWalletWrapper wrapper = new ZomatoWalletWrapper();
        wrapper.setZomatowallet(wallet(element));
        return wrapper;
    }

    private static ZWallet wallet(Element element) throws Exception {
        return element == null ? null : XMLParserVTD.parseWallet(nav(element));
    }

    public static ArrayList<ZWallet> parse_zwallets(InputStream in) throws Exception {
        ArrayList<ZWallet> wallets = new ArrayList<ZWallet>();
        // Every wallet element at any depth, each parsed on its own.
        NodeList list = document(in).getElementsByTagName("wallet");
        for (int i = 0; i < list.getLength(); i++)
            wallets.add(wallet((Element) list.item(i)));
        return wallets;
    }

    public static ZTabsCollection parseTabCollection(InputStream in) throws Exception {
        Element root = document(in).getDocumentElement();
        ZTabsCollection collection = bind(new ZTabsCollection(), root);
        // When a list element is missing, an empty list is set rather than null.
        collection.setOrderingTabs(tabs(child(root, "tabs")));
        collection.setUnratedTabs(tabs(child(root, "unrated_tabs")));
        return collection;
    }

    /**
     * Another name for parseTabCollection, with the same result.
     */
    public static ZTabsCollection parse_tabsCollection(InputStream in) throws Exception {
        return parseTabCollection(in);
    }

    private static ArrayList<ZTab> tabs(Element list) throws Exception {
        ArrayList<ZTab> tabs = new ArrayList<ZTab>();
        // Children come from children(), so each is a real element and parse_tab never gets null
        // here.
        for (Element e : children(list))
            tabs.add(parse_tab(e));
        return tabs;
    }

    public static OrderPrerequisites parse_OrderPrerequisites(InputStream in) throws Exception {
        Element root = document(in).getDocumentElement();
        OrderPrerequisites prerequisites = new OrderPrerequisites();
        // Here user must be a direct child of the root, unlike the find lookup in parse_user.
        Element user = child(root, "user");
        if (user != null)
            prerequisites.setUser(XMLParserVTD.parseUser(nav(user)));
        ArrayList<ZLocation> subzones = new ArrayList<ZLocation>();
        for (Element e : children(child(root, "delivery_subzones")))
            subzones.add(XMLParserVTD.parseLocation(nav(e)));
        prerequisites.setDeliverySubzonesList(subzones);
        // Null when the reply has no payment_methods child.
        prerequisites.setPaymentMethodsCollection(parse_PaymentMethods(child(root, "payment_methods")));
        return prerequisites;
    }

    public static TabPollingResponse parseOrderTabPollingResponse(InputStream in) throws Exception {
        Element root = document(in).getDocumentElement();
        TabPollingResponse response = bind(new TabPollingResponse(), root);
        // The polled tabs are read the same way as the tabs of a collection.
        response.setOrderingTabList(tabs(child(root, "tabs")));
        return response;
    }

    public static ArrayList<ZBank> parse_BanksList(InputStream in) throws Exception {
        ArrayList<ZBank> banks = new ArrayList<ZBank>();
        // Every bank element at any depth, in document order.
        NodeList list = document(in).getElementsByTagName("bank");
        for (int i = 0; i < list.getLength(); i++)
            banks.add(XMLParserVTD.parseBank(nav((Element) list.item(i))));
        return banks;
    }

    /** {status, the order as the server priced it, code, message}. */
    public static Object[] parse_calculateCart(InputStream in) throws Exception {
        // Status, code and message are direct children of the root, while the order may be at any
        // depth.
        Element root = document(in).getDocumentElement();
        String message = text(root, "message");
        // Index 0 is the status string or null, 1 is the Order or null, 2 is the boxed code (0
        // when missing) and 3 is the message ("" when missing). Callers cast by position.
        return new Object[]{text(root, "status"), parse_order(find(root, "order")),
                toInt(text(root, "code")), message == null ? "" : message};
    }

    /** The voucher reply; it holds when its status is "success". */
    public static ZVoucher parse_ZVoucher(InputStream in) throws Exception {
        // Null when the reply holds no voucher element.
        Element voucher = find(document(in).getDocumentElement(), "voucher");
        if (voucher == null)
            return null;
        ZVoucher v = bind(new ZVoucher(), voucher);
        // Validity depends only on the status text, compared ignoring case, and overrides whatever
        // bind set for it.
        v.setValid("success".equalsIgnoreCase(text(voucher, "status")));
        return v;
    }

    public static ZCard parse_card_details(InputStream in) throws Exception {
        Element card = find(document(in).getDocumentElement(), "card");
        // Null when no card element is found.
        return card == null ? null : XMLParserVTD.parseCard(nav(card));
    }

    public static PaymentMethodsCollection parse_PaymentMethods(InputStream in) throws Exception {
        return parse_PaymentMethods(find(document(in).getDocumentElement(), "payment_methods"));
    }

    public static PaymentMethodsCollection parse_PaymentMethods(Element element) throws Exception {
        // The whole collection is parsed by XMLParserVTD from the element's serialized bytes.
        return element == null ? null : XMLParserVTD.parsePaymentMethodsCollection(nav(element));
    }

    public static ZPhotoDetails parsePhotoDetails(InputStream in) throws Exception {
        // The photo is the root itself or its first photo descendant.
        return parsePhotoDetails(find(document(in).getDocumentElement(), "photo"));
    }

    /** The photo's fields, with its owner, restaurant and the comments the reply holds. */
    public static ZPhotoDetails parsePhotoDetails(Element element) throws Exception {
        if (element == null)
            return null;
        // XMLParserVTD reads the photo. Direct user and restaurant children then replace the owner
        // and restaurant, and the comments are always set, as an empty list when absent.
        ZPhotoDetails photo = XMLParserVTD.parsePhotoDetails(nav(element));
        if (child(element, "user") != null)
            photo.setUser(XMLParserVTD.parseUser(nav(child(element, "user"))));
        if (child(element, "restaurant") != null)
            photo.setRestaurant(XMLParserVTD.parseRestaurant(nav(child(element, "restaurant"))));
        // The comments list is set in every case, never left null.
        photo.setComments(comments(child(element, "comments")));
        return photo;
    }

    /** A page of a photo's comments ("comments load more"). */
    public static ArrayList<ZComment> parse_comments(InputStream in) throws Exception {
        // The first comments element at any depth. When there is none, the result is an empty
        // list, not null.
        return comments(find(document(in).getDocumentElement(), "comments"));
    }

    private static ArrayList<ZComment> comments(Element list) throws Exception {
        ArrayList<ZComment> comments = new ArrayList<ZComment>();
        for (Element e : children(list)) {
            ZComment comment = new ZComment();
            // A missing id, timestamp or likes_count becomes 0, and a missing text is null. The
            // same raw text fills both text fields.
            comment.setId(toInt(text(e, "id")));
            comment.setText(text(e, "text"));
            comment.setTextNoTags(text(e, "text"));
            comment.setTimestamp(toInt(text(e, "timestamp")));
            comment.setLikers(toInt(text(e, "likes_count")));
            comment.setLiked(isTrue(text(e, "is_liked")));
            if (child(e, "user") != null)
                comment.setUser(XMLParserVTD.parseUser(nav(child(e, "user"))));
            // The users its {uid:N} tags name, shown by name in the list.
            HashMap<Integer, String> tags = new HashMap<Integer, String>();
            // The map goes from user id to name. A duplicate id keeps the last name, and an entry
            // with no id is stored under 0.
            for (Element t : children(child(e, "tag_struct_array")))
                tags.put(toInt(text(t, "id")), text(t, "name"));
            comment.setCommentTagMap(tags);
            comments.add(comment);
        }
        return comments;
    }

    /** Every photo in the reply; a non-empty tag names the element that holds them. */
    public static ArrayList<ZPhotoDetails> parseMultiplePhotoDetails(InputStream in, String tag) throws Exception {
        Element root = document(in).getDocumentElement();
        // A null or empty tag keeps the document root as the place to search.
        if (tag != null && tag.length() > 0)
            root = find(root, tag);
        ArrayList<ZPhotoDetails> photos = new ArrayList<ZPhotoDetails>();
        // When the named element is absent the result is an empty list.
        if (root == null)
            return photos;
        // The search covers descendants only, so the search root is never itself included, but
        // photo elements nested in other photos are.
        NodeList list = root.getElementsByTagName("photo");
        for (int i = 0; i < list.getLength(); i++)
            photos.add(parsePhotoDetails((Element) list.item(i)));
        return photos;
    }

    public static ThanksLikesCollection parse_thanks_likes(InputStream in) throws Exception {
        Element root = document(in).getDocumentElement();
        ThanksLikesCollection collection = bind(new ThanksLikesCollection(), root);
        // When bind left the total at 0, the thanks_count element is used instead; if that is
        // missing too, the total stays 0.
        if (collection.getTotalCount() == 0)
            collection.setTotalCount(toInt(text(root, "thanks_count")));
        ArrayList<Follow> users = new ArrayList<Follow>();
        // Every user element under the root, at any depth.
        NodeList list = root.getElementsByTagName("user");
        for (int i = 0; i < list.getLength(); i++)
            addfollow((Element) list.item(i), users);
        collection.setUsers(users);
        return collection;
    }

    /** A user element of a likes or followers list, added as a Follow. */
    public static void addfollow(Element userE, ArrayList<Follow> follows) {
        // The Follow constructor reads these by position. The strings are name, email, level,
        // city, joining date, friendly joining date and color, with missing ones null; the ints
        // are followers, reviews and id, with missing ones 0.
        String[] strings = {text(userE, "name"), text(userE, "email"), text(userE, "foodie_level"), text(userE, "city"),
                text(userE, "joining_date"), text(userE, "friendly_joining_date"), text(userE, "foodie_color")};
        int[] ints = {toInt(text(userE, "no_of_followers")), toInt(text(userE, "no_of_reviews")), toInt(text(userE, "id"))};
        Follow follow = new Follow(strings, ints, isTrue(text(userE, "is_followed")), isTrue(text(userE, "is_verified")));
        String thumb = text(userE, "thumb");
        // A missing thumb becomes "", so the thumb URL is never null.
        follow.setThumbUrl(thumb == null ? "" : thumb);
        follows.add(follow);
    }

    public static ArrayList<UserTag> parseTagUsers(InputStream in) throws Exception {
        ArrayList<UserTag> users = new ArrayList<UserTag>();
        NodeList list = document(in).getElementsByTagName("user");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            UserTag user = bind(new UserTag(), e);
            // When bind found no uid, the id element is used instead.
            if (user.getUid() == 0)
                user.setUid(toInt(text(e, "id")));
            // Every parsed user is marked to be shown.
            user.setShow(true);
            users.add(user);
        }
        return users;
    }

    public static WalletRecharge parse_recharge_Wallet(InputStream in) throws Exception {
        // Only the root's text-only children are bound.
        return bind(new WalletRecharge(), document(in).getDocumentElement());
    }

    public static ArrayList<ZCountryISDCode> parseCountries(InputStream in) throws Exception {
        ArrayList<ZCountryISDCode> countries = new ArrayList<ZCountryISDCode>();
        // Every country element at any depth, each bound by its flat fields.
        NodeList list = document(in).getElementsByTagName("country");
        for (int i = 0; i < list.getLength(); i++)
            countries.add(bind(new ZCountryISDCode(), (Element) list.item(i)));
        return countries;
    }

    /** A page of restaurants with the user's stamps (the only collection asked for). */
    public static LoyaltyRestaurantsList parse_responseCollection(InputStream in, String listTag, String itemTag) {
        // The raw stream goes straight to XMLParserVTD, and no DOM is built for this reply.
        return XMLParserVTD.parseLoyaltyRestaurants(in);
    }
}
