package com.zomato.android.book.utils;

import org.w3c.dom.Document;

public class ParserUtils {

    /**
     * Joins adjacent text nodes, so an element's first child holds its whole text.
     */
    public static void processDocument(Document document) {
        document.getDocumentElement().normalize();
    }

    /**
     * Throws when the response held no root element; otherwise prepares it as processDocument does.
     */
    public static void checkDocument(Document document) {
        if (document == null || document.getDocumentElement() == null) {
            throw new IllegalStateException("empty response");
        }
        processDocument(document);
    }
}
