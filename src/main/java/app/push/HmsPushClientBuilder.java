/*
 * A builder the HMS framework calls to make the push client: it names the required APIs on the
 * settings and then wraps them in an HmsPushClient.
 */
package app.push;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

import java.util.Arrays;

public final class HmsPushClientBuilder extends AbstractClientBuilder {
    @Override
    public final AnyClient buildClient(Context context, ClientSettings settings, BaseHmsClient.OnConnectionFailedListener listener, BaseHmsClient.ConnectionCallbacks callback) {
        // Replaces the API name list on the caller's settings object before the client is built,
        // so that client gets both names.
        settings.setApiName(Arrays.asList("HuaweiPush.API", "Core.API"));
        return new HmsPushClient(context, settings, listener, callback);
    }
}
