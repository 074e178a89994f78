/*
 * Classifies card numbers by their leading digits and checks the Luhn checksum. Both first strip
 * every non-digit, so spaced input gives the same answer as bare digits. ZFieldHolder uses the
 * type to set its length limit and filter accepted networks, and uses the checksum to decide
 * whether its button is enabled.
 */
package com.library.zomato.ordering.paymentkitdroid;

import com.library.zomato.ordering.payments.PaymentMethodsCollection;

/** Card number checks: the network a number belongs to (by its prefix) and the Luhn checksum. */
public class ZValidateCreditCard {

    public enum CardType {
        VISA(PaymentMethodsCollection.CARD_TYPE_VISA, 16),
        MASTERCARD(PaymentMethodsCollection.CARD_TYPE_MASTERCARD, 16),
        AMEX(PaymentMethodsCollection.CARD_TYPE_AMEX, 15),
        DINERS_CLUB(PaymentMethodsCollection.CARD_TYPE_DINERS_CLUB, 14),
        DISCOVER(PaymentMethodsCollection.CARD_TYPE_DISCOVER, 16),
        JCB(PaymentMethodsCollection.CARD_TYPE_JCB, 16),
        MAESTRO(PaymentMethodsCollection.CARD_TYPE_MAESTRO, 19),
        UNKNOWN("unknown", 16);

        private final String name;
        private final int maxDigits;

        CardType(String name, int maxDigits) {
            this.name = name;
            this.maxDigits = maxDigits;
        }

        public String getName() {
            return name;
        }

        public int getMaxDigits() {
            return maxDigits;
        }
    }

    public static String numericOnlyString(String text) {
        // Null becomes an empty string, so callers can pass field text without a null check.
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static CardType getCardType(String number) {
        String n = numericOnlyString(number);
        if (n.startsWith("4"))
            return CardType.VISA;
        if (n.startsWith("34") || n.startsWith("37"))
            return CardType.AMEX;
        // The range 51-55, or 2221-2720 written as the prefixes 2221-2229, 223-229, 23-26, 270-271
        // and 2720.
        if (n.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*"))
            return CardType.MASTERCARD;
        if (n.matches("^(6011|65|64[4-9]).*"))
            return CardType.DISCOVER;
        if (n.matches("^(36|38|30[0-5]).*"))
            return CardType.DINERS_CLUB;
        if (n.startsWith("35"))
            return CardType.JCB;
        // The first match wins, so this broad rule (50, 56-59 or any 6) only sees numbers the
        // earlier rules left. For example, 6011… is Discover and 6200… is Maestro.
        if (n.matches("^(50|5[6-9]|6).*"))
            return CardType.MAESTRO;
        return CardType.UNKNOWN;
    }

    /** Luhn checksum over the digits. */
    public static boolean isValidNumber(String number) {
        String n = numericOnlyString(number);
        // Fewer than 12 digits fails before any summing, so an empty or null input is invalid.
        if (n.length() < 12)
            return false;
        int sum = 0;
        boolean alternate = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            // Every second digit from the right is doubled, and 9 is taken off results above 9.
            // For 4111111111111111, the eight undoubled 1s give 8, seven doubled 1s give 14, and
            // the leading 4 doubles to 8, for a total of 30, which is valid.
            if (alternate) {
                d *= 2;
                if (d > 9)
                    d -= 9;
            }
            sum += d;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }
}
