/*
 * Holds a mutable name, url and checked flag that can be passed through Parcels. The flag travels
 * as a single byte. Fields are written and read in the same order: name, url, flag.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

public class IptvModel implements Parcelable {


    private String name;
    private String url;
    private boolean isChecked;

    public IptvModel(String name, String url, boolean isChecked) {
        this.name = name;
        this.url = url;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "IptvModel{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Leaves name and url null and isChecked false until the setters fill them.
     */
    public IptvModel() {
    }

    protected IptvModel(Parcel in) {
        name = in.readString();
        url = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<IptvModel> CREATOR = new Creator<IptvModel>() {
        @Override
        public IptvModel createFromParcel(Parcel in) {
            return new IptvModel(in);
        }

        @Override
        public IptvModel[] newArray(int size) {
            return new IptvModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
    }
}
