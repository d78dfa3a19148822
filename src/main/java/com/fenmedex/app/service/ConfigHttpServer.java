/*
 * Embedded HTTP server through which a device reports the outcome of smart configuration. serve
 * sends /smartcfg to handleSmartConfig and every other path to the library's default handling. A
 * successful report becomes a DiscoveredDevice posted on the app's EventBus as a DiscoverEvent.
 * Errors turn into plain-text responses: a ResponseException keeps its status, and any other
 * exception becomes a 500 carrying its message.
 */
package com.fenmedex.app.service;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.event.message.DiscoverEvent;

import fi.iki.elonen.NanoHTTPD;

import com.orhanobut.logger.Logger;

import app.json.EventBus;

public final class ConfigHttpServer extends NanoHTTPD {

    /**
     * Shared by all request threads; with AUTO_CLOSE_SOURCE off, readTree leaves the session's
     * input stream open, since that stream belongs to NanoHTTPD's connection.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

    /**
     * The port that devices post their /smartcfg report to is set in their firmware; no number of
     * it stands in this code (the constructor was lost), so 0 lets the system pick a free port,
     * which HttpService logs once the server has started.
     */
    public ConfigHttpServer() {
        super(0);
    }

    @Override
    public NanoHTTPD.Response serve(final IHTTPSession session) {
        try {
            String uri = session.getUri();
            if ("/smartcfg".equals(uri)) {
                return handleSmartConfig(session);
            } else {
                return super.serve(session);
            }
        } catch (ResponseException e) {
            return NanoHTTPD.newFixedLengthResponse(e.getStatus(), "text/plain", e.getMessage());
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }

    public NanoHTTPD.Response handleSmartConfig(IHTTPSession session) throws Exception {

        IHTTPSession httpSession = session;

        // Any other method gets 405 through the ResponseException that serve catches.
        if (NanoHTTPD.Method.POST == httpSession.getMethod()) {
            JsonNode body = mapper.readTree(httpSession.getInputStream());
            Logger.d("smart config result:" + body.toString());

            ObjectNode resp = mapper.createObjectNode();
            // path never returns null: a missing field reads as false, "" or 0, so a report
            // without smartcfg_success is answered with code -1.
            if (body.path("smartcfg_success").asBoolean()) {
                resp.put("code", 0);

                String deviceSn = body.path("sn").asText();
                int deviceType = body.path("type").asInt();
                int deviceSubType = body.path("subtype").asInt();

                LocalDiscoverService.DiscoveredDevice device = new LocalDiscoverService.DiscoveredDevice(deviceSn, deviceType, deviceSubType);
                // Only a successful report is posted; sn, type and subtype each fall back to "" or
                // 0 when absent.
                EventBus.instance.post(new DiscoverEvent(device));
            } else {
                resp.put("code", -1);
            }

            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", resp.toString());
        } else {
            throw new ResponseException(Response.Status.METHOD_NOT_ALLOWED, "METHOD_NOT_ALLOWED");
        }
    }
}
