/*
 * Keeps one process-wide manager that caches the sticker packs from StickerPackLoader and rewrites
 * a pack's entry in its JSON content file through StickerContentProvider. Every lookup goes
 * through getStickerPackList, which reloads whenever the cache is null or empty. Each update
 * method reads the pack's JSON object, changes one part (publisher, name, or the stickers array
 * rebuilt from the pack folder) and writes it back. Only the stickers rebuild drops and reloads
 * the cached list afterwards. The add-to-WhatsApp button text is a separate shared-preferences
 * value with a built-in default.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.controllers;

import android.app.Activity;
import android.content.Context;

import com.alvolor.boilerplate.utils.FbbUtils;
import com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas.StickerContentProvider;
import com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas.StickerPack;
import com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas.StickerPackLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerPacksManager {
    public static final String ADD_TO_WHATSAPP_STICKER_MESSAGE = "ADD_TO_WHATSAPP_STICKER_MESSAGE";
    public static StickerPacksManager sharedInstance;
    public Context applicationContext;
    /**
     * Cached pack list. Reloading replaces it with a new list rather than mutating it.
     */
    ArrayList<StickerPack> stickerPacks;

    public Context getApplicationContext() {
        return applicationContext;
    }

    private StickerPacksManager(Context context) {

        if (context instanceof Activity) {
            applicationContext = ((Activity) context).getApplicationContext();
        } else {
            applicationContext = context;
        }
    }

    public static StickerPacksManager getInstance(Context context) {
        if (sharedInstance != null) {
            return sharedInstance;
        } else {
            sharedInstance = new StickerPacksManager(context);
            return sharedInstance;
        }
    }

    public int getNumberOfStickerPacks() {
        return getStickerPackList().size();
    }

    public ArrayList<StickerPack> getStickerPackList() {
        // An empty list counts as not loaded, so when no packs exist every call fetches again.
        if (stickerPacks == null || stickerPacks.size() == 0) {
            stickerPacks = StickerPackLoader.fetchStickerPacks(applicationContext);
        }
        return stickerPacks;
    }

    /**
     * Linear search by id that returns the first match, or null when no pack has that id.
     */
    public StickerPack getStickerPack(int identifier){
        StickerPack selectedPack = null;
        ArrayList<StickerPack> stickerPacks = getStickerPackList();
        for (StickerPack sp: stickerPacks
             ) {
            if (sp.getId()==identifier){
                selectedPack = sp;
                break;
            }
        }
        return selectedPack;
    }

    public void updateContentsJsonFileWithNewPublisherNameOfStickerPack(StickerPack selectedStickerPack) throws JSONException {

        // The name and publisher updates both pass true as the last write argument, while the
        // stickers rebuild passes false. The result is only logged, and the cached list is not
        // refreshed.
        JSONObject reloadJsonObject = StickerContentProvider.getSharedInstance().getStickerPackJsonObjectFromContentFile(getApplicationContext(), selectedStickerPack.getId());
        reloadJsonObject.put("publisher", selectedStickerPack.getPublisher());

        boolean updated = StickerContentProvider.getSharedInstance().updateStickerPackJsonObjectToContentFile(getApplicationContext(), selectedStickerPack.getId(), reloadJsonObject, true);
        log("updateContentsJsonFileBasedOnCurrentData : " + updated);

    }

    public void updateContentsJsonFileWithNewDisplayNameOfStickerPack(StickerPack selectedStickerPack) throws JSONException {

        JSONObject reloadJsonObject = StickerContentProvider.getSharedInstance().getStickerPackJsonObjectFromContentFile(getApplicationContext(), selectedStickerPack.getId());
        reloadJsonObject.put("name", selectedStickerPack.getName());

        boolean updated = StickerContentProvider.getSharedInstance().updateStickerPackJsonObjectToContentFile(getApplicationContext(), selectedStickerPack.getId(), reloadJsonObject, true);
        log("updateContentsJsonFileBasedOnCurrentData : " + updated);
    }



    public void updateContentsJsonFileBasedOnCurrentData(StickerPack selectedStickerPack) throws JSONException {
        JSONObject reloadJsonObject = StickerContentProvider.getSharedInstance().getStickerPackJsonObjectFromContentFile(getApplicationContext(), selectedStickerPack.getId());

        File packFolder = selectedStickerPack.getStickerPackFolder();
        File[] files = packFolder.listFiles();
        // A missing or empty folder leaves the content file untouched.
        if (!(files == null || files.length == 0)) {
            //Processing the sticker pack
            Arrays.sort(files);


            JSONArray allStickersJsonArray = new JSONArray();

            // Arrays.sort orders File objects by path name, and walking backwards lists later
            // names first. For example, a.webp, b.webp and c.png give stickers [b.webp, a.webp],
            // with c.png skipped.
            for (int i = files.length - 1; i >= 0; i--) { // I will be reversing the array, that is newer files get higher preference.
                File eachFile = files[i];

                String fileExtension = FbbUtils.getFileExtension(eachFile);
                // The extension match ignores case, so X.WEBP is included.
                if (fileExtension.equalsIgnoreCase("webp")) {

                    JSONObject currentStickerItemJsonObject = new JSONObject();
                    currentStickerItemJsonObject.put("image_file", eachFile.getName());
                    allStickersJsonArray.put(currentStickerItemJsonObject);

                }

            }




            // The rebuilt array replaces the whole stickers list, so entries whose files are gone
            // are dropped.
            reloadJsonObject.remove("stickers");
            reloadJsonObject.put("stickers", allStickersJsonArray);
            boolean updated = StickerContentProvider.getSharedInstance().updateStickerPackJsonObjectToContentFile(getApplicationContext(),selectedStickerPack.getId(), reloadJsonObject,false);
            log("updateContentsJsonFileBasedOnCurrentData : " + updated);
            if (updated) {
                // Dropping the cache makes getStickerPackList fetch the packs again from the
                // updated content, and leaves a list that a caller holds as it was.
                stickerPacks = null;
                getStickerPackList();
            }
        }
    }

    public static String getAddToWhatsAppButtonText(Context applicationContext){
        // Returns "Add To WhatsApp" until setAddToWhatsAppButtonText saves another text.
        return FbbUtils.getStringFromSharedPreferences(applicationContext,ADD_TO_WHATSAPP_STICKER_MESSAGE,"Add To WhatsApp");
    }
    public static void setAddToWhatsAppButtonText(Context applicationContext,String newAddToWhatsAppStickerText){
        FbbUtils.saveToSharedPreferences(applicationContext,ADD_TO_WHATSAPP_STICKER_MESSAGE,newAddToWhatsAppStickerText);
    }

    public void log(String message){
        FbbUtils.log(getClass().getSimpleName(),message);
    }
}
