/*
 * Checks that Robolectric builds the manifest's FbbApplication, that onCreate publishes it as the
 * static instance, and that its package name marks the global version.
 */
package com.alvolor.boilerplate.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Android (Robolectric here) creates FbbApplication from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class FbbApplicationTest {

    @Test
    public void startsFromTheManifestAsTheGlobalVersion() {
        // assertSame proves getInstance returns the very object Android created.
        assertSame(RuntimeEnvironment.getApplication(), FbbApplication.getInstance());
        assertEquals("com.alvolor.sticker_maker_custom_own_images_for_whats_app", FbbApplication.getInstance().getPackageName());
        assertTrue(FbbApplication.isGlobalVersion());
    }
}
