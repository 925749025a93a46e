// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request: query string and form-urlencoded body together, names matched
 * case-insensitively.
 */
public class Params {

    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Map<String, String> names = new LinkedHashMap<String, String>();

    /** Adds the pairs of a query string or form body ("a=1&b=2"); a later value of a name wins. */
    void addEncoded(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            values.put(name.toLowerCase(), value);
            names.put(name.toLowerCase(), name);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The value of the first of these names that was sent, or null. */
    public String get(String... aliases) {
        for (String alias : aliases) {
            String value = values.get(alias.toLowerCase());
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Like get, but a missing or blank value ends the request with a "1" reply naming it. */
    public String need(String... aliases) {
        String value = get(aliases);
        if (value == null || value.trim().isEmpty()) {
            throw new StandInServer.Answer(StandInServer.fail("缺少参数" + aliases[0]));
        }
        return value;
    }

    /** The integer value of the name, dflt when not sent; a non-number ends the request with "1". */
    public int num(String name, int dflt) {
        String value = get(name);
        if (value == null || value.trim().isEmpty()) {
            return dflt;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Answer(StandInServer.fail("参数" + name + "格式错误"));
        }
    }

    /** The login session the request names: sessionId or session. */
    public String session() {
        return get("sessionId", "session");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            sb.append(' ').append(names.get(entry.getKey())).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
