/*
 * Holds an app-wide HttpClient built with 10 * 1000 and sets no base URL or header provider on it;
 * fetch passes the path and query map straight to its GET.
 */
package app.json;

import app.http.HttpClient;

import java.util.Map;
import io.reactivex.rxjava3.core.Maybe;

public final class ResponseCache {

    public static final ResponseCache instance = new ResponseCache();

    public final HttpClient cache;

    public ResponseCache() {
        cache = new HttpClient(10 * 1000);
    }
    public final Maybe fetch(String path, Map query) {
        return cache.get(path, query);
    }
}
