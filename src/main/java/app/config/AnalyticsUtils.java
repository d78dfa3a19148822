/*
 * Static helpers for analytics configuration and stream I/O sit beside an abstract callback base
 * class. Config lookups go through BannerSelectListener.getInstance().getConfigGroup(tag) to a
 * ConfigGroup, and then by type name to an InstanceConfig. Channel, udid, app id, region and
 * context are read from the shared data object of that same singleton, and some of them are cached
 * back into it. Keys built by toCacheKey and toTagKey treat the default config tag specially.
 * Subclasses must supply the abstract callbacks; the remaining callbacks are empty hooks.
 */
package app.config;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;

import androidx.appcompat.app.t_2;
import androidx.appcompat.widget.g_2;

import callback.ResultCallback;
import device.DeviceStatusBundle;
import app.util.DebugLog;
import com.orhanobut.logger.Logger;
import app.util.ViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public abstract class AnalyticsUtils {
    /**
     * Filled lazily by getInstance and then shared by every caller.
     */
    public static g_2 instance;

    public static synchronized g_2 getInstance() {
        g_2 iBaseMetrix;
        synchronized (AnalyticsUtils.class){
            // The first call takes the holder's instance; later calls return the stored one, all
            // under the class lock.
            if (instance == null){
                instance = Instances.SingletonHolder.INSTANCE;
            }
            iBaseMetrix = instance;
        }
        return iBaseMetrix;
    }

    public static String toCacheKey(String str, String str2, String str3) {
        // The default tag ignores str2, so its key is built from the tag and str3 alone; any other
        // tag gives, e.g., ("app", "oper", "v1") -> "app-oper#v1".
        if ("_default_config_tag".equals(str)) {
            return ViewUtils.concatTwo("_default_config_tag#", str3);
        }
        return str + "-" + str2 + "#" + str3;
    }

    public static void closeInputStream(InputStream inputStream){
        // Null is a no-op and a close failure is only logged, so this can be called from cleanup
        // code without its own try block.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.w("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        // Same contract as closeInputStream: null is ignored and an IOException is only logged.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.w("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static String toTagKey(String str, String str2) {
        // The default tag is returned unchanged, with no type suffix; any other tag is joined with
        // "-" and str2.
        if ("_default_config_tag".equals(str)) {
            return str;
        }
        return ViewUtils.concatThree(str, "-", str2);
    }

    /**
     * Channel resolution order: first the instance config's own channel, then the channel cached
     * in shared data, then the manifest CHANNEL meta-data entry.
     */
    public static String getChannel2(Context context, String str, String str2) {
        InstanceConfig config = AnalyticsUtils.getInstanceConfig(str, str2);
        String str3 = "";
        if (!TextUtils.isEmpty(config != null ? config.channel : str3)) {
            InstanceConfig currentConfig = AnalyticsUtils.getInstanceConfig(str, str2);
            return currentConfig != null ? currentConfig.channel : str3;
        }
        // The value worked out below is stored in shared data, so later calls return it directly;
        // an empty result counts as unset and is worked out again on the next call.
        FilterRecordFragment bannerSelectListener = BannerSelectListener.getInstance().data;
        if (TextUtils.isEmpty(bannerSelectListener.channel)) {
            String str4 = "Unknown";
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                BaseBundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
                if (!(bundle == null || bundle.get("CHANNEL") == null)) {
                    str4 = bundle.get("CHANNEL").toString();
                    // Values longer than 256 characters fall back to "Unknown" before validation.
                    if (str4.length() > 256) {
                        str4 = "Unknown";
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup leaves "Unknown" in place, and that value is still
                // validated and cached.
                Logger.e("hmsSdk", "getChannel(): The packageName is not correct!");
            }
            // If ValueValidator rejects the value under the 256 limit, the cached channel becomes
            // "".
            bannerSelectListener.channel = ValueValidator.isValid("channel", str4, 256) ? str4 : str3;
        }
        return bannerSelectListener.channel;
    }

    /**
     * Returns an empty array, never null, when the input or key is null, when the modulus is under
     * 2048 bits, or when the cipher throws. A PublicKey that is not an RSAPublicKey makes the cast
     * throw ClassCastException, which is not caught here.
     */
    public static byte[] rsaEncrypt(byte[] bArr, PublicKey publicKey) {
        byte[] bArr2 = new byte[0];
        if (bArr != null && publicKey != null) {
            RSAPublicKey rSAPublicKey = (RSAPublicKey) publicKey;
            if (rSAPublicKey.getModulus().bitLength() >= 2048) {
                try {
                    // With OAEP padding the output length equals the modulus size in bytes, e.g.
                    // 256 bytes for a 2048-bit key.
                    Cipher instance = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                    instance.init(1, rSAPublicKey);
                    return instance.doFinal(bArr);
                } catch (GeneralSecurityException e) {
                    DebugLog.error("RSAEncrypt", ViewUtils.newBuilderWith("RSA encrypt exception : ").append(e.getMessage()).toString());
                    return bArr2;
                }
            }
        }
        DebugLog.error("RSAEncrypt", "content or PublicKey is null , or length is too short");
        return bArr2;
    }

    /**
     * Each subclass must supply the abstract members below; the members with empty bodies are
     * optional hooks that do nothing unless overridden.
     */
    public abstract View findViewById(int i);

    public abstract void onStatus(int i);

    public abstract void applyTypeface(Typeface typeface, boolean z);

    public abstract void onError(Throwable th, DeviceStatusBundle deviceStatusBundle);

    public void onCharacteristicChanged(t_2 activityHost, BluetoothGatt bluetoothGatt, BluetoothGattService bluetoothGattService, BluetoothGattCharacteristic bluetoothGattCharacteristic, BluetoothGattCharacteristic bluetoothGattCharacteristic2) {
    }

    public abstract boolean isConnected();

    public abstract void onMessage(String str);

    public abstract void onReport(DeviceStatusBundle deviceStatusBundle);

    public void onReady() {
    }

    public void onProgress(int i) {
    }

    public void onSuccess(int i) {
    }

    public void onFailure(int i) {
    }

    public void onTaskResult(t_2 activityHost, int i, ResultCallback v) {
    }

    public void onCode(int i) {
    }

    public void onCount(int i) {
    }

    public abstract void onEventLog(int i, String str);

    public abstract void onTokenSet(String str);

    public void onLevel(int i) {
    }


    public static String getAppId() {
        FilterRecordFragment bannerSelectListener = BannerSelectListener.getInstance().data;
        // Falls back to fallbackAppId only when appId is null or empty; the fallback value itself
        // is not checked.
        return TextUtils.isEmpty(bannerSelectListener.appId) ? bannerSelectListener.fallbackAppId : bannerSelectListener.appId;
    }

    public static String getRegion() {
        return BannerSelectListener.getInstance().data.region;
    }

    public static Context getContext() {
        return BannerSelectListener.getInstance().data.context;
    }

    /**
     * Reads the device identifier once, through reflection on a build class, and caches it in
     * shared data.
     */
    public String getUdid() {
        FilterRecordFragment bannerSelectListener = BannerSelectListener.getInstance().data;
        if (TextUtils.isEmpty(bannerSelectListener.udid)) {
            String str;
            String str2 = null;
            try {
                // getUDID is called as a static method, so invoke receives null as its target, and
                // the result is cast to String.
                str = (String) Class.forName("com.huawei.android.os.BuildEx").getMethod("getUDID").invoke(null);
                Logger.i("getUDID success");
            } catch (ClassNotFoundException e) {
                str = "";
                str2 = "getUDID method invoke failed";
            } catch (AndroidRuntimeException e) {
                str = "";
                str2 = "getUDID getudid failed, RuntimeException is AndroidRuntimeException";
            } catch (NoSuchMethodException e) {
                str = "";
                str2 = "getUDID method invoke failed : NoSuchMethodException";
            } catch (IllegalAccessException e) {
                str = "";
                str2 = "getUDID method invoke failed : Illegal AccessException";
            } catch (IllegalArgumentException e) {
                str = "";
                str2 = "getUDID method invoke failed : Illegal ArgumentException";
            } catch (InvocationTargetException e) {
                str = "";
                str2 = "getUDID method invoke failed : InvocationTargetException";
            }
            // Each caught failure sets str to "" and exactly one message. Because "" counts as
            // empty, the next call tries the lookup again instead of keeping the failure.
            if (str2 != null) {
                Logger.e("hmsSdk", str2);
            }
            bannerSelectListener.udid = str;
        }
        return bannerSelectListener.udid;
    }

    /**
     * Maps a type code to its name: 0 is oper, 1 maint, 2 preins, 3 diffprivacy, and any other
     * value, e.g. 7 or -1, gives "alltype".
     */
    public static String typeName(int i) {
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? "alltype" : "diffprivacy" : "preins" : "maint" : "oper";
    }

    /**
     * Returns null when the tag has no group or the group has no config for that type. "alltype"
     * is not special-cased here, so passing it logs a wrong-type error in ConfigGroup and gives
     * null.
     */
    public static Settings2 getSettings(String str, String str2) {
        ConfigGroup group = BannerSelectListener.getInstance().getConfigGroup(str);
        if (group != null) {
            InstanceConfig config = group.getConfig(str2);
            if (config != null) {
                return config.settings;
            }
        }
        return null;
    }

    public static InstanceConfig getInstanceConfig(String str, String str2) {
        ConfigGroup group = BannerSelectListener.getInstance().getConfigGroup(str);
        if (group != null) {
            // "alltype" prefers the oper config and falls back to maint; e.g. a group that has
            // only maintConfig set returns that config.
            if ("alltype".equals(str2)) {
                InstanceConfig config = group.getConfig("oper");
                return config == null ? group.getConfig("maint") : config;
            }
            // Other type names go straight to ConfigGroup.getConfig, where preins and diffprivacy
            // always give null.
            InstanceConfig typedConfig = group.getConfig(str2);
            if (typedConfig != null) {
                return typedConfig;
            }
        }
        return null;
    }
}
