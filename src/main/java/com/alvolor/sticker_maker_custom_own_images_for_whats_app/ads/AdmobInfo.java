/*
 * Supplies AdMob identifiers. It prefers values from a custom JSON object kept in shared
 * preferences, and otherwise picks the built-in global or Malayalam set by
 * FbbApplication.isGlobalVersion(). The JSON is parsed into the static customAdmobInfoToUse only
 * inside getAppId. So the banner, interstitial and test-device getters see custom values only
 * after getAppId has loaded them in this process, and return the built-in ones before that.
 * Fallback works per key: any lookup that throws is caught, and the built-in value for that same
 * slot is returned.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.alvolor.boilerplate.base.FbbApplication;
import com.alvolor.boilerplate.utils.FbbUtils;
import com.google.android.gms.ads.AdSize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admob info, optionally overridden by a custom set stored in shared preferences.
 */

public class AdmobInfo {
    /**
     * Shared-preferences key holding the custom set as JSON text, from which the fields APP_ID,
     * BANNER_IN_MAIN_ACTIVITY, FIRST_INTERSITIAL_BETWEEN_PAGES and TEST_DEVICE_ID are read.
     */
    public static final String CUSTOM_ADMOB_INFO_TO_USE = "CUSTOM_ADMOB_INFO_TO_USE";
    /**
     * Process-wide cache of the parsed custom set. It stays null until getAppId finds non-empty
     * text under the key, and nothing here clears it.
     */
    public static JSONObject customAdmobInfoToUse = null;

    /**
     * Persists only the JSON text and does not replace an already loaded cache, so a process picks
     * up the new set only if its cache is still null when getAppId runs. The argument must be
     * non-null, since toString() is called on it.
     */
    public static void setCustomAdmobInfoToUse(Context applicationContext, JSONObject customAdmobInfoToUse){
        FbbUtils.saveToSharedPreferences(applicationContext, CUSTOM_ADMOB_INFO_TO_USE,
                customAdmobInfoToUse.toString());
    }

