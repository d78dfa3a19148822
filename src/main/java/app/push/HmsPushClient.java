/*
 * A thin HMS client that passes its context, settings and connection listeners straight to
 * HmsClient and adds nothing of its own.
 */
package app.push;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public final class HmsPushClient extends HmsClient {

    public HmsPushClient(Context context, ClientSettings settings, BaseHmsClient.OnConnectionFailedListener listener, BaseHmsClient.ConnectionCallbacks callback) {
        super(context, settings, listener, callback);
    }
}
