package com.application.zomato.bake.prototype.utils;

import org.w3c.dom.Document;

/**
 * Helpers for the DOM-parsed server answers.
 */
public class ParserUtils {

    /** Joins adjacent text nodes and drops empty ones, so getFirstChild() holds the whole text. */
    public static void normalizeDocument(Document document) {
        if (document != null && document.getDocumentElement() != null) {
            document.getDocumentElement().normalize();
        }
    }
}
