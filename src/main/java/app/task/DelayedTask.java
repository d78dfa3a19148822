package app.task;

/**
 * The shared runnable that SettingsUpgradeInitializer (INSTANCE: the settings-file migration it
 * posts to the main thread) and BannerView1 (RUNNABLE, posted from its constructor) hand to the
 * main thread. This tree keeps its settings only in the current format (AppSettings,
 * UserAuthStore, UserInfoStore), so there is no older file to migrate and the run does nothing.
 */
public final class DelayedTask implements Runnable {

    public static final DelayedTask INSTANCE = new DelayedTask();
    public static final DelayedTask RUNNABLE = INSTANCE;

    @Override
    public void run() {
    }
}
