/*
 * Keeps one process-wide manager that stores the latest ERP update and a separately pinned one as
 * JSON text in shared preferences, and trims old files from the ERP updates directory.
 * setCurrentErpUpdate accepts an update only when its version beats the stored one and its maximum
 * time has not passed. It then writes the JSON and the version and caches the parsed object, which
 * getCurrentErpUpdate returns or rebuilds from the stored JSON. Directory trimming runs at most
 * once per half day, gated by a timestamp saved in preferences, and all storage uses the context
 * captured on the first getInstance call.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.controllers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alvolor.boilerplate.utils.FbbFileSystem;
import com.alvolor.boilerplate.utils.FbbLogger;
import com.alvolor.boilerplate.utils.FbbUtils;
import com.alvolor.sticker_maker_custom_own_images_for_whats_app.models.ErpUpdate;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpUpdatesManager implements FbbLogger {
    public static ErpUpdatesManager sharedInstance;
    public Context applicationContext;

    private ErpUpdatesManager(Context context) {

        // An Activity is swapped for its application context so the singleton does not hold the
        // activity. Any other Context is kept as given.
        if (context instanceof Activity) {
            applicationContext = ((Activity) context).getApplicationContext();
        } else {
            applicationContext = context;
        }
    }

    public static ErpUpdatesManager getInstance(Context context) {
        if (sharedInstance != null) {
            return sharedInstance;
        } else {
            // Created lazily with no locking; later calls ignore their context argument.
            sharedInstance = new ErpUpdatesManager(context);
            return sharedInstance;
        }
    }

    public boolean setCurrentErpUpdate(long latestVersion, ErpUpdate newErpUpdate, JSONObject erpUpdateJsonObject) {
        boolean currentErpUpdateSaved = false;
        // The stored version defaults to 1 when unset, so the first accepted update needs at least
        // version 2. For example, stored 5 with latestVersion 5 is ignored, while 6 goes on to the
        // time check.
        if (getCurrentErpUpdateVersion() >= latestVersion) {
            log("Ignoring Erp Update due to version " + "getCurrentErpUpdateVersion : " + getCurrentErpUpdateVersion()
                    + " | latestVersion : " + latestVersion);
        } else {

            long currentDeviceTime = System.currentTimeMillis();
            long maxDeviceTime = newErpUpdate.getMaxDateInUtcMilliseconds();
            log(" time diff : currentDeviceTime - " + currentDeviceTime + " , maxDeviceTime - " + maxDeviceTime);
            // An update is kept up to and including its maximum UTC millisecond; one millisecond
            // later it is rejected and nothing is stored.
            if (currentDeviceTime > maxDeviceTime) {
                log("Ignoring erp update since it's old");
            } else {
                // The JSON is written before the version, and the in-memory cache is replaced only
                // after both writes.
                FbbUtils.saveToSharedPreferences(applicationContext, Constants.LATEST_ERP_UPDATE_DATA_SHARED_PREFS_KEY, erpUpdateJsonObject.toString());
                setCurrentErpUpdateVersion(latestVersion);
                this.currentErpUpdate = newErpUpdate;
                currentErpUpdateSaved = true;
            }
        }

        return currentErpUpdateSaved;
    }


    ErpUpdate currentErpUpdate = null;

    public ErpUpdate getCurrentErpUpdate() {
        if (currentErpUpdate == null) {

            String currentErpUpdateString = FbbUtils.getStringFromSharedPreferences(applicationContext,Constants.LATEST_ERP_UPDATE_DATA_SHARED_PREFS_KEY,null);
            if (currentErpUpdateString!=null){
                try {
                    // A parse failure leaves the cache null, so each later call retries the stored
                    // text. Null is returned when nothing was stored.
                    currentErpUpdate = ErpUpdate.from(new JSONObject(currentErpUpdateString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        return currentErpUpdate;
    }
    public long getCurrentErpUpdateVersion() {
        return FbbUtils.getLongFromSharedPreferences(applicationContext,Constants.ERP_UPDATES_VERSION_SHARED_PREFS_KEY,1L);
    }

    public void setCurrentErpUpdateVersion(long latestVersionLong) {
        FbbUtils.saveToSharedPreferences(applicationContext,Constants.ERP_UPDATES_VERSION_SHARED_PREFS_KEY,latestVersionLong);
    }

    public void saveLatestVersionToSharedPrefs(long latestVersionLong) {
        // Writes the same key as setCurrentErpUpdateVersion, so either call moves the acceptance
        // threshold.
        FbbUtils.saveToSharedPreferences(applicationContext,Constants.ERP_UPDATES_VERSION_SHARED_PREFS_KEY,latestVersionLong);
    }



    private static class Constants {
        private static final String ERP_UPDATES_VERSION_SHARED_PREFS_KEY = "ERP_UPDATES_VERSION_SHARED_PREFS_KEY";
        private static final String LATEST_ERP_UPDATE_DATA_SHARED_PREFS_KEY = "LATEST_ERP_UPDATE_DATA_SHARED_PREFS_KEY";
        public static final String ERP_UPDATE_THUMBNAILS_DISK_CACHE_LAST_REMOVED_AT = "ERP_UPDATE_THUMBNAILS_DISK_CACHE_LAST_REMOVED_AT";
        /**
         * Half a day, 43,200,000 ms. This is both the minimum gap between trimming passes and the
         * age beyond which files are deleted.
         */
        public static final long ERP_UPDATE_THUMBNAILS_DISK_CACHE_CHECK_DURATION = DateUtils.DAY_IN_MILLIS / 2;
        private static final String LATEST_PINNED_ERP_UPDATE_DATA_SHARED_PREFS_KEY = "LATEST_PINNED_ERP_UPDATE_DATA_SHARED_PREFS_KEY";
    }

    public boolean isDiskCacheTrimmingCheckedAlready() {
        long diskCacheLastTrimmedAtMilliseconds = FbbUtils.getLongFromSharedPreferences(applicationContext, Constants.ERP_UPDATE_THUMBNAILS_DISK_CACHE_LAST_REMOVED_AT, 0L);
        // 0 is the default when no trim has been recorded, so it counts as never trimmed.
        boolean diskCacheLastTrimmedAtSet = diskCacheLastTrimmedAtMilliseconds != 0;
        boolean diskCacheLastTrimmedWithinCheckDuration = false;
        if (diskCacheLastTrimmedAtSet) {
            // Example: a trim recorded 11 hours ago gives true (within 12 hours), while one
            // recorded 13 hours ago gives false and allows a new pass.
            diskCacheLastTrimmedWithinCheckDuration = (new Date().getTime() - diskCacheLastTrimmedAtMilliseconds) <= Constants.ERP_UPDATE_THUMBNAILS_DISK_CACHE_CHECK_DURATION;
        }
        return diskCacheLastTrimmedAtSet && diskCacheLastTrimmedWithinCheckDuration;
    }

    public void removePreviousDaysImagesFromDiskCacheIfRequired() {
        try {
            if (isDiskCacheTrimmingCheckedAlready()) {
                log("isDiskCacheTrimmingCheckedAlready: Checked already true");
            } else {
                long currentTime = new Date().getTime();
                long checkDurationAgoInMillis = currentTime - Constants.ERP_UPDATE_THUMBNAILS_DISK_CACHE_CHECK_DURATION;
                File erpUpdatesDirectory = FbbFileSystem.getErpUpdatesDirectory();
                // listFiles returns null when the directory is missing or unreadable. That skips
                // deletion, but the timestamp below is still recorded.
                File[] list = erpUpdatesDirectory.listFiles();
                // A directory holding 10 entries or fewer is left alone. Above that, every entry
                // older than the check duration is deleted, which can bring the count below 10.
                if ((list != null) && (list.length > 10)) {
                    //If the directory contains more than 10 files , i will delete the old ones
                    for (File f : list) {
                        if (f.lastModified() < checkDurationAgoInMillis) {
                            log("This file should be deleted : " + f.getName() + " : " + f.lastModified());
                            f.delete();
                        }
                    }
                }

                // Recorded even when nothing was deleted, so the next pass waits another half day.
                // An exception thrown before this line skips the write, so the pass is retried on
                // the next call.
                FbbUtils.saveToSharedPreferences(applicationContext, Constants.ERP_UPDATE_THUMBNAILS_DISK_CACHE_LAST_REMOVED_AT, new Date().getTime());
            }
        } catch (Exception e) {
        }

    }




    public long getCurrentVersion() {
        // Reads the same key as getCurrentErpUpdateVersion but defaults to 1000000, so the two
        // differ only before any version is saved.
        return FbbUtils.getLongFromSharedPreferences(applicationContext,Constants.ERP_UPDATES_VERSION_SHARED_PREFS_KEY,1000000L);
    }

    public void removeCurrentPinnedErpUpdate() {
        FbbUtils.removeFromSharedPreferences(applicationContext,Constants.LATEST_PINNED_ERP_UPDATE_DATA_SHARED_PREFS_KEY);
    }

    public ErpUpdate getCurrentPinnedErpUpdate(){
        // Read and parsed on every call without caching. Returns null when the value is unset,
        // empty or unparseable.
        String currentPinnedErpUpdateString = FbbUtils.getStringFromSharedPreferences(applicationContext,Constants.LATEST_PINNED_ERP_UPDATE_DATA_SHARED_PREFS_KEY,null);
        ErpUpdate currentPinnedErpUpdate = null;
        if (!TextUtils.isEmpty(currentPinnedErpUpdateString)){
            try {
                currentPinnedErpUpdate = ErpUpdate.from(new JSONObject(currentPinnedErpUpdateString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentPinnedErpUpdate;
    }

    public boolean setCurrentPinnedErpUpdate(ErpUpdate newPinnedErpUpdate, JSONObject erpUpdateJsonObject) {

        // Stores the JSON with no version or time check, replacing any earlier pinned update; the
        // result is true on every call.
        FbbUtils.saveToSharedPreferences(applicationContext, Constants.LATEST_PINNED_ERP_UPDATE_DATA_SHARED_PREFS_KEY, erpUpdateJsonObject.toString());

        return true;

    }

    @Override
    public void log(String s) {
        FbbUtils.log(getClass().getSimpleName(),s);
    }

    @Override
    public void logError(String s) {
        FbbUtils.logError(getClass().getSimpleName(),s);
    }

    @Override
    public void logWarning(String s) {
        FbbUtils.logWarning(getClass().getSimpleName(),s);
    }
}
