package mappers;

import app.thermostat.callback2.ThermostatFunctions;
import com.fenmedex.app.user.RequestHandler;

/**
 * Mappers that app.chart.SwitchCallback's transformers apply.
 */
public final class ValueMappers {
    /** Response text parsed into a JSON node. */
    public static final ThermostatFunctions valueMapper = ThermostatFunctions.PARSE_JSON;
    /** Errors of the default cache's requests: a server error's "msg" becomes the error text. */
    public static final RequestHandler nullToInvalid = RequestHandler.httpErrorMessage;

    private ValueMappers() {
    }
}
