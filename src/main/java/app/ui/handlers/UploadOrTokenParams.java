/*
 * Raw HashMap subclass with four unrelated shapes. Two are rows for the same air-system screen: a
 * "sw1_recover" recovery row and a temperature display row showing "--". The third is the form
 * fields for a signed OSS upload, and the fourth is the body of a refresh-token grant.
 */
package app.ui.handlers;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.oure.R;

import java.util.HashMap;

public final class UploadOrTokenParams extends HashMap {

    public UploadOrTokenParams(String dialogString, int dialogInt) {
        final String keyText = "key";
        final String keyValue = "sw1_recover";
        final String nameText = "name";

        // A null or empty name falls back to "1".
        final String nameDefault = TextUtils.isEmpty(dialogString) ? "1" : dialogString;

        put(keyText, keyValue);
        put(nameText, nameDefault);
        put("value", dialogInt);
    }

    public UploadOrTokenParams(ActivityDeviceMelnoNorSystemK9C4 activityDeviceMelnoNorSystemK9C4) {
        String nameText = "--";
        String nameDefault = activityDeviceMelnoNorSystemK9C4.getString(R.string.temperature);

        put("name", nameDefault);
        put("value", nameText);
    }

    /**
     * The arguments in order fill "OSSAccessKeyId", "policy", "Signature" and the object "key".
     * "success_action_status" is fixed at "201", the HTTP Created status.
     */
    public UploadOrTokenParams(String str, String str2, String str3, String str4) {
        String str5 = str3;
        final String accessKeyId = str;
        final String OSSAccessKeyId = "OSSAccessKeyId";
        put(OSSAccessKeyId, accessKeyId);
        final String policy = str2;
        final String policyKey = "policy";
        put(policyKey, policy);
        final String signature = str5;
        final String signatureKey = "Signature";
        put(signatureKey, signature);
        final String successActionStatus = "success_action_status";
        final String successActionStatusValue = "201";
        put(successActionStatus, successActionStatusValue);
        final String key = str4;
        final String keyStr = "key";
        put(keyStr, key);
    }

    /**
     * The first argument goes under "appid" and the second under "refresh_token". "grant_type" is
     * always "refresh_token".
     */
    public UploadOrTokenParams(String str, String str2) {
        final String str5 = str2;
        final String str4 = str;
        final String appId = "appid";
        final String refreshToken = "refresh_token";
        final String grantType = "grant_type";
        final String grantTypeValue = "refresh_token";

        put(appId, str4);
        put(refreshToken, str5);
        put(grantType, grantTypeValue);
    }
}
