/*
 * Holds a url, a title and a download flag that may be null, as an immutable value passed through
 * Parcels. The strings are written with writeString and the flag with writeValue. The Parcel
 * constructor reads them back in the same order, using readDownload for the flag. equals and
 * hashCode compare all three fields, and null fields compare equal to null.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DlnaSingleMedia implements Parcelable {
    private final String url;

    private final String title;

    /**
     * A Boolean object rather than a primitive, so an unknown flag (null) stays distinct from
     * false.
     */
    private final Boolean isDownload;
    public static final DlnaSingleMediaCreator CREATOR = new DlnaSingleMediaCreator(null);

    public DlnaSingleMedia(String url, String title, Boolean isDownload) {
        this.url = url;
        this.title = title;
        this.isDownload = isDownload;
    }


    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Boolean getDownload() {
        return this.isDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.url);
        parcel.writeString(this.title);
        // writeValue stores a type tag with the value, so null, true and false all come back as
        // written.
        parcel.writeValue(this.isDownload);
    }

    public DlnaSingleMedia(Parcel parcel) {
        // Java evaluates these arguments left to right, so url, title and flag are read in the
        // order writeToParcel wrote them. readDownload is static so it can be called inside
        // this(...).
        this(parcel.readString(), parcel.readString(), readDownload(parcel));
    }

    // Reads the download flag, or null when the parcel holds no Boolean
    private static Boolean readDownload(Parcel parcel) {
        // Boolean.TYPE is the primitive boolean class, whose getClassLoader() returns null. A
        // Boolean written by writeValue is a built-in type and needs no loader to read back.
        Object value = parcel.readValue(Boolean.TYPE.getClassLoader());
        return value instanceof Boolean ? (Boolean)value : null;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DlnaSingleMedia)) {
            return false;
        } else {
            DlnaSingleMedia media = (DlnaSingleMedia)other;
            if (!Intrinsics.areEqual(this.url, media.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, media.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.isDownload, media.isDownload);
            }
        }
    }

    @Override
    public int hashCode() {
        // With all fields null the hash is 0. With only isDownload set to TRUE it becomes (0 * 31
        // + 0) * 31 + 1231 = 1231.
        int result = this.url != null ? this.url.hashCode() : 0;
        result *= 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        return result + (this.isDownload != null ? this.isDownload.hashCode() : 0);
    }


    @Override
    public String toString() {
        return "DlnaSingleMedia(url=" + this.url + ", title=" + this.title + ", isDownload=" + this.isDownload + ")";
    }


    public static final class DlnaSingleMediaCreator implements Parcelable.Creator<DlnaSingleMedia> {
        public DlnaSingleMediaCreator(DefaultConstructorMarker marker) {
            this();
        }

        private DlnaSingleMediaCreator() {
        }


        @Override
        public DlnaSingleMedia createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DlnaSingleMedia(parcel);
        }


        @Override
        public DlnaSingleMedia[] newArray(int size) {
            return new DlnaSingleMedia[size];
        }
    }
}
