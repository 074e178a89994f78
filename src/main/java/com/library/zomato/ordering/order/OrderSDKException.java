package com.library.zomato.ordering.order;

/**
 * A failed ordering SDK request; the message is shown to the user as the error text.
 */
class OrderSDKException extends Exception {

    OrderSDKException(String message) {
        super(message);
    }
}
