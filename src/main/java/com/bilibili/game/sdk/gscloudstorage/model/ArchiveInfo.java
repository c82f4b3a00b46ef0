/*
 * Describes one saved archive with its id, name, description, time, size and game version, as a
 * Serializable bean whose fields Gson maps to JSON keys of the same names, with a plain getter and
 * setter for each.
 */
package com.bilibili.game.sdk.gscloudstorage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArchiveInfo implements Serializable {

    public static final String DEFAULT_ARCHIVE_NAME = "archive.zip";

    @SerializedName("archiveId")
    public String archiveId;

    @SerializedName("archiveName")
    public String archiveName;

    @SerializedName("archiveDesc")
    public String archiveDesc;

    /**
     * When a key is absent from the JSON, Gson leaves the longs at 0 and the strings at null.
     */
    @SerializedName("archiveTime")
    public long archiveTime;

    @SerializedName("archiveSize")
    public long archiveSize;

    @SerializedName("gameVersion")
    public String gameVersion;

    /**
     * The id accessors read and write archiveId under the shorter names getId and setId.
     */
    public String getId() {
        return archiveId;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public String getGameVersion() {
        return gameVersion;
    }


    public void setId(String id) {
        this.archiveId = id;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public void setArchiveDesc(String archiveDesc) {
        this.archiveDesc = archiveDesc;
    }

    public void setArchiveTime(long archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setArchiveSize(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
