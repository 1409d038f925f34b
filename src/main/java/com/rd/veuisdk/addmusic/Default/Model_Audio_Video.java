/*
 * Holds the text details of one media item (title, path, thumbnail, duration, size and date) as
 * plain strings with matching setters and getters. Nothing is parsed or checked, so duration, size
 * and date keep whatever format the caller stores.
 */
package com.rd.veuisdk.addmusic.Default;

import java.io.Serializable;

public class Model_Audio_Video implements Serializable {
    public String str_title;
    public String str_path;
    public String str_thumb;
    public String str_duration;
    public String str_size;
    public String str_date;

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public void setStr_date(String str_date) {
        this.str_date = str_date;
    }

    public void setStr_size(String str_size) {
        this.str_size = str_size;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public void setStr_duration(String str_duration) {
        this.str_duration = str_duration;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public String getStr_date() {
        return str_date;
    }

    public String getStr_size() {
        return str_size;
    }

    public String getStr_path() {
        return str_path;
    }

    public String getStr_title() {
        return str_title;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    /**
     * Duration is read through this name, not getStr_duration; it returns the same field that
     * setStr_duration writes.
     */
    public String getSet_duration() {
        return str_duration;
    }
}
