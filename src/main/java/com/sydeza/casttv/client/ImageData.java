/*
 * Carries an image's id and path and makes it passable between Android components: writeToParcel
 * flattens the two strings into a Parcel, and CREATOR rebuilds the object through the Parcel
 * constructor. Both fields start null under the no-argument constructor and are filled through the
 * setters.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {
    private String mID;
    private String mImagePath;

    public static final Parcelable.Creator<ImageData> CREATOR = new ImageDataCreator();

    public  ImageData(){

    }

    public String getID() {
        return mID;
    }

    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                ", mID='" + mID + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mID);
        dest.writeString(mImagePath);
    }

    /**
     * Reads in the same order writeToParcel writes, id then path; changing either order alone
     * swaps the two fields on arrival.
     */
    protected ImageData(Parcel in) {
        this.mID = in.readString();
        this.mImagePath = in.readString();
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public static final class ImageDataCreator implements Parcelable.Creator<ImageData> {

        @Override
        public ImageData createFromParcel(Parcel parcel) {
            return new ImageData(parcel);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    }
}
