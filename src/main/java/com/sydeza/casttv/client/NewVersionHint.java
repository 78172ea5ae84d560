/*
 * Pairs an int version id with a boolean hint flag as an immutable value for Parcels.
 * writeToParcel writes the id and then the flag as a byte, and the Parcel constructor reads them
 * back in that order for CREATOR. equals and hashCode compare both fields.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewVersionHint implements Parcelable {
    private final int versionId;
    private final boolean isHint;
    /**
     * Parcel finds this public static CREATOR field when rebuilding instances. The null marker
     * only selects the public constructor.
     */
    public static final NewVersionHintCreator CREATOR = new NewVersionHintCreator(null);

    public NewVersionHint(int versionId, boolean isHint) {
        this.versionId = versionId;
        this.isHint = isHint;
    }

    public final int getVersionId() {
        return this.versionId;
    }

    public final boolean isHint() {
        return this.isHint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.versionId);
        // The flag goes out as 1 or 0, and the constructor turns any nonzero byte back into true.
        parcel.writeByte((byte)(this.isHint ? 1 : 0));
    }

    public NewVersionHint(Parcel parcel) {
        // readInt runs before readByte, matching the order of the writes.
        this(parcel.readInt(), parcel.readByte() != 0);
    }


    public static final class NewVersionHintCreator implements Parcelable.Creator<NewVersionHint> {
        public NewVersionHintCreator(DefaultConstructorMarker marker) {
            this();
        }

        private NewVersionHintCreator() {
        }


        @Override
        public NewVersionHint createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NewVersionHint(parcel);
        }


        @Override
        public NewVersionHint[] newArray(int size) {
            return new NewVersionHint[size];
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NewVersionHint)) {
            return false;
        } else {
            NewVersionHint hint = (NewVersionHint)other;
            if (this.versionId != hint.versionId) {
                return false;
            } else {
                return this.isHint == hint.isHint;
            }
        }
    }

    @Override
    public int hashCode() {
        // For versionId 3 and isHint true the hash is 3 * 31 + Boolean.hashCode(true), which is 93
        // + 1231 = 1324.
        int result = Integer.hashCode(this.versionId);
        return result * 31 + Boolean.hashCode(this.isHint);
    }


    @Override
    public String toString() {
        return "NewVersionHint(versionId=" + this.versionId + ", isHint=" + this.isHint + ")";
    }


}
