/*
 * Turns XML responses from the ordering API into the app's data objects by walking a VTD-XML
 * navigator (VTDNav) one element at a time. The methods that take an InputStream build a navigator
 * through ZUtil.getVTDNav and read the top-level children. The other methods take a navigator
 * already on an element and call one another, so a menu-info response flows down into menus,
 * categories, items and groups, and groups call back into items. Restaurant and payment data reuse
 * the location, loyalty, offer and banner readers. All readers move one shared cursor, and each
 * catches its own failures and returns a partly filled object instead of throwing.
 */
package com.library.zomato.ordering.api;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.data.AppConfig;
import com.library.zomato.ordering.data.Loyalty;
import com.library.zomato.ordering.data.LoyaltyRestaurantsList;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse;
import com.library.zomato.ordering.data.RestaurantSuggestionResponse.RestaurantCategory;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZBanner;
import com.library.zomato.ordering.data.ZGeo;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuCharge;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.ZMenuTag;
import com.library.zomato.ordering.data.ZMenuTax;
import com.library.zomato.ordering.data.ZOffer;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.data.ZPopup;
import com.library.zomato.ordering.data.ZSpecialEventPromo;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.payments.PaymentMethod;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.payments.ZBank;
import com.library.zomato.ordering.payments.ZCard;
import com.library.zomato.ordering.utils.ZUtil;
import com.ximpleware.VTDNav;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * All readers follow one navigation pattern from the VTD-XML API: toElement(2) moves to the first
 * child (FIRST_CHILD), toElement(4) to the next sibling (NEXT_SIBLING), and toElement(1) back to
 * the parent (PARENT). A reader is called with the cursor on its own element and loops over that
 * element's children. It matches on the tag name, taken from getCurrentIndex, reads leaf values
 * through getText, and finally climbs back to its element so the caller's sibling loop can carry
 * on. If the element has no children, the first move fails, the cursor stays put, and a default
 * object is returned.
 */
@SuppressWarnings("ALL")
public class XMLParserVTD {


    /**
     * Reads the app-wide configuration flags from a whole response stream. status becomes true
     * only for the exact text "success", and the three enabled/blocked flags only for "1", so any
     * other text, including "true", reads as false. unread_notifications goes through
     * Integer.parseInt with no guard. Empty or non-numeric text there throws, ends the loop, and
     * returns the AppConfig with only the fields set before that child.
     */
    public static AppConfig parseAppConfig(InputStream inputStream) {
        VTDNav vn;
        // Created before the try so that the caller gets an object with default values even when
        // the stream cannot be turned into a navigator.
        AppConfig appConfig = new AppConfig();
        try {
            vn = ZUtil.getVTDNav(inputStream);
            // Child names in this reader are compared ignoring case, so a differently cased tag
            // such as Status still matches.
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("status")) {
                        appConfig.setStatus(vn.toString(vn.getText()).equals("success"));
                    } else if (name.equalsIgnoreCase("referrals_enabled")) {
                        appConfig.setReferralsEnabled(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("loyalty_enabled")) {
                        appConfig.setLoyaltyEnabled(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("user_blocked")) {
                        appConfig.setUserBlocked(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("unread_notifications")) {
                        // This is the only numeric field here, and the only one whose bad text can
                        // stop the remaining flags from being read.
                        appConfig.setUnread_notifications(Integer.parseInt(vn.toString(vn.getText())));
                    }
                } while (vn.toElement(4));
            }
            // This parent step sits outside the if, so it also runs when the root had no children.
            // The navigator is local and is not used after this.
            vn.toElement(1);
        } catch (Exception e) {
            // Failures are only printed here. Unlike several of the nested readers, nothing is
            // reported to Crashlytics.
            e.printStackTrace();
        }
        return appConfig;
    }

