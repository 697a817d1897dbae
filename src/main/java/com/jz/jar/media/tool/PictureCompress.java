package com.jz.jar.media.tool;

// The images bucket's OSS styles, named after "!" in an image URL.
public enum PictureCompress {
    SMALL("small"), MIDDLE("middle"), LARGE("large");

    private final String compressName;

    PictureCompress(String compressName) {
        this.compressName = compressName;
    }

    public String getCompressName() {
        return compressName;
    }
}
