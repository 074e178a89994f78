/*
 * Serializable model of available payment methods, holding lists of items, saved items, cards,
 * card ids, wallet items and pending items, plus a default card and an enabled flag. Static
 * strings name the card networks and payment kinds by their key text.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentMethodsCollection implements Serializable{

    // PaymentMethods Collection Attributes
    public static String americanExpress = "american_express";
    public static String visa = "visa";
    public static String maestro = "maestro";
    public static String dinersClub = "diners_club";
    public static String discover = "discover";
    public static String mastercard = "mastercard";
    public static String jcb = "jcb";

    /**
     * Keys for the kinds of payment, as against the card networks above.
     */
    public static String cash = "cash";
    public static String card = "card";
    public static String netbanking = "netbanking";
    public static String zomatoWallet = "zomato_wallet";
    public static String thirdPartyWallet = "third_party_wallet";

    /**
     * Every list starts empty rather than null, so callers can iterate or add at once.
     */
    ArrayList<Object> items = new ArrayList<>();
    String title = "";
    String subtitle = "";
    ArrayList<Object> savedItems = new ArrayList<>();
    /**
     * The only public list here; the other fields are package-private.
     */
    public ArrayList<ZCard> cards = new ArrayList<>();
    /**
     * Each instance gets its own new ZCard as the default.
     */
    ZCard defaultCard = new ZCard();
    ArrayList<String> cardIds = new ArrayList<>();
    ArrayList<Object> walletItems = new ArrayList<>();
    boolean enabled = false;
    ArrayList<Object> pendingItems = new ArrayList<>();

}
