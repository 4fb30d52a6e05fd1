package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize, which no registry here serves and whose ad service is
 * not rebuilt: it only keeps the width and height, in dp, that it is made with.
 */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
