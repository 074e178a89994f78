package com.library.zomato.ordering.order;

/**
 * Each constant's int value equals its ordinal. The fragment stores the payment type as this int,
 * not as the enum.
 */
enum PaymentDetailsFragment$PaymentType {
    CASH_ON_DELVIERY(0, "cash"), CARD(1, "card"), NETBANKING(2, "netbanking"), THIRD_PARTY_WALLET(3, "third_party_wallet");

    final int value;
    final String name;

    PaymentDetailsFragment$PaymentType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    int getEnumValue() {
        return value;
    }

    String getEnumName() {
        return name;
    }

    static PaymentDetailsFragment$PaymentType getEnumByValue(int value) {
        switch (value) {
            case (0):
                return CASH_ON_DELVIERY;
            case (1):
                return CARD;
            case (2):
                return NETBANKING;
            case (3):
                return THIRD_PARTY_WALLET;
            // Any unknown value maps to cash on delivery instead of null.
            default:
                return CASH_ON_DELVIERY;
        }
    }
}
