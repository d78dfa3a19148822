package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.ActivityManager;
import org.lzh.framework.updatepluginlib.util.UpdatePreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for UpdatePlugin's UpdateBuilder: runs one update check with an UpdateConfig. It asks the
 * check URL, parses the answer, and when the checker (without one: a newer version code that the
 * user has not ignored, or a forced one) finds a newer version shows the check
 * dialog over the top activity (or downloads at once when the strategy shows none); a download
 * goes to the cache directory, reports to the download notifier's callback, and ends with the
 * install dialog or the installer.
 */
public final class UpdateBuilder {

    private final UpdateConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create() {
        return create(UpdateConfig.getConfig());
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateConfig getConfig() {
        return config;
    }

    public void check() {
        config.getExecutor().execute(() -> {
            try {
                // The check is always a plain GET of the entity's URL: this stub never reads the
                // CheckEntity's method. UpdatePlugin's own check worker sends a POST when the
                // entity asks for one.
                String response = request(config.getCheckEntity().getUrl());
                Update update = config.getUpdateParser().parse(response);
                if (update == null || !isNewer(update)) {
                    return;
                }
                main.post(() -> offer(update));
            } catch (Exception e) {
                // A failed check leaves the app as it is; the next check tries again.
            }
        });
    }

    private boolean isNewer(Update update) throws Exception {
        if (config.getUpdateChecker() != null) {
            return config.getUpdateChecker().check(update);
        }
        Context context = ActivityManager.get().getApplicationContext();
        int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // A version the user ignored (CheckNotifier.sendUserIgnore) is not offered again, unless forced.
        return update.getVersionCode() > current && (update.isForced()
                || !UpdatePreference.getIgnoreVersions().contains(String.valueOf(update.getVersionCode())));
    }

    private void offer(Update update) {
        Activity activity = ActivityManager.get().topActivity();
        boolean showDialog = config.getUpdateStrategy() == null || config.getUpdateStrategy().isShowUpdateDialog(update);
        if (showDialog && activity != null && config.getCheckNotifier() != null) {
            config.getCheckNotifier().setBuilder(this);
            config.getCheckNotifier().setUpdate(update);
            Dialog dialog = config.getCheckNotifier().create(activity);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            download(update);
        }
    }

    /** Downloads the update's APK. */
    public void download(Update update) {
        Activity activity = ActivityManager.get().topActivity();
        DownloadCallback callback = null;
        if (config.getDownloadNotifier() != null && activity != null
                && (config.getUpdateStrategy() == null || config.getUpdateStrategy().isShowDownloadDialog())) {
            config.getDownloadNotifier().setBuilder(this);
            config.getDownloadNotifier().setUpdate(update);
            callback = config.getDownloadNotifier().create(update, activity);
        }
        final DownloadCallback listener = callback;
        if (listener != null) {
            listener.onDownloadStart();
        }
        config.getExecutor().execute(() -> {
            Context context = ActivityManager.get().getApplicationContext();
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(new File(dir, "update"), "update_normal_" + update.getVersionName());
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
                long total = connection.getContentLength();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        if (listener != null) {
                            main.post(() -> listener.onDownloadProgress(done, total));
                        }
                    }
                }
                main.post(() -> {
                    if (listener != null) {
                        listener.onDownloadComplete(file);
                    }
                    downloaded(update, file);
                });
            } catch (Exception e) {
                if (listener != null) {
                    main.post(() -> listener.onDownloadError(e));
                }
            }
        });
    }

    private void downloaded(Update update, File file) {
        Activity activity = ActivityManager.get().topActivity();
        boolean autoInstall = config.getUpdateStrategy() != null && config.getUpdateStrategy().isAutoInstall();
        if (!autoInstall && activity != null && config.getInstallNotifier() != null) {
            config.getInstallNotifier().setBuilder(this);
            config.getInstallNotifier().setUpdate(update);
            config.getInstallNotifier().setFile(file);
            Dialog dialog = config.getInstallNotifier().create(activity);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            install(update, file);
        }
    }

    /** Hands the downloaded APK to the system installer. */
    public void install(Update update, File file) {
        Context context = ActivityManager.get().getApplicationContext();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // No installer could take the file.
        }
    }

    private static String request(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
