/*
 * Analytics data record that starts out holding an sdk_version entry.
 */
package telemetry;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public final class SdkInfo extends HianalyticsBaseData {

    public SdkInfo() {
        put("sdk_version", "5.0.10.302");
    }
}
