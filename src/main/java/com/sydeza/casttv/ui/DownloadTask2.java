/*
 * Holds one download: url, task name, save name, cover image and extra info. The url is its
 * identity, so equals and hashCode look only at getKey(). The seven-argument constructor replaces
 * masked arguments with defaults and then delegates to the five-argument one, so its null checks
 * apply to the final values. isReady returns true when either name is empty or when the cover
 * image is an empty string.
 */
package com.sydeza.casttv.ui;

public class DownloadTask2 {

    private String url;
    private String taskName;
    private String saveName;
    private String coverImage;
    private String extraInfo;

    /**
     * coverImage is the only argument without a null check, so getCoverImage can return null.
     */
    public DownloadTask2(String url, String taskName, String saveName, String coverImage, String extraInfo) {
        ParamChecks.checkNotNullParameter(url, "url");
        ParamChecks.checkNotNullParameter(taskName, "taskName");
        ParamChecks.checkNotNullParameter(saveName, "saveName");
        ParamChecks.checkNotNullParameter(extraInfo, "extraInfo");
        this.url = url;
        this.taskName = taskName;
        this.saveName = saveName;
        this.coverImage = coverImage;
        this.extraInfo = extraInfo;
    }

    public final String getSaveName() {
        return this.saveName;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Two tasks with the same url are equal even when their names or cover images differ;
        // objects of other types give false.
        return obj instanceof DownloadTask2 ? ParamChecks.areEqual(getKey(), ((DownloadTask2) obj).getKey()) : false;
    }

    public String getKey() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Matches equals because both rely only on getKey().
        return getKey().hashCode();
    }

    /**
     * Returns true when taskName or saveName is empty. Otherwise it returns true only if
     * coverImage is the empty string, not when it is null. Example: taskName "a", saveName "b" and
     * coverImage null give false.
     */
    public boolean isReady() {
        if (this.taskName.length() == 0 || this.saveName.length() == 0) {
            return true;
        }
        String str = this.coverImage;
        return str != null && str.length() == 0;
    }

    public final void setCoverImage(String str) {
        this.coverImage = str;
    }

    public final void setSaveName(String str) {
        ParamChecks.checkNotNullParameter(str, "<set-?>");
        this.saveName = str;
    }

    public final void setTaskName(String str) {
        ParamChecks.checkNotNullParameter(str, "<set-?>");
        this.taskName = str;
    }

    // Bits in mask select which arguments fall back to their defaults
    public DownloadTask2(String url, String taskName, String saveName, String coverImage, String extraInfo, int mask, DefaultsMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so taskName comes from UrlNames.nameFromUrl(url) and
        // saveName becomes "", while coverImage and extraInfo are kept as passed. Bit 1 is not
        // tested, so url is always used as passed.
        this(url, (mask & 2) != 0 ? UrlNames.nameFromUrl(url) : taskName, (mask & 4) != 0 ? "" : saveName, (mask & 8) != 0 ? CoverImages.getDefault() : coverImage, (mask & 16) != 0 ? "" : extraInfo);
    }
}
