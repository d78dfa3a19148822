/*
 * Holds an app-wide HttpClient built with 10 * 1000, whose base URL and headers come from
 * providers set right after construction. fetch sends a GET for a path with no query and maps the
 * response through two functions in turn. It then composes a SwitchCallback transformer onto the
 * resulting Maybe.
 */
package app.json;

import app.chart.SwitchCallback;
import app.http.HttpClient;
import app.infrared.remote.ListenerDispatcher;
import app.thermostat.callback2.ThermostatFunctions;

import com.fenmedex.app.user.RequestHandler;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;

public final class RemoteCache {

    public static RemoteCache instance = new RemoteCache();

    public final HttpClient cache;

    public RemoteCache() {

        cache = new HttpClient(10 * 1000);

        cache.baseUrlProvider = RequestHandler.serviceUrl;
        cache.headersProvider = new ListenerDispatcher(this, 27);
    }

    public final Maybe fetch(String path) {
        Maybe request = cache.get(path, null);
        MaybeMap mapped = new MaybeMap<>(request, ThermostatFunctions.BOTH_TRUE_UNDER_FOUR);
        return new MaybeMap<>(mapped, RequestHandler.dataField).compose(new SwitchCallback(this, 2));
    }


}