    public static String getAppId(Context applicationContext) {
        // Lazy load: preferences are read on each call until a parse succeeds, after which the
        // cached object is reused.
        if (customAdmobInfoToUse==null){
            try {
                String customAdmobInfoJsonString = FbbUtils.getStringFromSharedPreferences(applicationContext, CUSTOM_ADMOB_INFO_TO_USE,null);
                // TextUtils.isEmpty treats both the null default and an empty string as no custom
                // set, so no parse is attempted.
                if (!TextUtils.isEmpty(customAdmobInfoJsonString)){
                    customAdmobInfoToUse = new JSONObject(customAdmobInfoJsonString);
                }
            } catch (Exception e) {
                // Malformed JSON leaves the cache null, so the next call reads and parses again
                // before falling back to the built-in id.
                e.printStackTrace();
            }
        }
        if (customAdmobInfoToUse!=null){
            try {
                // getString throws JSONException when APP_ID is absent or null. The catch then
                // lets control reach the built-in choice below.
                return customAdmobInfoToUse.getString("APP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return FbbApplication.isGlobalVersion() ? AdmobInfo.getAppId_GlobalStickerMaker()
                : AdmobInfo.getAppId_MalayalamStickerMaker();
    }

    public static String getPublisherId() {
        // There is no custom override here: the publisher id always comes from the built-in set
        // for the current version.
        return FbbApplication.isGlobalVersion() ? AdmobInfo.getPublisherId_GlobalStickerMaker()
                : AdmobInfo.getPublisherId_MalayalamStickerMaker();
    }

    public static String getBannerInMainActivityBottom() {
        // Does not read preferences itself; it relies on getAppId having filled the cache earlier.
        if (customAdmobInfoToUse!=null){
            try {
                return customAdmobInfoToUse.getString("BANNER_IN_MAIN_ACTIVITY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return FbbApplication.isGlobalVersion() ? AdmobInfo.getBannerInMainActivityBottom_GlobalStickerMaker()
                : AdmobInfo.getBannerInMainActivityBottom_MalayalamStickerMaker();
    }

    public static String getFirstIntersitialBetweenPages() {
        if (customAdmobInfoToUse!=null){
            try {
                return customAdmobInfoToUse.getString("FIRST_INTERSITIAL_BETWEEN_PAGES");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return FbbApplication.isGlobalVersion() ? AdmobInfo.getFirstIntersitialBetweenPages_GlobalStickerMaker()
                : AdmobInfo.getFirstIntersitialBetweenPages_MalayalamStickerMaker();
    }
    public static String getTestDeviceId() {
        if (customAdmobInfoToUse!=null){
            try {
                return customAdmobInfoToUse.getString("TEST_DEVICE_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FbbApplication.isGlobalVersion() ? AdmobInfo.getTestDeviceId_GlobalStickerMaker()
                : AdmobInfo.getTestDeviceId_MalayalamStickerMaker();
    }

    /* Used In global app */
    private static final String GLOBAL_STICKER_MAKER_FOR_WA_APP_ID = "YOUR_GLOBAL_ADMOB_APP_ID";
    private static final String GLOBAL_STICKER_MAKER_FOR_WA_PUBLISHER_ID = "YOUR_GLOBAL_ADMOB_PUBLISHER_ID";
    private static final String GLOBAL_STICKER_MAKER_FOR_WA_BANNER_IN_MAIN_ACTIVITY = "YOUR_GLOBAL_ADMOB_BANNER_AD_UNIT_ID";
    private static final String GLOBAL_STICKER_MAKER_FOR_WA_FIRST_INTERSITIAL_BETWEEN_PAGES = "YOUR_GLOBAL_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static final String GLOBAL_STICKER_MAKER_FOR_WA_TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

    public static String getAppId_GlobalStickerMaker() {
        return GLOBAL_STICKER_MAKER_FOR_WA_APP_ID;
    }

    public static String getPublisherId_GlobalStickerMaker() {
        return GLOBAL_STICKER_MAKER_FOR_WA_PUBLISHER_ID;
    }

    public static String getBannerInMainActivityBottom_GlobalStickerMaker() {
        return GLOBAL_STICKER_MAKER_FOR_WA_BANNER_IN_MAIN_ACTIVITY;
    }

    public static String getFirstIntersitialBetweenPages_GlobalStickerMaker() {
        return GLOBAL_STICKER_MAKER_FOR_WA_FIRST_INTERSITIAL_BETWEEN_PAGES;
    }
    public static String getTestDeviceId_GlobalStickerMaker() {
        return GLOBAL_STICKER_MAKER_FOR_WA_TEST_DEVICE_ID;
    }

    /* Used In malayalam app */
    private static final String MALAYALAM_STICKER_MAKER_FOR_WA_APP_ID = "YOUR_MALAYALAM_ADMOB_APP_ID";
    private static final String MALAYALAM_STICKER_MAKER_FOR_WA_PUBLISHER_ID = "YOUR_MALAYALAM_ADMOB_PUBLISHER_ID";
    private static final String MALAYALAM_STICKER_MAKER_FOR_WA_BANNER_IN_MAIN_ACTIVITY = "YOUR_MALAYALAM_ADMOB_BANNER_AD_UNIT_ID";
    private static final String MALAYALAM_STICKER_MAKER_FOR_WA_FIRST_INTERSITIAL_BETWEEN_PAGES = "YOUR_MALAYALAM_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private static final String MALAYALAM_STICKER_MAKER_FOR_WA_TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

    public static String getAppId_MalayalamStickerMaker() {
        return MALAYALAM_STICKER_MAKER_FOR_WA_APP_ID;
    }

    public static String getPublisherId_MalayalamStickerMaker() {
        return MALAYALAM_STICKER_MAKER_FOR_WA_PUBLISHER_ID;
    }

    public static String getBannerInMainActivityBottom_MalayalamStickerMaker() {
        return MALAYALAM_STICKER_MAKER_FOR_WA_BANNER_IN_MAIN_ACTIVITY;
    }

    public static String getFirstIntersitialBetweenPages_MalayalamStickerMaker() {
        return MALAYALAM_STICKER_MAKER_FOR_WA_FIRST_INTERSITIAL_BETWEEN_PAGES;
    }
    public static String getTestDeviceId_MalayalamStickerMaker() {
        return MALAYALAM_STICKER_MAKER_FOR_WA_TEST_DEVICE_ID;
    }

    // Other Reusable Methods
    public static AdSize getDefaultAdUnitSize_Large() {
        // Builds a new 300 by 250 AdSize (width, height in density-independent pixels) on every
        // call.
        return new AdSize(300, 250);
    }
}
