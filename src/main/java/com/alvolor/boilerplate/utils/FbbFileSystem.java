package com.alvolor.boilerplate.utils;

import com.alvolor.boilerplate.base.FbbApplication;

import java.io.File;

public class FbbFileSystem {
    private static final String ERP_UPDATES_DIRECTORY_NAME = "erp_updates";

    /**
     * The folder of the ERP update thumbnails in the app's cache dir, made when missing.
     */
    public static File getErpUpdatesDirectory() {
        File erpUpdatesDirectory = new File(FbbApplication.getInstance().getCacheDir(), ERP_UPDATES_DIRECTORY_NAME);
        erpUpdatesDirectory.mkdirs();
        return erpUpdatesDirectory;
    }
}
