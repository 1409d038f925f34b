/*
 * An unchanging pair of an image id and a file name, both set once in the constructor and only
 * read afterwards.
 */
package com.rd.animation;

/** An image an animation uses: its id and its file name under the images folder. */
public class ImageAsset {
    private final String id;
    private final String fileName;

    public ImageAsset(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
