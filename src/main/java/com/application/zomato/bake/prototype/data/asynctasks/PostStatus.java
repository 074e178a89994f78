package com.application.zomato.bake.prototype.data.asynctasks;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the status and message of an app-server answer (&lt;status&gt;success|failed&lt;/status&gt;,
 * &lt;message&gt;...&lt;/message&gt;).
 */
class PostStatus {

    /** [status, message], "" for what is missing; throws when the answer is not XML. */
    static String[] read(InputStream stream) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        Document doc = factory.newDocumentBuilder().parse(stream);
        return new String[]{text(doc, "status"), text(doc, "message")};
    }

    static String text(Document doc, String tag) {
        NodeList nodes = doc.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
