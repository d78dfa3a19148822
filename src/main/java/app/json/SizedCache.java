/*
 * Wraps an HttpClient whose constructor argument is the expiry passed in, with the base URL and
 * request headers taken from shared providers. defaultCache uses 10000 and longCache uses 30 *
 * 2000, that is 60000.
 */
package app.json;

import app.http.HttpClient;
import app.thermostat.callback2.ThermostatFunctions;

import com.fenmedex.app.user.RequestHandler;

public final class SizedCache {

    public static final SizedCache defaultCache = new SizedCache(10 * 1000);

    public static final SizedCache longCache;

    public final HttpClient cache;

    static {
        new SizedCache(3 * 1000);
        longCache = new SizedCache(30 * 2000);
    }

    public SizedCache(int expiry) {

        cache = new HttpClient(expiry);

        cache.baseUrlProvider = ThermostatFunctions.HOME_URL;
        cache.headersProvider = RequestHandler.requestHeaders;  //request head
    }
}
