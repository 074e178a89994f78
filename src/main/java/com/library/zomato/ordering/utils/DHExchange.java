package com.library.zomato.ordering.utils;

/**
 * Opens the envelope that carries the server's certificate key (used only by the unused
 * PubKeyManager). The key exchange that would hold the secret is not part of this code, so no
 * envelope can be opened: every call is refused.
 */
public class DHExchange {

    public static String decrypt_data(String secret, String envelope) throws Exception {
        throw new Exception("DH envelope cannot be opened: no key exchange is available");
    }
}
