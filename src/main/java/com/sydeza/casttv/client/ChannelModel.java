/*
 * Holds an external id and a title as strings. It is built only from a Parcel through CREATOR,
 * since its only constructor is protected and reads the fields in the order writeToParcel writes
 * them.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelModel implements Parcelable {
    private String externalId;
    private String title;

    protected ChannelModel(Parcel in) {
        externalId = in.readString();
        title = in.readString();
    }

    @Override
    public String toString() {
        return "ChannelModel{" +
                "externalId='" + externalId + '\'' +
                ", title='" + title + '\'' +
                '}';
    }


    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            return new ChannelModel[size];
        }
    };



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // externalId goes first, then title, matching the constructor's reads; swapping one side
        // would swap the two values on the way back.
        dest.writeString(this.externalId);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
