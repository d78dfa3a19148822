/*
 * Sends JSON-RPC 2.0 calls to the ubus endpoint of the current server and emits the parsed reply
 * as a Maybe. call stamps common client fields onto the caller's params node and wraps them with
 * the session id, service and method. It posts the request through one shared HttpClient with
 * retries, then checks the content type and error code before emitting the body.
 */
package app.net.api;

import android.net.Uri;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.RequestHandler;
import com.fenmedex.app.user.UserAuthStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.core.Maybe;

import app.common.AppUtils;
import app.http.HttpClient;
import app.json.JsonUtils;
import app.server.config.ServerAreaConfig;

public final class UbusClient {

    public static final Logger LOG = LoggerFactory.getLogger(UbusClient.class);

    public static UbusClient INSTANCE = new UbusClient();
    public final HttpClient http = new HttpClient(5000);
    /**
     * Pre-incremented before each use, so the first request carries id 2.
     */
    public int requestId = 1;

    public final Maybe<JsonNode> call(String service, String method, ObjectNode params) {
        params.put("platform", 0)
                .put("version", 1)
                .put("flavor", "OURE")
                .put("lang", AppUtils.getLanguageId());

        ObjectNode req = JsonUtils.newObjectNode()
                .put("id", ++requestId)
                .put("jsonrpc", "2.0")
                .put("method", "call")
                .set("params", JsonUtils.newArrayNode()
                        .add(UserAuthStore.Holder.INSTANCE.getSessionId())
                        .add(service)
                        .add(method)
                        .add(params));

        LOG.trace("req: {}", req);

        // The host is read from ServerAreaConfig on every call and used with the ubus path over
        // https, so a change of server area applies to the next request.
        final String url = new Uri.Builder()
                .scheme("https")
                .authority(ServerAreaConfig.currentServerUrl())
                .appendPath("ubus")
                .build().toString();

        return http.postJson(url, req)
                .retry(3L, RequestHandler.errorLogger)
                .map(input -> {
                    try {
                        final String contentType = input.getContentType();
                        // The whole header must equal application/json, ignoring case; anything
                        // else fails as ErrServerInternal.
                        if (!"application/json".equalsIgnoreCase(contentType)) {
                            LOG.error("unexpected content type {}", contentType);
                            throw new BizFailure(BizError.ErrServerInternal);
                        }

                        final ObjectNode jo = (ObjectNode) JsonUtils.parseJson(input.getTextData());
                        LOG.trace("resp: {}", jo);

                        // path and asInt yield 0 when error or code is absent, so a reply without
                        // an error member counts as success.
                        final int errorStatus = jo.path("error").path("code").asInt();
                        if (errorStatus != 0) {
                            LOG.error("remote server returns error: {}", errorStatus);
                            // Code 9017 or -32000 becomes ErrTokenExpired, 9018 and 9022 through
                            // 9024 become ErrAccessDenied, and any other non-zero code becomes
                            // ErrOperationDeclined.
                            if (errorStatus == 9017) {
                                throw new BizFailure(BizError.ErrTokenExpired);
                            } else if (errorStatus == 9018) {
                                throw new BizFailure(BizError.ErrAccessDenied);
                            } else if (errorStatus == 9022) {
                                throw new BizFailure(BizError.ErrAccessDenied);
                            } else if (errorStatus == 9023) {
                                throw new BizFailure(BizError.ErrAccessDenied);
                            } else if (errorStatus == 9024) {
                                throw new BizFailure(BizError.ErrAccessDenied);
                            } else if (errorStatus == -32000) {
                                throw new BizFailure(BizError.ErrTokenExpired);
                            } else {
                                throw new BizFailure(BizError.ErrOperationDeclined);
                            }
                        }
                        return jo;
                    } catch (RuntimeException ex) {
                        LOG.debug("failed to process output", ex);
                        throw ex;
                    }
                });
    }


}
