/*
 * Holds a long time and an int count as an immutable value that can travel through Android
 * Parcels. writeToParcel writes time then count, and the Parcel constructor reads them back in
 * that order for CREATOR. equals, hashCode and toString all use both fields.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingCount implements Parcelable {
    /**
     * There is no getter for time. It only takes part in parceling, equality, hashing and
     * toString.
     */
    private final long time;
    private final int count;
    /**
     * Parcel looks up a public static field named CREATOR to rebuild instances. The null argument
     * only selects the public constructor.
     */
    public static final AdvertisingCountCreator CREATOR = new AdvertisingCountCreator(null);

    public AdvertisingCount(long time, int count) {
        this.time = time;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order must match the reads in the Parcel constructor, or time and count come back
        // from the wrong bytes.
        parcel.writeLong(this.time);
        parcel.writeInt(this.count);
    }

    public AdvertisingCount(Parcel parcel) {
        this(parcel.readLong(), parcel.readInt());
    }


    public static final class AdvertisingCountCreator implements Parcelable.Creator<AdvertisingCount> {
        /**
         * The marker is ignored; this constructor only gives CREATOR a public path to the private
         * one.
         */
        public AdvertisingCountCreator(DefaultConstructorMarker marker) {
            this();
        }

        private AdvertisingCountCreator() {
        }


        @Override
        public AdvertisingCount createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AdvertisingCount(parcel);
        }



        @Override
        public AdvertisingCount[] newArray(int size) {
            return new AdvertisingCount[size];
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdvertisingCount)) {
            return false;
        } else {
            AdvertisingCount otherCount = (AdvertisingCount)other;
            if (this.time != otherCount.time) {
                return false;
            } else {
                return this.count == otherCount.count;
            }
        }
    }

    @Override
    public int hashCode() {
        // For time 0 and count 5, Long.hashCode gives 0, and 0 * 31 + 5 yields 5.
        int result = Long.hashCode(this.time);
        return result * 31 + this.count;
    }


    @Override
    public String toString() {
        return "AdvertisingCount(time=" + this.time + ", count=" + this.count + ")";
    }


}
