package com.alvolor.boilerplate.base;

import android.app.Application;

/**
 * The app's Application. Keeps the instance Android created for the static helpers.
 */
public class FbbApplication extends Application {
    /**
     * The global app's package name. The Malayalam app ships under another application id.
     */
    private static final String GLOBAL_VERSION_PACKAGE_NAME = "com.alvolor.sticker_maker_custom_own_images_for_whats_app";
    private static FbbApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static FbbApplication getInstance() {
        return instance;
    }

    public static boolean isGlobalVersion() {
        return GLOBAL_VERSION_PACKAGE_NAME.equals(instance.getPackageName());
    }
}
