/*
 * Holds five string fields that describe an upgrade (file name, version code, current version, log
 * text and url) and passes them between Android components as a Parcelable. The main constructor
 * rejects null for every field, and only url can change afterwards, through setUrl. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads the five strings in
 * writeToParcel's order and turns any null into an empty string before the null checks run.
 * Equality and hashing cover all five fields.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeConfigModel implements Parcelable {
    /**
     * Created with a null marker; the marker overload only calls the private no-argument
     * constructor.
     */
    public static final UpgradeConfigModelCreator CREATOR = new UpgradeConfigModelCreator(null);
    private final String currentVersion;
    private final String fileName;
    private final String log;
    /**
     * Unlike the other fields this one is not final, because setUrl replaces it. Changing it also
     * changes the results of equals and hashCode.
     */
    private String url;
    private final String versionCode;

    public UpgradeConfigModel(String fileName, String versionCode, String currentVersion, String log, String url) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(versionCode, "versionCode");
        Intrinsics.checkNotNullParameter(currentVersion, "currentVersion");
        Intrinsics.checkNotNullParameter(log, "log");
        Intrinsics.checkNotNullParameter(url, "url");
        this.fileName = fileName;
        this.versionCode = versionCode;
        this.currentVersion = currentVersion;
        this.log = log;
        this.url = url;
    }

    public final String getCurrentVersion() {
        return this.currentVersion;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getLog() {
        return this.log;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final void setUrl(String url) {
        // Rejects null, which keeps url non-null as hashCode expects.
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        // The order fileName, versionCode, currentVersion, log, url must match the order in which
        // the Parcel constructor fills the main constructor's parameters.
        dest.writeString(this.fileName);
        dest.writeString(this.versionCode);
        dest.writeString(this.currentVersion);
        dest.writeString(this.log);
        dest.writeString(this.url);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpgradeConfigModel)) {
            return false;
        }
        UpgradeConfigModel model = (UpgradeConfigModel) other;
        return Intrinsics.areEqual(this.fileName, model.fileName)
                && Intrinsics.areEqual(this.versionCode, model.versionCode)
                && Intrinsics.areEqual(this.currentVersion, model.currentVersion)
                && Intrinsics.areEqual(this.log, model.log)
                && Intrinsics.areEqual(this.url, model.url);
    }

    @Override
    public int hashCode() {
        // Every field is non-null by construction, so hashCode needs no null guards.
        int result = this.fileName.hashCode();
        result = result * 31 + this.versionCode.hashCode();
        result = result * 31 + this.currentVersion.hashCode();
        result = result * 31 + this.log.hashCode();
        return result * 31 + this.url.hashCode();
    }

    @Override
    public String toString() {
        return "UpgradeConfigModel(fileName=" + this.fileName + ", versionCode=" + this.versionCode
                + ", currentVersion=" + this.currentVersion + ", log=" + this.log + ", url=" + this.url + ")";
    }

    public static final class UpgradeConfigModelCreator implements Creator<UpgradeConfigModel> {
        public UpgradeConfigModelCreator(DefaultConstructorMarker marker) {
            this();
        }

        private UpgradeConfigModelCreator() {
        }

        public UpgradeConfigModel createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // Delegates to the Parcel constructor, which supplies empty strings for any null it
            // reads.
            return new UpgradeConfigModel(source);
        }

        public UpgradeConfigModel[] newArray(int size) {
            return new UpgradeConfigModel[size];
        }
    }

    public UpgradeConfigModel(Parcel parcel) {
        // Java evaluates arguments left to right, so the five reads fill fileName, versionCode,
        // currentVersion, log and url in write order. Reading null as an empty string keeps the
        // main constructor's non-null checks from throwing.
        this(readStringOrEmpty(parcel), readStringOrEmpty(parcel), readStringOrEmpty(parcel),
                readStringOrEmpty(parcel), readStringOrEmpty(parcel));
    }

    // Reads the next string from the parcel, substituting "" for null.
    private static String readStringOrEmpty(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String s = parcel.readString();
        // Example: if the writer stored a null log, this returns "" and the rebuilt object has an
        // empty log.
        return s == null ? "" : s;
    }
}