    /**
     * Fills a ZPopup from the popup element's children. Tag names are matched case-sensitively
     * here, so a tag that differs only in case is ignored. Every field is stored as raw text with
     * no numeric conversion. An element with no children gives an empty ZPopup and leaves the
     * cursor where it was. parseRestaurantSuggestionResponse calls this with the cursor on its
     * popup child.
     */
    public static ZPopup parsePopup(VTDNav vn) {
        ZPopup popup = new ZPopup();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("id")) {
                        popup.setId(vn.toString(vn.getText()));
                    } else if (name.equals("img_url")) {
                        popup.setImgUrl(vn.toString(vn.getText()));
                    } else if (name.equals("title")) {
                        popup.setTitle(vn.toString(vn.getText()));
                    } else if (name.equals("msg")) {
                        popup.setMsg(vn.toString(vn.getText()));
                    } else if (name.equals("btn_label")) {
                        popup.setButtonLabel(vn.toString(vn.getText()));
                    } else if (name.equals("deeplink")) {
                        popup.setDeeplink(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                // Returns the cursor to the popup element; without this step the caller's
                // next-sibling call would run from the last child of the popup instead.
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popup;
    }

    /**
     * Entry point for a stand-alone menu response. It builds the navigator from the stream and
     * hands it to the navigator overload, which reads the children of whatever element the new
     * navigator is on. If building the navigator throws, the empty ZMenuInfo created first is
     * returned. The overload catches its own failures, so a malformed field further in still
     * yields a partly filled result rather than this fallback.
     */
    public static ZMenuInfo parseMenuInfo(InputStream inputStream) {
        ZMenuInfo zMenuInfo = new ZMenuInfo();
        VTDNav vn;
        try {
            vn = ZUtil.getVTDNav(inputStream);
            zMenuInfo = parseMenuInfo(vn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zMenuInfo;
    }


    /**
     * Reads a restaurant's ordering details: delivery times and limits, subzones, taxes, charges,
     * tags, menus, payment methods, currency, modes and the restaurant itself. parseRestaurant and
     * parseRestaurantCompact also call it on a delivery_info element, so it must leave the cursor
     * on the element it was given. Each list is walked with a first-child and next-sibling loop
     * filtered by tag name, so children with other names inside menus, taxes and similar lists are
     * skipped. The tax and charge readers get this ZMenuInfo and write service charge, service tax
     * and the extra-charge minimum into it while it is still being built.
     */
    public static ZMenuInfo parseMenuInfo(VTDNav vn) {
        ZMenuInfo zMenuInfo = new ZMenuInfo();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("menus")) {
                        // A list is only assigned when at least one menu child exists. An empty
                        // menus element leaves setMenus uncalled, so the field keeps whatever the
                        // ZMenuInfo constructor gave it. The same holds for every list branch
                        // below.
                        ArrayList<ZMenu> menus = new ArrayList<>();
                        if (vn.toElement(2, "menu")) {
                            do {
                                ZMenu zMenu = parseMenu(vn);
                                if (zMenu != null) {
                                    menus.add(zMenu);
                                }
                            } while (vn.toElement(4, "menu"));
                            // Moves from the last menu back to the menus element, so the outer
                            // next-sibling call continues with the element that follows menus
                            // rather than with a sibling of the last menu.
                            vn.toElement(1);
                            zMenuInfo.setMenus(menus);
                        }
                    } else if (name.equalsIgnoreCase("delivery_subzones")) {
                        ArrayList<ZLocation> deliverySubzones = new ArrayList<>();
                        if (vn.toElement(2, "location")) {
                            do {
                                ZLocation subzone = parseLocation(vn);
                                if (subzone != null) {
                                    deliverySubzones.add(subzone);
                                }
                            } while (vn.toElement(4, "location"));
                            vn.toElement(1);
                            zMenuInfo.setDeliverySubzones(deliverySubzones);
                        }
                    } else if (name.equalsIgnoreCase("user")) {
                        // parseUser starts and ends on this user element, so the outer loop
                        // resumes correctly afterwards.
                        User user = parseUser(vn);
                        if (user != null) {
                            zMenuInfo.setUser(user);
                        }
                    } else if (name.equalsIgnoreCase("taxes")) {
                        ArrayList<ZMenuTax> taxes = new ArrayList<>();
                        if (vn.toElement(2, "tax")) {
                            do {
                                // Passing zMenuInfo lets a tax of type service_charge or
                                // service_tax copy its value straight onto the menu info; see
                                // parseMenuTax for how the copy is ordered.
                                ZMenuTax zTax = parseMenuTax(vn, zMenuInfo);
                                if (zTax != null) {
                                    taxes.add(zTax);
                                }
                            } while (vn.toElement(4, "tax"));
                            vn.toElement(1);
                            zMenuInfo.setTaxes(taxes);
                        }
                    } else if (name.equalsIgnoreCase("charges")) {
                        ArrayList<ZMenuCharge> charges = new ArrayList<>();
                        if (vn.toElement(2, "charge")) {
                            do {
                                // A charge of type extra with a positive value overwrites
                                // extraChargeMinOrder, which the extra_charge_min_order branch
                                // also sets. The later of the two wins: if charges comes after
                                // that field, a positive extra charge replaces it, and if charges
                                // comes first, the plain field replaces the charge.
                                ZMenuCharge zMenuCharge = parseMenuCharge(vn, zMenuInfo);
                                if (zMenuCharge != null) {
                                    charges.add(zMenuCharge);
                                }
                            } while (vn.toElement(4, "charge"));
                            vn.toElement(1);
                            zMenuInfo.setCharges(charges);
                        }
                    } else if (name.equalsIgnoreCase("tags")) {
                        ArrayList<ZMenuTag> tags = new ArrayList<>();
                        if (vn.toElement(2, "tag")) {
                            do {
                                ZMenuTag zMenuTag = parseMenuTag(vn);
                                if (zMenuTag != null) {
                                    tags.add(zMenuTag);
                                }
                            } while (vn.toElement(4, "tag"));
                            vn.toElement(1);
                            zMenuInfo.setTags(tags);
                        }
                    } else if (name.equalsIgnoreCase("status")) {
                        // status and most numeric fields below are parsed without an empty-text
                        // guard. An empty or non-numeric value throws, the catch at the end
                        // swallows it, and every later child of this element is left unread.
                        zMenuInfo.setStatus(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("delivery_start_time")) {
                        zMenuInfo.setDeliveryStartTime(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("delivery_end_time")) {
                        zMenuInfo.setDeliveryEndTime(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("min_order")) {
                        // Money values such as min_order, extra_charge_min_order and
                        // delivery_charge are parsed as doubles. Commission and the timing and
                        // rating figures are parsed as floats.
                        zMenuInfo.setMinOrder(Double.parseDouble(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("accepts_online_payment")) {
                        // Boolean flags in this reader are true only for the text "1"; "true" or
                        // an empty value gives false.
                        zMenuInfo.setHasOnlinePayment(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("show_online_payment_text")) {
                        zMenuInfo.setShowOnlinePaymentText(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("extra_charge_min_order")) {
                        zMenuInfo.setExtraChargeMinOrder(Double.parseDouble(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("accept_below_min_order")) {
                        zMenuInfo.setAcceptBelowMinOrder(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("accepts_loyalty")) {
                        // accepts_loyalty is kept as an int rather than a boolean, so values other
                        // than 0 and 1 survive unchanged.
                        zMenuInfo.setAcceptsLoyalty(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("delivery_charge")) {
                        zMenuInfo.setDeliveryCharge(Double.parseDouble(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("current_commission")) {
                        zMenuInfo.setCurrentCommission(Float.parseFloat(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("acceptance_rate")) {
                        // acceptance_rate is stored as raw text, not parsed, so any format the
                        // server sends passes through.
                        zMenuInfo.setAcceptanceRate(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("average_delivery_time")) {
                        zMenuInfo.setAvgDeliveryTime(Float.parseFloat(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("average_pickup_time")) {
                        zMenuInfo.setAvgPickupTime(Float.parseFloat(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("delivery_rating")) {
                        zMenuInfo.setDeliveryRating(Float.parseFloat(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("city_id")) {
                        zMenuInfo.setCityId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("restaurant")) {
                        // The nested restaurant and payment readers start from the current child
                        // and climb back to it, so the next-sibling step below still moves from
                        // restaurant or payment_methods.
                        zMenuInfo.setRestaurant(parseRestaurant(vn));
                    } else if (name.equalsIgnoreCase("payment_methods")) {
                        zMenuInfo.setPaymentMethodsCollection(parsePaymentMethodsCollection(vn));
                    } else if (name.equals("currency")) {
                        zMenuInfo.setCurrency(vn.toString(vn.getText()));
                    } else if (name.equals("currency_affix")) {
                        // Only the exact text "suffix" marks the currency as a suffix. Any other
                        // value, including an empty one, leaves the suffix flag false.
                        zMenuInfo.setIsCurrencySuffix(vn.toString(vn.getText()).equals("suffix"));
                    } else if (name.equals("has_delivery_mode")) {
                        zMenuInfo.setHasDeliveryMode(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("has_pickup_mode")) {
                        zMenuInfo.setHasPickupMode(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("show_delivery_mode_screen")) {
                        zMenuInfo.setShowDeliveryModeScreen(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("preferred_delivery_mode")) {
                        // preferred_delivery_mode is stored as text exactly as sent; nothing here
                        // checks it against has_delivery_mode or has_pickup_mode.
                        zMenuInfo.setPreferredMode(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is never null, even after a failure, so callers such as
        // parseRestaurantCompact always get an object to copy from.
        return zMenuInfo;
    }

    /**
     * Reads the payment options for an order: valid methods, card types, saved cards, banks,
     * wallets, loyalty, a banner and the last method used. Third-party wallets are taken out of
     * the main method list, kept in their own list, and shown in the main list as one summary
     * entry. Names are matched case-sensitively. Numeric ids such as last_bank_id have no empty
     * check, so an empty value throws and stops the remaining children.
     */
    public static PaymentMethodsCollection parsePaymentMethodsCollection(VTDNav vn) {
        PaymentMethodsCollection paymentMethodsCollection = new PaymentMethodsCollection();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("valid_payment_methods")) {
                        // Each valid element becomes a PaymentMethod. Its payment_category decides
                        // whether it joins this ordinary list or the collection's third-party
                        // wallet list.
                        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
                        if (vn.toElement(2, "valid")) {
                            do {
                                PaymentMethod paymentMethod = parsePaymentMethod(vn);

                                //check for third party wallet status and add at the end of list as one element

                                if (paymentMethod.getPaymentCategory().equalsIgnoreCase(PaymentMethodsCollection.PAYMENT_CATEGORY_THIRD_PARTY_WALLETS)) {
                                    // Visibility only ever turns on: once any third-party wallet
                                    // is visible, the collection stays visible even if later ones
                                    // are hidden. Status keeps the last positive value seen, so
                                    // statuses 2, 0 and 3 in that order leave 3, and a zero never
                                    // overwrites an earlier positive status.
                                    if (paymentMethod.isVisible()) {
                                        paymentMethodsCollection.setThirdPartyWalletIsVisible(true);
                                    }
                                    if (paymentMethod.getStatus() > 0) {
                                        paymentMethodsCollection.setThirdPartyWalletStatus(paymentMethod.getStatus());
                                    }
                                    // The wallet itself goes into the collection's own list, not
                                    // into paymentMethods, so it is not shown twice.
                                    paymentMethodsCollection.getAvailableThirdPartyWallets().add(paymentMethod);
                                } else {
                                    paymentMethods.add(paymentMethod);
                                }
                            } while (vn.toElement(4, "valid"));
                            vn.toElement(1);

                            // Runs after all valid children, so the summary sees the final status
                            // and visibility. For example, wallets (status 0, hidden) and (status
                            // 2, visible) produce one entry with status 2 and visible true,
                            // appended after every ordinary method. If no wallet had a positive
                            // status, the collection's own default status is used.
                            if (paymentMethodsCollection.getAvailableThirdPartyWallets() != null && paymentMethodsCollection.getAvailableThirdPartyWallets().size() > 0) {
                                //single third party wallet element carrying status and visibility
                                PaymentMethod paymentMethod = new PaymentMethod();
                                paymentMethod.setType(PaymentMethodsCollection.PAYMENT_CATEGORY_THIRD_PARTY_WALLETS);
                                paymentMethod.setStatus(paymentMethodsCollection.getThirdPartyWalletStatus());
                                paymentMethod.setIsVisible(paymentMethodsCollection.isThirdPartyWalletIsVisible());
                                paymentMethods.add(paymentMethod);
                            }
                            // Reached only when at least one valid child exists; otherwise the
                            // collection keeps its constructor's payment method list.
                            paymentMethodsCollection.setPaymentMethods(paymentMethods);
                        }

                    } else if (name.equals("valid_card_types")) {
                        ArrayList<String> validCardTypes = new ArrayList<>();
                        if (vn.toElement(2, "card_type")) {
                            do {
                                // Card types are kept as raw strings in document order, with no
                                // de-duplication.
                                validCardTypes.add(vn.toString(vn.getText()));
                            } while (vn.toElement(4, "card_type"));
                            vn.toElement(1);
                            paymentMethodsCollection.setValidCardTypes(validCardTypes);
                        }

                    } else if (name.equals("loyalty")) {
                        // loyalty and banners_group reuse the shared readers, which return the
                        // cursor to this child before the next sibling step.
                        paymentMethodsCollection.setLoyalty(parseLoyalty(vn));

                    } else if (name.equals("banners_group")) {
                        paymentMethodsCollection.setBanner(parseBanner(vn));

                    } else if (name.equals("last_payment_method_id")) {
                        // The last method's id and type are kept as text, so they compare directly
                        // with the type strings read in parsePaymentMethod.
                        paymentMethodsCollection.setLastPaymentMethodId(vn.toString(vn.getText()));

                    } else if (name.equals("last_payment_method_type")) {
                        paymentMethodsCollection.setLastPaymentMethodType(vn.toString(vn.getText()));

                    } else if (name.equals("last_bank_id")) {
                        // Parsed without an empty check: empty text throws and ends this
                        // collection's parsing, keeping the fields set so far.
                        paymentMethodsCollection.setLastBankId(Integer.parseInt(vn.toString(vn.getText())));

                    } else if (name.equals("last_wallet_id")) {
                        paymentMethodsCollection.setLastWalletId(Integer.parseInt(vn.toString(vn.getText())));

                    } else if (name.equals("banks")) {
                        ArrayList<ZBank> banks = new ArrayList<>();
                        if (vn.toElement(2, "bank")) {
                            do {
                                ZBank bank = parseBank(vn);
                                if (bank != null) {
                                    // Banks, wallets and cards are each collected only from
                                    // children carrying the matching tag name.
                                    banks.add(bank);
                                }
                            } while (vn.toElement(4, "bank"));
                            vn.toElement(1);
                            paymentMethodsCollection.setBanks(banks);
                        }

                    } else if (name.equals("wallets")) {
                        ArrayList<ZWallet> wallets = new ArrayList<>();
                        if (vn.toElement(2, "wallet")) {
                            do {
                                ZWallet wallet = parseWallet(vn);
                                if (wallet != null) {
                                    wallets.add(wallet);
                                }
                            } while (vn.toElement(4, "wallet"));
                            vn.toElement(1);
                            paymentMethodsCollection.setUserWallets(wallets);
                        }

                    } else if (name.equals("cards")) {
                        ArrayList<ZCard> cards = new ArrayList<>();
                        if (vn.toElement(2, "card")) {
                            do {
                                ZCard card = parseCard(vn);
                                if (card != null) {
                                    cards.add(card);
                                }
                            } while (vn.toElement(4, "card"));
                            vn.toElement(1);
                            paymentMethodsCollection.setCards(cards);
                        }
                    } else if (name.equals("send_verification_value")) {
                        // true only for "1".
                        paymentMethodsCollection.setSendVerificationValue(vn.toString(vn.getText()).equals("1"));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentMethodsCollection;
    }

    /**
     * Reads one saved card, with tag names matched ignoring case. card_id and the expiry month and
     * year go through Integer.parseInt with no empty check, so an empty or non-numeric value
     * throws. The exception is printed and reported with Crashlytics.logException, and the card
     * comes back with only the fields read before the bad one. The digit and token fields stay as
     * strings, so leading zeros are kept. Flags are true only for "1".
     */
    public static ZCard parseCard(VTDNav vn) {
        ZCard card = new ZCard();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("card_id")) {
                        card.setCardId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("card_name")) {
                        card.setCardName(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("card_status")) {
                        card.setCardStatus(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("card_token")) {
                        card.setCardToken(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("last_four_digits")) {
                        card.setLastFourDigits(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("first_six_digits")) {
                        card.setFirstSixDigits(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("type")) {
                        card.setType(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("card_type")) {
                        card.setCardType(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("card_expiry_month")) {
                        card.setCardExpiryMonth(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("card_expiry_year")) {
                        card.setCardExpiryYear(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("first_name")) {
                        card.setFirstName(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("last_name")) {
                        card.setLastName(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("is_favourite")) {
                        card.setIsFavorite(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("valid_for_payment")) {
                        card.setValidForPayment(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("recache")) {
                        card.setRecache(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("phone")) {
                        card.setPhone(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return card;
    }

    /**
     * Reads one bank entry. bank_id, status and featured are integers parsed without an empty
     * guard, so a bad value ends this bank early with its earlier fields set and is reported to
     * Crashlytics. featured is kept as an int, not a flag. Unrecognised children are ignored.
     */
    public static ZBank parseBank(VTDNav vn) {
        ZBank bank = new ZBank();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("bank_id")) {
                        bank.setId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("bank_code")) {
                        bank.setCode(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("bank_name")) {
                        bank.setName(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("status")) {
                        bank.setStatus(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("featured")) {
                        bank.setFeatured(Integer.parseInt(vn.toString(vn.getText())));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return bank;
    }

    /**
     * Reads one of the user's wallets. balance is parsed as a float and max_recharge_amount as a
     * double. max_recharge_amount is the only name here compared case-sensitively. None of the
     * numeric fields has an empty guard, so a blank value throws, is reported to Crashlytics, and
     * leaves later fields unset. As with currency_affix elsewhere, only "suffix" in affix sets the
     * suffix flag.
     */
    public static ZWallet parseWallet(VTDNav vn) {
        ZWallet wallet = new ZWallet();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("wallet_id")) {
                        wallet.setWalletId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("type")) {
                        wallet.setType(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("balance")) {
                        wallet.setBalance(Float.parseFloat(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("currency")) {
                        wallet.setWalletCurrency(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("user_id")) {
                        wallet.setUserId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("country_id")) {
                        wallet.setCountryId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("last_updated")) {
                        wallet.setWalletLastUpdated(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("balance_display")) {
                        wallet.setBalanceDisplay(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("img_url")) {
                        wallet.setWalletImage(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("display_text")) {
                        wallet.setDisplayText(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("wallet_type")) {
                        wallet.setWalletType(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("affix")) {
                        wallet.setIsCurrencySuffix(vn.toString(vn.getText()).equals("suffix"));
                    } else if (name.equals("max_recharge_amount")) {
                        wallet.setMaxRechargeAmount(Double.parseDouble(vn.toString(vn.getText())));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return wallet;
    }

    /**
     * Reads the title, subtitle and image URL of a banners_group element as raw text. It serves
     * both the payment collection and the restaurant suggestion response, and has no conversions
     * that could throw on content.
     */
    public static ZBanner parseBanner(VTDNav vn) {
        ZBanner banner = new ZBanner();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("title")) {
                        banner.setTitle(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("subtitle")) {
                        banner.setSubTitle(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("img_url")) {
                        banner.setBannerImage(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return banner;
    }

    /**
     * Reads one valid payment method. status, visible, img_url and recharge_available are skipped
     * when their text is empty, so the PaymentMethod keeps its constructor defaults for them.
     * Without that guard, an empty visible would become false. status is still not protected
     * against non-numeric text, and a failure there is reported to Crashlytics.
     * parsePaymentMethodsCollection uses payment_category to separate third-party wallets.
     */
    public static PaymentMethod parsePaymentMethod(VTDNav vn) {
        PaymentMethod paymentMethod = new PaymentMethod();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("status")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            paymentMethod.setStatus(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("type")) {
                        paymentMethod.setType(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("message")) {
                        paymentMethod.setMessage(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("visible")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            paymentMethod.setIsVisible(vn.toString(vn.getText()).equals("1"));
                        }
                    } else if (name.equalsIgnoreCase("display_text")) {
                        paymentMethod.setDisplayText(vn.toString(vn.getText()));

                    } else if (name.equalsIgnoreCase("img_url")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            paymentMethod.setWalletImage(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("payment_category")) {
                        paymentMethod.setPaymentCategory(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("recharge_available")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            paymentMethod.setRechargeAvailable(vn.toString(vn.getText()).equals("1"));
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return paymentMethod;
    }

    /**
     * Reads one location, such as a delivery subzone. Every field except full_name is guarded
     * against empty text, so blank values keep their defaults and don't throw. full_name is
     * compared case-sensitively and stored even when empty. restaurant_delivers is true for "true"
     * in any case, unlike the "1" flags in most other readers. id and the coordinates can still
     * throw on non-numeric text, which is reported to Crashlytics.
     */
    public static ZLocation parseLocation(VTDNav vn) {
        ZLocation location = new ZLocation();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("latitude")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setLatitude(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("longitude")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setLongitude(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("type")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setType(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("description")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setDescription(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("source")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setSource(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("restaurant_delivers")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            location.setRestaurantDelivers(vn.toString(vn.getText()).equalsIgnoreCase("true"));
                        }
                    } else if (name.equals("full_name")) {
                        location.setFullName(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return location;
    }

    /**
     * Reads one tax. As a side effect, it copies the tax's value onto zMenuInfo when the type is
     * service_charge or service_tax, compared ignoring case.
     */
    public static ZMenuTax parseMenuTax(VTDNav vn, final ZMenuInfo zMenuInfo) {
        ZMenuTax tax = new ZMenuTax();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tax.setTaxId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("type")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tax.setTaxType(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tax.setTaxName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("value")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tax.setTaxValue(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("is_percentage")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tax.setPercentage(vn.toString(vn.getText()).equalsIgnoreCase("1"));
                        }
                    }
                    // Runs after every child, not once at the end, so the final copy uses the last
                    // value whether type or value comes first. With type service_tax before value
                    // 5, the type pass copies the default value and the value pass copies 5. In
                    // the reverse order, the type pass copies 5 directly. If several taxes share a
                    // type, the later tax overwrites the earlier one on the menu info.
                    if (tax.getTaxType() != null) {
                        if (tax.getTaxType().equalsIgnoreCase("service_charge")) {
                            zMenuInfo.setServiceCharge(tax.getTaxValue());
                        } else if (tax.getTaxType().equalsIgnoreCase("service_tax")) {
                            zMenuInfo.setServiceTax(tax.getTaxValue());
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return tax;
    }

    /**
     * Reads one charge. A charge whose type is extra, compared ignoring case, also feeds the menu
     * info's extra-charge minimum order.
     */
    public static ZMenuCharge parseMenuCharge(VTDNav vn, final ZMenuInfo zMenuInfo) {
        ZMenuCharge charge = new ZMenuCharge();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            charge.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("type")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            charge.setType(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            charge.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("value")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            charge.setValue(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("is_percentage")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            charge.setPercentage(vn.toString(vn.getText()).equalsIgnoreCase("1"));
                        }
                    }
                    // Checked after every child, as in parseMenuTax, so the order of type and
                    // value does not matter. Only a positive value is copied: 0 or a missing value
                    // leaves the menu info's field as it was. Among several extra charges, the
                    // last positive one wins.
                    if (charge.getType() != null && charge.getType().equalsIgnoreCase("extra")) {
                        if (charge.getValue() > 0) {
                            zMenuInfo.setExtraChargeMinOrder(charge.getValue());
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return charge;
    }

    /**
     * Reads a tag's id and name, each skipped when empty. Items refer to tags through their
     * tag_ids text, which parseMenuItem stores unparsed.
     */
    public static ZMenuTag parseMenuTag(VTDNav vn) {
        ZMenuTag tag = new ZMenuTag();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tag.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            tag.setName(vn.toString(vn.getText()));
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return tag;
    }


    /**
     * Reads one menu with its id, name and categories. Categories come only from category children
     * of categories. The list is set only when at least one exists, and each category brings its
     * items with it.
     */
    public static ZMenu parseMenu(VTDNav vn) {
        ZMenu xMenu = new ZMenu();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            xMenu.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            xMenu.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("categories")) {
                        ArrayList<ZMenuCategory> xCategories = new ArrayList<>();
                        if (vn.toElement(2, "category")) {
                            do {
                                ZMenuCategory xCategory = parseMenuCategory(vn);
                                if (xCategory != null) {
                                    xCategories.add(xCategory);
                                }
                            } while (vn.toElement(4, "category"));
                            vn.toElement(1);
                            xMenu.setCategories(xCategories);
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return xMenu;
    }

    /**
     * Reads a category and its items. Items are parsed with a null parent, which marks them as
     * top-level; only items inside an option group get a parent link.
     */
    public static ZMenuCategory parseMenuCategory(VTDNav vn) {
        ZMenuCategory zMenuCategory = new ZMenuCategory();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuCategory.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuCategory.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("items")) {
                        ArrayList<ZMenuItem> items = new ArrayList<>();
                        if (vn.toElement(2, "item")) {
                            do {
                                ZMenuItem item = parseMenuItem(vn, null);
                                if (item != null) {
                                    items.add(item);
                                }
                            } while (vn.toElement(4, "item"));
                            vn.toElement(1);
                            zMenuCategory.setItems(items);
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return zMenuCategory;
    }


    /**
     * Reads one menu item and, through its groups, the option groups and their items, recursing
     * through parseMenuGroup. parentItem is attached only when it is non-null and has a positive
     * id, so a parent with id 0 gives no link. This item is passed to parseMenuGroup as the owner
     * of its groups, and the id check there runs when the group is created. The id element must
     * therefore come before groups in the document for those links to form.
     */
    public static ZMenuItem parseMenuItem(VTDNav vn, ZMenuItem parentItem) {
        final ZMenuItem zMenuItem = new ZMenuItem();
        if (parentItem != null) {
            if (parentItem.getId() > 0) {
                zMenuItem.setParentItem(parentItem);
            }
        }
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuItem.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuItem.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("desc")) {
                        // desc is stored even when empty, unlike name and the prices, which keep
                        // their defaults on empty text.
                        zMenuItem.setDesc(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("price")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            // price, min_price and max_price are read independently. Nothing here
                            // relates them, so a range item can carry a zero price.
                            zMenuItem.setPrice(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("min_price")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuItem.setMinPrice(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("max_price")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuItem.setMaxPrice(Double.parseDouble(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("tax_id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            zMenuItem.setTaxId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("tag_ids")) {
                        // tag_ids is kept as one raw string and not split into ids.
                        zMenuItem.setTagIds(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("mrp_item")) {
                        // These flags are true only for "1".
                        zMenuItem.setMrpItem(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("tax_inclusive")) {
                        zMenuItem.setTaxInclusive(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("is_default")) {
                        zMenuItem.setDefault(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("parent_menu_id")) {
                        // parent_menu_id is matched case-sensitively and has no empty guard, so
                        // empty text throws and skips the rest of this item.
                        zMenuItem.setParentMenuId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("groups")) {
                        ArrayList<ZMenuGroup> subgroups = new ArrayList<>();
                        if (vn.toElement(2, "group")) {
                            do {
                                ZMenuGroup group = parseMenuGroup(vn, zMenuItem);
                                if (group != null) {
                                    subgroups.add(group);
                                }
                            } while (vn.toElement(4, "group"));
                            vn.toElement(1);
                            // Groups are appended to the item's existing list rather than
                            // replacing it, and only when at least one group child exists.
                            zMenuItem.getGroups().addAll(subgroups);
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return zMenuItem;
    }

    /**
     * Reads an option group: its min and max limits, label, name and the items that can be chosen
     * in it. parentItem is the item that owns this group. It is set on the group when its id is
     * positive and is also passed to each child item, so those items point to the owning item, not
     * to the group. Each child item's own groups are gathered into this group's subgroups,
     * flattening one level of nesting.
     */
    public static ZMenuGroup parseMenuGroup(VTDNav vn, ZMenuItem parentItem) {
        ZMenuGroup group = new ZMenuGroup();
        if (parentItem != null) {
            if (parentItem.getId() > 0) {
                group.setParentItem(parentItem);
            }
        }
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            group.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            group.setName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("label")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            group.setLabel(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("max")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            // max and min are skipped when empty, so a missing limit keeps the
                            // group's default.
                            group.setMax(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("min")) {
                        if (!vn.toString(vn.getText()).equals("")) {
                            group.setMin(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("items")) {
                        final ArrayList<ZMenuItem> items = new ArrayList<>();
                        if (vn.toElement(2, "item")) {
                            do {
                                ZMenuItem item = parseMenuItem(vn, parentItem);
                                if (item != null) {
                                    // Subgroups are gathered in item order before the reversal
                                    // below. For example, items A (groups a1, a2) then B (group
                                    // b1) yield a1, a2, b1 at this point.
                                    group.getSubgroups().addAll(item.getGroups());
                                    items.add(item);
                                }
                            } while (vn.toElement(4, "item"));
                            vn.toElement(1);
                            // Both lists are reversed after the loop. Items A, B, C are stored as
                            // C, B, A, and the subgroups from the example above become b1, a2, a1.
                            Collections.reverse(items);
                            group.setItems(items);
                            Collections.reverse(group.getSubgroups());
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        //Use Name if Label field is missing
        if (group.getLabel() == null || group.getLabel().equals("") || group.getLabel().trim().length() < 1) {
            // Runs after the try, so a group whose parsing failed still gets the fallback. A
            // whitespace-only label counts as missing. The label becomes the name as it stands,
            // null included when no name was read.
            group.setLabel(group.getName());
        }
        return group;
    }


    /**
     * Reads the user from a user element, including profile image URLs and saved addresses. The
     * name, handle, template and delivery alias texts pass through ZUtil.unescapeHTML before they
     * are stored. Boolean fields follow different conventions: is_verified is true for "1",
     * thumb_exists for exactly "true", and the phone-verified and ordering flags for "true" in any
     * case. It has package visibility, unlike the other readers, and failures are printed but not
     * reported.
     */
    static User parseUser(VTDNav vn) {
        User user = new User();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        // The id is read once for the empty check and again for parsing. An empty
                        // id keeps the User's default.
                        String idString = vn.toString(vn.getText());
                        if (!idString.equals("")) {
                            user.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("name")) {
                        user.setName(ZUtil.unescapeHTML(vn.toString(vn.getText()), 0));
                    } else if (name.equalsIgnoreCase("email")) {
                        user.setEmail(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("zomato_handle")) {
                        user.setVanityUrl(ZUtil.unescapeHTML(vn.toString(vn.getText()), 0));
                    } else if (name.equalsIgnoreCase("is_verified")) {
                        user.setVerifiedUser(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equalsIgnoreCase("profile_image")) {
                        // profile_image has its own children. The inner loop reuses name and
                        // climbs back to profile_image, so the outer next-sibling step continues
                        // from there. large is matched case-sensitively, while thumb and
                        // thumb_exists ignore case.
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("large")) {
                                    user.setLargeImage(vn.toString(vn.getText()));
                                } else if (name.equalsIgnoreCase("thumb")) {
                                    user.setThumbImage(vn.toString(vn.getText()));
                                } else if (name.equalsIgnoreCase("thumb_exists")) {
                                    user.setThumbExists(vn.toString(vn.getText()).equals("true"));
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }

                    } else if (name.equalsIgnoreCase("phone")) {
                        user.setPhone(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("is_phone_verified")) {
                        user.setPhoneVerified(vn.toString(vn.getText()).equalsIgnoreCase("true"));
                    } else if (name.equalsIgnoreCase("online_ordering_enabled")) {
                        user.setOnlineOrderingEnabled(vn.toString(vn.getText()).equalsIgnoreCase("true"));
                    } else if (name.equalsIgnoreCase("template_text")) {
                        user.setTemplateText(ZUtil.unescapeHTML(vn.toString(vn.getText()), 0));
                    } else if (name.equalsIgnoreCase("delivery_alias")) {
                        user.setDeliveryAlias(ZUtil.unescapeHTML(vn.toString(vn.getText()), 0));
                    } else if (name.equalsIgnoreCase("phone_country_id")) {
                        // phone_country_id has no empty guard. Empty text throws and leaves every
                        // later child of the user unread.
                        user.setPhoneCountryId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equalsIgnoreCase("addresses")) {
                        // Addresses are appended to the user's existing list, taken only from
                        // address children.
                        if (vn.toElement(2, "address")) {
                            do {
                                UserAddress address = parseUserAddress(vn);
                                if (address != null) {
                                    user.getAddresses().add(address);
                                }
                            } while (vn.toElement(4, "address"));
                            vn.toElement(1);
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Reads one saved address. The ids and the subzone name, pincode and instructions texts are
     * stored only when non-empty, while address and alias are stored as given. pincode stays a
     * string, so leading zeros survive. is_delivery_location_for_restaurant is compared
     * case-sensitively and is true only for "1".
     */
    public static UserAddress parseUserAddress(VTDNav vn) {
        UserAddress address = new UserAddress();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equalsIgnoreCase("id")) {
                        String idValue = vn.toString(vn.getText());
                        if (!idValue.equals("")) {
                            // A non-numeric id still throws here, which ends this address without
                            // reporting.
                            address.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("address")) {
                        address.setAddressText(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("alias")) {
                        address.setAlias(vn.toString(vn.getText()));
                    } else if (name.equalsIgnoreCase("delivery_subzone_id")) {
                        String idValue = vn.toString(vn.getText());
                        if (!idValue.equals("")) {
                            address.setDeliverySubzoneId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equalsIgnoreCase("delivery_subzone_name")) {
                        String nameValue = vn.toString(vn.getText());
                        if (!nameValue.equals("")) {
                            address.setDeliverySubzoneName(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("pincode")) {
                        String nameValue = vn.toString(vn.getText());
                        if (!nameValue.equals("")) {
                            address.setPincode(vn.toString(vn.getText()));
                        }
                    } else if (name.equalsIgnoreCase("instructions")) {
                        String nameValue = vn.toString(vn.getText());
                        if (!nameValue.equals("")) {
                            address.setSpecialInstructions(vn.toString(vn.getText()));
                        }
                    } else if (name.equals("is_delivery_location_for_restaurant")) {
                        address.setRestaurantDelivers(vn.toString(vn.getText()).equals("1"));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Reads a full restaurant: identity, location, contact, cost, rating, photos, status flags,
     * loyalty, delivery subzones, delivery details and the first delivery offer. Names are
     * compared case-sensitively, except delivery_subzones. parseMenuInfo reads delivery_info and
     * the result is stored whole, whereas parseRestaurantCompact copies selected fields instead.
     * It is used both inside parseMenuInfo and for each entry of parseLoyaltyRestaurants.
     */
    public static Restaurant parseRestaurant(VTDNav vn) {
        Restaurant restaurant = new Restaurant();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("id")) {
                        String idValue = vn.toString(vn.getText());
                        if (!idValue.equals("")) {
                            restaurant.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("name")) {
                        restaurant.setName(vn.toString(vn.getText()));
                    } else if (name.equals("location")) {
                        // location is a nested block. Its fields are flattened onto the
                        // restaurant, and the cursor climbs back to location afterwards.
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("address")) {
                                    restaurant.setAddress(vn.toString(vn.getText()));
                                } else if (name.equals("locality")) {
                                    restaurant.setLocality(vn.toString(vn.getText()));
                                } else if (name.equals("city")) {
                                    restaurant.setCity(vn.toString(vn.getText()));
                                } else if (name.equals("city_id")) {
                                    String idValue = vn.toString(vn.getText());
                                    if (!idValue.equals("")) {
                                        restaurant.setCityId(Integer.parseInt(vn.toString(vn.getText())));
                                    }
                                } else if (name.equals("latitude")) {
                                    String latValue = vn.toString(vn.getText());
                                    if (!latValue.equals("")) {
                                        // Coordinates get their own try, so a malformed number is
                                        // dropped silently and the rest of the restaurant is still
                                        // read.
                                        try {
                                            restaurant.setLatitude(Double.parseDouble(vn.toString(vn.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (name.equals("longitude")) {
                                    String lonValue = vn.toString(vn.getText());
                                    if (!lonValue.equals("")) {
                                        try {
                                            restaurant.setLongitude(Double.parseDouble(vn.toString(vn.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (name.equals("country_id")) {
                                    // country_id has no such guard, so a bad value ends the
                                    // location block and the rest of the restaurant.
                                    restaurant.setCountryId(Integer.parseInt(vn.toString(vn.getText())));
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }
                    } else if (name.equals("phone")) {
                        // phone and mobile_phone write the same field, so whichever appears later
                        // in the document wins. mobile_phone_display is kept separately.
                        restaurant.setPhone(vn.toString(vn.getText()));
                    } else if (name.equals("mobile_phone_display")) {
                        restaurant.setPhoneDisplay(vn.toString(vn.getText()));
                    } else if (name.equals("mobile_phone")) {
                        restaurant.setPhone(vn.toString(vn.getText()));
                    } else if (name.equals("average_cost_for_two")) {
                        String cftValue = vn.toString(vn.getText());
                        if (!cftValue.equals("")) {
                            try {
                                // Like the coordinates, average cost for two is wrapped so a
                                // malformed amount leaves cft at its default without stopping the
                                // parse.
                                restaurant.setCft(Double.parseDouble(vn.toString(vn.getText())));
                            } catch (Exception e) {
                            }
                        }
                    } else if (name.equals("price_range")) {
                        String cftValue = vn.toString(vn.getText());
                        if (!cftValue.equals("")) {
                            restaurant.setPriceRange(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("status_id")) {
                        String cftValue = vn.toString(vn.getText());
                        if (!cftValue.equals("")) {
                            restaurant.setStatusId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("temp_closed_flag")) {
                        restaurant.setTempClosedFlag(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("opening_soon_flag")) {
                        restaurant.setOpeningSoon(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("user_rating")) {
                        // user_rating is a nested block. aggregate_rating is skipped when empty
                        // but is not wrapped, so non-numeric text aborts the restaurant from
                        // there. rating_text and rating_color are stored as given.
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("aggregate_rating")) {
                                    String cftValue = vn.toString(vn.getText());
                                    if (!cftValue.equals("")) {
                                        restaurant.setRating_editor_overall(Double.parseDouble(vn.toString(vn.getText())));
                                    }
                                } else if (name.equals("rating_text")) {
                                    restaurant.setRatingText(vn.toString(vn.getText()));
                                } else if (name.equals("rating_color")) {
                                    restaurant.setRatingColor(vn.toString(vn.getText()));
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }
                    } else if (name.equals("photos")) {
                        // Photos start at the first photo child. The next-sibling step after it
                        // has no tag filter, so each following child of photos is passed to
                        // parsePhotoDetails, whatever its name. The list is set before the parent
                        // step; swapping these two lines would not change the result.
                        if (vn.toElement(2, "photo")) {
                            ArrayList<ZPhotoDetails> photoList = new ArrayList<>();
                            do {
                                photoList.add(parsePhotoDetails(vn));
                            } while (vn.toElement(4));
                            restaurant.setPhotoList(photoList);
                            vn.toElement(1);
                        }
                    } else if (name.equals("featured_image")) {
                        restaurant.setFeaturedImage(vn.toString(vn.getText()));
                    } else if (name.equals("is_obp")) {
                        String valueCheck = vn.toString(vn.getText());
                        if (!valueCheck.equals("")) {
                            // is_obp is parsed as an integer and only exactly 1 counts as true, so
                            // "01" is also true while "true" throws.
                            restaurant.setObp(Integer.parseInt(vn.toString(vn.getText())) == 1);
                        }
                    } else if (name.equals("obp_url")) {
                        restaurant.setObpUrl(vn.toString(vn.getText()));
                    } else if (name.equals("status_id")) {
                        String valueCheck = vn.toString(vn.getText());
                        if (!valueCheck.equals("")) {
                            restaurant.setStatusId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("status_text")) {
                        restaurant.setStatusText(vn.toString(vn.getText()));
                    } else if (name.equals("opening_soon_flag")) {
                        restaurant.setOpeningSoon(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("temp_closed_flag")) {
                        restaurant.setTempClosedFlag(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("has_online_delivery")) {
                        restaurant.setHasOnlineDelivery(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("is_delivering_now")) {
                        restaurant.setDeliveringNow(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("is_dominos")) {
                        restaurant.setIsDominos(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("country_isd_code")) {
                        restaurant.setCountryISDCode(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("food_shot_count")) {
                        restaurant.setPhotosCount(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("open_timings_string")) {
                        restaurant.setOpenTimingString(vn.toString(vn.getText()));
                    } else if (name.equals("template_text")) {
                        restaurant.setTemplateText(vn.toString(vn.getText()));
                    } else if (name.equals("loyalty")) {
                        // The shared loyalty reader leaves the cursor on the loyalty child.
                        restaurant.setLoyalty(parseLoyalty(vn));
                    } else if (name.equalsIgnoreCase("delivery_subzones")) {
                        ArrayList<ZLocation> deliverySubzones = new ArrayList<>();
                        if (vn.toElement(2, "location")) {
                            do {
                                ZLocation subzone = parseLocation(vn);
                                if (subzone != null) {
                                    deliverySubzones.add(subzone);
                                }
                            } while (vn.toElement(4, "location"));
                            vn.toElement(1);
                            restaurant.setDeliverySubzones(deliverySubzones);
                        }
                    } else if (name.equals("delivery_info")) {
                        // parseMenuInfo starts on delivery_info and returns there. If that block
                        // has its own restaurant child, it calls back into this method.
                        restaurant.setDeliveryInfo(parseMenuInfo(vn));
                    } else if (name.equals("offers")) {
                        // Only an offer whose offer_type is DELIVERY, compared ignoring case, is
                        // kept, and the search ends with the first one. After the break, the
                        // cursor is on that offer, and the parent step below still lands on
                        // offers, so ending early does not upset the outer loop.
                        if (vn.toElement(2, "offer")) {
                            // stop at the first delivery offer
                            do {
                                ZOffer xOffer = parseOffer(vn);
                                if (xOffer != null && xOffer.getOfferType().equalsIgnoreCase("DELIVERY")) {
                                    restaurant.setOffer(xOffer);
                                    break;
                                }
                            } while (vn.toElement(4, "offer"));
                            vn.toElement(1);
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restaurant;
    }

    /**
     * Reads loyalty counters and texts. Each numeric field has both an empty check and its own
     * try, so one malformed number is printed and skipped while the remaining fields are still
     * read. Text fields are stored as given. The payment collection, both restaurant readers and
     * the loyalty restaurant list all share this reader.
     */
    public static Loyalty parseLoyalty(VTDNav vn) {
        Loyalty loyalty = new Loyalty();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("loyalty_count")) {
                        String loyaltyCount = vn.toString(vn.getText());
                        if (!loyaltyCount.equals("")) {
                            try {
                                loyalty.setLoyaltyCount(Integer.parseInt(vn.toString(vn.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (name.equals("loyalty_discount_text")) {
                        loyalty.setLoyaltyDiscountText(vn.toString(vn.getText()));
                    } else if (name.equals("loyalty_discount")) {
                        String loyaltyDiscount = vn.toString(vn.getText());
                        if (!loyaltyDiscount.equals("")) {
                            try {
                                loyalty.setLoyaltyDiscount(Double.parseDouble(vn.toString(vn.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (name.equals("total_loyalty_count")) {
                        String totalLoyalty = vn.toString(vn.getText());
                        if (!totalLoyalty.equals("")) {
                            try {
                                loyalty.setTotalLoyaltyCount(Integer.parseInt(vn.toString(vn.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (name.equals("loyalty_text")) {
                        loyalty.setLoyaltyText(vn.toString(vn.getText()));
                    } else if (name.equals("loyalty_subtext")) {
                        // loyalty_subtext and loyalty_heading go into differently named setters;
                        // the tag-to-field pairing is only as written here.
                        loyalty.setLoyalty_subtext(vn.toString(vn.getText()));
                    } else if (name.equals("loyalty_heading")) {
                        loyalty.setLoyaltyHeader(vn.toString(vn.getText()));
                    } else if (name.equals("max_loyalty_count")) {
                        String loyaltyMax = vn.toString(vn.getText());
                        if (!loyaltyMax.equals("")) {
                            try {
                                loyalty.setMaxLoyaltyCount(Integer.parseInt(vn.toString(vn.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (name.equals("loyalty_discount_available")) {
                        String loyaltyDiscountAvailable = vn.toString(vn.getText());
                        if (!loyaltyDiscountAvailable.equals("")) {
                            try {
                                loyalty.setLoyaltyDiscountAvailable(Integer.parseInt(vn.toString(vn.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loyalty;
    }

    /**
     * Reads one photo's ids, URLs, caption, counts, size and flags. comments and likes children
     * are matched but skipped, so only their counts are read. timestamp, comments_count and
     * likes_count have no empty guard and can end the photo early, while width and height are
     * skipped when empty. owner_upload is true for "true" or "1", and is_zomato_photo only for
     * "true".
     */
    public static ZPhotoDetails parsePhotoDetails(VTDNav vn) {
        final ZPhotoDetails photoDetails = new ZPhotoDetails();
        photoDetails.setExists(true);                    //set false only if active_flag is not 1
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("id")) {
                        photoDetails.setId(vn.toString(vn.getText()));
                    } else if (name.equals("url")) {
                        photoDetails.setUrl(vn.toString(vn.getText()));
                    } else if (name.equals("thumb_url")) {
                        photoDetails.setThumbUrl(vn.toString(vn.getText()));
                    } else if (name.equals("caption")) {
                        photoDetails.setCaption(vn.toString(vn.getText()));
                    } else if (name.equals("filter")) {
                        photoDetails.setFilterName(vn.toString(vn.getText()));
                    } else if (name.equals("friendly_time")) {
                        photoDetails.setFriendlyTime(vn.toString(vn.getText()));
                    } else if (name.equals("timestamp")) {
                        // timestamp is parsed as a long, so values too large for an int are kept.
                        photoDetails.setTimestamp(Long.parseLong(vn.toString(vn.getText())));
                    } else if (name.equals("comments")) {
                    } else if (name.equals("likes")) {
                    } else if (name.equals("is_zomato_photo")) {
                        photoDetails.setZomatoPhoto(vn.toString(vn.getText()).equals("true"));
                    } else if (name.equals("owner_upload")) {
                        try {
                            photoDetails.setIsOwnerUpload(vn.toString(vn.getText()).equals("true") || vn.toString(vn.getText()).equals("1"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equals("comments_count")) {
                        photoDetails.setCommentsCount(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("likes_count")) {
                        photoDetails.setLikesCount(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("width")) {
                        String widthString = vn.toString(vn.getText());
                        if (!widthString.equals("")) {
                            photoDetails.setPhotoWidth(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("height")) {
                        String heightString = vn.toString(vn.getText());
                        if (!heightString.equals("")) {
                            photoDetails.setPhotoHeight(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("is_liked")) {
                        photoDetails.setLikedByUser(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("active_flag")) {
                        // Only the text "1" keeps the photo marked as existing; any other value,
                        // including empty, marks it as not existing.
                        photoDetails.setExists(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("impressions")) {
                        photoDetails.setImpression(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoDetails;
    }

    /**
     * Reads the restaurant list response: header and empty-list message, the restaurants wrapped
     * into a category, geo details, mode settings, cuisine ids, paging flag, banner and popup.
     * Each restaurant is read with parseRestaurantCompact. If the stream cannot be parsed, an
     * empty response object is returned.
     */
    public static RestaurantSuggestionResponse parseRestaurantSuggestionResponse(InputStream inputStream) {
        final RestaurantSuggestionResponse restaurantSuggestionResponse = new RestaurantSuggestionResponse();

        try {
            VTDNav vn = ZUtil.getVTDNav(inputStream);
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("empty_message")) {
                        restaurantSuggestionResponse.setMessage(vn.toString(vn.getText()));
                    } else if (name.equals("header")) {
                        restaurantSuggestionResponse.setHeader(vn.toString(vn.getText()));
                    } else if (name.equals("restaurants")) {
                        ArrayList<RestaurantCompact> restaurants = new ArrayList<>();
                        if (vn.toElement(2, "restaurant")) {
                            do {
                                RestaurantCompact restaurant = parseRestaurantCompact(vn);
                                if (restaurant != null) {
                                    restaurants.add(restaurant);
                                }
                            } while (vn.toElement(4, "restaurant"));
                            vn.toElement(1);

                            // All restaurants go into one RestaurantCategory of type 1. The
                            // category is added to the response only when the list is non-empty.
                            RestaurantCategory tempCategory = new RestaurantCategory();
                            tempCategory.setRestaurants(restaurants);
                            tempCategory.setType(1);
                            if (restaurants.size() > 0)
                                restaurantSuggestionResponse.addCategory(tempCategory);
                        }
                    } else if (name.equals("geo")) {
                        restaurantSuggestionResponse.setGeo(parseGeo(vn));
                    } else if (name.equals("mode_settings")) {
                        // mode_settings is a nested block. show_multiple_modes goes through
                        // Integer.parseInt without a guard, so a blank value ends the whole
                        // response parse from here.
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("default_mode")) {
                                    restaurantSuggestionResponse.setDefaultMode(vn.toString(vn.getText()));
                                } else if (name.equals("show_multiple_modes")) {
                                    restaurantSuggestionResponse.showMultipleMode(Integer.parseInt(vn.toString(vn.getText())));
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }
                    } else if (name.equals("cuisine_ids")) {
                        // cuisine_ids is stored as one raw string.
                        restaurantSuggestionResponse.setCuisinesID(vn.toString(vn.getText()));
                    } else if (name.equals("has_more")) {
                        // has_more here is true only for exactly "true", whereas
                        // parseLoyaltyRestaurants also accepts "1".
                        restaurantSuggestionResponse.setHasMore(vn.toString(vn.getText()).equals("true"));
                    } else if (name.equals("banners_group")) {
                        restaurantSuggestionResponse.setBanner(parseBanner(vn));
                    } else if (name.equalsIgnoreCase("popup")) {
                        restaurantSuggestionResponse.setPopup(parsePopup(vn));
                    }
                } while (vn.toElement(4));
            }
            vn.toElement(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restaurantSuggestionResponse;
    }

    /**
     * Reads the lighter restaurant record used in suggestion lists. Unlike parseRestaurant, it
     * keeps cost for two as text, the rating as a float, and event promos. Instead of storing
     * delivery_info whole, it copies selected fields out of a temporary ZMenuInfo. Coordinates are
     * wrapped so that bad numbers are ignored, as in the full reader.
     */
    public static RestaurantCompact parseRestaurantCompact(VTDNav vn) {
        final RestaurantCompact restaurant = new RestaurantCompact();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("id")) {
                        String idValue = vn.toString(vn.getText());
                        if (!idValue.equals("")) {
                            restaurant.setId(Integer.parseInt(vn.toString(vn.getText())));
                        }
                    } else if (name.equals("name")) {
                        restaurant.setName(vn.toString(vn.getText()));
                    } else if (name.equals("location")) {
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("locality")) {
                                    restaurant.setLocality(vn.toString(vn.getText()));
                                } else if (name.equals("city_id")) {
                                    String idValue = vn.toString(vn.getText());
                                    if (!idValue.equals("")) {
                                        restaurant.setCityId(Integer.parseInt(vn.toString(vn.getText())));
                                    }
                                } else if (name.equals("latitude")) {
                                    String latValue = vn.toString(vn.getText());
                                    if (!latValue.equals("")) {
                                        try {
                                            restaurant.setLatitude(Double.parseDouble(vn.toString(vn.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (name.equals("longitude")) {
                                    String lonValue = vn.toString(vn.getText());
                                    if (!lonValue.equals("")) {
                                        try {
                                            restaurant.setLongitude(Double.parseDouble(vn.toString(vn.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }
                    } else if (name.equals("cuisines")) {
                        restaurant.setCuisine(vn.toString(vn.getText()));
                    } else if (name.equals("average_cost_for_two")) {
                        restaurant.setCostForTwo(vn.toString(vn.getText()));
                    } else if (name.equals("currency")) {
                        restaurant.setCurrency(vn.toString(vn.getText()));
                    } else if (name.equals("currency_affix")) {
                        // Only "suffix" sets the flag. A later delivery_info child overwrites this
                        // flag and the currency with the values read there.
                        restaurant.setIsCurrencySuffix(vn.toString(vn.getText()).equals("suffix"));
                    } else if (name.equals("open_timings_string")) {
                        restaurant.setOpenTimingString(vn.toString(vn.getText()));
                    } else if (name.equals("offers")) {
                        if (vn.toElement(2, "offer")) {
                            // stop at the first delivery offer
                            do {
                                ZOffer xOffer = parseOffer(vn);
                                if (xOffer != null && xOffer.getOfferType().equalsIgnoreCase("DELIVERY")) {
                                    restaurant.setOffer(xOffer);
                                    break;
                                }
                            } while (vn.toElement(4, "offer"));
                            vn.toElement(1);
                        }
                    } else if (name.equals("event_promos")) {
                        if (vn.toElement(2, "event_promo")) {
                            do {
                                // Each event promo is appended, even one whose fields all stayed
                                // empty.
                                ZSpecialEventPromo xOffer = parseSpecialEvent(vn);
                                restaurant.getSpecialEvent().add(xOffer);
                            } while (vn.toElement(4, "event_promo"));
                            vn.toElement(1);
                        }
                    } else if (name.equals("loyalty")) {
                        restaurant.setLoyalty(parseLoyalty(vn));

                    } else if (name.equals("thumb")) {
                        restaurant.setThumb(vn.toString(vn.getText()));
                    } else if (name.equals("user_rating")) {
                        if (vn.toElement(2)) {
                            do {
                                name = vn.toString(vn.getCurrentIndex());
                                if (name.equals("aggregate_rating")) {
                                    String cftValue = vn.toString(vn.getText());
                                    if (!cftValue.equals("")) {
                                        // The rating is skipped when empty but not wrapped, so
                                        // non-numeric text ends the record.
                                        restaurant.setRating(Float.parseFloat(vn.toString(vn.getText())));
                                    }
                                } else if (name.equals("rating_color")) {
                                    String colorValue = vn.toString(vn.getText());
                                    if (!colorValue.equals("")) {
                                        restaurant.setRatingColor(vn.toString(vn.getText()));
                                    }
                                }
                            } while (vn.toElement(4));
                            vn.toElement(1);
                        }
                    } else if (name.equals("is_delivering_now")) {
                        restaurant.setDeliveringNow(vn.toString(vn.getText()).equals("1"));
                    } else if (name.equals("is_dominos")) {
                        restaurant.setIs_dominos(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("highlight_dish")) {
                        restaurant.setHighlightDishes(vn.toString(vn.getText()));
                        // Emphasis tags become bold tags, in both escaped and raw form. For
                        // example, "<em>Pizza</em>" becomes "<b>Pizza</b>", and "&lt;em&gt;"
                        // becomes "&lt;b&gt;".
                        restaurant.setHighlightDishes(restaurant.getHighlightDishes().replaceAll("&lt;em&gt;", "&lt;b&gt;").replaceAll("&lt;/em&gt;", "&lt;/b&gt;").replaceAll("<em>", "<b>").replaceAll("</em>", "</b>"));
                    } else if (name.equals("delivery_info")) {
                        // The menu info is thrown away after copying. Anything else it read, such
                        // as taxes or menus, does not reach the compact restaurant. If
                        // delivery_info comes after currency or currency_affix, its values replace
                        // them.
                        ZMenuInfo menuInfo = parseMenuInfo(vn);
                        if (menuInfo != null) {
                            restaurant.setDeliveryRating(menuInfo.getDeliveryRating());
                            restaurant.setAcceptanceRate(menuInfo.getAcceptanceRate());
                            restaurant.setMinOrder(menuInfo.getMinOrder());
                            restaurant.setAvgDeliveryTime(menuInfo.getAvgDeliveryTime());
                            restaurant.setAvgPickupTime(menuInfo.getAvgPickupTime());
                            restaurant.setHasOnlinePayment(menuInfo.hasOnlinePayment());
                            restaurant.setShowOnlinePaymentText(menuInfo.isShowOnlinePaymentText());
                            restaurant.setAcceptsLoyalty(menuInfo.getAcceptsLoyalty());
                            restaurant.setCurrency(menuInfo.getCurrency());
                            restaurant.setIsCurrencySuffix(menuInfo.isCurrencySuffix());
                            restaurant.setHasDeliveryMode(menuInfo.hasDeliveryMode());
                            restaurant.setHasPickupMode(menuInfo.hasPickupMode());
                        }
                    }

                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restaurant;
    }


    /**
     * Reads an offer's text, type and offer_type as raw text. The restaurant readers choose offers
     * by offer_type, not by type, and an offer without offer_type leaves that field at its
     * default.
     */
    public static ZOffer parseOffer(VTDNav vn) {
        final ZOffer offer = new ZOffer();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("offer_text")) {
                        offer.setOfferText(vn.toString(vn.getText()));
                    } else if (name.equals("type")) {
                        offer.setType(vn.toString(vn.getText()));
                    } else if (name.equals("offer_type")) {
                        offer.setOfferType(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return offer;
    }

    /**
     * Reads one event promo's text and image URL. parseRestaurantCompact appends each result to
     * the restaurant's list in document order.
     */
    public static ZSpecialEventPromo parseSpecialEvent(VTDNav vn) {
        final ZSpecialEventPromo offer = new ZSpecialEventPromo();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("text")) {
                        offer.setEventPromoText(vn.toString(vn.getText()));
                    } else if (name.equals("img_url")) {
                        offer.setEventPromoImage(vn.toString(vn.getText()));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return offer;
    }

    /**
     * Reads the resolved location for the suggestion response. The subzone and city ids are parsed
     * without an empty guard, so a blank one throws, is reported to Crashlytics, and leaves later
     * fields unset.
     */
    public static ZGeo parseGeo(VTDNav vn) {
        ZGeo geo = new ZGeo();
        try {
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("delivery_subzone_name")) {
                        geo.setDeliverySubzoneName(vn.toString(vn.getText()));
                    } else if (name.equals("delivery_subzone_id")) {
                        geo.setDeliverySubzoneId(Integer.parseInt(vn.toString(vn.getText())));
                    } else if (name.equals("city_name")) {
                        geo.setCityName(vn.toString(vn.getText()));
                    } else if (name.equals("real_city_name")) {
                        geo.setRealCityName(vn.toString(vn.getText()));
                    } else if (name.equals("city_id")) {
                        geo.setCityId(Integer.parseInt(vn.toString(vn.getText())));
                    }
                } while (vn.toElement(4));
                vn.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return geo;
    }

    /**
     * Reads a page of restaurants with loyalty programmes, using the full parseRestaurant for
     * each, plus the loyalty summary and a paging flag. If the stream cannot be read, an empty
     * list object is returned.
     */
    public static LoyaltyRestaurantsList parseLoyaltyRestaurants(InputStream inputStream) {
        final LoyaltyRestaurantsList loyaltyRestaurantsList = new LoyaltyRestaurantsList();
        try {

            VTDNav vn = ZUtil.getVTDNav(inputStream);
            if (vn.toElement(2)) {
                do {
                    String name = vn.toString(vn.getCurrentIndex());
                    if (name.equals("restaurants")) {
                        ArrayList<Restaurant> restaurants = new ArrayList<>();
                        if (vn.toElement(2, "restaurant")) {
                            do {
                                Restaurant restaurant = parseRestaurant(vn);
                                if (restaurant != null) {
                                    restaurants.add(restaurant);
                                }
                            } while (vn.toElement(4, "restaurant"));
                            vn.toElement(1);
                            // Set only when at least one restaurant child exists; otherwise the
                            // list keeps its constructor value.
                            loyaltyRestaurantsList.setList(restaurants);
                        }
                    } else if (name.equals("loyalty")) {
                        loyaltyRestaurantsList.setLoyalty(parseLoyalty(vn));
                    } else if (name.equals("has_more")) {
                        // has_more accepts either "true" or "1" here; any other text gives false.
                        loyaltyRestaurantsList.setHasMore(vn.toString(vn.getText()).equals("true") || vn.toString(vn.getText()).equals("1") ? true : false);
                    }
                } while (vn.toElement(4));
            }
            // This parent step runs whether or not the root had children. The navigator is local
            // and is not read after it.
            vn.toElement(1);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return loyaltyRestaurantsList;
    }

}
