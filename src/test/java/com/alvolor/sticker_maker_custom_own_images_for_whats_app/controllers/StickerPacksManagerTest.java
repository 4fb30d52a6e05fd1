/*
 * Exercises StickerPacksManager over a real contents.json in Robolectric's files dir: loading
 * packs, coping with a broken or missing file, writing renamed names and publishers back,
 * rebuilding a pack's sticker list from its folder, and the stored button text. setUp nulls the
 * static singleton, gets a new manager, then writes a two-pack file that every test starts from.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas.StickerPack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerPacksManagerTest {
    private Context context;
    private StickerPacksManager manager;

    @Before
    public void setUp() throws Exception {
        StickerPacksManager.sharedInstance = null;
        context = RuntimeEnvironment.getApplication();
        manager = StickerPacksManager.getInstance(context);
        // Pack 1 holds one sticker, old.webp, and pack 2 none; array indexes 0 and 1 match
        // identifiers 1 and 2.
        Files.write(contentFile().toPath(), ("{\"sticker_packs\": ["
                + "{\"identifier\": 1, \"name\": \"Cats\", \"publisher\": \"Ann\", \"stickers\": [{\"image_file\": \"old.webp\"}]},"
                + "{\"identifier\": 2, \"name\": \"Dogs\", \"publisher\": \"Bob\", \"stickers\": []}]}").getBytes(StandardCharsets.UTF_8));
    }

    private File contentFile() {
        return new File(context.getFilesDir(), "contents.json");
    }

    /**
     * Reads the file from disk on each call, so asserts check what was written, not the manager's
     * objects.
     */
    private JSONObject storedPack(int index) throws Exception {
        String content = new String(Files.readAllBytes(contentFile().toPath()), StandardCharsets.UTF_8);
        return new JSONObject(content).getJSONArray("sticker_packs").getJSONObject(index);
    }

    @Test
    public void packsAreLoadedFromTheContentFile() {
        // getStickerPack looks up by identifier, not position: 2 gives Dogs at index 1, its folder
        // is filesDir/2, and an unknown 3 gives null.
        assertEquals(2, manager.getNumberOfStickerPacks());
        assertEquals("Dogs", manager.getStickerPack(2).getName());
        assertEquals(new File(context.getFilesDir(), "2"), manager.getStickerPack(2).getStickerPackFolder());
        assertNull(manager.getStickerPack(3));
    }

    @Test
    public void missingOrBrokenContentFileGivesNoPacks() throws Exception {
        // Broken JSON makes the load come back empty instead of throwing; a deleted file does the
        // same.
        Files.write(contentFile().toPath(), "{broken".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, manager.getNumberOfStickerPacks());
        contentFile().delete();
        assertEquals(0, manager.getStickerPackList().size());
    }

    @Test
    public void renamedPublisherAndNameAreWrittenToTheContentFile() throws Exception {
        // Each setter changes only the shared StickerPack; each update call copies its field into
        // that pack's entry in the file.
        StickerPack pack = manager.getStickerPack(2);
        pack.setPublisher("Carol");
        manager.updateContentsJsonFileWithNewPublisherNameOfStickerPack(pack);
        pack.setName("Puppies");
        manager.updateContentsJsonFileWithNewDisplayNameOfStickerPack(pack);

        assertEquals("Carol", storedPack(1).getString("publisher"));
        assertEquals("Puppies", storedPack(1).getString("name"));
        // Pack 1's entry is untouched, so only the entry with the matching identifier is replaced.
        assertEquals("Cats", storedPack(0).getString("name"));
        // A fresh manager rereads the file and so sees the new name.
        StickerPacksManager.sharedInstance = null;
        assertEquals("Puppies", StickerPacksManager.getInstance(context).getStickerPack(2).getName());
    }

    @Test
    public void rebuildListsTheFoldersWebpFilesNewestNameFirst() throws Exception {
        // Held from before the rebuild to show that the list a caller already has still has both
        // packs afterwards.
        List<StickerPack> heldByCaller = manager.getStickerPackList();
        StickerPack pack = manager.getStickerPack(1);
        File folder = pack.getStickerPackFolder();
        folder.mkdirs();
        // Only names ending in webp, in any case, are listed; d.png and the extension-less e are
        // left out.
        for (String name : new String[]{"a.webp", "c.WEBP", "b.webp", "d.png", "e"}) {
            new File(folder, name).createNewFile();
        }
        manager.updateContentsJsonFileBasedOnCurrentData(pack);

        // The expected order is c, b, a, descending by name, and the whole array is replaced with
        // entries holding only image_file.
        assertEquals("[{\"image_file\":\"c.WEBP\"},{\"image_file\":\"b.webp\"},{\"image_file\":\"a.webp\"}]",
                storedPack(0).getJSONArray("stickers").toString());
        assertEquals(2, manager.getNumberOfStickerPacks());
        assertEquals(2, heldByCaller.size());
    }

    @Test
    public void rebuildOfAnEmptyFolderLeavesTheContentFile() throws Exception {
        StickerPack pack = manager.getStickerPack(1);
        pack.getStickerPackFolder().mkdirs();
        // An empty folder gives no stickers, and the stored list with old.webp is kept rather than
        // emptied.
        manager.updateContentsJsonFileBasedOnCurrentData(pack);
        assertEquals("old.webp", storedPack(0).getJSONArray("stickers").getJSONObject(0).getString("image_file"));
    }

    @Test
    public void addToWhatsAppButtonTextHasADefaultAndCanBeSet() {
        // The default holds until a text is set, which is then read back through the same context.
        assertEquals("Add To WhatsApp", StickerPacksManager.getAddToWhatsAppButtonText(context));
        StickerPacksManager.setAddToWhatsAppButtonText(context, "Add");
        assertEquals("Add", StickerPacksManager.getAddToWhatsAppButtonText(context));
    }
}
