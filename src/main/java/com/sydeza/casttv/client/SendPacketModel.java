/*
 * Carries a bundle of values between Android components as a Parcelable: an IP string, text, key
 * codes, JSON strings, signal settings, a flag and a list of PlayData. Callers either fill it
 * through setters after the no-argument constructor, or CREATOR rebuilds it from a Parcel through
 * the protected constructor. writeToParcel and the Parcel constructor handle all thirteen fields
 * in one fixed order, so any field that is added or moved must change in both places at once.
 */
package com.sydeza.casttv.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SendPacketModel implements Parcelable {
    private String comKey;
    private int ctrKey;
    private boolean isIpCamera;
    private int keyCode;
    private String ip;
    private List<PlayData> playDataList;
    private int satProId;
    private int satProPort;
    private String signalParameter;
    private String text;
    private long timestamp;
    private String tikJson;
    private String youtubeJson;


    /**
     * Leaves every field at its default: null strings and list, zero numbers and a false flag.
     */
    public SendPacketModel(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so a mismatch would shift values into the wrong fields.
     */
    protected SendPacketModel(Parcel in) {
        ip = in.readString();
        text = in.readString();
        comKey = in.readString();
        youtubeJson = in.readString();
        tikJson = in.readString();
        signalParameter = in.readString();
        timestamp = in.readLong();
        ctrKey = in.readInt();
        keyCode = in.readInt();
        satProPort = in.readInt();
        satProId = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        isIpCamera = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written; otherwise it builds each
        // element through PlayData.CREATOR.
        playDataList = in.createTypedArrayList(PlayData.CREATOR);
    }

    public static final Creator<SendPacketModel> CREATOR = new Creator<SendPacketModel>() {
        @Override
        public SendPacketModel createFromParcel(Parcel in) {
            return new SendPacketModel(in);
        }

        @Override
        public SendPacketModel[] newArray(int size) {
            return new SendPacketModel[size];
        }
    };

    public void setYoutubeJson(String youtubeJson) {
        this.youtubeJson = youtubeJson;
    }

    public String getComKey() {
        return comKey;
    }

    public int getCtrKey() {
        return ctrKey;
    }

    public String getIp() {
        return ip;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public List getPlayDataList() {
        return playDataList;
    }

    public int getSatProId() {
        return satProId;
    }

    public int getSatProPort() {
        return satProPort;
    }

    public String getSignalParameter() {
        return signalParameter;
    }

    public String getText() {
        return text;
    }

    public String getTikJson() {
        return tikJson;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getYoutubeJson() {
        return youtubeJson;
    }

    public boolean isIpCamera() {
        return isIpCamera;
    }

    public void setComKey(String comKey) {
        this.comKey = comKey;
    }

    public void setCtrKey(int ctrKey) {
        this.ctrKey = ctrKey;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpCamera(boolean isIpCamera) {
        this.isIpCamera = isIpCamera;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * Takes a raw List, but writeToParcel passes it to writeTypedList, so its elements must be
     * Parcelable, and they come back as PlayData.
     */
    public void setPlayDataList(List playDataList) {
        this.playDataList = playDataList;
    }

    public String toString() {
        return "SendPacketModel{ip='" + ip + '\'' + ", text='" + text + '\'' + ", comKey='" + comKey + '\'' + ", youtubeJson='" + youtubeJson + '\'' + ", tikJson='" + tikJson + '\'' + ", signalParameter='" + signalParameter + '\'' + ", timestamp=" + timestamp + ", ctrKey=" + ctrKey + ", keyCode=" + keyCode + ", satProPort=" + satProPort + ", satProId=" + satProId + ", isIpCamera=" + isIpCamera + ", playDataList=" + playDataList + '}';
    }

    public void setSatProId(int satProId) {
        this.satProId = satProId;
    }

    public void setSatProPort(int satProPort) {
        this.satProPort = satProPort;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the layout the Parcel constructor reads: six strings, the long
     * timestamp, four ints, the flag byte, then the list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(text);
        dest.writeString(comKey);
        dest.writeString(youtubeJson);
        dest.writeString(tikJson);
        dest.writeString(signalParameter);
        dest.writeLong(timestamp);
        dest.writeInt(ctrKey);
        dest.writeInt(keyCode);
        dest.writeInt(satProPort);
        dest.writeInt(satProId);
        // Writes 1 for true and 0 for false, matching the nonzero test on the read side.
        dest.writeByte((byte) (isIpCamera ? 1 : 0));
        // writeTypedList writes a marker for a null list, which the reader turns back into null.
        dest.writeTypedList(playDataList);
    }

    public void setSignalParameter(String signalParameter) {
        this.signalParameter = signalParameter;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTikJson(String tikJson) {
        this.tikJson = tikJson;
    }
}
