/*
 * Carries a category, an mp3 file path and an int uid for one song, with get/set pairs that only
 * read and write the public fields.
 */
package com.rd.veuisdk.addmusic.Default;

import java.io.Serializable;

public class SongData implements Serializable {
    public String category;
    public String mp3file;
    /**
     * Stays 0 until setsData_uid assigns it.
     */
    public int uid;

    public void setsData_category(String category) {
        this.category = category;
    }

    public String getsData_category() {
        return category;
    }

    public void setsData_filepath(String mp3file) {
        this.mp3file = mp3file;
    }

    public String getsData_filepath() {
        return mp3file;
    }

    public void setsData_uid(int uid) {
        this.uid = uid;
    }

    public int getsData_uid() {
        return uid;
    }
}
