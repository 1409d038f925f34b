/*
 * Holds one catalogue transition for lists, the database and downloads. The first constructor
 * leaves localPath null and updatetime 0. The second, used for stored rows, leaves id 0.
 * coreFilterId stays 0 until it is set.
 */
package com.rd.veuisdk.model;

/**
 * One transition of the catalogue. A built-in one has an id and its asset paths; one from the
 * resource API is known by its file (the address it is downloaded from) and gets a local path
 * once downloaded.
 */
public class TransitionInfo implements IApiInfo {
    private int id;
    private String name;
    private String cover;
    private String file;
    /**
     * Null until a download or a stored row supplies it.
     */
    private String localPath;
    private long updatetime;
    private int coreFilterId;

    public TransitionInfo(int id, String name, String cover, String file) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.file = file;
    }

    /**
     * The parameter order differs from the first constructor: file comes first and cover comes
     * before name, so the arguments are easy to swap.
     */
    public TransitionInfo(String file, String cover, String name, String localPath, long updatetime) {
        this.file = file;
        this.cover = cover;
        this.name = name;
        this.localPath = localPath;
        this.updatetime = updatetime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    @Override
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFile() {
        return file;
    }

    /**
     * The address the transition is downloaded from: its file.
     */
    public String getUrl() {
        // Returns the same field as getFile, so changing file changes the url.
        return file;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public long getUpdatetime() {
        return updatetime;
    }

    @Override
    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }
}
