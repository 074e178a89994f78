package com.library.zomato.ordering.common;

/** Why an OrderSDKInitializer was refused: the value it lacks. */
public class OrderSDKInitializerException extends Exception {

    public OrderSDKInitializerException(String message) {
        super(message);
    }
}
