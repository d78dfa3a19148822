package app.rx;

import app.thermostat.callback2.ThermostatFunctions;

/**
 * Names for the stream mappers that app.chart.DispatchHandler's transformers apply.
 */
public final class RxFunctions {
    /** Upload errors: a server error's XML &lt;Message&gt; becomes the error text. */
    public static final ThermostatFunctions FALLBACK_MAPPER = ThermostatFunctions.SERVER_ERROR_TO_RESULT;
    /** Response text parsed into a JSON node. */
    public static final ThermostatFunctions RESULT_MAPPER = ThermostatFunctions.PARSE_JSON;

    private RxFunctions() {
    }
}
