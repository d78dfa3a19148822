/*
 * Holds one app-wide HttpClient built with 2 * 60 * 1000, that is 120000, as its constructor
 * argument.
 */
package app.json;

import app.http.HttpClient;

public final class LongLivedCache {

    public static final LongLivedCache instance = new LongLivedCache();

    public final HttpClient cache;

    public LongLivedCache() {

        cache = new HttpClient(2 * 60 * 1000);
    }
}
