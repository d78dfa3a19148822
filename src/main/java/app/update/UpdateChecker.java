package app.update;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding.r0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateChecker {
    public static final Logger log = LoggerFactory.getLogger(UpdateChecker.class);
    public final String url;

    /**
     * Both constructors set url first because configure() reads it.
     */
    public UpdateChecker() {
        url = "https://test.example/test/version";
        configure();
    }

    public UpdateChecker(Context context) {
        url = String.format("https://update.example/app/%s/version.json", context.getPackageName());
        configure();
    }

    /**
     * Overwrites the handlers of the shared r0.q instance, so the most recently configured
     * checker's url applies to all.
     */
    public final void configure() {
        if (r0.q == null) {
            r0.q = new r0();
        }
        r0 config = r0.q;
        String url = this.url;
        Objects.requireNonNull(config);
        r.c_2 source = new r.c_2(15);
        source.c = url;
        config.c = source;
        config.m = new UpdateInfoParser();
        config.e = new NeedUpdateDialog();
        config.l = new ConfirmRequest();
        config.f = new AskToInstallDialog();
    }

    public final void checkUpdate() {
        if (r0.q == null) {
            r0.q = new r0();
        }
        r0 config = r0.q;
        te.a_2 request = new te.a_2(config);
        Objects.requireNonNull(vb.d_2.j());
        androidx.appcompat.widget.g_2 dispatcher = new androidx.appcompat.widget.g_2(18, null);
        dispatcher.b = request;
        dispatcher.c = request.m;
        dispatcher.j();
        ue.e task;
        try {
            // The task class is created through its no-arg constructor; failure is rethrown naming
            // that class.
            task = (ue.e) request.b().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", request.b().getCanonicalName()), e);
        }
        task.b = request;
        task.a = dispatcher;
        r0 requestConfig = request.l;
        // Created on first use with two threads, then reused by later checks.
        if (((ExecutorService) requestConfig.p) == null) {
            requestConfig.p = Executors.newFixedThreadPool(2);
        }
        ((ExecutorService) requestConfig.p).execute(task);
        // Logged after the task is queued, not after it finishes.
        log.info("检查更新: {}", this.url);
    }
}
