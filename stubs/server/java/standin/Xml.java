/*
 * Part of the stand-in API server (see StandInServer): writes maps and lists as XML. A map entry
 * becomes an element; a list under key K becomes repeated K elements; keys starting with "_" are
 * the server's own bookkeeping and are not written ("=_x" writes a tag literally named "_x").
 */
package standin;

import java.util.List;
import java.util.Map;

public class Xml {

    public static String doc(String root, Object content) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        element(sb, root, content);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static void element(StringBuilder sb, String tag, Object v) {
        if (v == null) return;
        if (v instanceof List) {
            for (Object o : (List<Object>) v) element(sb, tag, o);
            return;
        }
        sb.append('<').append(tag).append('>');
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (e.getKey().startsWith("_")) continue;
                element(sb, e.getKey().startsWith("=") ? e.getKey().substring(1) : e.getKey(), e.getValue());
            }
        } else {
            sb.append(escape(text(v)));
        }
        sb.append("</").append(tag).append('>');
    }

    /** Numbers that are whole print without a fraction; booleans print as 1/0. */
    public static String text(Object v) {
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            return java.math.BigDecimal.valueOf(d).setScale(6, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        if (v instanceof Boolean) return ((Boolean) v) ? "1" : "0";
        return String.valueOf(v);
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
