package com.fenmedex.app.utils;


import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.oure.R;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.UUID;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShortcutUtils {
    /**
     * Drawn anew at each process start, so the receiver matches only callbacks whose PendingIntent
     * was made in the same process lifetime.
     */
    public static final String ACTION = UUID.randomUUID().toString();
    public static final Logger logger = LoggerFactory.getLogger(ShortcutUtils.class);
    public static ResultReceiver resultReceiver;

    public static boolean requestPinShortcut(Context context, String label, IconCompat icon, String deviceId) {
        // The application context keeps the receiver registration independent of the calling
        // screen.
        context = context.getApplicationContext();

        if (resultReceiver == null) {
            resultReceiver = new ResultReceiver();

            IntentFilter filter = new IntentFilter(ACTION);
            // The callback intent carries a data URI, and a filter with no data scheme would not
            // match it.
            filter.addDataScheme("oure");

            context.registerReceiver(resultReceiver, filter);
        }

        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("oure://" + deviceId));

        // The device id is the shortcut id, so a repeated request for the same device reuses that
        // id.
        ShortcutInfoCompat.Builder shortcutInfoBuilder = new ShortcutInfoCompat.Builder(context, deviceId);
        shortcutInfoBuilder.setShortLabel(label);
        shortcutInfoBuilder.setIcon(icon);
        shortcutInfoBuilder.setIntents(new Intent[]{intent});
        ShortcutInfoCompat shortcutInfo = shortcutInfoBuilder.build();

        if (TextUtils.isEmpty(shortcutInfo.getShortLabel())) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        } else if (shortcutInfo.getIntents() != null && shortcutInfo.getIntents().length != 0) {
            Intent myIntent = new Intent();
            myIntent.setPackage(context.getPackageName());
            myIntent.setAction(ACTION);
            myIntent.setData(intent.getData());

            // FLAG_IMMUTABLE exists only from API 23. With request code 0, PendingIntents for
            // different devices still stay distinct because their data URIs differ.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT;

            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, myIntent, flags);

            // False is returned when the launcher does not support pin requests.
            if (!ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, broadcast.getIntentSender())) {
                Toast.makeText(context, context.getString(R.string.permission_pin_shortcut_not_granted), Toast.LENGTH_SHORT).show();
                logger.info("requestPinShortcut 调用失败");
                return false;
            }

            logger.info("requestPinShortcut 调用成功");
            return true;

        } else {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
    }

    public static class ResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.info("添加快捷方式成功: {}", intent);
            Toast.makeText(context, context.getString(R.string.common_text_operate_successfully), Toast.LENGTH_SHORT).show();
        }
    }
}
