/*
 * Checks how AdmobInfo picks ad identifiers: built-in ones chosen by the application's package
 * name, or a custom JSON set saved to shared preferences. The tests pin down that a saved set
 * takes effect once getAppId has read it, that each key missing from it falls back to its built-in
 * value on its own, and that text which does not parse is dropped.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alvolor.boilerplate.base.FbbApplication;
import com.alvolor.boilerplate.utils.FbbUtils;
import com.google.android.gms.ads.AdSize;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdmobInfoTest {
    /**
     * The Malayalam build: the same app under another application id.
     */
    public static class MalayalamApplication extends FbbApplication {
        /**
         * Only the package name differs, so isGlobalVersion is false and AdmobInfo turns to its
         * Malayalam identifiers.
         */
        @Override
        public String getPackageName() {
            return "com.alvolor.malayalam_sticker_maker";
        }
    }

    private Context context;

    @Before
    public void setUp() {
        // Static state left by an earlier test would otherwise change which identifiers this test
        // sees.
        AdmobInfo.customAdmobInfoToUse = null;
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void builtInIdsAreTheGlobalAppsWithNoCustomSet() {
        assertEquals("YOUR_GLOBAL_ADMOB_APP_ID", AdmobInfo.getAppId(context));
        assertEquals("YOUR_GLOBAL_ADMOB_PUBLISHER_ID", AdmobInfo.getPublisherId());
        assertEquals("YOUR_GLOBAL_ADMOB_BANNER_AD_UNIT_ID", AdmobInfo.getBannerInMainActivityBottom());
        assertEquals("YOUR_GLOBAL_ADMOB_INTERSTITIAL_AD_UNIT_ID", AdmobInfo.getFirstIntersitialBetweenPages());
        assertEquals("YOUR_TEST_DEVICE_ID", AdmobInfo.getTestDeviceId());
    }

    /**
     * Config swaps in MalayalamApplication, so both the Robolectric application and
     * FbbApplication.getInstance report the other package.
     */
    @Test
    @Config(application = MalayalamApplication.class)
    public void builtInIdsAreTheMalayalamAppsUnderAnotherPackage() {
        assertEquals("YOUR_MALAYALAM_ADMOB_APP_ID", AdmobInfo.getAppId(context));
        assertEquals("YOUR_MALAYALAM_ADMOB_PUBLISHER_ID", AdmobInfo.getPublisherId());
        assertEquals("YOUR_MALAYALAM_ADMOB_BANNER_AD_UNIT_ID", AdmobInfo.getBannerInMainActivityBottom());
        assertEquals("YOUR_MALAYALAM_ADMOB_INTERSTITIAL_AD_UNIT_ID", AdmobInfo.getFirstIntersitialBetweenPages());
    }

    @Test
    public void customSetIsFollowedOnceGetAppIdLoadedItButNeverForThePublisherId() throws Exception {
        AdmobInfo.setCustomAdmobInfoToUse(context, new JSONObject()
                .put("APP_ID", "custom-app").put("BANNER_IN_MAIN_ACTIVITY", "custom-banner")
                .put("FIRST_INTERSITIAL_BETWEEN_PAGES", "custom-interstitial").put("TEST_DEVICE_ID", "custom-device"));
        // Right after saving, the banner is still built-in: the set takes effect only after
        // getAppId reads it.
        assertEquals("YOUR_GLOBAL_ADMOB_BANNER_AD_UNIT_ID", AdmobInfo.getBannerInMainActivityBottom());

        assertEquals("custom-app", AdmobInfo.getAppId(context));
        assertEquals("custom-banner", AdmobInfo.getBannerInMainActivityBottom());
        assertEquals("custom-interstitial", AdmobInfo.getFirstIntersitialBetweenPages());
        assertEquals("custom-device", AdmobInfo.getTestDeviceId());
        // The set has no publisher key, and getPublisherId stays built-in even after the set was
        // loaded.
        assertEquals("YOUR_GLOBAL_ADMOB_PUBLISHER_ID", AdmobInfo.getPublisherId());
    }

    @Test
    public void partialOrUnparsableCustomSetFallsBackOnBuiltInIds() throws Exception {
        // With only a banner key, the app id and test device id fall back to global values while
        // the banner comes from the set.
        AdmobInfo.setCustomAdmobInfoToUse(context, new JSONObject().put("BANNER_IN_MAIN_ACTIVITY", "custom-banner"));
        assertEquals("YOUR_GLOBAL_ADMOB_APP_ID", AdmobInfo.getAppId(context));
        assertEquals("custom-banner", AdmobInfo.getBannerInMainActivityBottom());
        assertEquals("YOUR_TEST_DEVICE_ID", AdmobInfo.getTestDeviceId());

        // Clearing memory and writing broken text under the preference key makes getAppId parse it
        // from storage.
        AdmobInfo.customAdmobInfoToUse = null;
        FbbUtils.saveToSharedPreferences(context, AdmobInfo.CUSTOM_ADMOB_INFO_TO_USE, "{not json");
        assertEquals("YOUR_GLOBAL_ADMOB_APP_ID", AdmobInfo.getAppId(context));
        // After the failed parse nothing is kept in memory, so built-in ids apply.
        assertNull(AdmobInfo.customAdmobInfoToUse);
    }

    @Test
    public void defaultLargeAdUnitSizeIs300By250() {
        // 300 by 250 dp is the medium rectangle size.
        AdSize adSize = AdmobInfo.getDefaultAdUnitSize_Large();
        assertEquals(300, adSize.getWidth());
        assertEquals(250, adSize.getHeight());
    }
}
