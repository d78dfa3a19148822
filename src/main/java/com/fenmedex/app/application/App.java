package com.fenmedex.app.application;

import android.app.Application;
import android.content.Context;

/**
 * The Application. It keeps itself in {@code instance} and {@code context} for the code that reads
 * strings and preferences outside any activity. The initializers of com.fenmedex.app.initializer
 * run through androidx.startup: the manifest's InitializationProvider runs the ones it names at
 * process start, and SplashActivity runs DelayInitializer through AppInitializer once the user
 * agreement is accepted.
 */
public class App extends Application {

    public static App instance;

    public static Context context;

    /**
     * Set before the content providers (InitializationProvider) are created, so the initializers
     * and the code they load can already read App.instance.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
    }
}
