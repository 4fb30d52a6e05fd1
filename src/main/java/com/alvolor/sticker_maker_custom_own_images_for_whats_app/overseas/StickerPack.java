/*
 * Mutable in-memory view of one pack from the content file. The identifier and folder are fixed
 * when the pack is built, while name and publisher can change in place and are written back by the
 * manager's update methods.
 */
package com.alvolor.sticker_maker_custom_own_images_for_whats_app.overseas;

import java.io.File;

public class StickerPack {
    private final int id;
    private String name;
    private String publisher;
    private final File stickerPackFolder;

    StickerPack(int id, String name, String publisher, File stickerPackFolder) {
        this.id = id;
        this.name = name;
        this.publisher = publisher;
        this.stickerPackFolder = stickerPackFolder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes only this object; the file keeps the old name until written back.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * The folder of the pack's sticker files, beside the content file.
     */
    public File getStickerPackFolder() {
        return stickerPackFolder;
    }
}
