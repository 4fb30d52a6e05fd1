package com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that reads and writes the content file, contents.json in the app's files
 * dir: {"sticker_packs": [{"identifier": 1, "name": "…", "publisher": "…", "stickers": [...]}]}.
 */
public class StickerContentProvider {
    static final String CONTENT_FILE_NAME = "contents.json";
    static final String STICKER_PACKS_KEY = "sticker_packs";
    public static StickerContentProvider sharedInstance;

    public static StickerContentProvider getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new StickerContentProvider();
        }
        return sharedInstance;
    }

    JSONObject readContentFile(Context context) throws IOException, JSONException {
        byte[] content = Files.readAllBytes(getContentFile(context).toPath());
        return new JSONObject(new String(content, StandardCharsets.UTF_8));
    }

    private File getContentFile(Context context) {
        return new File(context.getFilesDir(), CONTENT_FILE_NAME);
    }

    private int indexOfStickerPack(JSONArray stickerPacks, int identifier) throws JSONException {
        for (int i = 0; i < stickerPacks.length(); i++) {
            if (stickerPacks.getJSONObject(i).getInt("identifier") == identifier) {
                return i;
            }
        }
        throw new JSONException("No sticker pack " + identifier + " in " + CONTENT_FILE_NAME);
    }

    /**
     * Throws when the content file can't be read or holds no pack with this identifier.
     */
    public JSONObject getStickerPackJsonObjectFromContentFile(Context context, int identifier) throws JSONException {
        try {
            JSONArray stickerPacks = readContentFile(context).getJSONArray(STICKER_PACKS_KEY);
            return stickerPacks.getJSONObject(indexOfStickerPack(stickerPacks, identifier));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    /**
     * Puts stickerPackJsonObject in place of the pack's object and writes the content file. With
     * writeEvenIfUnchanged false, a pack object equal to the stored one is not written. Returns
     * true only when the file was written.
     */
    public boolean updateStickerPackJsonObjectToContentFile(Context context, int identifier, JSONObject stickerPackJsonObject, boolean writeEvenIfUnchanged) {
        try {
            JSONObject content = readContentFile(context);
            JSONArray stickerPacks = content.getJSONArray(STICKER_PACKS_KEY);
            int index = indexOfStickerPack(stickerPacks, identifier);
            if (!writeEvenIfUnchanged && stickerPacks.getJSONObject(index).toString().equals(stickerPackJsonObject.toString())) {
                return false;
            }
            stickerPacks.put(index, stickerPackJsonObject);
            Files.write(getContentFile(context).toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
