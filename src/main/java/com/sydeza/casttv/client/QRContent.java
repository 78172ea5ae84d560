/*
 * Models the decoded content of a QR code as one of three Parcelable variants: plain text, a URL
 * with a title, and Wi-Fi credentials. Each variant passes its raw value to the base constructor
 * and also keeps its own copy, which its getRawValue override returns. Each variant writes its
 * fields to a Parcel in a fixed order, and its nested Creator reads them back in that same order,
 * so the two sides must change together. Equality and hashing compare every field by value, and
 * the raw value may be null in every variant.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Root of the variants. Code outside the class can reach its constructor only through the public
 * marker overload, which each nested variant calls with null.
 */
public abstract class QRContent implements Parcelable {
    private final String rawValue;

    /**
     * The marker argument is ignored; this overload only delegates to the private constructor.
     */
    public QRContent(String rawValue, DefaultConstructorMarker marker) {
        this(rawValue);
    }

    public String getRawValue() {
        return this.rawValue;
    }

    private QRContent(String rawValue) {
        this.rawValue = rawValue;
    }

    public static final class Plain extends QRContent {
        /**
         * Android looks up this static CREATOR field by name when it rebuilds a Plain from a
         * Parcel.
         */
        public static final Creator<Plain> CREATOR = new PlainCreator();
        private final String rawValue;

        public Plain(String rawValue) {
            // The base class gets the same value, but this class answers getRawValue from its own
            // field.
            super(rawValue, null);
            this.rawValue = rawValue;
        }

        @Override
        public String getRawValue() {
            return this.rawValue;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Plain)) {
                return false;
            }
            Plain plain = (Plain) other;
            // Intrinsics.areEqual treats two nulls as equal, so two Plain objects that both have a
            // null raw value compare equal.
            return Intrinsics.areEqual(this.rawValue, plain.rawValue);
        }

        @Override
        public int hashCode() {
            // A null raw value hashes to 0, which stays consistent with equals treating two nulls
            // as equal.
            return this.rawValue == null ? 0 : this.rawValue.hashCode();
        }

        @Override
        public String toString() {
            return "Plain(rawValue=" + this.rawValue + ")";
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // Writes a single string, and PlainCreator reads exactly one back; a null raw value
            // comes back as null.
            dest.writeString(this.rawValue);
        }

        public static final class PlainCreator implements Creator<Plain> {
            @Override
            public Plain createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                return new Plain(source.readString());
            }

            @Override
            public Plain[] newArray(int size) {
                return new Plain[size];
            }
        }
    }

    public static final class Url extends QRContent {
        public static final Creator<Url> CREATOR = new UrlCreator();
        private final String rawValue;
        private final String title;
        private final String url;

        public Url(String rawValue, String title, String url) {
            super(rawValue, null);
            // Title and url must be non-null, while rawValue may be null; a null here throws
            // before any field is assigned.
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(url, "url");
            this.rawValue = rawValue;
            this.title = title;
            this.url = url;
        }

        @Override
        public String getRawValue() {
            return this.rawValue;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Url)) {
                return false;
            }
            Url that = (Url) other;
            return Intrinsics.areEqual(this.rawValue, that.rawValue)
                    && Intrinsics.areEqual(this.title, that.title)
                    && Intrinsics.areEqual(this.url, that.url);
        }

        @Override
        public int hashCode() {
            int result = this.rawValue == null ? 0 : this.rawValue.hashCode();
            // Only rawValue needs a null guard, because the constructor guarantees title and url
            // are non-null. Example: with a null rawValue the result starts at 0, becomes
            // title.hashCode(), then title.hashCode() * 31 + url.hashCode().
            result = result * 31 + this.title.hashCode();
            return result * 31 + this.url.hashCode();
        }

        @Override
        public String toString() {
            return "Url(rawValue=" + this.rawValue + ", title=" + this.title + ", url=" + this.url + ")";
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // The write order rawValue, title, url must match the three reads in UrlCreator.
            dest.writeString(this.rawValue);
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        public static final class UrlCreator implements Creator<Url> {
            @Override
            public Url createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                // Java evaluates arguments left to right, so the three reads fill rawValue, title
                // and url in write order. A null title or url read from the parcel throws from the
                // constructor's checks.
                return new Url(source.readString(), source.readString(), source.readString());
            }

            @Override
            public Url[] newArray(int size) {
                return new Url[size];
            }
        }
    }

    public static final class Wifi extends QRContent {
        public static final Creator<Wifi> CREATOR = new WifiCreator();
        /**
         * Stored, written and read as a plain int; no range is checked here.
         */
        private final int encryptionType;
        private final String password;
        private final String rawValue;
        private final String ssid;

        public Wifi(String rawValue, int encryptionType, String password, String ssid) {
            super(rawValue, null);
            // Password and ssid must be non-null; rawValue may be null.
            Intrinsics.checkNotNullParameter(password, "password");
            Intrinsics.checkNotNullParameter(ssid, "ssid");
            this.rawValue = rawValue;
            this.encryptionType = encryptionType;
            this.password = password;
            this.ssid = ssid;
        }

        @Override
        public String getRawValue() {
            return this.rawValue;
        }

        public final int getEncryptionType() {
            return this.encryptionType;
        }

        public final String getPassword() {
            return this.password;
        }

        public final String getSsid() {
            return this.ssid;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Wifi)) {
                return false;
            }
            Wifi wifi = (Wifi) other;
            return Intrinsics.areEqual(this.rawValue, wifi.rawValue)
                    && this.encryptionType == wifi.encryptionType
                    && Intrinsics.areEqual(this.password, wifi.password)
                    && Intrinsics.areEqual(this.ssid, wifi.ssid);
        }

        @Override
        public int hashCode() {
            int result = this.rawValue == null ? 0 : this.rawValue.hashCode();
            // The int is added directly as its own hash contribution.
            result = result * 31 + this.encryptionType;
            result = result * 31 + this.password.hashCode();
            return result * 31 + this.ssid.hashCode();
        }

        @Override
        public String toString() {
            return "Wifi(rawValue=" + this.rawValue + ", encryptionType=" + this.encryptionType
                    + ", password=" + this.password + ", ssid=" + this.ssid + ")";
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // The write order rawValue, encryptionType, password, ssid matches both the
            // constructor's parameter order and the reads in WifiCreator.
            dest.writeString(this.rawValue);
            dest.writeInt(this.encryptionType);
            dest.writeString(this.password);
            dest.writeString(this.ssid);
        }

        public static final class WifiCreator implements Creator<Wifi> {
            @Override
            public Wifi createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                // readInt is the second argument, so the int lands in encryptionType and the two
                // later strings land in password and ssid.
                return new Wifi(source.readString(), source.readInt(), source.readString(), source.readString());
            }

            @Override
            public Wifi[] newArray(int size) {
                return new Wifi[size];
            }
        }
    }
}
