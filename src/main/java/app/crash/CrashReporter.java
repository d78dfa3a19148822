/*
 * Wires up crash reporting when constructed: it resolves the application context and shared
 * settings, then builds one CrashCollector. The Java dumper callback, the native crash handler and
 * the crash monitor all share that collector and the CrashDataStore. The native handler and the
 * monitor are process-wide singletons kept in static fields, so a later reporter reuses the
 * existing ones and its own config is not applied to them. getInstance returns the static instance
 * field, which stays null until something assigns it.
 */
package app.crash;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import settings.ReportSettings;
import storage.CrashDataStore;
import monitor.CrashMonitor;
import wire.Bootstrap;
import wire.ContextUtils;
import wire.CrashConfig;
import wire.ProcessInfo;

public final class CrashReporter {

    public static boolean enabled = true;
    public static CrashReporter instance;
    public final Context context;
    public final CrashCollector collector;
    public final Callback dumper;
    public final NativeCrashHandler nativeHandler;
    public final CrashMonitor monitor;
    public int flags;
    public ReportSettings settings;
    public CrashConfig listener;

    public static int version;

    public CrashReporter(Context context1, CrashConfig config) {
        // Starts with the low five bits set: 31 & 0x10 is 16, so hasFlag reports true until flags
        // is changed.
        flags = 31;
        version = 1004;
        context = ContextUtils.getAppContext(context1);
        settings = ReportSettings.getInstance();
        listener = config;

        ProcessInfo info = ProcessInfo.getInstance();
        Bootstrap.init();

        collector = new CrashCollector(context, info, settings);

        CrashDataStore crashDb = CrashDataStore.getInstance(context);
        dumper = new Callback(
                context,
                collector,
                settings,
                crashDb
        );
        NativeCrashHandler handler;
        // Creation runs under the class lock, so concurrent constructors end up with one native
        // handler.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.k == null) {
                NativeCrashHandler.k = new NativeCrashHandler(
                        context,
                        crashDb,
                        collector,
                        config
                );
            }
            handler = NativeCrashHandler.k;
        }
        nativeHandler = handler;
        crashDb.nativeHandler = nativeHandler;
        if (CrashMonitor.instance == null) {
            CrashMonitor.instance = new CrashMonitor(
                    context,
                    crashDb,
                    config,
                    collector
            );
        }
        monitor = CrashMonitor.instance;
    }

    public static synchronized CrashReporter getInstance() { return instance; }

    public final boolean hasFlag() { return (flags & 0x10) > 0; }

}
