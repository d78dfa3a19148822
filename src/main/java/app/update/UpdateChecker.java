/*
 * Points the update library's shared configuration at a version URL and this package's dialogs,
 * parser and download notifier, then starts checks through it. Both constructors set the URL and
 * call configure at once, so creating a checker overwrites whatever the shared config held.
 * checkUpdate builds a run from the shared config, so it uses whichever checker configured it
 * last.
 */
package app.update;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateChecker {
    public static final Logger log = LoggerFactory.getLogger(UpdateChecker.class);
    public final String url;

    public UpdateChecker() {
        // The no-argument form always uses the fixed test endpoint.
        url = "https://test.example/test/version";
        configure();
    }

    public UpdateChecker(Context context) {
        url = String.format("https://update.example/app/%s/version.json", context.getPackageName());
        configure();
    }

    /**
     * Overwrites the handlers of the shared UpdateConfig, so the most recently configured
     * checker's url applies to all.
     */
    public final void configure() {
        UpdateConfig config = UpdateConfig.getConfig();
        String url = this.url;
        // Fails with NullPointerException if the library returns no shared config.
        Objects.requireNonNull(config);
        CheckEntity source = new CheckEntity();
        source.setUrl(url);
        config.setCheckEntity(source);
        config.setUpdateParser(new UpdateInfoParser());
        config.setCheckNotifier(new NeedUpdateDialog());
        config.setDownloadNotifier(new ConfirmRequest());
        config.setInstallNotifier(new AskToInstallDialog());
    }

    public final void checkUpdate() {
        UpdateConfig config = UpdateConfig.getConfig();
        // The check runs on the shared config, not on this instance's URL directly; the log then
        // records this checker's URL.
        UpdateBuilder.create(config).check();
        log.info("检查更新: {}", this.url);
    }
}
