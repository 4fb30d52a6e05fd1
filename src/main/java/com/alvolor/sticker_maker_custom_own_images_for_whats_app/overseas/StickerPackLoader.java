/*
 * Turns the content file's pack array into StickerPack objects, reading the file afresh through
 * the shared StickerContentProvider on every call.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackLoader {

    /**
     * The packs of the content file in its order. An empty list when the file is missing or
     * unreadable.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        try {
            JSONArray stickerPacksJsonArray = StickerContentProvider.getSharedInstance().readContentFile(context)
                    .getJSONArray(StickerContentProvider.STICKER_PACKS_KEY);
            for (int i = 0; i < stickerPacksJsonArray.length(); i++) {
                JSONObject stickerPackJsonObject = stickerPacksJsonArray.getJSONObject(i);
                // getInt throws when a pack lacks an identifier, which ends the whole load; name
                // and publisher use optString and become "" when absent.
                int identifier = stickerPackJsonObject.getInt("identifier");
                // The folder is the files dir plus the identifier, e.g. pack 2 uses filesDir/2
                // beside contents.json.
                stickerPacks.add(new StickerPack(identifier, stickerPackJsonObject.optString("name"),
                        stickerPackJsonObject.optString("publisher"),
                        new File(context.getFilesDir(), String.valueOf(identifier))));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Drops packs added before a later one failed, so the result is all packs or none.
            stickerPacks.clear();
        }
        return stickerPacks;
    }
}
