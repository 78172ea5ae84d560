/*
 * Carries playback details as public mutable fields: name, url, header, refresh, subtitle, IP,
 * port and two type fields. writeToParcel and the Parcel constructor move all nine in one fixed
 * order. toString lists every field except mPort.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayData implements Parcelable {
    public String mName = null;
    public String mUrl = null;

    public String mHeader;
    public String mRefresh;
    public String mSubtitle;
    public String mIP;
    public String mPort;
    /**
     * mType (int) and type (String) are separate fields, and each is written and read on its own.
     */
    public int mType = 0;
    public String type;

    public PlayData() {
    }

    @Override
    public String toString() {
        return "PlayData{" +
                "mName='" + mName + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mHeader='" + mHeader + '\'' +
                ", mRefresh='" + mRefresh + '\'' +
                ", mSubtitle='" + mSubtitle + '\'' +
                ", mIP='" + mIP + '\'' +
                ", mType=" + mType +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * These nine reads must stay in the exact order of writeToParcel; any new field has to be
     * added at the same place in both.
     */
    protected PlayData(Parcel in) {
        mName = in.readString();
        mUrl = in.readString();
        mHeader = in.readString();
        mRefresh = in.readString();
        mSubtitle = in.readString();
        mIP = in.readString();
        mPort = in.readString();
        mType = in.readInt();
        type = in.readString();
    }

    public static final Creator<PlayData> CREATOR = new Creator<PlayData>() {
        @Override
        public PlayData createFromParcel(Parcel in) {
            return new PlayData(in);
        }

        @Override
        public PlayData[] newArray(int size) {
            return new PlayData[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings that are null are written as null by writeString and read back as null by the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mUrl);
        dest.writeString(this.mHeader);
        dest.writeString(this.mRefresh);
        dest.writeString(this.mSubtitle);
        dest.writeString(this.mIP);
        dest.writeString(this.mPort);
        dest.writeInt(this.mType);
        dest.writeString(this.type);
    }
}
