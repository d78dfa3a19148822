/*
 * Turns a map of parameters, including nested maps and lists, into a URL query with bracket keys,
 * then merges it with the query already on the URL. buildQuery drives the walk, and encodeMap and
 * encodeList call each other, carrying the list of keys seen so far. buildKeyPath turns that list
 * into the bracketed prefix of each leaf.
 */
package app.http;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class UrlParams {

    public UrlParams() {
    }

    /**
     * Parameters map to query string of URL.
     */
    public static String buildQuery(String url, Map<String, Object> params) {

        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();

        String enc = StandardCharsets.UTF_8.name();
        final StringBuilder urlBuilder = new StringBuilder();
        //支持 Map、List 类型的参数嵌套

        for (Map.Entry<String, Object> e : params.entrySet()) {

            if (urlBuilder.length() > 0) {

                urlBuilder.append('&');

            }

            String key = e.getKey();

            Object value = e.getValue();

            // Example: {a={b=1, c=[2, 3]}, d=x y} gives a[b]=1&a[c][0]=2&a[c][1]=3&d=x+y, with
            // entries in the map's iteration order.
            if (value instanceof Map) {

                @SuppressWarnings("unchecked")

                Map<String, Object> m = (Map<String, Object>) value;

                List<String> ks = new ArrayList<>();

                ks.add(key);

                urlBuilder.append(encodeMap(ks, m, enc));

            } else if (value instanceof Collection) {

                Collection c = (Collection) value;

                List<String> ks = new ArrayList<>();

                ks.add(key);

                urlBuilder.append(encodeList(ks, c, enc));

            } else {

                // Only top-level keys and leaf values go through encodeValue. Nested keys and the
                // brackets are written as they are.
                urlBuilder.append(encodeValue(key));

                urlBuilder.append("=");

                urlBuilder.append(encodeValue(value));
            }

        }

        // encodedQuery replaces the URL's own query with the built string as it stands, which is
        // why the parts were encoded above.
        uriBuilder.encodedQuery(urlBuilder.toString());

        // The original query parameters are then appended after the new ones, each name once with
        // its first value, because getQueryParameter returns only the first.
        for (String key : uri.getQueryParameterNames()) {

            uriBuilder.appendQueryParameter(key, uri.getQueryParameter(key));
        }

        return uriBuilder.build().toString();

    }

    public static String encodeValue(final Object value) {
        try {
            // URLEncoder uses form encoding, so a space becomes + and [ becomes %5B; a null value
            // is written as the text null.
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name());
        } catch (final UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * ks holds the keys from the top level down to this map. Each leaf is written as the key path
     * plus [key]=value, so ks [a] with entry b=1 gives a[b]=1.
     */
    public static String encodeMap(List<String> ks, Map<String, Object> m, String enc) {

        final StringBuilder urlBuilder = new StringBuilder();

        for (Map.Entry<String, Object> i : m.entrySet()) {

            if (urlBuilder.length() > 0) {

                urlBuilder.append('&');
            }

            String key = String.valueOf(i.getKey());

            Object value = i.getValue();

            if (value instanceof Map) {
                //noinspection unchecked
                List<String> ksPlus = new ArrayList<>(ks);

                ksPlus.add(key);

                urlBuilder.append(encodeMap(ksPlus, (Map<String, Object>) value, enc));

            } else if (value instanceof List) {
                List<String> ksPlus = new ArrayList<>(ks);

                ksPlus.add(key);

                urlBuilder.append(encodeList(ksPlus, (List<Object>) value, enc));

            } else {

                urlBuilder.append(buildKeyPath(ks)).append("[").append(key).append("]").append("=")
                        .append(encodeValue(value));
            }

        }

        return urlBuilder.toString();

    }

    /**
     * Lists are indexed by position, so [2, 3] under ks [a, c] gives a[c][0]=2&a[c][1]=3. Other
     * collections are first copied to an ArrayList, and their iteration order sets the indexes.
     */
    public static String encodeList(List<String> ks, Collection<Object> c, String enc) {

        final StringBuilder urlBuilder = new StringBuilder();

        List<Object> l;

        if (c instanceof List) {
            l = (List<Object>) c;
        } else {
            l = new ArrayList<>(c);
        }

        for (int i = 0; i < l.size(); i++) {

            if (urlBuilder.length() > 0) {

                urlBuilder.append('&');
            }

            Object value = l.get(i);

            if (value instanceof Map) {

                List<String> ksPlus = new ArrayList<>(ks);

                ksPlus.add(String.valueOf(i));

                urlBuilder.append(encodeMap(ksPlus, (Map<String, Object>) value, enc));

            } else if (value instanceof List) {

                List<String> ksPlus = new ArrayList<>(ks);

                ksPlus.add(String.valueOf(i));

                urlBuilder.append(encodeList(ksPlus, (List<Object>) value, enc));

            } else {

                urlBuilder.append(buildKeyPath(ks)).append("[").append(i).append("]=").append(encodeValue(value));

            }

        }
        return urlBuilder.toString();
    }


    /**
     * Writes the first key bare and wraps each later one in brackets, so [a, c, 0] becomes
     * a[c][0]; an empty list gives an empty string.
     */
    public static String buildKeyPath(List<String> ks) {

        final StringBuilder urlBuilder = new StringBuilder();

        for (int i = 0; i < ks.size(); i++) {

            String key = ks.get(i);

            if (i == 0) {

                urlBuilder.append(key);
            } else {

                urlBuilder.append("[").append(key).append("]");

            }

        }

        return urlBuilder.toString();
    }
}
