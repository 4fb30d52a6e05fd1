/*
 * Exercises ErpUpdatesManager against Robolectric's real cache files and shared preferences. It
 * covers accepting a newer, unexpired update and reading it back in a new manager, the stored
 * version's defaults, the pinned update, the twelve-hour trimming of cached thumbnails, and
 * logging. setUp nulls the static singleton, so each test gets a manager built from current
 * storage.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateUtils;
import android.util.Log;

import com.alvolor.boilerplate.utils.FbbFileSystem;
import com.alvolor.sticker_maker_custom_own_images_for_whats_app.models.ErpUpdate;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErpUpdatesManagerTest {
    /**
     * 3,600,000 ms; expiry dates and thumbnail ages below are whole multiples of it.
     */
    private static final long HOUR = DateUtils.HOUR_IN_MILLIS;
    private ErpUpdatesManager manager;

    @Before
    public void setUp() {
        ErpUpdatesManager.sharedInstance = null;
        manager = ErpUpdatesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static JSONObject erpUpdateJson(long maxDate) throws Exception {
        return new JSONObject().put("max_date_in_utc_milliseconds", maxDate);
    }

    /**
     * Builds the model and its JSON from the same value, as setCurrentErpUpdate takes both along
     * with the version number.
     */
    private boolean offer(long version, long maxDate) throws Exception {
        JSONObject json = erpUpdateJson(maxDate);
        return manager.setCurrentErpUpdate(version, ErpUpdate.from(json), json);
    }

    @Test
    public void newerUnexpiredUpdateIsKeptAndReadBackByANewManager() throws Exception {
        // One hour ahead keeps it unexpired, and version 2 beats the starting stored version of 1.
        long maxDate = System.currentTimeMillis() + HOUR;
        assertTrue(offer(2, maxDate));

        assertEquals(maxDate, manager.getCurrentErpUpdate().getMaxDateInUtcMilliseconds());
        // A new manager must read the update back from storage, not from the old instance.
        ErpUpdatesManager.sharedInstance = null;
        manager = ErpUpdatesManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(maxDate, manager.getCurrentErpUpdate().getMaxDateInUtcMilliseconds());
        assertEquals(2, manager.getCurrentErpUpdateVersion());
    }

    @Test
    public void sameVersionOrPassedMaxDateIsIgnored() throws Exception {
        // Version 1 equals the stored starting version and is refused even with a future date;
        // version 2 dated an hour past is refused as expired, and neither changes the stored
        // version.
        assertFalse(offer(1, System.currentTimeMillis() + HOUR));
        assertFalse(offer(2, System.currentTimeMillis() - HOUR));
        assertNull(manager.getCurrentErpUpdate());
        assertEquals(1, manager.getCurrentErpUpdateVersion());
    }

    @Test
    public void storedVersionHasItsDefaultsAndOneKey() {
        // The two getters start from different defaults, 1 and 1000000, yet setting 7 shows in
        // getCurrentVersion and saving 9 shows in getCurrentErpUpdateVersion.
        assertEquals(1, manager.getCurrentErpUpdateVersion());
        assertEquals(1000000, manager.getCurrentVersion());
        manager.setCurrentErpUpdateVersion(7);
        assertEquals(7, manager.getCurrentVersion());
        manager.saveLatestVersionToSharedPrefs(9);
        assertEquals(9, manager.getCurrentErpUpdateVersion());
    }

    @Test
    public void pinnedUpdateIsStoredAndRemoved() throws Exception {
        // A max date of 42 ms after the epoch is long past, yet the pinned update is accepted and
        // read back.
        JSONObject json = erpUpdateJson(42);
        assertTrue(manager.setCurrentPinnedErpUpdate(ErpUpdate.from(json), json));
        assertEquals(42, manager.getCurrentPinnedErpUpdate().getMaxDateInUtcMilliseconds());
        manager.removeCurrentPinnedErpUpdate();
        assertNull(manager.getCurrentPinnedErpUpdate());
    }

    private static File[] thumbnails(int count, int old) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = new File(FbbFileSystem.getErpUpdatesDirectory(), "thumbnail" + i + ".png");
            files[i].createNewFile();
            // The first old files are dated 13 hours back and the rest 1 hour, e.g. thumbnails(11,
            // 3) makes files 0 to 2 old and 3 to 10 recent; names repeat, so a second call
            // recreates the same files.
            files[i].setLastModified(System.currentTimeMillis() - (i < old ? 13 : 1) * HOUR);
        }
        return files;
    }

    @Test
    public void trimDeletesOldThumbnailsOfMoreThanTenOnceIn12Hours() throws Exception {
        File[] files = thumbnails(11, 3);
        assertFalse(manager.isDiskCacheTrimmingCheckedAlready());
        // Eleven files are more than ten, so the three older than 12 hours go, the eight recent
        // ones stay, and the check is recorded.
        manager.removePreviousDaysImagesFromDiskCacheIfRequired();
        assertFalse(files[0].exists() || files[2].exists());
        assertTrue(files[3].exists() && files[10].exists());
        assertTrue(manager.isDiskCacheTrimmingCheckedAlready());

        thumbnails(11, 3);
        // The old files are back, but a second trim within 12 hours is skipped, so file 0
        // survives.
        manager.removePreviousDaysImagesFromDiskCacheIfRequired();
        assertTrue(files[0].exists());
    }

    @Test
    public void trimKeepsTenThumbnailsOrFewer() throws Exception {
        // Ten files, all 13 hours old, are too few to trigger deletion, so each one remains.
        File[] files = thumbnails(10, 10);
        manager.removePreviousDaysImagesFromDiskCacheIfRequired();
        assertTrue(files[0].exists() && files[9].exists());
    }

    @Test
    public void logsGoToAndroidLogUnderTheClassName() {
        manager.log("l");
        manager.logError("e");
        manager.logWarning("w");
        // ShadowLog keeps Log calls under the class's simple name in call order: debug, error,
        // warning.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErpUpdatesManager");
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("e", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals(Log.WARN, logs.get(2).type);
    }
}
