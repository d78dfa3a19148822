package com.fenmedex.app.user;

import app.thermostat.callback2.ThermostatFunctions;

/**
 * Names for the response mappers that app.chart.DispatchHandler's transformers apply.
 */
public final class UserFunctions {
    /** Upload result: the OSS XML answer (Location, Key) turned into a JSON node, progress kept. */
    public static final RequestHandler CACHE_MAPPER = RequestHandler.ossRedirect;
    /** WeChat API answer: an errcode ends in an error, anything else passes. */
    public static final RequestHandler USER_MAPPER = RequestHandler.weixinErrorCheck;
    /** Errors of the long-lived cache's requests: server errors keep only their message. */
    public static final ThermostatFunctions RECORD_MAPPER = ThermostatFunctions.AUTH_ERROR_TO_RESULT;

    private UserFunctions() {
    }
}
